package com.obrinex.tvremotecontrol.screen.about_us

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import analytics.Analytics
import base.BaseActivity
import binding.ActivityAboutUsBinding
import com.connectsdk.device.ConnectableDevice
import com.obrinex.tvremotecontrol.R
import model.DeviceState
import app.remote.view.loadImageResource
import text.ViewFinder

class AboutUsActivity : BaseActivity<ViewBinding>() {
    override fun initViews() {

    }

    override fun initData() {

    }

    override fun setupViews() {
        this.setFullScreen()
        (binding as ActivityAboutUsBinding).apply {
            layoutTitle.margeTopViewHeightStatusbar()
            imgEcoBrand.loadImageResource(R.drawable.ic_eco_brand)
        }
    }

    override fun runOnUi() {
        (binding as ActivityAboutUsBinding).btnBack.setTouchCancel {
            finish()
        }
    }

    override fun initObservers() {

    }

    override fun onAdDismissed() {

    }

    override fun onAdShown() {

    }

    // Inflates the layout and binds its views, failing if a required view is missing.
    override fun createBinding(): ViewBinding {
        // No parent is passed and nothing is attached, so the inflated tree is returned on its own
        // and the caller decides where it goes.
        val view = LayoutInflater.from(this).inflate(R.layout.activity_about_us, null, false)
        // id is reassigned before every lookup, so when a lookup returns null the exception below
        // names that exact view. The text views and layout_info are only checked for presence; the
        // binding keeps just the back button, brand image and title.
        var id = R.id.btnBack
        val btnBack = ViewFinder.findChildViewById(id, view) as AppCompatImageView?
        if (btnBack != null) {
            id = R.id.content1
            if ((ViewFinder.findChildViewById(id, view) as AppCompatTextView?) != null) {
                id = R.id.content2
                if ((ViewFinder.findChildViewById(id, view) as AppCompatTextView?) != null) {
                    id = R.id.content_200
                    if ((ViewFinder.findChildViewById(id, view) as AppCompatTextView?) != null) {
                        id = R.id.content__20Plus
                        if ((ViewFinder.findChildViewById(id, view) as AppCompatTextView?) != null) {
                            id = R.id.content_40
                            if ((ViewFinder.findChildViewById(id, view) as AppCompatTextView?) != null) {
                                id = R.id.content__40Plus
                                if ((ViewFinder.findChildViewById(id, view) as AppCompatTextView?) != null) {
                                    id = R.id.imgEcoBrand
                                    val imgEcoBrand = ViewFinder.findChildViewById(id, view) as AppCompatImageView?
                                    if (imgEcoBrand != null) {
                                        id = R.id.layout_info
                                        if ((ViewFinder.findChildViewById(id, view) as ConstraintLayout?) != null) {
                                            id = R.id.layout_title
                                            val layoutTitle: View? = ViewFinder.findChildViewById(id, view)
                                            if (layoutTitle != null) {
                                                id = R.id.txt_200m
                                                if ((ViewFinder.findChildViewById(id, view) as AppCompatTextView?) != null) {
                                                    id = R.id.txt_20Plus
                                                    if ((ViewFinder.findChildViewById(id, view) as AppCompatTextView?) != null) {
                                                        id = R.id.txt_40Plus
                                                        if ((ViewFinder.findChildViewById(id, view) as AppCompatTextView?) != null) {
                                                            id = R.id.txt_40m
                                                            if ((ViewFinder.findChildViewById(id, view) as AppCompatTextView?) != null) {
                                                                // The cast fails with ClassCastException if the
                                                                // layout's root is not a ConstraintLayout.
                                                                return ActivityAboutUsBinding(
                                                                    view as ConstraintLayout,
                                                                    btnBack,
                                                                    imgEcoBrand,
                                                                    layoutTitle
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that view's ID.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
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

    override fun finish() {
        super.finish()
    }

    override fun onResume() {
        // The shared Analytics instance is created on first use, so the event can be logged even
        // if nothing set it up earlier.
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("SettingScr_View")
        super.onResume()
    }
}
