/*
 * Holds the pooling-container tag ids and releases a view subtree by calling the listeners stored
 * under those tags.
 */
package app.solnero

import android.view.View
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.R

object SolneRoUtils {
    @JvmField
    val listenerHolderTag: Int = R.id.pooling_container_listener_holder_tag

    @JvmField
    val isSolneRoTag: Int = R.id.is_pooling_container_tag

    /**
     * Notifies the listeners of [view] and all its descendants, the last added listener first.
     */
    @JvmStatic
    fun releaseViews(view: View) {
        // allViews yields the view itself and then its descendants.
        for (item in view.allViews) {
            // A view with no holder gets an empty one attached, so later calls reuse it and find
            // no listeners to call.
            val listenerHolder = item.getTag(listenerHolderTag) as SolneRoListenerHolder?
                ?: SolneRoListenerHolder().also { item.setTag(listenerHolderTag, it) }

            val listeners = listenerHolder.listeners

            for (i in listeners.lastIndex downTo 0) {
                listeners[i].onRelease()
            }
        }
    }
}
