/*
 * Asks the user to allow remote control and lets them retry. Retry calls onRetryListener and
 * starts a 20 second countdown, during which the retry button is hidden and a lost-remote help
 * link is shown; when the countdown ends the button returns. The binding is created in onCreate,
 * which runs on the first show, so show can start the countdown right after super.show. Tapping
 * the content frame logs an exit event and dismisses, and dismiss cancels the timer.
 */
package app.remote.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.Analytics
import app.binding.AllowRemoteBinding
import app.remote.view.makeInvisible
import app.remote.view.setOnClickAction
import app.remote.view.showView
import base.BaseActivity
import base.BaseDialog
import com.obrinex.tvremotecontrol.R
import util.ViewFinder

class AllowRemoteDialog(
    private val activity: BaseActivity<*>
) : BaseDialog(activity) {

    /**
     * Set by the caller and invoked on each Retry tap, before the countdown restarts.
     */
    var onRetryListener: (() -> Unit)? = null

    private lateinit var binding: AllowRemoteBinding
    private var countdownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        val root = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_allow, null, false)
        binding = bindViews(root)
        setContentView(root)

        // Wraps the existing label text in one UnderlineSpan covering every character, so the
        // whole label is drawn underlined.
        val underlineText = SpannableString(binding.tvLostRemote.text)
        val underline = UnderlineSpan()
        underlineText.setSpan(underline, 0, underlineText.length, 0)
        binding.tvLostRemote.text = underlineText

        binding.contentFrame.setOnClickAction {
            // Creates the shared Analytics instance on first use, before logging.
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEvent("AllowRemote_Dialog_Out")
            dismiss()
        }

        binding.tvLostRemote.setOnClickAction {
            GuideSamsungDialog(activity).show()
        }

        binding.btnRetry.setOnClickAction {
            onRetryListener?.invoke()

            startCountdown()
        }
    }

    // Looks up the required views and fails with the missing view's resource name.
    private fun bindViews(root: View): AllowRemoteBinding {
        // id always holds the view being looked up, so when a check fails the message below names
        // the first missing view. des, imgBg, layout, tv2 and txt_title are only checked for
        // presence and are not kept.
        var id = R.id.btnRetry
        val btnRetry = ViewFinder.findChildViewById(id, root) as AppCompatTextView?
        if (btnRetry != null) {
            id = R.id.des
            if ((ViewFinder.findChildViewById(id, root) as AppCompatTextView?) != null) {
                id = R.id.imgBg
                if ((ViewFinder.findChildViewById(id, root) as AppCompatImageView?) != null) {
                    id = R.id.layout
                    if ((ViewFinder.findChildViewById(id, root) as ConstraintLayout?) != null) {
                        // The cast throws ClassCastException if the layout root is not a
                        // FrameLayout; the root fills two constructor slots of the binding.
                        val layout = root as FrameLayout
                        id = R.id.tv2
                        if ((ViewFinder.findChildViewById(id, root) as AppCompatTextView?) != null) {
                            id = R.id.tvLostRemote
                            val tvLostRemote = ViewFinder.findChildViewById(id, root) as AppCompatTextView?
                            if (tvLostRemote != null) {
                                id = R.id.tvSecond
                                val tvSecond = ViewFinder.findChildViewById(id, root) as AppCompatTextView?
                                if (tvSecond != null) {
                                    id = R.id.txt_title
                                    if ((ViewFinder.findChildViewById(id, root) as AppCompatTextView?) != null) {
                                        return AllowRemoteBinding(layout, btnRetry, layout, tvLostRemote, tvSecond)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun startCountdown() {
        // Nothing is shown or scheduled if activity.isAlive() is false.
        if (activity.isAlive()) {
            binding.tvLostRemote.visibility = View.VISIBLE
            binding.btnRetry.makeInvisible()
            val initialMillis = 20_000L
            binding.tvSecond.setText("20s")

            // Runs for 21,000 ms with one tick per second. Seconds come from truncating division,
            // so a tick with 20,400 ms left shows 20s and one with 14,999 ms left shows 14s.
            countdownTimer = object : CountDownTimer(initialMillis + 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    var seconds = (millisUntilFinished / 1000).toInt()
                    // Ticks and the finish can arrive after the dialog is hidden, so view updates
                    // are skipped unless it is still showing.
                    if (isShowing) {
                        binding.tvSecond.setText(seconds.toString() + "s")
                    }
                }

                override fun onFinish() {
                    if (isShowing) {
                        binding.tvLostRemote.makeInvisible()
                        binding.btnRetry.showView()
                        binding.tvSecond.setText("0s")
                    }
                }
            }
            countdownTimer?.start()
        }
    }

    override fun show() {
        // super.show runs onCreate on the first call, so binding is ready before startCountdown
        // reads it.
        super.show()
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("AllowRemote_Dialog_Show")
        startCountdown()
    }

    override fun dismiss() {
        super.dismiss()
        countdownTimer?.cancel()
    }
}
