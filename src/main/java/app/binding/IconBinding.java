/*
 * View-binding holder pairing a ConstraintLayout root with one icon; the constructor only stores
 * the two references, and getRoot returns the layout it was given.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class IconBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootLayout;

    public final AppCompatImageView iconView;

    public IconBinding(
        ConstraintLayout rootLayout,
        AppCompatImageView iconView
    ) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

}
