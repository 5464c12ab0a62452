package channels

/**
 * Creates the segment that follows [prev], for the same channel.
 */
internal object d_2 : (Long, ChannelSegment<Any?>) -> ChannelSegment<Any?> {
    /**
     * Throws NullPointerException if prev has no channel; startFrom is always 0.
     */
    override fun invoke(id: Long, prev: ChannelSegment<Any?>) = ChannelSegment(id, prev, prev.f!!, 0)
}
