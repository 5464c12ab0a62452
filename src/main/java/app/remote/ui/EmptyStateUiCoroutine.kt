package app.remote.ui

import android.view.View
import com.obrinex.tvremotecontrol.base.hideView
import com.obrinex.tvremotecontrol.base.showView
import com.obrinex.tvremotecontrol.databinding.FragmentChannelLgBinding

class EmptyStateUiCoroutine(val owner: ChannelLgFragment) {
    fun run() {
        val binding = owner.binding!! as FragmentChannelLgBinding
        binding.layoutLoading.visibility = View.GONE
        binding.layoutEmpty.showView()
        binding.recyclerChannel.hideView()
    }
}
