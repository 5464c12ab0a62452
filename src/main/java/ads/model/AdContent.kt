package ads.model

/**
 * An offline in-house ad as the ad server sends it: the addresses of its media and its icon.
 */
data class AdContent(
    val mediaUrl: String? = null,
    val iconUrl: String? = null,
)
