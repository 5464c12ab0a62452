package model

/**
 * One tile of the Chromecast / Android TV channel grid (ChromeCastChannelFragment): the picture
 * shown on the light themes and the one shown on the dark theme, the TV app's package name, the
 * deep link the TV opens (null: the app has none, e.g. Google Play) and the analytics event logged
 * when the tile is tapped.
 */
data class Channel(
    val image: Int,
    val icon: Int,
    val packageName: String,
    val link: String?,
    val eventName: String?
)
