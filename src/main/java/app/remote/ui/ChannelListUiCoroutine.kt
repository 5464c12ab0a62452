/*
 * Runs after loading on the main thread: waits 200 ms, hides the loading layout, then shows the
 * channel list or the empty layout.
 */
package app.remote.ui

import android.view.View
import app.remoteconfig.ListSpacingDecoration

class ChannelListUiCoroutine(val owner: ChannelLgFragment, val systemCount: Int) {
    suspend fun run() {
        kotlinx.coroutines.delay(200L)
        val binding = owner.binding
        binding.layoutLoading.visibility = View.GONE
        // With 3 non-system apps counted by the loader, the decoration receives 5.
        val ds = systemCount + 2
        binding.recyclerChannel.addItemDecoration(ListSpacingDecoration(ds))
        if (owner.channels.isEmpty()) { binding.recyclerChannel.visibility = View.GONE; binding.layoutEmpty.visibility = View.VISIBLE }
        else { binding.recyclerChannel.visibility = View.VISIBLE; binding.layoutEmpty.visibility = View.GONE; owner.adapter.notifyDataSetChanged() }
    }
}
