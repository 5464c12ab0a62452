/*
 * Abstract data-binding base holding a card, its icon and its title in final fields set once by
 * the constructor; TextCardBinding supplies them from the views it maps out of its layout.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

public abstract class BaseCardBinding extends androidx.databinding.ViewDataBinding {
    public static final int includes;

    public final CardView cardView;

    public final AppCompatImageView iconView;

    public final AppCompatTextView titleView;

    static {
        includes = 0;
    }

    public BaseCardBinding(Object bindingComponent, View root,
        CardView cardView, AppCompatImageView iconView,
        AppCompatTextView titleView) {
        // Zero observable local fields, so this binding watches no data for changes.
        super(bindingComponent, root, 0);
        this.cardView = cardView;
        this.iconView = iconView;
        this.titleView = titleView;
    }

}
