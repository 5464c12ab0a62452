package base

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.remoteconfig.PreferencesHelper
import com.obrinex.tvremotecontrol.R

/**
 * Base of every screen fragment. The binding is created in onCreateView and dropped in
 * onDestroyView; in between, isBindingAvailable is true. Once the view exists the hooks run in
 * this order: initData, initViews, initObservers, initListeners, loadData (a hook may rely on the
 * ones before it, e.g. initViews sets the host activity that the listeners use).
 */
abstract class ViewBindingFragment<B : ViewBinding> : Fragment() {

    private var _binding: B? = null

    /**
     * Throws when read before onCreateView or after onDestroyView; check isBindingAvailable in
     * delayed work.
     */
    val binding: B
        get() = _binding ?: throw IllegalStateException("Binding is not available")

    val viewBinding: B
        get() = binding

    /**
     * Time of the last accepted press on this fragment's buttons, shared by all of them so that
     * presses in quick succession count once.
     */
    var lastClickTime: Long = 0L

    private val mainHandler = Handler(Looper.getMainLooper())

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    abstract fun initViews()

    abstract fun initObservers()

    abstract fun initListeners()

    abstract fun loadData()

    open fun initData() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = createBinding(inflater, container)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initViews()
        initObservers()
        initListeners()
        loadData()
    }

    override fun onDestroyView() {
        // Pending delayed work is dropped with the view it would touch.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        _binding = null
    }

    fun isBindingAvailable(): Boolean = _binding != null

    /**
     * Runs action on the main thread after delayMillis, only if the fragment still has its view
     * and is attached by then.
     */
    fun runDelayed(delayMillis: Long, action: () -> Unit) {
        mainHandler.postDelayed({
            if (isAdded && _binding != null) action()
        }, delayMillis)
    }

    fun isPurchased(): Boolean =
        PreferencesHelper.preferences?.getBoolean("PREFS_PURCHASED", false) ?: false

    /**
     * The ads ("IAA") plan flag from remote config; true when never written.
     */
    fun isIaaIapPlanEnabled(): Boolean =
        PreferencesHelper.preferences?.getBoolean("PREFS_IAA_IAP_PLAN", true) ?: true

    /**
     * A premium feature (keyboard, voice, private listening) was used without a purchase: the
     * host opens the bill screen, which does nothing for a user who has paid.
     */
    fun showPurchaseScreen(brand: String) {
        val host = activity as? BaseActivity<*> ?: return
        if (host.isAlive()) BaseActivity.openBillScreen(host)
    }

    /**
     * The touchpad gate of the Samsung, LG, Roku and Fire TV remotes: same paywall as above, from
     * the remote screen that hosts the fragment.
     */
    fun showExitDialog(host: BaseActivity<*>?) {
        val screen = host ?: activity as? BaseActivity<*> ?: return
        if (screen.isAlive()) BaseActivity.openBillScreen(screen)
    }

    fun showConnectScreen(host: BaseActivity<*>?) = showExitDialog(host)

    fun showTouchScreen(host: BaseActivity<*>?) = showExitDialog(host)

    /**
     * Press feedback for a button: the touch animation on down, the release animation on up, and
     * call 100 ms after a release inside the view, at most once per 450 ms.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setTouchFeedback(view: View, call: () -> Unit) {
        view.setOnTouchListener(object : View.OnTouchListener {
            private var isDeTouched = false
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                val context = context ?: return true
                when (event?.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        isDeTouched = false
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_touch_view_btn_main))
                    }
                    MotionEvent.ACTION_UP -> {
                        if (!isDeTouched) {
                            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_distouch_view_btn_main))
                            if (SystemClock.elapsedRealtime() - lastClickTime >= 450) {
                                lastClickTime = SystemClock.elapsedRealtime()
                                runDelayed(100L) { call() }
                            }
                        }
                    }
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                        if (!isDeTouched) {
                            isDeTouched = true
                            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_distouch_view_btn_main))
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (!isDeTouched && (event.x < 0f || event.x > v.width || event.y < 0f || event.y > v.height)) {
                            isDeTouched = true
                            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_distouch_view_btn_main))
                        }
                    }
                }
                return true
            }
        })
    }
}

/**
 * The remote helpers name the same base class BaseFragment.
 */
typealias BaseFragment<B> = ViewBindingFragment<B>
