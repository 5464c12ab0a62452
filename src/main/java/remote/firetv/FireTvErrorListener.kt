package remote.firetv

/**
 * Told when a Fire TV request fails: onUnauthorized for a 401 (the token is no longer accepted),
 * onError with the response code, or -1999 when no response came back.
 */
interface FireTvErrorListener {
    fun onError(code: Int)

    fun onUnauthorized()
}
