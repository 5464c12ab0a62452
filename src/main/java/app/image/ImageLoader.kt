package app.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.c_2
import g6.r_2
import w6.g_2

/**
 * The callback is optional; with null, the load still runs and nothing is reported back. a reports
 * false, f reports true.
 */
fun ImageView.loadImage(model: Any?, callback: ((Boolean) -> Unit)?) {
    c_2.e(context.applicationContext)
        .p(model)
        .G(object : g_2<Drawable> {
            override fun a(error: r_2?, target: x6.g_2): Boolean {
                callback?.invoke(false)
                return false
            }

            override fun f(
                resource: Drawable,
                model: Any,
                dataSource: e6.a_2
            ): Boolean {
                callback?.invoke(true)
                return false
            }
        })
        .E(this)
}
