package garvodor

import model.AppIconItem

/**
 * Passes the item's appId to the adapter's listener, if one is set.
 */
class ItemClickAction(
    val adapter: ChannelAdapter,
    val item: AppIconItem
) : () -> Unit {
    override fun invoke() {
        adapter.listener?.invoke(item.appId)
    }
}
