/*
 * Holds four views of a checkable item: an outer frame that getRoot returns, an inner frame, a
 * checkbox and a thumbnail image. The caller locates each view and passes them to the constructor,
 * the only place they are set.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class CheckableItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final AppCompatImageView thumbnailImage;

    /**
     * Both frames are FrameLayout, so passing them in swapped order still compiles and makes
     * getRoot return the inner frame.
     */
    public CheckableItemBinding(@NonNull FrameLayout rootLayout,
            @NonNull FrameLayout contentLayout, @NonNull CheckBox checkbox,
            @NonNull AppCompatImageView thumbnailImage) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.checkbox = checkbox;
        this.thumbnailImage = thumbnailImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
