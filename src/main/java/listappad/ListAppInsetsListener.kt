package listappad

import android.app.Activity
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps the list-of-apps ad screen clear of the system bars: its content view gets their sizes as
 * padding.
 */
class ListAppInsetsListener(private val activity: Activity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        activity.findViewById<View>(android.R.id.content)
            ?.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }
}
