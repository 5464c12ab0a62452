package model

/**
 * A floating in-house ad as the ad server sends it; a tap opens its click link, if any.
 */
data class FloatAdsResponse(
    val clickUrl: String? = null,
)
