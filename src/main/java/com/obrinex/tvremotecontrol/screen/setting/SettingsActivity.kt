package com.obrinex.tvremotecontrol.screen.setting

import adconfig.EcoAdConfig
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import com.connectsdk.device.ConnectableDevice
import com.obrinex.ads.listapplite.EcoListAppLiteView
import com.obrinex.tvremotecontrol.R
import com.google.android.ump.ConsentInformation
import model.DeviceState
import app.ads.consent.ConsentManager
import app.binding.SettingBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listapp.ListAppLiteParams
import app.remoteconfig.PreferencesHelper
import app.settings.CloseSettingsAction
import app.settings.HapticToggleAction
import settings.ListAppAdsListener
import app.settings.OpenAboutUsAction
import app.settings.OpenFaqAction
import app.settings.OpenPrivacyPolicyAction
import app.settings.SendFeedbackAction
import app.settings.SettingsViewClickAction
import app.settings.ShareAppAction
import app.settings.ShowListAppAdsAction
import app.settings.ShowPrivacyOptionsAction
import settings.ShowVersionInfoAction
import app.remote.view.loadImageResource
import app.remote.view.setOnClickAction

class SettingsActivity : BaseActivity<ViewBinding>() {
    var binding3: EcoAdConfig? = null
    private val consentManager by lazy { ConsentManager(this) }

