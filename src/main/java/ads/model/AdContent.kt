package ads.model

/**
 * An offline in-house ad as the ad server sends it: the addresses of its media and its icon, and
 * what an offline ad screen shows (icon, banner, title, text, call to action), and the link a click opens.
 */
data class AdContent(
    val mediaUrl: String? = null,
    val iconUrl: String? = null,
    val icon: String? = null,
    val banner: String? = null,
    val title: String? = null,
    val content: String? = null,
    val callToAction: String? = null,
    val link: String? = null,
)
