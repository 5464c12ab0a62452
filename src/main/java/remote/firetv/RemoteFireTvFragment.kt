/*
 * Drives the Fire TV remote screen from connection through PIN pairing to a grid of the TV's apps.
 * initViews fills the LazyUtils id and port fields once from the native library and builds the
 * HTTPS base URL from the host's IP. It then picks a path from the saved token and the LazyUtils
 * connected and authorized flags. connectToTv calls connectFireTv on the HTTP port and leads to
 * showPinSheet, which hands the entered PIN to VerifyPinLambda; loadChannels fetches the list into
 * a two-column grid. Any API error or 401 clears the token and flags and restarts at connectToTv,
 * so LazyUtils is the state these steps share.
 */
package remote.firetv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.AppListAdapter
import app.binding.FireTvBinding
import app.remote.view.loadImageResource
import app.remote.view.startSpinAnimation
import app.remoteconfig.GridSpacingDecoration
import analytics.Analytics
import app.remoteconfig.PreferencesHelper
import base.BaseActivity
import remote.getListApp
import base.ViewBindingFragment
import com.obrinex.nativefiretvlib.NativeLib
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.network.model.PinRequest
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.dialog.ErrorDialog
import remote.RemoteFireTVViewModel as RemoteFireTvViewModel

class RemoteFireTvFragment : ViewBindingFragment<FireTvBinding>() {
    val viewModel: RemoteFireTvViewModel by viewModel()
    /**
     * One sheet is kept and reused across PIN requests, so a later request can dismiss and reset
     * the same instance.
     */
    private var pinSheet: PinBottomSheetFragment? = null
    /**
     * TV IP taken from the host screen; it stays empty until initViews finds one, and both the
     * HTTP and HTTPS URLs are built from it.
     */
    private var currentHost: String = ""
    var baseUrl: String = ""
    /**
     * Set in initViews; null when the fragment has no activity, so callers use safe calls.
     */
    var remoteActivity: RemoteControlActivity? = null

    /** The host screen, as the base screen class. */
    val baseActivity: BaseActivity<*>?
        get() = activity as? BaseActivity<*>

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FireTvBinding {
        return FireTvBinding.inflate(inflater, parent, false)
    }

    override fun initViews() {
        if (activity != null) {
            // This is a hard cast, so a host of any other type throws ClassCastException here.
            remoteActivity = activity as RemoteControlActivity
        }
        // The native values are cached in LazyUtils, so the library is loaded and read only while
        // deviceId is still empty.
        if (LazyUtils.deviceId.isEmpty()) {
            try {
                System.loadLibrary("nativefiretvlib")
            } catch (e: UnsatisfiedLinkError) {
            } catch (e: Exception) {
            }
            // Without the library the native reads throw: the screen shows disconnected.
            try {
                LazyUtils.deviceId = NativeLib().f1()
                LazyUtils.httpPort = NativeLib().f2()
                LazyUtils.httpsPort = NativeLib().f3()
            } catch (e: UnsatisfiedLinkError) {
                // A missing native symbol is recorded and setup stops at the disconnected state;
                // other exception types are not caught here.
                FirebaseCrashlytics.getInstance().recordException(e)
                showDisconnected()
                return
            }
        }

        val ip = baseActivity?.getDeviceIpAddress()
        // Without an IP no URL can be built, so setup stops here.
        if (ip.isNullOrEmpty()) {
            showDisconnected()
            return
        }
        currentHost = ip
        baseUrl = "https://${currentHost}:${LazyUtils.httpsPort}/"
        // A saved token skips pairing: it is taken as connected and authorized and apps load at
        // once; a stale one is wiped later by errorListener.
        val token = PreferencesHelper.preferences!!.getString("LASTEST_TOKEN_FIRETV", "").orEmpty()
        if (token.isNotEmpty()) {
            LazyUtils.isConnected = true
            LazyUtils.isAuthorized = true
            LazyUtils.token = token
            loadChannels()
        } else {
            // With no saved token the flags decide: connected and authorized loads apps, connected
            // only asks for a PIN, otherwise pairing starts.
            if (LazyUtils.isConnected) {
                if (LazyUtils.isAuthorized) {
                    loadChannels()
                } else {
                    showPinSheet()
                }
            } else {
                connectToTv()
            }
        }
    }

    override fun initObservers() {

    }

    override fun initListeners() {
        binding.loading.startSpinAnimation()
        binding.imgNoIptv.loadImageResource(R.drawable.ic_no_iptv)
    }

    override fun loadData() {

    }

