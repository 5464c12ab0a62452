package app.remote.ui

import android.view.View
import com.obrinex.tvremotecontrol.base.hideView
import com.obrinex.tvremotecontrol.base.showView
import app.binding.ChannelLgBinding

class EmptyStateUiCoroutine(val owner: ChannelLgFragment) {
    fun run() {
        val binding = owner.binding!! as ChannelLgBinding
        binding.layoutLoading.visibility = View.GONE
        binding.layoutEmpty.showView()
        binding.recyclerChannel.hideView()
    }
}
