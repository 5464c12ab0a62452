/*
 * Holds a ConstraintLayout root with two image views and a separator view; the constructor only
 * stores them, with separatorTwo going to separator, and getRoot returns the ConstraintLayout.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageLayoutBinding implements ViewBinding {
    public final AppCompatImageView imageOne;
    public final AppCompatImageView imageTwo;
    public final ConstraintLayout root;
    public final View separator;

    public ImageLayoutBinding(ConstraintLayout root, AppCompatImageView imageOne, AppCompatImageView imageTwo, View separatorTwo) {
        this.root = root;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.separator = separatorTwo;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
