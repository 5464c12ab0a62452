package channels

import java.util.concurrent.atomic.AtomicReferenceArray
import ub.w1_2
import zb.k_2
import zb.x_2

/**
 * A segment of `e.b` cells. Each cell uses two slots of [g]: the element at `index * 2`
 * and the cell state at `index * 2 + 1`.
 */
@Suppress("UNCHECKED_CAST")
internal class ChannelSegment<E>(id: Long, prev: ChannelSegment<E>?, val f: b_2<E>?, startFrom:Int) : zb.v_2<ChannelSegment<E>>(id, prev,startFrom) {
    /**
     * Two slots per cell, so cell 3 uses slots 6 and 7.
     */
    val g = AtomicReferenceArray<Any?>(e.b * 2)

    override fun g(): Int = e.b

    override fun h(index: Int, context: db.f_2) {
        // Indexes at or above e.b refer to the same cells, shifted by e.b
        val inUpperHalf = index >= e.b
        val indexInArray = if (inUpperHalf) index - e.b else index
        // The element is read first so the handler still receives it after the slot is cleared.
        val element = g.get(indexInArray * 2)
        loop@ while (true) { // CAS-loop
            val cur = l(indexInArray)
            when {
                cur is w1_2 || cur is v_2 -> {
                    // Upper-half indexes move the cell to e.j, others to e.k; a failed CAS rereads
                    // the state.
                    if (k(indexInArray, cur, if (inUpperHalf) e.j else e.k)) {
                        // Clean the element
                        n(indexInArray, null)
                        // Only lower-half indexes notify the channel.
                        m(indexInArray, !inUpperHalf)
                        if (inUpperHalf) {
                            val handler = f!!.b
                            if (handler != null) k_2.a(handler, element, context)
                        }
                        return
                    }
                }
                // Already in e.j or e.k: only the element is cleared, with no notification.
                cur === e.j || cur === e.k -> {
                    // Clean the element
                    n(indexInArray, null)
                    if (inUpperHalf) {
                        val handler = f!!.b
                        if (handler != null) k_2.a(handler, element, context)
                    }
                    return
                }
                // These states are transient, so the loop spins until they change.
                cur === e.g || cur === e.f -> {
                    // Read the state again
                    continue@loop
                }
                // Nothing to clean in these states.
                cur === e.i || cur === e.d -> {
                    return
                }
                cur === e.l -> {
                    return
                }
                else -> error("unexpected state: $cur")
            }
        }
    }

    /**
     * Performs CAS on the state of the cell at [index].
     */
    fun k(index: Int, expectedState: Any?, newState: Any?): Boolean {
        val slot = index * 2 + 1
        // Retries only while the slot still holds expectedState by identity; any other value
        // returns false.
        while (!g.compareAndSet(slot, expectedState, newState)) {
            if (g.get(slot) !== expectedState) return false
        }
        return true
    }

    /**
     * Gets the state of the cell at [index].
     */
    fun l(index: Int): Any? = g.get(index * 2 + 1)

    fun m(index: Int, notifyChannel: Boolean) {
        // Passes c * e.b + index to M; for example c = 2 and index 1 give 2 * e.b + 1.
        if (notifyChannel) f!!.M(c * e.b + index)
        // Runs whether or not the channel was notified.
        i()
    }

    /**
     * Sets the element of the cell at [index].
     */
    fun n(index: Int, value: Any?) {
        g.set(index * 2, value)
    }

    /**
     * Sets the state of the cell at [index].
     */
    fun o(index: Int, state: x_2) {
        g.set(index * 2 + 1, state)
    }
}
