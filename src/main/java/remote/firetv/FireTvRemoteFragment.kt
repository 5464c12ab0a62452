/*
 * Runs a Fire TV remote screen. On setup it reads native values into LazyUtils once per process,
 * builds an HTTPS base URL from the device IP, and picks a connection path from the saved token
 * and the shared LazyUtils flags. connectDevice, requestPin and clearToken form a cycle: a
 * successful connect schedules a PIN request, and a PIN success stores the token and shows the TV
 * as connected. Any API error or 401 reported through errorListener wipes the token and connects
 * again. Button handlers and the touchpad listener all end in sendKey or sendControl, and UI work
 * inside ViewModel callbacks is relaunched on Dispatchers.Main in lifecycleScope.
 */
package remote.firetv

import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import base.ViewBindingFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obrinex.nativefiretvlib.NativeLib
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.databinding.FragmentRemoteFireTvNewBinding
import com.obrinex.tvremotecontrol.network.model.MediaControl
import com.obrinex.tvremotecontrol.network.model.PinRequest
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import remote.firetv.LazyUtils
import remote.control.SwitchingTouchListener
import ui.dialog.InputDialog
import app.remote.view.hideView
import app.remote.view.runRemoteCommand
import app.remote.view.setOnClickAction
import app.remote.view.setRemoteClickListener
import app.remote.view.setRemoteTouchListener
import app.remote.view.showView
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.remoteconfig.PreferencesHelper
import app.promo.handleBackPress
import remote.RemoteFireTVViewModel as RemoteFireTvViewModel
import base.BaseActivity

class FireTvRemoteFragment : ViewBindingFragment<FragmentRemoteFireTvNewBinding>() {

    /**
     * Set in initViews and null until then. Every remote listener gets it as the gate argument,
     * and the touchpad passes it to handleBackPress.
     */
    var remoteActivity: RemoteControlActivity? = null
    var remoteDevice: InputDialog? = null
    var loadingDialog: PinBottomSheetFragment? = null
    /**
     * Start point of a touchpad gesture. onFling measures its distances from these two fields, not
     * from the fling's first event, and nothing in this class writes them.
     */
    var touchDownX = 0f
    var touchDownY = 0f
    val viewModel: RemoteFireTvViewModel by viewModel()
    /**
     * Both stay empty until initViews finds a device IP. baseUrl targets httpsPort, while
     * connectDevice builds its own plain HTTP URL on httpPort.
     */
    var ipAddress: String = ""
    var baseUrl: String = ""

