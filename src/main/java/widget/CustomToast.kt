package widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

/**
 * The connection toast: the message on a rounded badge, green when a TV was connected and red
 * when it was lost.
 */
object CustomToast {
    fun make(context: Context, message: String, isConnected: Boolean): Toast {
        val density = context.resources.displayMetrics.density
        val padding = (12 * density).toInt()
        val text = TextView(context).apply {
            this.text = message
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setPadding(padding * 2, padding, padding * 2, padding)
            background = GradientDrawable().apply {
                cornerRadius = 24 * density
                setColor(if (isConnected) Color.parseColor("#2E7D32") else Color.parseColor("#C62828"))
            }
        }
        val toast = Toast(context.applicationContext)
        toast.duration = Toast.LENGTH_SHORT
        @Suppress("DEPRECATION")
        toast.view = text
        return toast
    }
}
