package com.obrinex.tvremotecontrol.screen.remote_control

import android.app.Activity
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.startup.InitializationProvider
import app.ads.info.InfoAdsDialog
import app.remote.dialog.OpenAppCrossDialog
import app.remoteconfig.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdView
import com.obrinex.ads.banner.EcoBannerAdView
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.start.StartActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The remote screen's ad slot of an unpaid returning user: AdMob's banner with the cross banner
 * above it, whose tap opens OpenAppCrossDialog; without AdMob's fill the in-house banner (the offline
 * ad when the ad server is down) at a visible height, whose info button opens InfoAdsDialog; a paid
 * user sees none of them.
 */
@RunWith(RobolectricTestRunner::class)
class AdSlotTest {

    @After
    fun clear() {
        System.clearProperty("tvremote.admob.fill")
        System.clearProperty("tvremote.ads.server")
    }

    private fun runUntil(seconds: Long = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end && !done()) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** Opens the app from the launcher: the screen that the splash starts. */
    private fun open(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(StartActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        runUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val intent = shadowOf(splash).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    @Test
    fun theSlotShowsAdMobsBannerElseTheInHouseOneAndNothingToAPaidUser() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        // The cast app is on the phone, so the cross banner offers to open it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = app.getString(R.string.package_cast) })

        // The Remote Config server turns the plan off, so the second open goes straight to the remote.
        System.setProperty("tvremote.remoteconfig", "IAP_IAA_Plan=false")
        open() // the first open: onboarding
        val remote = open() as RemoteControlActivity
        runUntil { remote.binding.viewAds.getChildAt(0) is AdView }
        assertTrue(remote.binding.viewAds.getChildAt(0).let { it is AdView && it.isShown && it.height > 0 })
        assertTrue(remote.binding.viewCross.isShown)
        remote.binding.viewCross.findViewById<View>(R.id.bt_open_ads).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is OpenAppCrossDialog)

        // No AdMob fill and the ad server down: the in-house banner shows the offline ad fetched at startup.
        runUntil { File(app.cacheDir, "149").exists() }
        System.setProperty("tvremote.admob.fill", "false")
        System.setProperty("tvremote.ads.server", "off")
        val again = Robolectric.buildActivity(RemoteControlActivity::class.java, remote.intent).setup().get()
        runUntil { again.binding.viewAds.getChildAt(0) is EcoBannerAdView }
        val banner = again.binding.viewAds.getChildAt(0)
        runUntil(2) { false }
        assertTrue(banner is EcoBannerAdView && banner.isShown && banner.height > 0)
        banner.findViewById<View>(com.obrinex.ads.R.id.imgInfo).performClick()
        banner.findViewById<View>(com.obrinex.ads.R.id.txtWhyAds).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is InfoAdsDialog)

        // The store reports a purchase: the next open shows no ad and no cross banner.
        val json = """{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"remote_yearly_50off",""" +
            """"purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"token-1","acknowledged":true}"""
        BillingManager.instance!!.purchaseListener.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            mutableListOf(Purchase(json, "signature"))
        )
        runUntil(5) { BillingManager.isPurchased() }
        val paid = open() as RemoteControlActivity
        runUntil(5) { false }
        assertFalse(paid.binding.layoutAds.isShown || paid.binding.viewCross.isShown)
        assertEquals(0, paid.binding.viewAds.childCount)
    }
}
