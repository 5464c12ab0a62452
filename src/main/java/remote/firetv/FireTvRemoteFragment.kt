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
import com.obrinex.nativefiretvlib.NativeLib
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.databinding.FragmentRemoteFireTvNewBinding
import com.obrinex.tvremotecontrol.network.model.MediaControl
import com.obrinex.tvremotecontrol.network.model.PinRequest
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import remote.firetv.LazyUtils
import remote.control.SwitchingTouchListener
import ui.dialog.InputDialog
import extensions.hideView
import extensions.runRemoteCommand
import extensions.setOnClickAction
import extensions.setRemoteClickListener
import extensions.setRemoteTouchListener
import extensions.showView
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.remoteconfig.PreferencesHelper
import promo.handleBackPress
import remote.RemoteFireTVViewModel as RemoteFireTvViewModel
import tracking.logError

class FireTvRemoteFragment : ViewBindingFragment<FragmentRemoteFireTvNewBinding>() {

    var remoteActivity: RemoteControlActivity? = null
    var remoteDevice: InputDialog? = null
    lateinit var loadingDialog: PinBottomSheetFragment
    var touchDownX = 0f
    var touchDownY = 0f
    val viewModel: RemoteFireTvViewModel by viewModel()
    var ipAddress: String = ""
    var baseUrl: String = ""

