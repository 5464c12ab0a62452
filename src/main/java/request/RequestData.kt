package request

/**
 * One request handed to an ad event listener: where it goes and what it carries.
 */
data class RequestData(
    val url: String = "",
    val body: String? = null,
)
