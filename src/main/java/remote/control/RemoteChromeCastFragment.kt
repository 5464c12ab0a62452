package remote.control

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidtv.AndroidTvRemoteController
import analytics.Analytics
import app.binding.BaseLayoutBinding
import app.binding.ConstraintViewStubBinding
import app.binding.PlayerLayoutBinding
import app.paywall.PaywallInflateListener2
import app.paywall.PaywallInflateListener3
import app.remote.view.setOnClickAction
import app.remote.view.setRemoteClickListener
import app.remote.view.setRemoteTouchListener
import app.remoteconfig.PreferencesHelper
import base.BaseActivity
import base.ViewBindingFragment
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import ui.dialog.ErrorDialog
import ui.dialog.InputDialog
import kotlin.math.abs

/**
 * The remote of Chromecast / Google TV ("CHROME_TV") and Android TV ("ANDROID_TV") devices.
 *
 * fragment_remote_chrome_cast holds one ViewStub; the brand of the connected device picks what it
 * inflates: layout_remote_android_tv_new for Android TV (PaywallInflateListener2) or the themed
 * layout_remote_chrome_cast_new for Chromecast (PaywallInflateListener3). Both listeners keep the
 * inflated binding in binding4 and call bindClickListeners.
 *
 * Keys, text and voice go over the Android TV remote protocol (castController), which pairs with
 * the PIN the TV shows (pinDialogCoroutine). Every handler checks connecting first and calls
 * updateConnectionState while the controller is not connected.
 */
class RemoteChromeCastFragment : ViewBindingFragment<ConstraintViewStubBinding>() {

    companion object {
        /** The Android TV layout; any other brand gets the Chromecast layout. */
        const val BRAND_ANDROID_TV = "ANDROID_TV"

        fun updateConnectionState(fragment: RemoteChromeCastFragment) = fragment.updateConnectionState()

        fun showConnectDialog(fragment: RemoteChromeCastFragment) = fragment.showConnectDialog()

        /** Applies the colour theme (1 snow, 2 charcoal, 3 sky, 4 sunrise) to the Chromecast layout. */
        fun applyThemeAndLayout(menuLayout: PlayerLayoutBinding, fragment: RemoteChromeCastFragment) {
            menuLayout.setPageIndex(fragment.themeType)
            // Only the charcoal theme is dark enough for light status bar icons.
            fragment.remoteActivity?.setStatusBarLight(fragment.themeType == 2)
            if (menuLayout.groupTouch.visibility == View.VISIBLE) {
                fragment.applyTouchPadTints()
            } else {
                fragment.applyDpadTints()
            }
        }
    }

    /** The remote screen that hosts this fragment. */
    var remoteActivity: RemoteControlActivity? = null

    /** The Android TV remote-protocol controller of the connected device; null before connecting. */
    var castController: AndroidTvRemoteController? = null

    /** True while castController is connected and paired: the key handlers send only then. */
    var connecting: Boolean = false

    /** The colour theme of the Chromecast layout (PREFS_THEME_TYPE_CHROME_REMOTE). */
    var themeType: Int = 2

    /** Remote key presses since the theme was last changed; the theme is logged on the 15th. */
    var clickCount: Int = 0

    /** The binding of the layout the ViewStub inflated (set by the inflate listeners). */
    var binding4: ViewBinding? = null

    /** True while the mic button is held and voice goes to the TV. */
    var voiceActive: Boolean = false

    /** Where the current touch pad gesture went down. */
    var downX: Float = 0f
    var downY: Float = 0f

    /** The reconnect prompt, built once (showReconnectDialog). */
    var dialog: ErrorDialog? = null

    /** The PIN dialog of the Android TV pairing, built once (pinDialogCoroutine). */
    var voiceInputHelper: PinDialog? = null

    /** The keyboard dialog, built once. */
    var inputDialog: InputDialog? = null

    /** Touch pad: a swipe moves the TV's focus, a tap presses OK. */
    val gestureDetector: GestureDetector by lazy { GestureDetector(requireContext(), TouchPadGestureListener()) }

