/*
 * Builds the LG remote's binding by hand, then reads the connected device's capabilities into
 * fields and wires every button to a command. Each command runs through send: when the wrapper's
 * flag is set, the press goes to handleBackPress instead of the TV. The media and number-pad
 * listeners receive mediaControl and mouseControl as values at wiring time, so initViews must have
 * set them before initObservers runs. The inline lambdas read keyControl and powerControl only
 * when pressed. updateTabHighlight is the one place that turns tabMode into visible panels and tab
 * marks.
 */
package app.remote.ui

import analytics.Analytics
import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.binding.ControlPanelBinding
import app.promo.handleBackPress
import app.remote.view.hideView
import app.remote.view.runRemoteCommand
import app.remote.view.setOnClickAction
import app.remote.view.setRemoteClickListener
import app.remote.view.setRemoteTouchListener
import app.remote.view.showView
import base.ViewBindingFragment
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MouseControl
import com.connectsdk.service.capability.PowerControl
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import kotlin.math.abs

/**
 * The remote of LG (webOS / Netcast) TVs, on fragment_remote_lg_new. Three tabs: the control tab
 * (d-pad, media, power, volume, channel), the touch pad (tabMode 2, premium or IAA plan) and the number pad
 * (tabMode 3, sent as the TV's pointer buttons "1".."9").
 *
 * Commands go through the ConnectSDK capabilities of the device the remote screen is connected to;
 * a capability the TV lacks stays null and its buttons send nothing.
 */
class LgRemoteFragment : ViewBindingFragment<ControlPanelBinding>() {

    companion object {
        const val TAB_CONTROL = 1
        const val TAB_TOUCH = 2
        const val TAB_NUMBER = 3

        /** Shows the panel of fragment.tabMode and marks its tab button. */
        fun updateTabHighlight(fragment: LgRemoteFragment) {
            // Returns without effect while no binding is available, so a tab change then is not
            // shown.
            if (!fragment.isBindingAvailable()) return
            val b = fragment.binding
            val mode = fragment.tabMode
            // layout_control, groupTouch and layout_number: only the current tab's panel shows.
            if (mode == TAB_CONTROL) b.panelStart.showView() else b.panelStart.hideView()
            if (mode == TAB_TOUCH) b.groupPanel.showView() else b.groupPanel.hideView()
            if (mode == TAB_NUMBER) b.panelEnd.showView() else b.panelEnd.hideView()
            // imgSelectedControl, imgSelectedTouch, imgSelectedNumber
            b.dividerC.visibility = if (mode == TAB_CONTROL) View.VISIBLE else View.INVISIBLE
            // The tab marks are made INVISIBLE, not hidden like the panels, so they keep their
            // space in the layout.
            b.dividerD.visibility = if (mode == TAB_TOUCH) View.VISIBLE else View.INVISIBLE
            b.dividerE.visibility = if (mode == TAB_NUMBER) View.VISIBLE else View.INVISIBLE
        }
    }

    /** The remote screen that hosts this fragment. */
    var remoteActivity: RemoteControlActivity? = null

    /**
     * Each stays null when no device is connected or the device lacks that capability; every call
     * site uses a safe call, so such a press sends nothing.
     */
    var keyControl: KeyControl? = null
    var mediaControl: MediaControl? = null
    var mouseControl: MouseControl? = null
    var powerControl: PowerControl? = null

    /** The tab that shows: TAB_CONTROL, TAB_TOUCH or TAB_NUMBER. */
    var tabMode: Int = TAB_CONTROL

    /** Where the current touch pad gesture went down (ViewTouchListener). */
    var downX: Float = 0f
    /**
     * onFling measures the swipe from these two values rather than from its own first event.
     */
    var downY: Float = 0f

    /** Touch pad: a swipe moves the focus, a tap presses OK. */
    val gestureDetector: GestureDetector by lazy { GestureDetector(requireContext(), TouchPadGestureListener()) }

