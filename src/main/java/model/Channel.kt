package model

/**
 * One app of the Chromecast / Android TV channel grid: the picture shown in the grid, the small
 * icon, the TV app's package name (what is launched and what trackChannelOpen logs), the link
 * handed to the TV (null for Google Play, which has none) and the analytics event of a tap.
 */
data class Channel(
    val image: Int,
    val icon: Int,
    val packageName: String,
    val link: String?,
    val eventName: String
)
