package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public abstract class BaseSelectorBinding extends n0.e {
    public static final int includes;

    /**
     * Boxed, so it may be null until a subclass stores a value.
     */
    public Integer position;

    public final AppCompatImageView iconView;

    static {
        includes = 0;
    }

    public BaseSelectorBinding(Object bindingComponent, View root,
        AppCompatImageView iconView) {
        super(0, root, bindingComponent);
        this.iconView = iconView;
    }


    /**
     * Subclasses decide how a new position is stored and applied.
     */
    public abstract void setPosition(Integer position);

}
