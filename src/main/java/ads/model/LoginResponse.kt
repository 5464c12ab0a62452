package ads.model

/**
 * The in-house ad server's answer to a login: the access token that later ad requests carry.
 */
class LoginResponse(private val accessToken: String? = null) {
    fun text(): String? = accessToken
}