    /**
     * Both an error code and token expiry wipe the saved and in-memory token, then reconnect
     * through clearToken.
     */
    val errorListener = object : FireTvErrorListener {
        override fun onError(code: Int) {
            clearToken()
            Analytics.init().logError(code, "FireTv_Error_Code", "FireTv_Error_Code_Api")
        }

        override fun onTokenExpired() {
            clearToken()
            Analytics.init().logEventWithValue("FireTv_Error_Code", "FireTv_Error_Code_Api","401_token_expired")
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
            this.remoteActivity = activity as RemoteControlActivity

        }
        // The native library is loaded and deviceId, httpPort and httpsPort are read only while
        // deviceId is empty, so this runs once per process. Load failures are ignored, and the
        // NativeLib calls run anyway.
        if(LazyUtils.deviceId.isEmpty()){
            try {
                System.loadLibrary("nativefiretvlib")
            } catch (e: UnsatisfiedLinkError) {
                // ignored; the native values are read regardless
            } catch (e: Exception) {
                // ignored; the native values are read regardless
            }
            LazyUtils.deviceId = NativeLib().f1()
            LazyUtils.httpPort = NativeLib().f2()
            LazyUtils.httpsPort = NativeLib().f3()
        }
        val deviceIp = baseActivity?.getDeviceIpAddress()
        // Without a device IP, ipAddress and baseUrl stay empty and no connection is attempted.
        if (deviceIp.isNullOrEmpty()) {
            showDisconnected()
            return
        }
        ipAddress = deviceIp
        baseUrl = "https://$ipAddress:${LazyUtils.httpsPort}/"
        // Order matters. A saved non-empty token marks the session as connected and authenticated
        // without contacting the device. A connection without authentication only asks for a PIN,
        // and anything else starts a full connect.
        val token = PreferencesHelper.preferences!!.getString("LASTEST_TOKEN_FIRETV","")?:""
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
        setOnClickAction(binding.background, ChromeCastVolumeDownAction)
        setRemoteTouchListener(binding.btnHome, remoteActivity, this@FireTvRemoteFragment,false,ChromeCastPowerAction(this@FireTvRemoteFragment))
        setRemoteTouchListener(binding.btnSelectMode, remoteActivity, this@FireTvRemoteFragment,false,ChromeCastVoiceAction(this@FireTvRemoteFragment))
        setRemoteTouchListener(binding.btnTouchPadMode, remoteActivity, this@FireTvRemoteFragment,false,ChromeCastVoiceLayoutAction(this@FireTvRemoteFragment))
        setRemoteTouchListener(binding.btnPower, remoteActivity, this@FireTvRemoteFragment,false, ChromeCastSelectModeAction(this@FireTvRemoteFragment))
        setRemoteClickListener(binding.btnDpadDown, remoteActivity, this@FireTvRemoteFragment,false, ChromeCastTouchPadModeAction(this@FireTvRemoteFragment))
        setRemoteClickListener(binding.btnDpadUp, remoteActivity, this@FireTvRemoteFragment,false, ChromeCastKeyboardAction(this@FireTvRemoteFragment))
        setRemoteClickListener(binding.btnDpadLeft, remoteActivity, this@FireTvRemoteFragment,false, ChromeCastOkAction(this@FireTvRemoteFragment))
        setRemoteClickListener(binding.btnDpadRight, remoteActivity, this@FireTvRemoteFragment,false, SnowColorAction(this@FireTvRemoteFragment))
        setRemoteClickListener(binding.btnOk, remoteActivity, this@FireTvRemoteFragment,false, AndroidTvDpadDownAction(this@FireTvRemoteFragment))
        setRemoteTouchListener(binding.btnBack, remoteActivity, this@FireTvRemoteFragment,false, AndroidTvDpadUpAction(this@FireTvRemoteFragment))
        setRemoteTouchListener(binding.btnKeyBoard, remoteActivity, this@FireTvRemoteFragment,false, PaywallBlockFeatureDialog(this@FireTvRemoteFragment))
        setRemoteTouchListener(binding.btnMenu, remoteActivity, this@FireTvRemoteFragment,false, AndroidTvDpadRightAction(this@FireTvRemoteFragment))
        setRemoteTouchListener(binding.btnRewind, remoteActivity, this@FireTvRemoteFragment,false, AndroidTvBackAction(this@FireTvRemoteFragment))
        setRemoteTouchListener(binding.btnPlayPause, remoteActivity, this@FireTvRemoteFragment,false, AndroidTvTouchBackAction(this@FireTvRemoteFragment))
        setRemoteTouchListener(binding.btnForward, remoteActivity, this@FireTvRemoteFragment,false, AndroidTvTouchExitAction(this@FireTvRemoteFragment))
        setRemoteTouchListener(binding.btnSetting, remoteActivity, this@FireTvRemoteFragment,false, AndroidTvMuteAction(this@FireTvRemoteFragment))
        val touchListener = SwitchingTouchListener(this@FireTvRemoteFragment,1)
        binding.imgTouch.setOnTouchListener(touchListener)
        setRemoteTouchListener(binding.touchBack, remoteActivity, this@FireTvRemoteFragment,false, ChromeCastVolumeUpAction(this@FireTvRemoteFragment))
        setRemoteTouchListener(binding.touchExit, remoteActivity, this@FireTvRemoteFragment,false, ChromeCastHomeAction(this@FireTvRemoteFragment))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
    }

    override fun loadData() {

    }
    override fun onAttach(context: Context) {
        // This event is logged before super.onAttach runs.
        Analytics.init().logEvent("FireTV_MainScr_Show")
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // The pro icon shows only when the user has not purchased and the IAA/IAP plan is
        // disabled. It is rechecked on every resume.
        if (!isPurchased() && !isIaaIapPlanEnabled()) {
            showView(binding.icPro)
        } else {
            hideView(binding.icPro)
        }
    }


    /**
     * When not authenticated, the command is dropped rather than queued, and the PIN flow starts
     * instead.
     */
    fun sendControl(key: String, mediaControl: MediaControl) {
        if (LazyUtils.isAuthenticated) {
            viewModel.sendMediaControl(baseUrl, LazyUtils.deviceId, LazyUtils.token, mediaControl, key, errorListener)
        } else {
            requestPin()
        }
    }

    /**
     * Same rule as sendControl: an unauthenticated key is not sent and starts the PIN flow.
     */
    fun sendKey(key: String) {
        if (LazyUtils.isAuthenticated) {
            viewModel.sendKey(baseUrl, LazyUtils.deviceId, LazyUtils.token, key,errorListener)
        } else {
            requestPin()
        }
    }