    /**
     * fragment_remote_lg_new, its views in the order of ControlPanelBinding's constructor (the id of
     * each view is named beside it).
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ControlPanelBinding {
        val view = inflater.inflate(R.layout.fragment_remote_lg_new, container, false)

        // Throws the same NullPointerException message a generated binding does, naming the
        // missing id.
        fun requireChild(id: Int): View = view.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        fun image(id: Int) = requireChild(id) as AppCompatImageView

        // The argument order is the only link between a layout id and the binding field that
        // initObservers uses. Swapping two View-typed arguments still compiles but moves a command
        // to another button.
        return ControlPanelBinding(
            view as ConstraintLayout,
            image(R.id.back), image(R.id.home),
            requireChild(R.id.up), requireChild(R.id.down), requireChild(R.id.left), requireChild(R.id.right),
            image(R.id.exit), image(R.id.power), image(R.id.icVolumeUp), image(R.id.icVolumeDown),
            image(R.id.mute), image(R.id.icPlay), image(R.id.btnPause), image(R.id.icRev),
            image(R.id.icFwd), image(R.id.icInfo), image(R.id.imgTouch), image(R.id.icPro),
            image(R.id.icProTouch), image(R.id.menu),
            requireChild(R.id.ok),
            image(R.id.nb1), image(R.id.nb2), image(R.id.nb3), image(R.id.nb4),
            image(R.id.nb5), image(R.id.nb6), image(R.id.nb7),
            requireChild(R.id.groupTouch) as Group,
            image(R.id.nb8), image(R.id.nb9), image(R.id.icChUp), image(R.id.icChDown),
            requireChild(R.id.touchBack), requireChild(R.id.touchExit), requireChild(R.id.icControl),
            image(R.id.imgBgControl),
            requireChild(R.id.layout_control) as ConstraintLayout,
            requireChild(R.id.layout_number) as ConstraintLayout,
            requireChild(R.id.icTouch), requireChild(R.id.btnNumber),
            requireChild(R.id.imgSelectedControl), requireChild(R.id.imgSelectedTouch),
            requireChild(R.id.imgSelectedNumber), requireChild(R.id.viewCenterControl),
            requireChild(R.id.viewLine)
        )
    }

    override fun initViews() {
        // A host that is not the remote screen gives null here, so the device and all four
        // capabilities are null too.
        remoteActivity = activity as? RemoteControlActivity
        val device = remoteActivity?.getConnectedDevice()
        // KeyControl and PowerControl are unwrapped through their own getters; MediaControl and
        // MouseControl are kept as returned.
        keyControl = device?.getCapability(KeyControl::class.java)?.keyControl
        mediaControl = device?.getCapability(MediaControl::class.java)
        mouseControl = device?.getCapability(MouseControl::class.java)
        powerControl = device?.getCapability(PowerControl::class.java)?.powerControl
        // Shows the panel for the current tabMode, which is TAB_CONTROL on a new fragment.
        updateTabHighlight(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initObservers() {
        val b = binding
        // The host is read once here; a null host is still passed to every listener wrapper below.
        val host = remoteActivity
        // Tabs
        b.dividerCenter.setOnClickAction { // icControl
            tabMode = TAB_CONTROL
            updateTabHighlight(this)
        }
        b.dividerA.setOnClickAction(TouchScreenHandler(this)) // icTouch
        b.dividerB.setOnClickAction(NumbersScreenShowListener(this)) // btnNumber
        // D-pad and OK
        b.dividerTop.setRemoteClickListener(host, this, false, MainUpClickListener(this))
        b.dividerBottom.setRemoteClickListener(host, this, false, MainDownClickListener(this))
        b.overlayTop.setRemoteClickListener(host, this, false, MainLeftClickListener(this))
        b.overlayBottom.setRemoteClickListener(host, this, false, MainRightClickListener(this))
        b.dividerMiddle.setRemoteClickListener(host, this, false, MainOkClickListener(this))
        b.iconSecond.setRemoteTouchListener(host, this, false, MainHomeClickListener(this))
        b.iconFirst.setRemoteTouchListener(host, this, false) { back -> send(back) { keyControl?.back(null) } }
        b.iconThird.setRemoteTouchListener(host, this, false) { back -> send(back) { keyControl?.exit(null) } }
        b.iconFourth.setRemoteTouchListener(host, this, false) { back -> send(back) { powerControl?.powerOff(null) } }
        b.iconFifth.setRemoteTouchListener(host, this, false) { back -> send(back) { keyControl?.volumeUp(null) } }
        b.iconSixth.setRemoteTouchListener(host, this, false) { back -> send(back) { keyControl?.volumeDown(null) } }
        b.iconSeventh.setRemoteTouchListener(host, this, false) { back -> send(back) { keyControl?.mute(null) } }
        b.iconTwelfth.setRemoteTouchListener(host, this, false) { back -> send(back) { keyControl?.info(null) } }
        // Channel up/down and the menu: the TV's pointer buttons, as the number pad sends its digits.
        b.iconTwentySixth.setRemoteTouchListener(host, this, false) { back -> send(back) { mouseControl?.button("CHANNELUP") } } // icChUp
        b.iconTwentySeventh.setRemoteTouchListener(host, this, false) { back -> send(back) { mouseControl?.button("CHANNELDOWN") } } // icChDown
        b.iconSixteenth.setRemoteTouchListener(host, this, false) { back -> send(back) { mouseControl?.button("MENU") } } // menu
        // Media
        b.iconEighth.setRemoteTouchListener(host, this, false, MediaPlayClickListener(this, mediaControl))
        b.iconNinth.setRemoteTouchListener(host, this, false, MediaPauseClickListener(this, mediaControl))
        b.iconTenth.setRemoteTouchListener(host, this, false, MediaRewindClickListener(this, mediaControl))
        b.iconEleventh.setRemoteTouchListener(host, this, false, MediaNextClickListener(this, mediaControl))
        // Touch pad
        b.iconThirteenth.setOnTouchListener(ViewTouchListener(this, 0)) // imgTouch
        b.dividerLeft.setRemoteTouchListener(host, this, false, TouchBackClickListener(this)) // touchBack
        b.dividerRight.setRemoteTouchListener(host, this, false, TouchExitClickListener(this)) // touchExit
        // Number pad: the TV's pointer buttons
        b.iconSeventeenth.setRemoteTouchListener(host, this, false, RemoteButton1ClickHandler(this, mouseControl))
        b.iconEighteenth.setRemoteTouchListener(host, this, false, RemoteButton2ClickHandler(this, mouseControl))
        b.iconNineteenth.setRemoteTouchListener(host, this, false, LgButton3Handler(this, mouseControl))
        b.iconTwentieth.setRemoteTouchListener(host, this, false, LgButton4Handler(this, mouseControl))
        b.iconTwentyFirst.setRemoteTouchListener(host, this, false, LgButton5Handler(this, mouseControl))
        b.iconTwentySecond.setRemoteTouchListener(host, this, false, LgButton6Handler(this, mouseControl))
        b.iconTwentyThird.setRemoteTouchListener(host, this, false, LgButton7Handler(this, mouseControl))
        b.iconTwentyFourth.setRemoteTouchListener(host, this, false, MouseButton8Listener(this, mouseControl))
        b.iconTwentyFifth.setRemoteTouchListener(host, this, false, MouseButton9Listener(this, mouseControl))
    }

    override fun initListeners() {
        // Creates the shared Analytics instance when none exists yet, then logs the screen shown
        // on each initListeners call.
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("LG_MainScr_Show")
    }

    /**
     * Nothing is loaded; the capabilities come from the connected device in initViews.
     */
    override fun loadData() {
    }