    /**
     * Every send call gets this listener. Both error kinds end in clearToken, which also starts a
     * new connect, so one failed key press leads to a fresh connect and PIN flow.
     */
    val errorListener = object : FireTvErrorListener {
        override fun onError(code: Int) {
            clearToken()
            // A numeric API code is logged here, while a 401 is logged under the same event with a
            // fixed text value.
            Analytics.Holder.instance.logEventWithValue("FireTv_Error_Code", "FireTv_Error_Code_Api", code)
        }

        override fun onUnauthorized() {
            clearToken()
            Analytics.Holder.instance.logEventWithValue("FireTv_Error_Code", "FireTv_Error_Code_Api","401_token_expired")
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentRemoteFireTvNewBinding {
        return FragmentRemoteFireTvNewBinding.inflate(inflater, container, false)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }


    override fun initViews() {
        if (activity != null) {
            // The hard cast throws ClassCastException if the fragment is hosted by any other
            // activity type.
            this.remoteActivity = activity as RemoteControlActivity

        }
        // The native library is loaded and deviceId, httpPort and httpsPort are read only while
        // deviceId is empty, so this runs once per process. Load failures are ignored; if the
        // NativeLib calls then throw, the screen shows disconnected.
        if(LazyUtils.deviceId.isEmpty()){
            try {
                System.loadLibrary("nativefiretvlib")
            } catch (e: UnsatisfiedLinkError) {
                // ignored; the native values are read regardless
            } catch (e: Exception) {
                // ignored; the native values are read regardless
            }
            try {
                LazyUtils.deviceId = NativeLib().f1()
                LazyUtils.httpPort = NativeLib().f2()
                LazyUtils.httpsPort = NativeLib().f3()
            } catch (e: UnsatisfiedLinkError) {
                FirebaseCrashlytics.getInstance().recordException(e)
                showDisconnected()
                return
            }
        }
        // A null or empty IP shows the disconnected state and returns before any URL is built, so
        // ipAddress and baseUrl stay empty.
        val deviceIp = baseActivity?.getDeviceIpAddress()
        if (deviceIp.isNullOrEmpty()) {
            showDisconnected()
            return
        }
        ipAddress = deviceIp
        baseUrl = "https://$ipAddress:${LazyUtils.httpsPort}/"
        // The !! throws if PreferencesHelper.preferences was never set, and a null stored value
        // becomes an empty string.
        val token = PreferencesHelper.preferences!!.getString("LASTEST_TOKEN_FIRETV","")?:""
        // There are three paths. A saved token is treated as authenticated with no network check.
        // If the device is connected but not authenticated, only a PIN is requested, and if it is
        // connected and authenticated nothing is done. In every other case a fresh connect starts.
        if (token.isNotEmpty()) {
            LazyUtils.isConnected = true
            LazyUtils.isAuthenticated = true
            LazyUtils.token = token
        } else if (LazyUtils.isConnected) {
            if (!LazyUtils.isAuthenticated) {
                requestPin()
            }
        } else {
            connectDevice()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initObservers() {
        binding.background.setOnClickAction(NoOpViewListener)
        // The d-pad and OK buttons use the click variant and the other buttons use the touch
        // variant. Each handler holds this fragment and ends in sendKey or sendControl.
        binding.btnHome.setRemoteTouchListener(remoteActivity, this@FireTvRemoteFragment,false,FireTvHomeClickListener(this@FireTvRemoteFragment))
        binding.btnSelectMode.setRemoteTouchListener(remoteActivity, this@FireTvRemoteFragment,false,ToggleTouchLayoutLambda(this@FireTvRemoteFragment))
        binding.btnTouchPadMode.setRemoteTouchListener(remoteActivity, this@FireTvRemoteFragment,false,ShowTouchLayoutLambda(this@FireTvRemoteFragment))
        binding.btnPower.setRemoteTouchListener(remoteActivity, this@FireTvRemoteFragment,false, PowerClickHandler(this@FireTvRemoteFragment))
        binding.btnDpadDown.setRemoteClickListener(remoteActivity, this@FireTvRemoteFragment,false, DownClickHandler(this@FireTvRemoteFragment))
        binding.btnDpadUp.setRemoteClickListener(remoteActivity, this@FireTvRemoteFragment,false, UpClickHandler(this@FireTvRemoteFragment))
        binding.btnDpadLeft.setRemoteClickListener(remoteActivity, this@FireTvRemoteFragment,false, LeftClickHandler(this@FireTvRemoteFragment))
        binding.btnDpadRight.setRemoteClickListener(remoteActivity, this@FireTvRemoteFragment,false, RightClickHandler(this@FireTvRemoteFragment))
        binding.btnOk.setRemoteClickListener(remoteActivity, this@FireTvRemoteFragment,false, ConfirmClickHandler(this@FireTvRemoteFragment))
        binding.btnBack.setRemoteTouchListener(remoteActivity, this@FireTvRemoteFragment,false, FireTvBackClickListener(this@FireTvRemoteFragment))
        binding.btnKeyBoard.setRemoteTouchListener(remoteActivity, this@FireTvRemoteFragment,false, FireTvToolClickListener(this@FireTvRemoteFragment))
        binding.btnMenu.setRemoteTouchListener(remoteActivity, this@FireTvRemoteFragment,false, FireTvMenuClickListener(this@FireTvRemoteFragment))
        binding.btnRewind.setRemoteTouchListener(remoteActivity, this@FireTvRemoteFragment,false, FireTvRewindClickListener(this@FireTvRemoteFragment))
        binding.btnPlayPause.setRemoteTouchListener(remoteActivity, this@FireTvRemoteFragment,false, FireTvPauseClickListener(this@FireTvRemoteFragment))
        binding.btnForward.setRemoteTouchListener(remoteActivity, this@FireTvRemoteFragment,false, FireTvNextClickListener(this@FireTvRemoteFragment))
        binding.btnSetting.setRemoteTouchListener(remoteActivity, this@FireTvRemoteFragment,false, FireTvInfoClickListener(this@FireTvRemoteFragment))
        // The image touch area uses a shared switching listener that is built from this fragment.
        val touchListener = SwitchingTouchListener(this@FireTvRemoteFragment,1)
        binding.imgTouch.setOnTouchListener(touchListener)
        binding.touchBack.setRemoteTouchListener(remoteActivity, this@FireTvRemoteFragment,false, FireTvTouchBackClickListener(this@FireTvRemoteFragment))
        binding.touchExit.setRemoteTouchListener(remoteActivity, this@FireTvRemoteFragment,false, FireTvTouchExitClickListener(this@FireTvRemoteFragment))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
    }

    override fun loadData() {

    }
    override fun onAttach(context: Context) {
        // The screen-show event is logged before super.onAttach runs.
        Analytics.Holder.instance.logEvent("FireTV_MainScr_Show")
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // The pro badge shows only when there is neither a purchase nor an enabled plan. It is
        // checked again on each resume, so a change made elsewhere shows on return.
        if (!isPurchased() && !isIaaIapPlanEnabled()) {
            binding.icPro.showView()
        } else {
            binding.icPro.hideView()
        }
    }


    /**
     * A null mediaControl is replaced by a default MediaControl(), and msa is passed on unchanged.
     * When not authenticated, the command is dropped and a PIN request starts instead.
     */
    fun sendControl(msa: String, mediaControl: MediaControl?) {
        if (LazyUtils.isAuthenticated) {
            viewModel.sendMediaControl(baseUrl, LazyUtils.deviceId, LazyUtils.token, mediaControl ?: MediaControl(), msa, errorListener)
        } else {
            requestPin()
        }
    }

    /**
     * Keys are plain strings such as "dpad_left" or "select". As in sendControl, an
     * unauthenticated call drops the key and requests a PIN.
     */
    fun sendKey(key: String) {
        if (LazyUtils.isAuthenticated) {
            viewModel.sendKey(baseUrl, LazyUtils.deviceId, LazyUtils.token, key,errorListener)
        } else {
            requestPin()
        }
    }

    /** The remote's host screen, as the base screen class. */
    val baseActivity: BaseActivity<*>?
        get() = activity as? BaseActivity<*>

    /** The PIN was accepted and the token saved: the remote shows the TV as connected. */
    fun showNoDirectionUI() {
        updateSetting(ipAddress, true)
    }

    fun showDisconnected() {
        // The disconnected text takes the place of the IP address in the same updateSetting slot.
        updateSetting(getString(R.string.disconnected), false)
    }

    fun clearToken() {
        // Blanking the saved token makes the next initViews take the connect path. The flags are
        // cleared before connectDevice, so any send made meanwhile goes to requestPin.
        val editor = PreferencesHelper.preferences!!.edit()
        editor.putString("LASTEST_TOKEN_FIRETV","").apply()
        LazyUtils.isConnected = false
        LazyUtils.isAuthenticated = false
        LazyUtils.token = ""
        connectDevice()
    }

    fun connectDevice() {
        // Connecting uses plain HTTP on httpPort. Success marks the device connected and requests
        // a PIN after 100 ms, and failure marks it disconnected and shows the failure dialog. The
        // third callback only shows the disconnected state and leaves isConnected as it is.
        val connectUrl = "http://$ipAddress:${LazyUtils.httpPort}/"
        viewModel.connectFireTv(connectUrl, {
            LazyUtils.isConnected = true
            runDelayed(100L) {
                requestPin()
            }
        }, {
            LazyUtils.isConnected = false
            lifecycleScope.launch(Dispatchers.Main) {
                showDisconnected()
                ConnectFireTvDialogJob(this@FireTvRemoteFragment).showFailureDialog()
            }
        }, {
            lifecycleScope.launch(Dispatchers.Main) {
                showDisconnected()
            }
        })
    }

    fun requestPin() {
        // The PIN request carries the app name. On success this callback sets only LazyUtils.token
        // and does not change isAuthenticated or the saved preference.
        val pinRequest = PinRequest(getString(R.string.app_name))
        viewModel.sendPinCode(baseUrl,LazyUtils.deviceId,pinRequest,{ mToken ->
            LazyUtils.token = mToken
            remoteActivity?.resetConnection()
            lifecycleScope.launch(Dispatchers.Main) {
                updateSetting(ipAddress, true)
                ShowPinBottomSheetCoroutine(this@FireTvRemoteFragment).show()
            }
        },{
            // Failure runs the PIN-code coroutine after showing the disconnected state, and the
            // third callback only shows that state.
            lifecycleScope.launch(Dispatchers.Main) {
                showDisconnected()
                SendPinCodeCoroutine(this@FireTvRemoteFragment).run()
            }
        },{
            lifecycleScope.launch(Dispatchers.Main) {
                showDisconnected()
            }
        })

    }

    inner class TouchpadGestureListener : android.view.GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent): Boolean {
            // Returning true from onDown is needed for GestureDetector to deliver the later fling
            // and tap callbacks.
            return true
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            val diffX = e2.x - touchDownX
            val diffY = e2.y - touchDownY

            // This is a 50 px dead zone on both axes. For example, diffX 30 and diffY -40 sends
            // nothing, but the event is still consumed.
            if (abs(diffX) < 50 && abs(diffY) < 50) return true

            // The larger axis wins. For example, diffX -120 and diffY 80 is horizontal and
            // negative, so it sends "dpad_right", while diffX 20 and diffY 100 is vertical and
            // positive, so it sends "dpad_up".
            if (abs(diffX) > abs(diffY)) {
                if (diffX > 0) {
                    Analytics.Holder.instance.logEvent("FireTVRemote_Touchpad_Clicked")
                    // Each direction goes through the same gate. When runRemoteCommand reports
                    // isBlocked, the activity's back handling runs instead of the key.
                    runRemoteCommand(remoteActivity, this@FireTvRemoteFragment, false) { isBlocked ->
                        if (isBlocked) {
                            remoteActivity?.let { handleBackPress(it) }
                        } else {
                            sendKey("dpad_left")
                        }

                    }
                } else {
                    Analytics.Holder.instance.logEvent("FireTVRemote_Touchpad_Clicked")
                    runRemoteCommand(remoteActivity, this@FireTvRemoteFragment, false) { isBlocked ->
                        if (isBlocked) {
                            remoteActivity?.let { handleBackPress(it) }
                        } else {
                            sendKey("dpad_right")
                        }
                    }
                }
            } else {
                if (diffY > 0) {
                    Analytics.Holder.instance.logEvent("FireTVRemote_Touchpad_Clicked")
                    runRemoteCommand(remoteActivity, this@FireTvRemoteFragment, false) { isBlocked ->
                        if (isBlocked) {
                            remoteActivity?.let { handleBackPress(it) }
                        } else {
                            sendKey("dpad_up")
                        }
                    }
                } else {
                    Analytics.Holder.instance.logEvent("FireTVRemote_Touchpad_Clicked")
                    runRemoteCommand(remoteActivity, this@FireTvRemoteFragment, false) { isBlocked ->
                        if (isBlocked) {
                            remoteActivity?.let { handleBackPress(it) }
                        } else {
                            sendKey("dpad_down")
                        }
                    }
                }
            }

            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            Analytics.Holder.instance.logEvent("FireTVRemote_Touchpad_Clicked")
            // A confirmed single tap sends "select" through the same gate. The return value is the
            // superclass default.
            runRemoteCommand(remoteActivity, this@FireTvRemoteFragment, false) { isBlocked ->
                if (isBlocked) {
                    remoteActivity?.let { handleBackPress(it) }
                } else {
                    sendKey("select")
                }
            }
            return super.onSingleTapConfirmed(e)
        }
    }

    /**
     * Built when the fragment is constructed, using whatever context the fragment has at that
     * moment.
     */
    val gestureDetector = GestureDetector(context, TouchpadGestureListener())
}
