// Stand-in for media3's PlayerView: an empty FrameLayout that plays nothing; it only holds the
// player the app sets (the app only ever clears it).
package androidx.media3.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var player: Any? = null
}
