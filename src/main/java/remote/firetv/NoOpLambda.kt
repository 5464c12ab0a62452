package remote.firetv

// No-op Function0 used as dialog onCancel callback
object NoOpLambda : Function0<Unit> {
    /**
     * Cancel takes a callback; this one performs no action at all.
     */
    override fun invoke() {}
}
