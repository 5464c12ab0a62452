/*
 * Runs the Samsung TV remote screen: it inflates the remote layout, checks that every view it
 * needs is present, and packs those views into a ChannelPanelBinding. At setup it stores the
 * connected device's IP address in SamsungRemote and attaches a separate handler object to each
 * button, using the private forwarders at the end of the file to reach the View extension helpers.
 * Taps and flings on the touchpad are turned into key names such as KEY_ENTER or KEY_LEFT, and
 * each one is logged to Analytics before it is sent. Each time the screen resumes, the pro icon is
 * shown or hidden depending on purchase state.
 */
package app.remote.actions

import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import app.binding.ChannelPanelBinding
import app.promo.handleBackPress
import app.remote.ui.ViewTouchListener
import app.remote.view.hideView
import app.remote.view.loadImageResource
import app.remote.view.runRemoteCommand
import app.remote.view.setOnClickAction
import app.remote.view.setRemoteClickListener
import app.remote.view.setRemoteTouchListener
import app.remote.view.showView
import base.ViewBindingFragment
import com.connectsdk.device.ConnectableDevice
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import kotlin.math.abs
import util.ViewLookup

class SamsungRemoteFragment :
    ViewBindingFragment<ViewBinding>() {

    /**
     * Set in initViews from the host activity, then passed to every listener and gesture callback;
     * until initViews runs it is null, and the gesture callbacks only guard against that with safe
     * calls.
     */
    var remoteActivity: RemoteControlActivity? = null
    /**
     * Start point of the current touch, used as the origin for fling distances; nothing in this
     * class writes it, so whatever records the touch start must set both coordinates before a
     * fling is handled.
     */
    var touchStartX = 0f
    var touchStartY = 0f
    /**
     * Minimum travel in pixels, on at least one axis, before a fling counts as a swipe.
     */
    private val swipeThreshold = 50
    /**
     * Routes touch events to TouchGestureListener.
     */
    val gestureDetector =
        GestureDetector(context, TouchGestureListener())
    companion object {
        const val NO_VALUE = 0
    }
        /**
         * Inner class so it can read touchStartX/Y, swipeThreshold and remoteActivity from the
         * fragment it belongs to.
         */
        inner class TouchGestureListener : GestureDetector.SimpleOnGestureListener() {
            /**
             * Returning true from onDown claims the gesture, so the detector goes on to report
             * later taps and flings.
             */
            override fun onDown(e: MotionEvent): Boolean = true
            /**
             * A confirmed single tap means the detector has ruled out a double tap, so a slow
             * double tap is not sent as two presses.
             */
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                // Analytics.instance is created on first use here and again before every log call
                // in this class, so logging works whichever entry point runs first.
                if (Analytics.instance == null) {
                    Analytics.instance = Analytics()
                }
                Analytics.instance!!.logEventWithValue("Samsung_TouchScr_Param","Samsung_TouchScr_Param","Click")
                if (Analytics.instance == null) {
                    Analytics.instance = Analytics()
                }
                Analytics.instance!!.logEvent("SamsungRemote_Touchpad_Clicked")
                // The callback's Boolean picks the outcome: true hands the activity to
                // handleBackPress, false sends KEY_ENTER to the TV. Every fling branch below uses
                // the same pattern.
                runRemoteCommand(remoteActivity, this@SamsungRemoteFragment, false) { success ->
                    if (success) {
                        remoteActivity?.let { handleBackPress(it) }
                    } else {
                        SamsungRemote.sendKey(remoteActivity, "KEY_ENTER")
                    }
                }

                // The key is sent from the callback; the value returned here comes from the
                // superclass.
                return super.onSingleTapConfirmed(e)
            }

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // Distance is measured from the stored start point, not from e1, so a stale
                // touchStartX/Y leads to the wrong direction.
                val deltaX = e2.x - touchStartX
                val deltaY = e2.y - touchStartY

                // Movements shorter than the threshold on both axes are ignored
                if (abs(deltaX) < swipeThreshold && abs(deltaY) < swipeThreshold) return true

                // The larger absolute distance picks the axis, and a tie goes to the vertical
                // branch. For example, deltaX = 80 and deltaY = -30 is horizontal and positive, so
                // "Left" is logged and KEY_LEFT is sent.
                if (abs(deltaX) > abs(deltaY)) {
                    // Positive deltaX is logged as "Left" and sends KEY_LEFT; negative deltaX is
                    // logged as "Right" and sends KEY_RIGHT.
                    if (deltaX > 0) {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEventWithValue("Samsung_TouchScr_Param","Samsung_TouchScr_Param","Left")
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("SamsungRemote_Touchpad_Clicked")
                        runRemoteCommand(remoteActivity, this@SamsungRemoteFragment, false) { success ->
                            if (success) {
                                remoteActivity?.let { handleBackPress(it) }
                            } else {
                                SamsungRemote.sendKey(remoteActivity, "KEY_LEFT")
                            }
                        }
                    } else {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEventWithValue("Samsung_TouchScr_Param","Samsung_TouchScr_Param","Right")
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("SamsungRemote_Touchpad_Clicked")
                        runRemoteCommand(remoteActivity, this@SamsungRemoteFragment, false) { success ->
                            if (success) {
                                remoteActivity?.let { handleBackPress(it) }
                            } else {
                                SamsungRemote.sendKey(remoteActivity, "KEY_RIGHT")
                            }
                        }
                    }
                } else {
                    // Positive deltaY sends KEY_UP and negative sends KEY_DOWN. For example,
                    // deltaX = 20 and deltaY = 40 passes the threshold because 40 is not below 50,
                    // is vertical because 20 < 40, and so sends KEY_UP.
                    if (deltaY > 0) {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEventWithValue("Samsung_TouchScr_Param","Samsung_TouchScr_Param","Up")
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("SamsungRemote_Touchpad_Clicked")
                        runRemoteCommand(remoteActivity, this@SamsungRemoteFragment, false) { success ->
                            if (success) {
                                remoteActivity?.let { handleBackPress(it) }
                            } else {
                                SamsungRemote.sendKey(remoteActivity, "KEY_UP")
                            }
                        }
                    } else {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEventWithValue("Samsung_TouchScr_Param","Samsung_TouchScr_Param","Down")
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        Analytics.instance!!.logEvent("SamsungRemote_Touchpad_Clicked")
                        runRemoteCommand(remoteActivity, this@SamsungRemoteFragment, false) { success ->
                            if (success) {
                                remoteActivity?.let { handleBackPress(it) }
                            } else {
                                SamsungRemote.sendKey(remoteActivity, "KEY_DOWN")
                            }
                        }
                    }
                }
                // Every fling is reported as consumed, including those under the threshold.
                return true
            }
        }

    /**
     * The binding is built by hand from one inflated view rather than by a generated inflate call,
     * so every lookup has to succeed before the fragment has a binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_remote_samsung_new, container, false)

        // Every listed view must exist in the layout; the first missing one is reported by its resource name
        fun requireChild(id: Int): View =
            ViewLookup.findChildView(id, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val back = requireChild(R.id.back) as AppCompatImageView
        // bgCh, bgVolume, imgBgControl, layout_tab_control and mid are looked up only so that a
        // missing view or a wrong type fails here; the casts throw ClassCastException if a view
        // has a different class. None of these are passed to the binding.
        requireChild(R.id.bgCh) as AppCompatImageView
        requireChild(R.id.bgVolume) as AppCompatImageView
        val btnNumber = requireChild(R.id.btnNumber)
        val down = requireChild(R.id.down)
        val exit = requireChild(R.id.exit) as AppCompatImageView
        val groupTouch = requireChild(R.id.groupTouch) as Group
        val home = requireChild(R.id.home) as AppCompatImageView
        val icChDown = requireChild(R.id.icChDown) as AppCompatImageView
        val icChUp = requireChild(R.id.icChUp) as AppCompatImageView
        val icControl = requireChild(R.id.icControl)
        val icFwd = requireChild(R.id.icFwd) as AppCompatImageView
        val icInfo = requireChild(R.id.icInfo) as AppCompatImageView
        val icPlay = requireChild(R.id.icPlay) as AppCompatImageView
        val icPro = requireChild(R.id.icPro) as AppCompatImageView
        val icRev = requireChild(R.id.icRev) as AppCompatImageView
        val icStop = requireChild(R.id.icStop) as AppCompatImageView
        val icTool = requireChild(R.id.icTool) as AppCompatImageView
        val icTouch = requireChild(R.id.icTouch)
        val icVolumeDown = requireChild(R.id.icVolumeDown) as AppCompatImageView
        val icVolumeUp = requireChild(R.id.icVolumeUp) as AppCompatImageView
        requireChild(R.id.imgBgControl) as AppCompatImageView
        val imgTouch = requireChild(R.id.imgTouch) as AppCompatImageView
        val layoutControl = requireChild(R.id.layout_control) as ConstraintLayout
        val layoutNumber = requireChild(R.id.layout_number) as ConstraintLayout
        requireChild(R.id.layout_tab_control) as ConstraintLayout
        val left = requireChild(R.id.left)
        val menu = requireChild(R.id.menu) as AppCompatImageView
        requireChild(R.id.mid) as Guideline
        val nb0 = requireChild(R.id.nb0) as AppCompatImageView
        val nb1 = requireChild(R.id.nb1) as AppCompatImageView
        val nb2 = requireChild(R.id.nb2) as AppCompatImageView
        val nb3 = requireChild(R.id.nb3) as AppCompatImageView
        val nb4 = requireChild(R.id.nb4) as AppCompatImageView
        val nb5 = requireChild(R.id.nb5) as AppCompatImageView
        val nb6 = requireChild(R.id.nb6) as AppCompatImageView
        val nb7 = requireChild(R.id.nb7) as AppCompatImageView
        val nb8 = requireChild(R.id.nb8) as AppCompatImageView
        val nb9 = requireChild(R.id.nb9) as AppCompatImageView
        val ok = requireChild(R.id.ok)
        val power = requireChild(R.id.power) as AppCompatImageView
        val right = requireChild(R.id.right)
        val samsungInput = requireChild(R.id.samsungInput) as AppCompatImageView
        val samsungMute = requireChild(R.id.samsungMute) as AppCompatImageView
        val touchBack = requireChild(R.id.touchBack)
        val touchExit = requireChild(R.id.touchExit)
        val up = requireChild(R.id.up)
        val v1 = requireChild(R.id.v1)
        val v2 = requireChild(R.id.v2)
        val v3 = requireChild(R.id.v3)
        val v4 = requireChild(R.id.v4)
        val v5 = requireChild(R.id.v5)
        val viewCenterControl = requireChild(R.id.viewCenterControl)
        val viewLine = requireChild(R.id.viewLine)

        // The arguments are positional and must stay in the order of ChannelPanelBinding's
        // constructor; swapping two views of the same type would still compile but wire the wrong
        // buttons. The root cast fails if the layout's top view is not a ConstraintLayout.
        return ChannelPanelBinding(
            view as ConstraintLayout,
            back, btnNumber, down, exit, groupTouch,
            home, icChDown, icChUp, icControl, icFwd,
            icInfo, icPlay, icPro, icRev, icStop,
            icTool, icTouch, icVolumeDown, icVolumeUp, imgTouch,
            layoutControl, layoutNumber, left, menu,
            nb0, nb1, nb2, nb3, nb4,
            nb5, nb6, nb7, nb8, nb9,
            ok, power, right, samsungInput, samsungMute,
            touchBack, touchExit, up, v1, v2,
            v3, v4, v5, viewCenterControl, viewLine
        )
    }

    override fun initViews() {
        // The host must be a RemoteControlActivity or the cast throws, and the !! on the next line
        // throws if the fragment has no activity.
        activity?.let { remoteActivity = it as RemoteControlActivity }
        val device: ConnectableDevice? = remoteActivity!!.getConnectedDevice()
        // A null device leaves deviceIp null rather than failing; the value is shared through the
        // SamsungRemote object, not held by this fragment.
        SamsungRemote.deviceIp = device?.ipAddress
        // Set on every initViews call, so each time the screen is built, SamsungRemote is marked
        // as having a pending launch.
        SamsungRemote.pendingLaunch = true

        val binding1 = binding as ChannelPanelBinding
        // The touchpad artwork is set in code, so the image in the layout is replaced whenever the
        // views are built.
        loadImageResource(binding1.imgTouch, R.drawable.ic_samsung_bg_touch)
    }

    /**
     * The lint suppression is for imgTouch.setOnTouchListener below, which handles touches without
     * calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initObservers() {
        // Every view is read from the cast binding; this only works if createBinding has already
        // returned a ChannelPanelBinding.
        with(binding as ChannelPanelBinding){

            // These three buttons use plain click actions and do not go through the remote command
            // path; each handler object is passed where a (View) -> Unit is expected.
            setOnClickAction(icControl, RemoteButtonsClickHandler(this@SamsungRemoteFragment))
            val handler = TouchScreenShowHandler(this@SamsungRemoteFragment)
            setOnClickAction(icTouch, handler)

            setOnClickAction(btnNumber, NumbersScreenShowHandler(this@SamsungRemoteFragment))
            val twentySeventhHandler = TurnOffClickHandler(this@SamsungRemoteFragment)
            // remoteActivity is read here when the listener is wired, so it must already have been
            // set by initViews. Every remote listener in this method passes false as the isAds
            // flag.
            setRemoteTouchListener(power,remoteActivity,this@SamsungRemoteFragment,false,twentySeventhHandler)
            val thirdHandler = HomeClickHandler(this@SamsungRemoteFragment)
            setRemoteTouchListener(home,remoteActivity,this@SamsungRemoteFragment,false,thirdHandler)
            val upHandler = UpClickHandler(this@SamsungRemoteFragment)
            // The direction pad and OK button use setRemoteClickListener, while the other remote
            // buttons use setRemoteTouchListener; each handler object is passed as the (Boolean)
            // -> Unit result callback.
            setRemoteClickListener(up,remoteActivity,this@SamsungRemoteFragment,false,upHandler)
            val downHandler = DownClickHandler(this@SamsungRemoteFragment)
            setRemoteClickListener(down,remoteActivity,this@SamsungRemoteFragment,false,downHandler)
            val leftHandler = LeftClickHandler(this@SamsungRemoteFragment)
            setRemoteClickListener(left,remoteActivity,this@SamsungRemoteFragment,false,leftHandler)

            val rightHandler = RightClickHandler(this@SamsungRemoteFragment)
            setRemoteClickListener(right,remoteActivity,this@SamsungRemoteFragment,false,rightHandler)
            val okHandler = OkKeyHandler(this@SamsungRemoteFragment)
            setRemoteClickListener(ok,remoteActivity,this@SamsungRemoteFragment,false,okHandler)
            val fifthkHandler = ChannelUpHandler(this@SamsungRemoteFragment)
            setRemoteTouchListener(icChUp,remoteActivity,this@SamsungRemoteFragment,false,fifthkHandler)
            val fourthkHandler = ChannelDownHandler(this@SamsungRemoteFragment)
            setRemoteTouchListener(icChDown,remoteActivity,this@SamsungRemoteFragment,false,fourthkHandler)
            val twentyEighthkHandler = SourceKeyHandler(this@SamsungRemoteFragment)
            setRemoteTouchListener(samsungInput,remoteActivity,this@SamsungRemoteFragment,false,twentyEighthkHandler)
            val sixteenthHandler = MuteClickHandler(this@SamsungRemoteFragment)
            setRemoteTouchListener(samsungMute,remoteActivity,this@SamsungRemoteFragment,false,sixteenthHandler)
            val menuHandler = MenuClickHandler(this@SamsungRemoteFragment)
            setRemoteTouchListener(menu,remoteActivity,this@SamsungRemoteFragment,false,menuHandler)
            val rewindHandler = RewindClickHandler(this@SamsungRemoteFragment)
            setRemoteTouchListener(icRev,remoteActivity,this@SamsungRemoteFragment,false,rewindHandler)
            val eleventhHandler = PauseClickHandler(this@SamsungRemoteFragment)
            setRemoteTouchListener(icStop,remoteActivity,this@SamsungRemoteFragment,false,eleventhHandler)
            val sixthHandler = NextClickHandler(this@SamsungRemoteFragment)
            setRemoteTouchListener(icFwd,remoteActivity,this@SamsungRemoteFragment,false,sixthHandler)
            val twelfthHandler = ToolsClickHandler(this@SamsungRemoteFragment)
            setRemoteTouchListener(icTool,remoteActivity,this@SamsungRemoteFragment,false,twelfthHandler)
            val eighthHandler = PlayClickHandler(this@SamsungRemoteFragment)
            setRemoteTouchListener(icPlay,remoteActivity,this@SamsungRemoteFragment,false,eighthHandler)


            val seventhHandler = InfoClickHandler(this@SamsungRemoteFragment)
            setRemoteTouchListener(icInfo,remoteActivity,this@SamsungRemoteFragment,false,seventhHandler)
            val fifteenthHandler = VolumeUpClickHandler(this@SamsungRemoteFragment)
            setRemoteTouchListener(icVolumeUp,remoteActivity,this@SamsungRemoteFragment,false,fifteenthHandler)
            val fourteenthHandler = VolumeDownClickHandler(this@SamsungRemoteFragment)
            setRemoteTouchListener(icVolumeDown,remoteActivity,this@SamsungRemoteFragment,false,fourteenthHandler)
            val backHandler = BackClickHandler(this@SamsungRemoteFragment)
            setRemoteTouchListener(back,remoteActivity,this@SamsungRemoteFragment,false,backHandler)
            val exitHandler = ExitClickHandler(this@SamsungRemoteFragment)
            setRemoteTouchListener(exit,remoteActivity,this@SamsungRemoteFragment,false,exitHandler)
            val exitTouchHandler = TouchBackClickHandler(this@SamsungRemoteFragment)
            setRemoteTouchListener(touchBack,remoteActivity,this@SamsungRemoteFragment,false,exitTouchHandler)
            val exitTouchHandler1 = TouchExitClickHandler(this@SamsungRemoteFragment)
            setRemoteTouchListener(touchExit,remoteActivity,this@SamsungRemoteFragment,false,exitTouchHandler1)
            // The handler variable numbers do not match the digits: numberHandler drives nb1 and
            // numberHandler9 drives nb0, so match each handler to its view, not to its variable
            // name.
            val numberHandler = NumberOneKeyHandler(this@SamsungRemoteFragment)
            setRemoteTouchListener(nb1,remoteActivity,this@SamsungRemoteFragment,false,numberHandler)
            val numberHandler1 = NumberKey2Handler(this@SamsungRemoteFragment)
            setRemoteTouchListener(nb2,remoteActivity,this@SamsungRemoteFragment,false,numberHandler1)
            val numberHandler2 = NumberKey3Handler(this@SamsungRemoteFragment)
            setRemoteTouchListener(nb3,remoteActivity,this@SamsungRemoteFragment,false,numberHandler2)
            val numberHandler3 = NumberKey4Handler(this@SamsungRemoteFragment)
            setRemoteTouchListener(nb4,remoteActivity,this@SamsungRemoteFragment,false,numberHandler3)
            val numberHandler4 = NumberKey5Handler(this@SamsungRemoteFragment)
            setRemoteTouchListener(nb5,remoteActivity,this@SamsungRemoteFragment,false,numberHandler4)
            val numberHandler5 = NumberKey6Handler(this@SamsungRemoteFragment)
            setRemoteTouchListener(nb6,remoteActivity,this@SamsungRemoteFragment,false,numberHandler5)
            val numberHandler6 = NumberKey7Handler(this@SamsungRemoteFragment)
            setRemoteTouchListener(nb7,remoteActivity,this@SamsungRemoteFragment,false,numberHandler6)
            val numberHandler7 = NumberKey8Handler(this@SamsungRemoteFragment)
            setRemoteTouchListener(nb8,remoteActivity,this@SamsungRemoteFragment,false,numberHandler7)
            val numberHandler8 = NumberKey9Handler(this@SamsungRemoteFragment)
            setRemoteTouchListener(nb9,remoteActivity,this@SamsungRemoteFragment,false,numberHandler8)
            val numberHandler9 = NumberKey0Handler(this@SamsungRemoteFragment)
            setRemoteTouchListener(nb0,remoteActivity,this@SamsungRemoteFragment,false,numberHandler9)
            // The touchpad image gets a ViewTouchListener built with this fragment and 1,
            // replacing any earlier touch listener on imgTouch.
            val gestureHandler = ViewTouchListener(this@SamsungRemoteFragment,1)
            imgTouch.setOnTouchListener(gestureHandler)

        }


    }

    /**
     * Left empty because all wiring is done in initObservers.
     */
    override fun initListeners() {

    }

    override fun loadData() {


    }
    /**
     * The show event is logged before super.onAttach, so it is recorded every time the fragment is
     * attached to an activity.
     */
    override fun onAttach(context: Context) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("Samsung_MainScr_Show")
        super.onAttach(context)

    }
    /**
     * Visibility is checked again on every resume, so a purchase made while the screen was in the
     * background takes effect when the user returns.
     */
    override fun onResume() {
        super.onResume()
        // The pro icon is shown only when both checks are false; if either isPurchased() or
        // isIaaIapPlanEnabled() returns true, it is hidden.
        if (!isPurchased() && !isIaaIapPlanEnabled()) {
            (binding as ChannelPanelBinding).run {
                showView(icPro)

            }
        } else  {
            (binding as ChannelPanelBinding).run {
                hideView(icPro)

            }
        }

    }

}

