/*
 * Retry action that reopens the fragment's PIN entry sheet.
 */
package remote.firetv

class RetryPinLambda(
    private val fragment: RemoteFireTvFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.showPinSheet()
    }
}
