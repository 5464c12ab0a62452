// Stand-in for the data-binding runtime's ImageViewBindingAdapter (databinding-adapters): only setImageDrawable, which the
// app's bindings call to put a drawable on an image view when they execute.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBindingAdapter {
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