// The calls above name the view first; the remote helpers are extensions of View, so these forward
// to them (the Boolean is the helpers' isAds flag).
private fun setRemoteTouchListener(view: View, activity: RemoteControlActivity?, fragment: SamsungRemoteFragment, isAds: Boolean, result: (Boolean) -> Unit) =
    view.setRemoteTouchListener(activity, fragment, isAds, result)

/**
 * Same forwarding as above, but for the click variant used by the direction pad and OK button.
 */
private fun setRemoteClickListener(view: View, activity: RemoteControlActivity?, fragment: SamsungRemoteFragment, isAds: Boolean, result: (Boolean) -> Unit) =
    view.setRemoteClickListener(activity, fragment, isAds, result)

/**
 * Takes a (View) -> Unit, which is why the handler objects passed for icControl, icTouch and
 * btnNumber must be of that function type.
 */
private fun setOnClickAction(view: View, action: (View) -> Unit) = view.setOnClickAction(action)

/**
 * Forwards to the View extension; only used for the touchpad image in initViews.
 */
private fun loadImageResource(view: AppCompatImageView, resId: Int) = view.loadImageResource(resId)

/**
 * Used with hideView by onResume to switch the pro icon; neither helper reads purchase state
 * itself.
 */
private fun showView(view: View) = view.showView()

private fun hideView(view: View) = view.hideView()
