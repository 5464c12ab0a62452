package channels

import zb.k_2

/**
 * Called on cancellation; passes [value] to the channel's handler unless it is the `e.l` marker.
 */
internal class c_2(
    val value: Any?,
    val channel: b_2<Any?>,
    val resource: bc.b_2<*>
) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        // Identity comparison, so only the exact e.l object is skipped.
        if (value !== e.l) k_2.a(channel.b, value, resource.context)
    }
}
