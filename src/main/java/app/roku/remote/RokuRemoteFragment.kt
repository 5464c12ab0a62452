package app.roku.remote

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import base.ShowListener
import base.ViewBindingFragment
import app.binding.SettingsPanelBinding
import app.promo.handleBackPress
import app.remote.dialog.RokuUpdateDialog
import app.remote.view.hideView
import app.remote.view.runRemoteCommand
import app.remote.view.setOnClickAction
import app.remote.view.setRemoteClickListener
import app.remote.view.setRemoteTouchListener
import app.remote.view.showView
import analytics.Analytics
import app.remoteconfig.PreferencesHelper
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.PowerControl
import com.connectsdk.service.capability.TextInputControl
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import remote.control.SwitchingTouchListener
import ui.dialog.InputDialog
import audio.LazyUtils
import roku.audio.OpenSLES
import kotlin.math.abs

/**
 * Fragment for Roku remote control interface.
 *
 * This fragment provides a remote control interface for Roku devices, including:
 * - D-pad navigation (up, down, left, right, select)
 * - Power, volume and mute controls
 * - Home and back buttons
 * - Touch pad for gesture-based navigation
 * - Playback controls
 * - Number keypad
 * - Private listening toggle
 *
 * Commands are sent through the ConnectSDK capabilities of the connected device,
 * and remote audio played through OpenSL ES is stopped when the fragment is destroyed.
 *
 * @see ViewBindingFragment Base fragment class with view binding support
 * @see RemoteControlActivity Parent activity that manages the remote control
 */
