/*
 * Shows a screen with two buttons that both launch the cast app, whose package name comes from a
 * string resource. initViews stores the host as a RemoteControlActivity. initListeners and the
 * failure toast both use that stored activity, so they do nothing when it is null. initListeners
 * labels both buttons "open" or "get" depending on whether the package manager finds the package.
 */
package ui.crosscast

import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.remoteconfig.ActionViewUtils
import base.ViewBindingFragment
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import databinding.FragmentCrossCastBinding

class CrossCastFragment : ViewBindingFragment<FragmentCrossCastBinding>() {

    private val launcher: ActionViewUtils by lazy { ActionViewUtils() }
    private var activity: RemoteControlActivity? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCrossCastBinding = FragmentCrossCastBinding.inflate(inflater, container, false)

    override fun initViews() {
        // The cast throws ClassCastException if the host is any other activity type.
        if (getActivity() != null) this.activity = getActivity() as RemoteControlActivity
    }

    override fun initObservers() {
        setTouchFeedback(binding!!.btnGetApp1) {
            val result = runCatching {
                // Falls back to requireContext when no RemoteControlActivity was stored.
                val safeContext = activity ?: requireContext()
                launcher.openApp(safeContext, getString(R.string.package_cast))
            }
            // Any failure, including the context lookup, ends in a toast, and no toast appears
            // when activity is null.
            if (result.isFailure) activity?.toast(getString(R.string.load_failed))
        }
        // This does the same as btnGetApp1, so both buttons open the same package.
        setTouchFeedback(binding!!.btnGetApp2) {
            val result = runCatching {
                val safeContext = activity ?: requireContext()
                launcher.openApp(safeContext, getString(R.string.package_cast))
            }
            if (result.isFailure) activity?.toast(getString(R.string.load_failed))
        }
        binding!!.contentLayout.setOnClickListener {
        }
    }

    override fun initListeners() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Below Android 12 (S), the scroll view's over-scroll effect is turned off.
            binding!!.scrollView.overScrollMode = View.OVER_SCROLL_NEVER
        }
        activity?.let {
            val packageName = getString(R.string.package_cast)
            val packageManager = it.packageManager
            // The cast app counts as installed when the package manager knows its package.
            val installed = try {
                // Flags 0 asks for no extra details, because only success or NameNotFoundException
                // is checked.
                packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            if (installed) {
                binding!!.btnGetApp1.text = getString(R.string.open_the_app)
                binding!!.btnGetApp2.text = getString(R.string.open_the_app)
            } else {
                binding!!.btnGetApp1.text = getString(R.string.get_the_app)
                binding!!.btnGetApp2.text = getString(R.string.get_the_app)
            }
        }
    }

    override fun loadData() {
    }
}