    companion object{
        const val DEFAULT_CODE = 0
    }
    override fun createBinding(): ViewBinding {
        val view = LayoutInflater.from(this).inflate(R.layout.activity_setting, null, false)
        // id is set before each lookup, so after an early exit it still holds the view that was
        // not found.
        var id = R.id.aboutUs
        // Every required child must exist; the first missing one is reported by its resource name
        run bind@{
            val aboutUs = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.appCompatTextView2
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.appCompatTextView3
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.btnBack
            val btnBack = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.btnFAQs
            val btnFAQs = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.btnFeedback
            val btnFeedback = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.cmp
            val cmp = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.ic_more_app
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.img_banner
            val imgBanner = ViewBindings.findChildViewById<CardView>(view, id) ?: return@bind
            id = R.id.imgBgPremium
            val imgBgPremium = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.imgBgUnPremium
            val imgBgUnPremium = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.layout
            val layout = ViewBindings.findChildViewById<NestedScrollView>(view, id) ?: return@bind
            id = R.id.layoutHelp
            ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) ?: return@bind
            id = R.id.layout_inf
            ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) ?: return@bind
            id = R.id.layoutPremium
            val layoutPremium = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.layoutSetting
            ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) ?: return@bind
            id = R.id.layout_title
            val layoutTitle = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            id = R.id.layoutUnPremium
            val layoutUnPremium = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.listAppLite
            val listAppLite = ViewBindings.findChildViewById<EcoListAppLiteView>(view, id) ?: return@bind
            id = R.id.llHaptic
            val llHaptic = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.ll_loading_ads
            val llLoadingAds = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.lotte_iap_btn
            ViewBindings.findChildViewById<LottieAnimationView>(view, id) ?: return@bind
            id = R.id.mid
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@bind
            id = R.id.more_app
            val moreApp = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.panpage
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.privacy_policy
            val privacyPolicy = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.root_view
            val rootView = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.share
            val share = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.swHaptic
            val swHaptic = ViewBindings.findChildViewById<Switch>(view, id) ?: return@bind
            id = R.id.tv1
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tvSetting
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.txt_action_ads
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.txtInformation
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.txt_more_app
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.txtVersion
            val txtVersion = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.wifi
            ViewBindings.findChildViewById<LottieAnimationView>(view, id) ?: return@bind
            // Only reached when every lookup succeeded. Views fetched without a name are only
            // checked for presence and are not passed into the binding. The root must be a
            // ConstraintLayout or the cast throws.
            return SettingBinding(
                view as ConstraintLayout,
                aboutUs, btnBack, btnFAQs, btnFeedback,
                cmp, imgBanner, imgBgPremium, imgBgUnPremium, layout,
                layoutPremium, layoutTitle, layoutUnPremium, listAppLite, llHaptic,
                llLoadingAds, moreApp, privacyPolicy, rootView,
                share, swHaptic, txtVersion
            )
        }
        // Reached only after an early exit from the bind block.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {

    }

    override fun setupActivity() {

    }

    override fun setupViews() {
        consentManager.requestConsent(this)
        (binding as SettingBinding).apply {
            // The privacy options row is shown only when the consent status reports them as
            // REQUIRED.
            val constraints = consentManager.consentInformation.privacyOptionsRequirementStatus ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
            cmp.visibility = if (constraints) View.VISIBLE else View.GONE
            val versionHtml = getString(R.string.version) + " <font color='#4450FF'>1.3.3</font>"
            // The two-argument Html.fromHtml exists from API 24.
            txtVersion.text = Html.fromHtml(versionHtml, Html.FROM_HTML_MODE_COMPACT)
        }
    }

    override fun setupListeners() {
        (binding as SettingBinding).apply {
            llHaptic.setTouchCancel(HapticToggleAction(this@SettingsActivity))
            btnBack.setTouchFeedback(CloseSettingsAction(this@SettingsActivity))
            privacyPolicy.setTouchFeedback(OpenPrivacyPolicyAction(this@SettingsActivity))
            btnFeedback.setTouchFeedback(SendFeedbackAction(this@SettingsActivity))
            share.setTouchFeedback(ShareAppAction(this@SettingsActivity))
            btnFAQs.setTouchFeedback(OpenFaqAction(this@SettingsActivity))
            moreApp.setTouchFeedback(ShowListAppAdsAction(this@SettingsActivity))
            txtVersion.setTouchFeedback(ShowVersionInfoAction(this@SettingsActivity))
            cmp.setTouchFeedback(ShowPrivacyOptionsAction(this@SettingsActivity))
            aboutUs.setTouchFeedback(OpenAboutUsAction(this@SettingsActivity))
            imgBanner.setOnClickAction(SettingsViewClickAction(this@SettingsActivity))
        }
    }

    override fun setupContent() {
        setFullScreen(this)
        (binding as SettingBinding).apply {
            layoutTitle.margeTopViewHeightStatusbar()
            // FOCUS_BLOCK_DESCENDANTS keeps every child of rootView from taking focus.
            rootView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            // Overscroll is turned off only below API 31. Newer versions keep the default.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) layout.overScrollMode = View.OVER_SCROLL_NEVER

            // Purchased users get no app list, no more-apps row and no privacy options row,
            // whatever setupViews decided.
            if (isPurchased()) {
                listAppLite.visibility = View.GONE
                moreApp.visibility = View.GONE
                cmp.visibility = View.GONE
            } else {
                // Both lists start empty on every call, so each contains check is false and each
                // key is added once.
                val bindKey by lazy { arrayListOf<String>() }
                val keyIcon by lazy { arrayListOf<String>() }
                if (!bindKey.contains("icon")) {
                    bindKey.add("icon")
                }
                if (!keyIcon.contains("appRating")) {
                    keyIcon.add("appRating")
                }

                if (!bindKey.contains( "headline")) {
                    bindKey.add("headline")
                }

                //show list appLite
                val listener = ListAppAdsListener(this@SettingsActivity)
                val param = ListAppLiteParams().apply {
                    adUnitId = "187"
                    this.listener = listener
                    activity = this@SettingsActivity
                    limit = 10
                }
                // The last key gets no trailing comma. With bindKey [icon, headline] this appends
                // "icon,headline" to mainKeys.
                bindKey.forEachIndexed { index, key ->
                    param.mainKeys += if (index < bindKey.size - 1) key + ","
                    else key
                }
                // With keyIcon [appRating] this appends "appRating" to ratingKeys.
                keyIcon.forEachIndexed { index, key -> param.ratingKeys += if (index < keyIcon.size - 1) key + "," else key }
                // A load on Main runs only for an empty adUnitId. Otherwise a reload on IO runs
                // only when pending is set.
                if (param.adUnitId.isEmpty()) CoroutineScope(Dispatchers.Main).launch { param.load() }
                else if (param.pending) {
                    // pending is cleared before the reload is launched, so a second pass through
                    // here does not start another reload.
                    param.pending = false
                    CoroutineScope(Dispatchers.IO).launch { param.reload() }
                }
            }
        }

        // preferences!! throws if PreferencesHelper has no preferences yet. Haptics count as
        // enabled when the key was never written.
        val prefs = PreferencesHelper.preferences!!
        val isEnabled = prefs.getBoolean("PREFS_IS_ENABLE_HAPTIC", true)
        (binding as SettingBinding).swHaptic.isChecked = isEnabled
    }

    /**
     * Purchase state is applied on every resume, so a purchase made on another screen shows up on
     * return.
     */
    override fun onResume() {
        if (isPurchased()) {
            (binding as SettingBinding).apply {
                val params = imgBanner.layoutParams as ConstraintLayout.LayoutParams
                // The ratio is width to height. A 280 px wide banner becomes 100 px tall.
                params.dimensionRatio = "2.8:1"
                imgBanner.layoutParams = params
                // Posted so the extra layout request runs on a later message-loop turn, after the
                // new params are in place.
                imgBanner.post { (this@SettingsActivity.binding as SettingBinding).imgBanner.requestLayout() }

                imgBgPremium.loadImageResource(R.drawable.img_banner_on_pro)
                listAppLite.visibility = View.GONE
                moreApp.visibility = View.GONE
                cmp.visibility = View.GONE
            }
        } else {
            (binding as SettingBinding).apply {
                // Only this branch switches between the premium and unpremium layouts. The
                // purchased branch leaves their visibility as it was.
                layoutUnPremium.visibility = View.VISIBLE
                layoutPremium.visibility = View.GONE
                imgBgUnPremium.loadImageResource(R.drawable.img_banner_iap_setting)
                listAppLite.visibility = View.VISIBLE
            }
        }
        // Android requires super.onResume; an activity that skips it fails with
        // SuperNotCalledException.
        super.onResume()
    }

    /**
     * This screen does not react to device connection or discovery events.
     */
    override fun onConnectDevice(device: ConnectableDevice, serviceName: DeviceState) {

    }

    override fun onDiscoveryStarted() {

    }
    override fun onDiscoveryStopped() {

    }
    override fun onConnected() {
    }
    override fun onDisconnected() {
    }
    override fun onDeviceFound() {
    }
    override fun onConnectionFailed() {
    }

}
