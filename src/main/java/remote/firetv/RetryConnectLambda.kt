package remote.firetv

// Function0 → showDisconnected() (single retry)
class RetryConnectLambda(
    private val fragment: RemoteFireTvFragment
) : Function0<Unit> {
    /**
     * Used as onErrorAction in VerifyPinLambda; calls showDisconnected on the fragment.
     */
    override fun invoke() {
        fragment.showDisconnected()
    }
}
