/*
 * Loads ads using the login response's text as the token, or flags a retry and reports failure
 * when the response is null.
 */
package ads.offline

import ads.model.LoginResponse

internal suspend fun EcoOfflineAd.loginAndLoadAdsSuspend(response: LoginResponse?, reload: Boolean) {
    if (response != null) {
        val token = response.text()
        loadAds(token, false, reload)
    } else {
        shouldRetry = true
        notifyFailedListener("Login response null")
    }
}
