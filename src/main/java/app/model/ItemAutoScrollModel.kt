package app.model

/**
 * One row of the paywall's auto-scrolling feature list: its icon (resId), its background (a
 * colour, or for the "new" row layout a drawable) and its text.
 */
data class ItemAutoScrollModel(val resId: Int, val color: Int, val name: String)