class RokuRemoteFragment : ViewBindingFragment<SettingsPanelBinding>() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /** Key control capability for sending key presses to the Roku device */
    var keyControl: KeyControl? = null

    /** Power control capability for turning the Roku device on/off */
    var powerControl: PowerControl? = null

    /** Text input control capability for search functionality */
    var textInputControl: TextInputControl? = null

    /** Launcher capability for opening apps and channels */
    var launcher: Launcher? = null

    /** Dialog for text input */
    var dialog: InputDialog? = null

    /** Reference to the parent RemoteControlActivity */
    var remoteActivity: RemoteControlActivity? = null

    /** X-coordinate where touch started on the touch pad */
    var touchStartX: Float = 0f

    /** Y-coordinate where touch started on the touch pad */
    var touchStartY: Float = 0f

    var isTouchActive: Boolean = false

    /** Gesture detector for handling touch pad gestures like taps and swipes */
    val gestureDetector = GestureDetector(context, TouchpadGestureListener())

    /**
     * Inflates and returns the view binding for this fragment.
     *
     * @param inflater LayoutInflater used to inflate the layout resource
     * @param container Optional parent view that the fragment's UI should be attached to
     * @return Binding object containing references to the inflated views
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsPanelBinding {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself. Passing the container still lets the root's layout params resolve
        // against it.
        return SettingsPanelBinding.bind(inflater.inflate(R.layout.fragment_remote_roku_new, container, false))
    }

    /**
     * Sets up the connection to the Roku device by:
     * - Getting a reference to the RemoteControlActivity
     * - Creating the input dialog
     * - Retrieving capability controls (keyboard, power, launcher, text input)
     */
    override fun initViews() {
        if (activity != null) {
            // The cast throws if the host is any other activity, so this fragment can only be
            // hosted by RemoteControlActivity. Without an activity, remoteActivity, dialog and
            // every capability below stay null.
            remoteActivity = activity as RemoteControlActivity
            dialog = InputDialog(remoteActivity!!, 6)
        }

        // Get the capabilities of the connected Roku device, if any
        keyControl = remoteActivity?.getConnectedDevice()?.getCapability(KeyControl::class.java)?.keyControl
        // Each capability is null when the connected device does not provide it. The ?. chain then
        // leaves the field null instead of failing, and commands that use it with ?. are skipped.
        powerControl = remoteActivity?.getConnectedDevice()?.getCapability(PowerControl::class.java)?.powerControl
        launcher = remoteActivity?.getConnectedDevice()?.getCapability(Launcher::class.java)?.launcher
        textInputControl = remoteActivity?.getConnectedDevice()?.getCapability(TextInputControl::class.java)?.textInputControl
    }

    /**
     * Nothing to load for this screen.
     */
    override fun loadData() {

    }

    /**
     * Initializes all listeners for UI elements.
     *
     * Sets up touch, click, and gesture listeners for all control buttons
     * including power, volume, navigation, and playback controls.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initObservers() {
        // Dialog listeners for text input and search
        dialog?.onSendClick = InputSendListener(this@RokuRemoteFragment)
        // These calls do nothing when dialog is null, which happens when initViews ran without an
        // attached activity.
        dialog?.onCancelClick = DeleteKeyAction(this@RokuRemoteFragment)
        dialog?.onTextSubmit = TextSendListener(this@RokuRemoteFragment)
        dialog?.onCancelListener = InputCancelListener()
        dialog?.setOnShowListener(ShowListener(1))

        // Power button - controls device power state
        setRemoteTouchListener(binding.power, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener =  TurnOffListener(this@RokuRemoteFragment))
        // Home button - navigates to Roku home screen
        setRemoteTouchListener(binding.home, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = HomeListener(this@RokuRemoteFragment))
        // Back button - goes back to previous screen
        setRemoteTouchListener(binding.rokuBack, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = BackListener(this@RokuRemoteFragment))

        // Touch pad back and exit buttons
        setRemoteTouchListener(binding.touchBack, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = TouchBackListener(this@RokuRemoteFragment))
        setRemoteTouchListener(binding.touchExit, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = HomeKeyHandler(this@RokuRemoteFragment))

        // D-pad navigation buttons (up, down, left, right)
        setRemoteClickListener(binding.up, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = UpKeyHandler(this@RokuRemoteFragment))
        setRemoteClickListener(binding.down, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = DownKeyHandler(this@RokuRemoteFragment))
        setRemoteClickListener(binding.left, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = LeftListener(this@RokuRemoteFragment))
        setRemoteClickListener(binding.right, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = RightListener(this@RokuRemoteFragment))
        // Center OK/select button
        setRemoteClickListener(binding.ok, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = OkListener(this@RokuRemoteFragment))

        // Additional control buttons
        setRemoteTouchListener(binding.refresh, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = ReloadListener(this@RokuRemoteFragment))
        setRemoteTouchListener(binding.input, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = KeyboardListener(this@RokuRemoteFragment))
        setRemoteTouchListener(binding.privateListening, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = HeadphonesListener(this@RokuRemoteFragment))
        setRemoteTouchListener(binding.info, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = OptionsListener(this@RokuRemoteFragment))

        // Playback control buttons (previous, next, play/pause)
        setRemoteTouchListener(binding.icRev, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = RewindListener(this@RokuRemoteFragment))
        setRemoteTouchListener(binding.icFwd, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = NextListener(this@RokuRemoteFragment))
        setRemoteTouchListener(binding.icPlay, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = PlayPauseListener(this@RokuRemoteFragment))

        // Volume control buttons
        setRemoteTouchListener(binding.icVolumeDown, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = VolumeDownListener(this@RokuRemoteFragment))
        setRemoteTouchListener(binding.icVolumeUp, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = VolumeUpListener(this@RokuRemoteFragment))
        setRemoteTouchListener(binding.mute, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = MuteListener(this@RokuRemoteFragment))

        // Search functionality
        setRemoteTouchListener(binding.search, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = SearchListener(this@RokuRemoteFragment))

        // Layout switching buttons
        setOnClickAction(binding.icControl, TouchScreenLayoutAction(this@RokuRemoteFragment, ))
        // These three actions switch between the control, touch and number layouts, and unlike the
        // remote buttons they are registered without remoteActivity.
        setOnClickAction(binding.icTouch, TouchScreenShownAction(this@RokuRemoteFragment))
        setOnClickAction(binding.icNumber, NumbersScreenShownAction(this@RokuRemoteFragment, ))

        // Touch pad gestures
        binding.imgTouch.setOnTouchListener(SwitchingTouchListener(this@RokuRemoteFragment, 2))

        // Number pad buttons (0-9)
        setRemoteTouchListener(binding.nb1, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = DigitOneHandler(this@RokuRemoteFragment))
        setRemoteTouchListener(binding.nb2, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = DigitTwoHandler(this@RokuRemoteFragment))
        setRemoteTouchListener(binding.nb3, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = DigitThreeHandler(this@RokuRemoteFragment))
        setRemoteTouchListener(binding.nb4, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = DigitFourHandler(this@RokuRemoteFragment))
        setRemoteTouchListener(binding.nb5, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = DigitFiveHandler(this@RokuRemoteFragment))
        setRemoteTouchListener(binding.nb6, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = DigitSixHandler(this@RokuRemoteFragment))
        setRemoteTouchListener(binding.nb7, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = DigitSevenHandler(this@RokuRemoteFragment))
        setRemoteTouchListener(binding.nb9, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = NumberNineListener(this@RokuRemoteFragment))
        setRemoteTouchListener(binding.nb0, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = NumberZeroListener(this@RokuRemoteFragment))
        setRemoteTouchListener(binding.nb8, remoteActivity, this@RokuRemoteFragment, isControl = false, clickListener = NumberEightListener(this@RokuRemoteFragment))
    }

    /**
     * Logs the main screen event and shows the Roku update dialog
     * if it is enabled in preferences.
     */
    override fun initListeners() {
        // Analytics is created here on first use, so this check must stay ahead of the instance!!
        // call that logs the screen event.
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("Roku_MainScr_Show")
        val activity = remoteActivity
        // The preference defaults to true, so the dialog shows when the key was never written.
        // Nothing here clears it, so it shows each time this runs until the value is set to false
        // elsewhere. PreferencesHelper.preferences must be initialized before this point, or the
        // !! throws.
        if (activity != null && PreferencesHelper.preferences!!.getBoolean(
                "PREFS_CAN_SHOW_DIALOG_ROKU_UPDATE", true)) {
            val rokuUpdateDialog: Dialog = RokuUpdateDialog(activity)
            // The window feature has to be requested before the dialog's content is added, so this
            // call must stay before show().
            rokuUpdateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            rokuUpdateDialog.show()
        }
    }

    /**
     * Cleans up resources when the fragment is destroyed.
     *
     * This method:
     * - Releases the lazy utilities
     * - Stops any active remote audio streams using OpenSL ES
     * - Calls the superclass's onDestroy() method
     *
     * Failures while releasing are ignored.
     */
    override fun onDestroy() {
        // Both releases share one runCatching, so if LazyUtils.release throws, remoteAudioStop is
        // skipped. The exception is dropped and super.onDestroy still runs.
        runCatching {
            LazyUtils.release()
            OpenSLES.remoteAudioStop()
        }
        super.onDestroy()
    }

    /**
     * Called when the fragment becomes visible.
     *
     * This method updates the UI state based on subscription status:
     * - Shows the PRO group only if the user has not purchased the app
     * - Shows the PRO touch icon only if the user has not purchased the app and the plan flag is off
     */
    override fun onResume() {
        super.onResume()
        // icPro depends only on purchase state. A purchase hides it here with GONE.
        binding.icPro.visibility = if (!isPurchased()) View.VISIBLE else View.GONE
        // icProTouch is shown only when the app is not purchased and isIaaIapPlanEnabled is false.
        // Either condition failing hides it.
        if ((!isPurchased() && !isIaaIapPlanEnabled())) {
            showView(binding.icProTouch)
        } else {
            hideView(binding.icProTouch)
        }
    }

    /**
     * Gesture listener for the touch pad control.
     *
     * Handles touch events and gestures on the touch pad:
     * - onDown: Claims the gesture so that later events are delivered
     * - onFling: Detects swipe gestures and sends appropriate left/right/up/down commands
     * - onSingleTapConfirmed: Detects single taps and sends OK/select command
     */
    inner class TouchpadGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Called when a touch event begins.
         * Always returns true to indicate we're handling the gesture.
         */
        override fun onDown(motionEvent: MotionEvent): Boolean {
            // The detector's onTouchEvent reports this value for the down event. A touch handler
            // that returns that result would otherwise not receive the rest of the gesture, and no
            // fling or confirmed tap would follow.
            return true
        }

        /**
         * Handles fling gestures (swipes) on the touch pad.
         *
         * Compares the touch start position with the end of the swipe and determines
         * the primary direction (horizontal or vertical). Sends the appropriate
         * navigation command based on the swipe direction.
         *
         * @param motionEvent The first down motion event that started the fling
         * @param motionEvent2 The move motion event that triggered the current onFling
         * @param velocityX The velocity of this fling in the x direction (pixels/second)
         * @param velocityY The velocity of this fling in the y direction (pixels/second)
         * @return always true
         */
        override fun onFling(motionEvent: MotionEvent?, motionEvent2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Calculate swipe distance in both directions
            val deltaX: Float = motionEvent2.getX() - touchStartX
            // Both deltas are measured from touchStartX and touchStartY rather than from the first
            // event passed in, so a swipe counts from wherever those fields were last set. If they
            // were never set, they stay at 0f and the deltas equal the end coordinates.
            val deltaY: Float = motionEvent2.getY() - touchStartY

            // Only process if swipe is significant enough (threshold: 50 pixels)
            if (abs(deltaX) < 50 && abs(deltaY) < 50) return true

            // Swipes under 50 pixels on both axes have already returned. The larger absolute delta
            // picks the axis, and a tie goes to the vertical branch. For example, deltaX 60 with
            // deltaY -60 is treated as vertical, while deltaX 40 with deltaY 30 sends nothing.
            if (abs(deltaX) > abs(deltaY)) {
                if (deltaX > 0) {
                    if (Analytics.instance == null) {
                        Analytics.instance = Analytics()
                    }
                    // Each accepted gesture logs two events: the parameter event carrying the
                    // direction label and a shared touchpad-clicked event. Analytics is created on
                    // first use, so the null check has to come before each instance!! access.
                    Analytics.instance!!.logEventWithValue("Roku_TouchScr_Param", "Roku_TouchScr_Param", "Left")
                    if (Analytics.instance == null) {
                        Analytics.instance = Analytics()
                    }
                    Analytics.instance!!.logEvent("RokuRemote_Touchpad_Clicked")

                    // When the callback receives true, no key is sent and handleBackPress runs on
                    // the activity instead. Any other value, including null, sends the key. Every
                    // touch pad command below goes through the same branch.
                    runRemoteCommand(remoteActivity, this@RokuRemoteFragment, isControl = false) { run {
                        if (it == true) {
                            remoteActivity?.let { it1 -> handleBackPress(it1) }
                        } else {
                            // Passing null means there is no result listener, so a failed send is
                            // not reported. If the device has no KeyControl capability, keyControl
                            // is null and the swipe does nothing beyond the analytics events.
                            keyControl?.left(null)
                        }
                    } }

                } else {
                    if (Analytics.instance == null) {
                        Analytics.instance = Analytics()
                    }
                    Analytics.instance!!.logEventWithValue("Roku_TouchScr_Param", "Roku_TouchScr_Param", "Right")
                    if (Analytics.instance == null) {
                        Analytics.instance = Analytics()
                    }
                    Analytics.instance!!.logEvent("RokuRemote_Touchpad_Clicked")

                    runRemoteCommand(remoteActivity, this@RokuRemoteFragment, isControl = false) { run {
                        if (it == true) {
                            remoteActivity?.let { it1 -> handleBackPress(it1) }
                        } else {
                            keyControl?.right(null)
                        }
                    } }

                }
            } else {
                if (deltaY > 0) {
                    if (Analytics.instance == null) {
                        Analytics.instance = Analytics()
                    }
                    Analytics.instance!!.logEventWithValue("Roku_TouchScr_Param", "Roku_TouchScr_Param", "Up")
                    if (Analytics.instance == null) {
                        Analytics.instance = Analytics()
                    }
                    Analytics.instance!!.logEvent("RokuRemote_Touchpad_Clicked")

                    runRemoteCommand(remoteActivity, this@RokuRemoteFragment, isControl = false) { run {
                        if (it == true) {
                            remoteActivity?.let { it1 -> handleBackPress(it1) }
                        } else {
                            keyControl?.up(null)
                        }
                    } }

                } else {
                    if (Analytics.instance == null) {
                        Analytics.instance = Analytics()
                    }
                    Analytics.instance!!.logEventWithValue("Roku_TouchScr_Param", "Roku_TouchScr_Param", "Down")
                    if (Analytics.instance == null) {
                        Analytics.instance = Analytics()
                    }
                    Analytics.instance!!.logEvent("RokuRemote_Touchpad_Clicked")

                    runRemoteCommand(remoteActivity, this@RokuRemoteFragment, isControl = false) { run {
                        if (it == true) {
                            remoteActivity?.let { it1 -> handleBackPress(it1) }
                        } else {
                            keyControl?.down(null)
                        }
                    } }

                }
            }
            // The gesture is reported as consumed even when the swipe was too short to send
            // anything.
            return true
        }

        /**
         * Handles single tap events on the touch pad.
         *
         * Treats a single tap as an OK/select button press and sends
         * the appropriate command to the Roku device.
         *
         * @param motionEvent The motion event that triggered the onSingleTapConfirmed
         * @return the result of the default handling
         */
        override fun onSingleTapConfirmed(motionEvent: MotionEvent): Boolean {
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEventWithValue("Roku_TouchScr_Param", "Roku_TouchScr_Param", "Click")
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEvent("RokuRemote_Touchpad_Clicked")
            runRemoteCommand(remoteActivity, this@RokuRemoteFragment, isControl =  false) { run {
                if (it == true) {
                    remoteActivity?.let { it1 -> handleBackPress(it1) }
                } else {
                    // A confirmed single tap arrives only after the detector has ruled out a
                    // double tap. It sends OK through the same back-press check as the swipes.
                    keyControl?.ok(null)
                }
            } }
            // SimpleOnGestureListener returns false here, so the tap is reported as not consumed
            // even though the OK command was sent.
            return super.onSingleTapConfirmed(motionEvent)
        }
    }
}

// The calls above name the view first; the remote helpers are extensions of View, so these forward
// to them (isControl is the helpers' isAds flag).
private fun setRemoteTouchListener(view: View, activity: RemoteControlActivity?, fragment: RokuRemoteFragment, isControl: Boolean, clickListener: (Boolean) -> Unit) =
    view.setRemoteTouchListener(activity, fragment, isControl, clickListener)

private fun setRemoteClickListener(view: View, activity: RemoteControlActivity?, fragment: RokuRemoteFragment, isControl: Boolean, clickListener: (Boolean) -> Unit) =
    view.setRemoteClickListener(activity, fragment, isControl, clickListener)

private fun setOnClickAction(view: View, action: (View) -> Unit) = view.setOnClickAction(action)

private fun runRemoteCommand(activity: RemoteControlActivity?, fragment: RokuRemoteFragment, isControl: Boolean, result: (Boolean) -> Unit) =
    app.remote.view.runRemoteCommand(activity, fragment, isControl, result)

private fun showView(view: View) = view.showView()

private fun hideView(view: View) = view.hideView()
