/*
 * Forwards a tap on one app to the adapter's click listener, passing that app's id or null.
 */
package app.adapter

import com.obrinex.tvremotecontrol.network.model.App

class AppClickAction(
    private val adapter: AppListAdapter,
    private val app: App?
) : Function0<Unit> {
    override fun invoke() {
        adapter.itemClickListener?.invoke(app?.appId)
    }
}
