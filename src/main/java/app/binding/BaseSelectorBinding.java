/*
 * Abstract data-binding base for a view with one icon and a mutable, nullable position; each
 * subclass defines in setPosition what a new position changes.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public abstract class BaseSelectorBinding extends androidx.databinding.ViewDataBinding {
    public static final int includes;

    public Integer position;

    public final AppCompatImageView iconView;

    static {
        includes = 0;
    }

    public BaseSelectorBinding(Object bindingComponent, View root,
        AppCompatImageView iconView) {
        super(bindingComponent, root, 0);
        this.iconView = iconView;
    }


    public abstract void setPosition(Integer position);

}
