package app.model

/**
 * One row of the auto-scrolling feature list on the paywalls: an icon, a colour (a colour value,
 * or a background drawable id in the layouts that draw an image behind the row) and its text.
 */
data class ItemAutoScrollModel(
    val resId: Int,
    val color: Int,
    val name: String
)