    override fun onResume() {
        super.onResume()
        if (!isBindingAvailable()) return
        // icPro and icProTouch: the touch pad is free with a purchase or the IAA plan.
        binding.iconFourteenth.visibility = if (!isPurchased()) View.VISIBLE else View.GONE
        // With no purchase and the IAA plan on, icPro shows but icProTouch is gone.
        binding.iconFifteenth.visibility = if (!isPurchased() && !isIaaIapPlanEnabled()) View.VISIBLE else View.GONE
    }

    /** A press over the free limit goes to the paywall (handleBackPress) instead of the TV. */
    private fun send(backPress: Boolean, command: () -> Unit) {
        // With the flag set, the command is skipped; a fragment already detached from its activity
        // does nothing at all.
        if (backPress) {
            handleBackPress(activity ?: return)
        } else {
            command()
        }
    }

    /** A swipe of 50 px or more moves the focus along its longer axis; a tap presses OK. */
    inner class TouchPadGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true is what lets GestureDetector go on to report the fling or tap for this
         * gesture.
         */
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Example: a down at (100,100) and a fling ending at (180,130) give 80 and 30, so the
            // direction is Right.
            val deltaX = e2.x - downX
            val deltaY = e2.y - downY
            // A movement under 50 px on both axes, such as (40,-20), is consumed without sending a
            // key.
            if (abs(deltaX) < 50 && abs(deltaY) < 50) return true
            // Equal distances go to the vertical axis: a delta of (60,-60) gives Up.
            val direction = if (abs(deltaX) > abs(deltaY)) {
                if (deltaX > 0) "Right" else "Left"
            } else {
                if (deltaY > 0) "Down" else "Up"
            }
            touchPad(direction) {
                when (direction) {
                    "Right" -> keyControl?.right(null)
                    "Left" -> keyControl?.left(null)
                    "Down" -> keyControl?.down(null)
                    else -> keyControl?.up(null)
                }
            }
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // GestureDetector confirms a single tap only once a double tap is ruled out, so OK is
            // sent after that short wait.
            touchPad("Click") { keyControl?.ok(null) }
            return true
        }

        private fun touchPad(param: String, command: () -> Unit) {
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            // Logs the direction, or Click, as the value, using the same string for both the event
            // name and the parameter key.
            Analytics.instance!!.logEventWithValue("LG_TouchScr_Param", "LG_TouchScr_Param", param)
            // runRemoteCommand supplies the flag, and send then either runs the key command or
            // routes the press to handleBackPress.
            runRemoteCommand(remoteActivity, this@LgRemoteFragment, false) { send(it, command) }
        }
    }
}