    fun showDisconnected() {
        updateSetting(getString(R.string.disconnected), false)
    }

    /**
     * The saved token is blanked first so the next initViews cannot restore it. The flags are
     * reset before connectDevice, which sets isConnected again only on success.
     */
    fun clearToken() {
        val editor = PreferencesHelper.preferences!!.edit()
        editor.putString("LASTEST_TOKEN_FIRETV","").apply()
        LazyUtils.isConnected = false
        LazyUtils.isAuthenticated = false
        LazyUtils.token = ""
        connectDevice()
    }

    /**
     * All three callbacks may arrive off the main thread, so UI updates are posted to
     * Dispatchers.Main on lifecycleScope. The last two both show the disconnected state. On
     * success the PIN request waits 100 ms.
     */
    fun connectDevice() {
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
            }
        }, {
            lifecycleScope.launch(Dispatchers.Main) {
                showDisconnected()
            }
        })
    }

    /**
     * On success the token is kept only in LazyUtils. This method neither sets isAuthenticated nor
     * writes the saved preference.
     */
    fun requestPin() {
        val pinRequest = PinRequest(getString(R.string.app_name))
        viewModel.sendPinCode(baseUrl,LazyUtils.deviceId,pinRequest,{ mToken ->
            LazyUtils.token = mToken
            remoteActivity?.resetConnection()
            lifecycleScope.launch(Dispatchers.Main) { updateSetting(ipAddress, true) }
        },{
            lifecycleScope.launch(Dispatchers.Main) {
                showDisconnected()
            }
        },{
            lifecycleScope.launch(Dispatchers.Main) {
                showDisconnected()
            }
        })

    }

    inner class TouchpadGestureListener : android.view.GestureDetector.SimpleOnGestureListener() {

        /**
         * Returning true here makes GestureDetector keep tracking the gesture. Without it, onFling
         * and onSingleTapConfirmed are not called.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // The offset is measured from touchDownX and touchDownY, not from e1, which may be
            // null.
            val diffX = e2.x - touchDownX
            val diffY = e2.y - touchDownY

            // Swipes under 50 px on both axes are consumed without sending a key. For example,
            // diffX 30 and diffY -40 is ignored, while diffX 120 and diffY 40 counts as
            // horizontal.
            if (abs(diffX) < 50 && abs(diffY) < 50) return true

            // The larger axis wins, and a tie is treated as vertical.
            if (abs(diffX) > abs(diffY)) {
                if (diffX > 0) {
                    Analytics.init().logEvent("FireTVRemote_Touchpad_Clicked")
                    // runRemoteCommand reports whether the command is blocked. When it is,
                    // handleBackPress runs on the activity and no key is sent.
                    runRemoteCommand(remoteActivity, this@FireTvRemoteFragment, false) { isBlocked ->
                        if (isBlocked) {
                            remoteActivity?.let { handleBackPress(it) }
                        } else {
                            sendKey("dpad_left")
                        }

                    }
                } else {
                    Analytics.init().logEvent("FireTVRemote_Touchpad_Clicked")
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
                    Analytics.init().logEvent("FireTVRemote_Touchpad_Clicked")
                    runRemoteCommand(remoteActivity, this@FireTvRemoteFragment, false) { isBlocked ->
                        if (isBlocked) {
                            remoteActivity?.let { handleBackPress(it) }
                        } else {
                            sendKey("dpad_up")
                        }
                    }
                } else {
                    Analytics.init().logEvent("FireTVRemote_Touchpad_Clicked")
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

        /**
         * A tap sends "select" under the same blocked check. The result still comes from the
         * superclass.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            Analytics.init().logEvent("FireTVRemote_Touchpad_Clicked")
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
     * This is built during construction, so it uses whatever context the fragment has at that
     * moment.
     */
    val gestureDetector = GestureDetector(context, TouchpadGestureListener())
}
