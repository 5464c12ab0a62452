/*
 * Shows a feedback dialog that can't be cancelled, with five reason checkboxes, a free-text field
 * and a send button, and logs the chosen reasons to Analytics. Ticking any of the first four
 * reasons enables send, and unticking one recomputes it, while the fifth only shows or hides the
 * text field. Submitting builds one reason string, logs it, dismisses the dialog, then runs
 * onSubmitted.
 */
package app.feedback.dialog

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.obrinex.tvremotecontrol.R
import analytics.Analytics
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.FeedbackBaseBinding
import base.BaseDialog
import base.DialogTouchListener

class WhatHappenDialog(context: Context) : BaseDialog(context) {
    /**
     * This is set in onCreate, so calling refreshSendButton or enableSendButton before then throws
     * on the uninitialized lateinit.
     */
    lateinit var binding: FeedbackBaseBinding
    var onSubmitted: (() -> Unit)? = null

    fun refreshSendButton() {
        // Only reasons 1 to 4 count here, so reason 5 with text alone leaves send disabled and
        // shown at 0.15 alpha.
        val enabled = binding.reason1Check.isChecked ||
                binding.reason2Check.isChecked ||
                binding.reason3Check.isChecked ||
                binding.reason4Check.isChecked
        val b: View = binding.send
        b.isEnabled = enabled
        b.setClickable(enabled)
        val alpha = if (enabled) 1f else 0.15f
        b.setAlpha(alpha)
    }

    /**
     * No recompute is needed, because a box that was just checked already makes the send condition
     * true.
     */
    fun enableSendButton() {
        val b: View = binding.send
        b.isEnabled = true
        b.setClickable(true)
        b.setAlpha(1f)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        // Clearing this flag lets the soft keyboard attach to edtReason inside the dialog.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.layout_dialog_what_happen, null, false) as FeedbackBaseBinding
        setContentView(binding.root)

        binding.edtReason.filters = arrayOf(InputFilter.LengthFilter(80))
        binding.edtReason.addTextChangedListener(ReasonTextWatcher(this))

        binding.reason1Check.setOnCheckedChangeListener(OptionToggleListener(this, 0))
        binding.reason2Check.setOnCheckedChangeListener(FirstOptionListener(this))
        binding.reason3Check.setOnCheckedChangeListener(SecondOptionListener(this))
        binding.reason4Check.setOnCheckedChangeListener(ThirdOptionListener(this))
        // Reason 5 shows edtReason when checked and sets it to GONE when unchecked.
        binding.reason5Check.setOnCheckedChangeListener(OptionToggleListener(this, 1))

        val b: View = binding.send
        b.setOnTouchListener(
            DialogTouchListener(
                b,
                this,
                {
                    // Joins the selected reasons into one tracked value
                    var reason = if (binding.reason1Check.isChecked) "Reason-1" else "Reason"
                    // Suffixes are added in box order. For example, boxes 1 and 3 give Reason-1-3,
                    // and box 2 plus box 5 with text x gives Reason-2- x.
                    if (binding.reason2Check.isChecked) reason += "-2"
                    if (binding.reason3Check.isChecked) reason += "-3"
                    if (binding.reason4Check.isChecked) reason += "-4"
                    if (binding.reason5Check.isChecked) reason = reason + "- " + binding.edtReason.text
                    if (Analytics.instance == null) {
                        Analytics.instance = Analytics()
                    }
                    val analytics = Analytics.instance!!
                    analytics.logEventWithValue("Reason_No_Device_Onboarding_Param", "Reason_No_Device_Onboarding", reason)
                    // onSubmitted is invoked only after dismiss has been called.
                    dismiss()
                    onSubmitted?.invoke()
                }
            )
        )
    }
}
