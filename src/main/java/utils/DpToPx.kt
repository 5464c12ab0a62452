package utils

import android.content.Context
import kotlin.math.roundToInt

/** dp in pixels of this context's screen, rounded: 30dp at density 2 gives 60. */
fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).roundToInt()
