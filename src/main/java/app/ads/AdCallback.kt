package app.ads

/**
 * Told when the user closes an in-house ad's info dialog or sheet through its close or remove
 * option (the policy link does not tell it).
 */
interface AdCallback {
    fun onDismissed()
}