    private fun connectToTv() {
        // Pairing uses plain HTTP on httpPort, unlike the HTTPS baseUrl used afterwards.
        val url = "http://$currentHost:${LazyUtils.httpPort}/"
        // Success marks the session connected and moves to the PIN step; failure offers a dialog
        // whose retry calls connectToTv again and whose cancel does nothing; an error shows the
        // disconnected state.
        viewModel.connectFireTv(
            baseUrl = url,
            onSuccessAction = {
                LazyUtils.isConnected = true
                showPinSheet()
            },
            onFailureAction = {
                LazyUtils.isConnected = false
                val dialog = activity?.let { ErrorDialog(it, getString(R.string.connect_to_tv_failed), getString(R.string.do_you_want_to_try_reconnect), getString(R.string.retry), getString(R.string.cancel), {
                    connectToTv()
                }, {

                }) }
                if (!(activity?.isFinishing?:false)) dialog?.show()
            },
            onErrorAction = {
                showDisconnected()
            }
        )
    }

    fun showDisconnected() {
        updateSetting(getString(R.string.disconnected), false)
    }

    fun loadChannels() {
        // Values are read before launching, so the coroutine uses this moment's URL, id and token
        // even if LazyUtils changes meanwhile.
        val url = baseUrl
        val deviceId = LazyUtils.deviceId
        val token = LazyUtils.token
        // The request runs in the view model's scope, not the view's, so the success callback
        // checks isBindingAvailable before touching views.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            getListApp(viewModel, url, deviceId, token, errorListener = errorListener,
                successListener = { listFireTv->
                    if (isBindingAvailable()) {
                        binding.layoutLoading.visibility = View.GONE
                        // An empty list shows the empty layout instead of the grid.
                        if (listFireTv.isEmpty()) {
                            binding.layoutEmpty.visibility = View.VISIBLE
                        } else {
                            binding.layoutEmpty.visibility = View.GONE
                            context?.let { ctx ->
                                val adapter = AppListAdapter(ctx, ArrayList(listFireTv))
                                val layoutManager = GridLayoutManager(ctx, 2) // 2 cột

                                binding.recyclerChannelFireTv.layoutManager = layoutManager
                                binding.recyclerChannelFireTv.adapter = adapter
                                val spacing = 30
                                binding.recyclerChannelFireTv.addItemDecoration(GridSpacingDecoration(spacing))
                                adapter.replaceItems(ArrayList(listFireTv), binding.recyclerChannelFireTv)
                                // Taps on app items go to FireTvRemoteButtonHandler with this
                                // fragment.
                                adapter.itemClickListener = FireTvRemoteButtonHandler(this@RemoteFireTvFragment)
                            }
                        }
                    }
                })
        }
    }

    /**
     * Passed to getListApp; both callbacks wipe the saved token and flags, which also restarts
     * pairing, then log the failure.
     */
    val errorListener = object: FireTvErrorListener {
        override fun onError(code: Int) {
            // logic riêng cho API error
            clearSavedToken()
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            // The numeric code is logged as the value, e.g. onError(500) logs 500; a 401 logs
            // fixed text instead.
            Analytics.instance!!.logEventWithValue("FireTv_Error_Code", "FireTv_Error_Code_Api", code)
        }
        override fun onUnauthorized() {
            clearSavedToken()
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEventWithValue("FireTv_Error_Code", "FireTv_Error_Code_Api", "401_token_expired")
        }
    }

    private fun clearSavedToken() {
        // An empty token makes the next initViews skip the saved-token path.
        PreferencesHelper.preferences!!.edit()
            .putString("LASTEST_TOKEN_FIRETV", "")
            .apply()
        LazyUtils.isConnected = false
        LazyUtils.isAuthorized = false
        LazyUtils.token = ""
        // Pairing restarts at once after the reset.
        connectToTv()
    }

    fun showPinSheet() {
        val request = PinRequest(getString(R.string.app_name))
        // The PIN sheet opens only after this request succeeds, and the returned token is stored
        // in LazyUtils first.
        viewModel.sendPinCode(
            baseUrl,
            LazyUtils.deviceId,
            request,
            onSuccessAction = { token ->
                LazyUtils.token = token
                remoteActivity?.resetConnection()
                if (pinSheet?.isAdded == true) {
                    // A sheet still shown from an earlier request is closed first.
                    pinSheet?.dismissAllowingStateLoss()
                }
                if (pinSheet?.binding != null) {
                    // Old digits are cleared only when the sheet's binding exists.
                    pinSheet?.pinDigits?.clear()
                }
                if (pinSheet == null) pinSheet = PinBottomSheetFragment()
                pinSheet?.pinListener = VerifyPinLambda(this)
                try {
                    // The sheet is shown only while this view exists; show can still throw
                    // IllegalStateException after state is saved, which is recorded instead of
                    // crashing.
                    if (isBindingAvailable()) pinSheet?.show(childFragmentManager, null)
                } catch (e: java.lang.IllegalStateException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            },
            onFailureAction = {
                val dialog = activity?.let { ErrorDialog(it, getString(R.string.remote_title_failed_2), getString(R.string.remote_content_failed_2), getString(R.string.retry), getString(R.string.cancel), {
                    // Retry restarts from connectToTv, not just the PIN request.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        connectToTv()
                    }
                }, { }) }
                if (!(activity?.isFinishing?:false)) dialog?.show()
            },
            onErrorAction = {
                showDisconnected()
            }
        )
    }
}
