package com.obrinex.tvremotecontrol.screen.faq

import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import base.BaseActivity
import app.binding.FaqBinding
import com.connectsdk.device.ConnectableDevice
import com.obrinex.tvremotecontrol.R
import model.DeviceState
import pokercc.android.expandablerecyclerview.ExpandableItemAnimator
import faq.ExpandDividerDecoration
import faq.FeedbackClickSpan
import faq.FinishActivityAction
import faq2.FaqAdapter
import model.FaqItem
import pokercc.android.expandablerecyclerview.ExpandableRecyclerView
import text.ViewFinder

class FAQActivity : BaseActivity<ViewBinding>() {
    val questionList = arrayListOf<FaqItem>()

    override fun initViews() {

    }

    override fun initData() {
        // Items are added in this order. Each entry with an empty answer list and the flag true
        // sits directly before the questions under it. A multi-part answer is passed as separate
        // strings in one list.
        questionList.apply {
            add(FaqItem(arrayListOf(), getString(R.string.connect_device), true))
            add(
                FaqItem(
                    arrayListOf(
                        getString(R.string.answer_remote_1)
                    ), getString(R.string.question_remote_1), false
                )
            )
            add(
                FaqItem(
                    arrayListOf(
                        getString(R.string.answer_remote_2_1),
                        getString(R.string.answer_remote_2_2),
                        getString(R.string.answer_remote_2_3),
                        getString(R.string.answer_remote_2_4),
                        getString(R.string.answer_remote_2_5),
                        getString(R.string.answer_remote_2_6)
                    ), getString(R.string.question_remote_2), false
                )
            )
            add(FaqItem(arrayListOf(), getString(R.string.samsung_tv), true))
            add(
                FaqItem(
                    arrayListOf(
                        getString(R.string.answer_remote_3)
                    ), getString(R.string.question_remote_3), false
                )
            )
            add(
                FaqItem(
                    arrayListOf(
                        getString(R.string.answer_remote_4_1),
                        getString(R.string.answer_remote_4_2),
                        getString(R.string.answer_remote_4_3)
                    ), getString(R.string.question_remote_4), false
                )
            )
            add(FaqItem(arrayListOf(), getString(R.string.fire_tv), true))
            add(
                FaqItem(
                    arrayListOf(
                        getString(R.string.answer_remote_5_1),
                        getString(R.string.answer_remote_5_2)
                    ), getString(R.string.question_remote_5), false
                )
            )
            add(FaqItem(arrayListOf(), getString(R.string.sony_tv), true))
            add(
                FaqItem(
                    arrayListOf(
                        getString(R.string.answer_remote_6_1)
                    ), getString(R.string.question_remote_6), false
                )
            )
            add(
                FaqItem(
                    arrayListOf(
                        getString(R.string.answer_remote_7_1)
                    ), getString(R.string.question_remote_7), false
                )
            )

            // payment
            add(FaqItem(arrayListOf(), getString(R.string.sub_payment), true))
            add(
                FaqItem(
                    arrayListOf(
                        getString(R.string.answer_26_1)
                    ), getString(R.string.question_26), false
                )
            )
        }
    }

    override fun setupViews() {
        this.setFullScreen()
        (binding as FaqBinding).apply {
            layoutTitle.margeTopViewHeightStatusbar()
            val adapter = FaqAdapter(questionList)
            recyclerViewRemote.apply {
                this.adapter = adapter
                this.itemAnimator = ExpandableItemAnimator(
                    recyclerViewRemote,
                    true,
                    2
                )
                addItemDecoration(
                    ExpandDividerDecoration()
                )
                layoutManager =
                    LinearLayoutManager(recyclerViewRemote.context)
            }
            // Below Android 12 the overscroll effect is switched off. From Android 12 on, the
            // platform default is left in place.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                (binding as FaqBinding).recyclerViewRemote.overScrollMode = View.OVER_SCROLL_NEVER
            }
            // The address is passed as a format argument, so it appears verbatim in the formatted
            // text and indexOf can find where it starts. If a translation of support_faq lacked
            // the placeholder, indexOf would give -1 and setSpan would throw.
            val feedBack = this@FAQActivity.getString(R.string.support_faq, "support@mail.example")
            val spannable = SpannableString(feedBack)
            val feedBackClickSpan = FeedbackClickSpan(this@FAQActivity)
            val colorSpan = ForegroundColorSpan(getColor(R.color.color_4450FF))
            // Both spans cover exactly the first occurrence of the address, from its start to
            // start plus its length. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
            // outside the span.
            spannable.setSpan(
                feedBackClickSpan, feedBack.indexOf("support@mail.example"),
                feedBack.indexOf("support@mail.example") + "support@mail.example".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(colorSpan, feedBack.indexOf("support@mail.example"),
                feedBack.indexOf("support@mail.example") + "support@mail.example".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            contact.text = spannable
            // Without LinkMovementMethod the TextView does not pass taps on to the click span.
            contact.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun runOnUi() {
        (binding as FaqBinding).apply {
            icBack.setTouchCancel(FinishActivityAction(this@FAQActivity))
        }
    }

    override fun initObservers() {

    }

    // Inflates the layout and binds its views, failing if a required view is missing.
    override fun createBinding(): ViewBinding {
        // No parent is passed and nothing is attached, so the inflated tree is returned unattached
        // for the caller to place.
        val view = LayoutInflater.from(this).inflate(R.layout.activity_faq, null, false)
        // id is reassigned before every lookup, so a missing view is reported by its own name.
        // txt_title is only checked for presence and is not kept in the binding.
        var id = R.id.contact
        val contact = ViewFinder.findChildViewById(id, view) as AppCompatTextView?
        if (contact != null) {
            id = R.id.icBack
            val icBack = ViewFinder.findChildViewById(id, view) as AppCompatImageView?
            if (icBack != null) {
                id = R.id.layout_title
                val layoutTitle: View? = ViewFinder.findChildViewById(id, view)
                if (layoutTitle != null) {
                    id = R.id.recycler_view_remote
                    val recyclerViewRemote = ViewFinder.findChildViewById(id, view) as ExpandableRecyclerView?
                    if (recyclerViewRemote != null) {
                        id = R.id.txt_title
                        if ((ViewFinder.findChildViewById(id, view) as AppCompatTextView?) != null) {
                            // The cast fails with ClassCastException if the layout's root is not a
                            // ConstraintLayout.
                            return FaqBinding(
                                view as ConstraintLayout,
                                contact,
                                icBack,
                                layoutTitle,
                                recyclerViewRemote
                            )
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds the ID of the first view that
        // was missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAdDismissed() {

    }

    override fun onAdShown() {

    }

    override fun onDeviceUpdated(
        devices: ConnectableDevice?,
        onDeviceConnectListener: DeviceState
    ) {

    }

    override fun onDeviceDisconnected() {

    }

    override fun selectNoneDevice() {
        showConnectSuccess("None", null)
    }

    override fun onResume() {
        super.onResume()
        // isPaused is false from onResume until onStop. onPause does not change it, so a paused
        // but still visible screen reads as not paused.
        isPaused = false
    }

    override fun onStop() {
        super.onStop()
        // Set only after the base onStop has finished, so the base class still sees false while it
        // runs.
        isPaused = true
    }
}