    /** Asks for RECORD_AUDIO; granted starts voice at once, denied explains or opens the settings. */
    val mPermissionProcess: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                voiceActive = true
                startVoiceMode()
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                showMessage(getString(R.string.request_permission_record_audio), false)
            } else {
                // "Never ask again": only the app's settings page can grant it now.
                activity?.let { host ->
                    try {
                        host.startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                            .setData(Uri.fromParts("package", host.packageName, null)))
                    } catch (e: Exception) {
                        host.startActivity(Intent("android.settings.SETTINGS"))
                    }
                }
            }
        }

    private val controllerListener = object : AndroidTvRemoteController.Listener {
        override fun onPairingRequired() {
            if (isAdded) pinDialogCoroutine()
        }

        override fun onConnected() {
            connecting = true
        }

        override fun onConnectionFailed(message: String) {
            connecting = false
            val host = remoteActivity ?: return
            if (isAdded && host.isAlive) showReconnectDialog(host)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ConstraintViewStubBinding {
        val view = inflater.inflate(R.layout.fragment_remote_chrome_cast, container, false)
        val viewStub = view.findViewById<ViewStub>(R.id.viewStub)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.viewStub))
        return ConstraintViewStubBinding(view as ConstraintLayout, viewStub)
    }

    override fun initViews() {
        remoteActivity = activity as? RemoteControlActivity
        themeType = remoteActivity?.themeType
            ?: PreferencesHelper.preferences?.getInt("PREFS_THEME_TYPE_CHROME_REMOTE", 2) ?: 2
        val stub = binding.viewStub
        if (brandRemote() == BRAND_ANDROID_TV) {
            stub.layoutResource = R.layout.layout_remote_android_tv_new
            stub.setOnInflateListener(PaywallInflateListener2(this, 2))
        } else {
            stub.layoutResource = R.layout.layout_remote_chrome_cast_new
            stub.setOnInflateListener(PaywallInflateListener3(this, 2))
        }
        stub.inflate()
    }

    override fun initObservers() {
    }

    override fun initListeners() {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent(if (brandRemote() == BRAND_ANDROID_TV) "Android_MainScr_Show" else "ChromeCast_MainScr_Show")
    }

    override fun loadData() {
        connectToDevice()
    }

    override fun onDestroy() {
        castController?.disconnect()
        super.onDestroy()
    }

    /** The brand the remote screen was opened for. */
    fun brandRemote(): String? = remoteActivity?.brand

    fun baseActivity(): BaseActivity<*>? = activity as? BaseActivity<*>

    /**
     * Connects the remote protocol to the device the remote screen is connected to; the TV asks for
     * its PIN the first time.
     */
    fun connectToDevice() {
        val device = remoteActivity?.getConnectedDevice() ?: return
        connecting = false
        castController?.disconnect()
        castController = AndroidTvRemoteController(device).also { it.connect(controllerListener) }
    }

    /**
     * A key was pressed while not connected: without a device the picker opens, with one the user
     * is asked whether to connect again.
     */
    fun updateConnectionState() {
        val host = remoteActivity ?: return
        if (host.getConnectedDevice() == null) {
            host.showChromecastDialog()
        } else if (castController?.pairingSession == null) {
            showReconnectDialog(host)
        }
    }

    /** The keyboard: what the user types goes to the TV's text field as it changes. */
    fun showConnectDialog() {
        val host = remoteActivity ?: return
        val input = inputDialog ?: InputDialog(host, themeType).also { inputDialog = it }
        input.onInputSubmit = ChromeCastSendTextAction(this)
        input.onCancelClick = ChromeCastExtraKeyAction(this)
        if (host.isAlive) input.show()
    }

    fun startVoiceMode() {
        castController?.startVoice()
        setVoiceViewsVisible(true)
    }

    fun stopVoiceMode() {
        castController?.stopVoice()
        setVoiceViewsVisible(false)
    }

    /** RECORD_AUDIO is missing: ask for it (the answer comes to mPermissionProcess). */
    fun showTipDialog() {
        RecordAudioPermissionRequest(this).invoke()
    }

    fun showMessage(message: String, isLong: Boolean) {
        val context = context ?: return
        Toast.makeText(context, message, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    /** The d-pad is showing: its mode button is marked, the touch pad one is not. */
    fun applyDpadTints() = markModes(dpad = true)

    /** The touch pad is showing: its mode button is marked, the d-pad one is not. */
    fun applyTouchPadTints() = markModes(dpad = false)

    /** imgSelectedControl / imgSelectedTouch of either layout. */
    private fun markModes(dpad: Boolean) {
        val (control, touch) = when (val b = binding4) {
            is PlayerLayoutBinding -> b.imgSelectedControl to b.imgSelectedTouch
            is BaseLayoutBinding -> b.topDivider to b.bottomDivider
            else -> return
        }
        control.visibility = if (dpad) View.VISIBLE else View.INVISIBLE
        touch.visibility = if (dpad) View.INVISIBLE else View.VISIBLE
    }

    /** bgVoiceRecording and aniVoiceRecord of either layout. */
    private fun setVoiceViewsVisible(visible: Boolean) {
        val (background, animation) = when (val b = binding4) {
            is PlayerLayoutBinding -> b.loadingContainer to b.aniVoiceRecord
            is BaseLayoutBinding -> b.frame to b.lottieAnimation
            else -> return
        }
        background.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) animation.playAnimation() else animation.cancelAnimation()
    }

    /** Wires the buttons of the inflated layout (binding4) to their handlers. */
    @SuppressLint("ClickableViewAccessibility")
    fun bindClickListeners() {
        val menuLayout = binding4 as? PlayerLayoutBinding
        if (menuLayout != null) bindChromeCastButtons(menuLayout) else bindAndroidTvButtons(binding.root)
    }

    /** layout_remote_chrome_cast_new (PlayerLayoutBinding, whose fields bear the view ids). */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindChromeCastButtons(b: PlayerLayoutBinding) {
        val host = remoteActivity
        b.btnDpadUp.setRemoteClickListener(host, this, false, ChromeCastUpClickListener(this))
        b.btnDpadDown.setRemoteClickListener(host, this, false, ChromeCastDownClickListener(this))
        b.btnDpadLeft.setRemoteClickListener(host, this, false, ChromeCastLeftClick(this))
        b.btnDpadRight.setRemoteClickListener(host, this, false, ChromeCastRightClick(this))
        b.btnOk.setRemoteClickListener(host, this, false, ChromeCastOkClickListener(this))
        b.iconOne.setRemoteTouchListener(host, this, false, ChromeCastHomeClick(this))
        b.buttonIcon1.setRemoteTouchListener(host, this, false, ChromeCastTurnOffClick(this))
        b.iconTwo.setRemoteTouchListener(host, this, false, ChromeCastKeyboardClick(this))
        b.iconThree.setRemoteTouchListener(host, this, false, MuteClick(this))
        b.buttonIcon5.setRemoteTouchListener(host, this, false, ChromeCastBackClick(this))
        b.startIcon.setRemoteTouchListener(host, this, false, ChromeCastVolDownClick(this))
        b.topIconRight.setRemoteTouchListener(host, this, false, ChromeCastVolUpClick(this))
        b.buttonIcon6.setRemoteTouchListener(host, this, false, MenuClickListener(this))
        // The mic sends voice while held.
        b.buttonIcon4.setOnTouchListener(VoiceTouchListener(ChromeCastMicClick(this), ChromeCastMicReleaseClick(this)))
        // Touch pad and its back / exit keys
        b.touchBack.setRemoteTouchListener(host, this, false, ChromeCastTouchBackClick(this))
        b.touchExit.setRemoteTouchListener(host, this, false, ChromeCastTouchExitClick(this))
        b.layoutTouchPad.setOnTouchListener(ChromeCastTouchListener(this))
        b.btnSelectMode.setOnClickAction(GroupTouchToggle(b, this))
        b.btnTouchPadMode.setOnClickAction(ChromeCastTouchShowClick(b, this))
        // Colour themes
        b.btnColorSnow.setOnClickAction { SetModeOneAction(b, this).invoke() }
        b.btnColorCharcoal.setOnClickAction { SetModeTwoAction(b, this).invoke() }
        b.btnColorSky.setOnClickAction { SetModeThreeAction(b, this).invoke() }
        b.btnColorSunrise.setOnClickAction { SetModeFourAction(b, this).invoke() }
        applyThemeAndLayout(b, this)
    }

    /** layout_remote_android_tv_new, by id. */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindAndroidTvButtons(root: View) {
        val host = remoteActivity
        fun on(id: Int, handler: (Boolean) -> Unit) =
            root.findViewById<View>(id)?.setRemoteClickListener(host, this, false, handler)
        on(R.id.btnDpadUp, UpClick(this))
        on(R.id.btnDpadDown, DownClick(this))
        on(R.id.btnDpadLeft, LeftClick(this))
        on(R.id.btnDpadRight, RightClick(this))
        on(R.id.btnOk, AndroidOkClickListener(this))
        on(R.id.btnHome, AndroidHomeClick(this))
        on(R.id.btnPower, AndroidTurnOffClick(this))
        on(R.id.btnBack, BackClick(this))
        on(R.id.btnMenu, MenuClickListener(this))
        on(R.id.btnPlay, PlayClickListener(this))
        on(R.id.btnPause, PauseClickListener(this))
        on(R.id.btnForward, NextButtonClick(this))
        on(R.id.btnRewind, RewindClick(this))
        on(R.id.btnKeyBoard, KeyboardClickListener(this))
        root.findViewById<View>(R.id.btnMute)?.setRemoteTouchListener(host, this, false, MuteTouchHandler(this))
        root.findViewById<View>(R.id.btnVolumeUp)?.setRemoteTouchListener(host, this, false, PlusTouchHandler(this))
        root.findViewById<View>(R.id.btnVolumeDown)?.setRemoteTouchListener(host, this, false, ChromeCastMinusClick(this))
        root.findViewById<View>(R.id.touchBack)?.setRemoteTouchListener(host, this, false, BackTouchHandler(this))
        root.findViewById<View>(R.id.touchExit)?.setRemoteTouchListener(host, this, false, ExitTouchHandler(this))
        root.findViewById<View>(R.id.btnVoice)
            ?.setOnTouchListener(VoiceTouchListener(AndroidMicClick(this), AndroidMicReleaseClick(this)))
        root.findViewById<View>(R.id.layoutTouchPad)?.setOnTouchListener(SwitchingTouchListener(this, 0))
        (binding4 as? BaseLayoutBinding)?.let { touchLayout ->
            root.findViewById<View>(R.id.btnTouchPadMode)?.setOnClickAction(TouchScreenShowListener(this, touchLayout))
            root.findViewById<View>(R.id.btnSelectMode)?.setOnClickAction(TouchPadHideClickListener(this, touchLayout))
        }
        applyDpadTints()
    }

    /** Down on the mic starts voice (press), up or cancel stops it (release). */
    private inner class VoiceTouchListener(
        private val press: (Boolean) -> Unit,
        private val release: (Boolean) -> Unit,
    ) : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when (event?.actionMasked) {
                MotionEvent.ACTION_DOWN -> press(false)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (voiceActive) release(false)
            }
            return true
        }
    }

    /** A swipe of 50 px or more moves the focus along its longer axis; a tap presses OK. */
    private inner class TouchPadGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val deltaX = e2.x - downX
            val deltaY = e2.y - downY
            if (abs(deltaX) < 50 && abs(deltaY) < 50) return true
            val key = if (abs(deltaX) > abs(deltaY)) {
                if (deltaX > 0) KeyEvent.KEYCODE_DPAD_RIGHT else KeyEvent.KEYCODE_DPAD_LEFT
            } else {
                if (deltaY > 0) KeyEvent.KEYCODE_DPAD_DOWN else KeyEvent.KEYCODE_DPAD_UP
            }
            sendTouchPadKey(key)
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            sendTouchPadKey(KeyEvent.KEYCODE_DPAD_CENTER)
            return true
        }

        private fun sendTouchPadKey(key: Int) {
            if (!connecting) {
                updateConnectionState()
                return
            }
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEvent("ChromecastRemote_Touchpad_Clicked")
            castController?.sendKeyEvent(key)
        }
    }
}
