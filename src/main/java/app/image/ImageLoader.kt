/*
 * Loads any model Glide accepts into this ImageView and reports the outcome to an optional
 * callback: true when the image is ready, false when loading fails. The request is bound to the
 * application context, so it follows the app's lifecycle rather than a screen's.
 */
package app.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

fun ImageView.loadImage(model: Any?, callback: ((Boolean) -> Unit)?) {
    Glide.with(context.applicationContext)
        .load(model)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(error: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                callback?.invoke(false)
                // Returning false leaves Glide's normal failure handling for the target in place;
                // the callback only observes the result.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                callback?.invoke(true)
                // Returning false lets Glide still put the drawable into the view, after the
                // callback has run.
                return false
            }
        })
        .into(this)
}
