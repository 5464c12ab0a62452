package app.iap.paywall

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.startup.InitializationProvider
import app.remoteconfig.BillingManager
import app.remoteconfig.PreferencesHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The remote's paywall dialogs, shown on the remote screen as their openers show them (the click
 * limit, a channel launch, the Fire TV keyboard): with no store they take their load-failed path,
 * the exit closes them, and a purchase that the store's listener reports makes the user paid.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallDialogsTest {
    private lateinit var remote: RemoteControlActivity

    @Before
    fun openRemote() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obrinex.tvremotecontrol.androidx-startup")
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false).putInt("COUNT_TIME_OPEN_APP", 2).commit()
        val intent = Intent(RuntimeEnvironment.getApplication(), RemoteControlActivity::class.java)
            .putExtra("EXTRA_BRAND", "SAMSUNG_TV").putExtra("IS_OPEN_FROM_SPLASH", true)
        remote = Robolectric.buildActivity(RemoteControlActivity::class.java, intent).setup().get()
        runFor(2)
    }

    private fun runFor(seconds: Int, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end && !done()) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun closesAndBuys(make: () -> Dialog) {
        val first = make().apply { show() }
        runFor(4)
        assertTrue(first.isShowing)
        assertTrue(first.findViewById<View>(R.id.layoutLoadFailIap).isShown)
        first.findViewById<View>(R.id.imgExit).performClick()
        runFor(1) { !first.isShowing }
        assertFalse(first.isShowing)
        assertFalse(PreferencesHelper.preferences!!.getBoolean("PREFS_PURCHASED", false))

        val second = make().apply { show() }
        runFor(1)
        val json = """{"orderId":"GPA.3","packageName":"com.obrinex.tvremotecontrol","productId":"1week_inapp_remote9",""" +
            """"purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"token-3","acknowledged":true}"""
        BillingManager.instance!!.purchaseListener.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            mutableListOf(Purchase(json, "signature"))
        )
        runFor(2) { !second.isShowing }
        assertFalse(second.isShowing)
        assertTrue(PreferencesHelper.preferences!!.getBoolean("PREFS_PURCHASED", false))
    }

    @Test
    fun limitDialog() = closesAndBuys { PaywallLimitDialog(remote) }

    @Test
    fun blockChannelDialog() = closesAndBuys { PaywallBlockChannelDialog(remote) }

    @Test
    fun blockFeatureDialog() = closesAndBuys { PaywallBlockFeatureDialog(remote) }
}
