/*
 * Shows the channel screen's empty layout and hides the loading layout and the channel list;
 * callers run it on the main dispatcher.
 */
package app.remote.ui

import android.view.View
import app.remote.view.hideView
import app.remote.view.showView

class EmptyStateUiCoroutine(val owner: ChannelLgFragment) {
    fun run() {
        val binding = owner.binding
        binding.layoutLoading.visibility = View.GONE
        binding.layoutEmpty.showView()
        binding.recyclerChannel.hideView()
    }
}
