package app.model

/**
 * One card of the paywalls' auto-scrolling feature strip: the feature icon, the card's colour
 * (a colour int; the strip's fourth layout reads it as a background drawable id instead) and the
 * feature's name.
 */
data class ItemAutoScrollModel(
    val resId: Int,
    val color: Int,
    val name: String
)
