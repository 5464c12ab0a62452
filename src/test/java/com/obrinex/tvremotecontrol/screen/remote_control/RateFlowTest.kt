package com.obrinex.tvremotecontrol.screen.remote_control

import android.content.Intent
import android.view.View
import androidx.startup.InitializationProvider
import app.remote.dialog.AskRateDialog
import app.remoteconfig.PreferencesHelper
import com.obrinex.tvremotecontrol.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/**
 * The rating prompt of a paying user: in the session of the purchase the 20th remote key shows
 * AskRateDialog; "like" allows rating, which the next session's 10th key turns into Play's review.
 */
@RunWith(RobolectricTestRunner::class)
class RateFlowTest {

    private fun remote(): RemoteControlActivity {
        val app = RuntimeEnvironment.getApplication()
        return Robolectric.buildActivity(RemoteControlActivity::class.java,
            Intent(app, RemoteControlActivity::class.java).putExtra("EXTRA_BRAND", "SAMSUNG_TV")
                .putExtra("IS_OPEN_FROM_SPLASH", true)).setup().get()
    }

    @Test
    fun twentiethKeyOfThePaySessionAsksForARating() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        // The user paid in this (third) session.
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false).putInt("COUNT_TIME_OPEN_APP", 3)
            .putInt("PREFS_SESSION_USER_PAY", 3).putBoolean("PREFS_PURCHASED", true).commit()
        val screen = remote()
        ShadowLooper.idleMainLooper()
        val up = screen.findViewById<View>(R.id.up)
        repeat(19) { up.performClick() }
        ShadowLooper.idleMainLooper()
        assertFalse(ShadowDialog.getLatestDialog() is AskRateDialog)
        up.performClick()
        ShadowLooper.idleMainLooper()
        val ask = ShadowDialog.getLatestDialog() as AskRateDialog
        assertTrue(ask.isShowing)
        ask.findViewById<View>(R.id.txt_continue)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(ask.isShowing)
        assertTrue(PreferencesHelper.preferences!!.getBoolean("PREFS_IS_USER_ALLOW_RATE", false))

        // The next session: the 10th key asks Play for the review flow.
        PreferencesHelper.preferences!!.edit().putInt("COUNT_TIME_OPEN_APP", 4).commit()
        val next = remote()
        ShadowLooper.idleMainLooper()
        val up2 = next.findViewById<View>(R.id.up)
        repeat(10) { up2.performClick() }
        ShadowLooper.idleMainLooper()
        // Play's review service was asked (no store runs here, so it reports failure and no flow opens).
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("requestInAppReview") })
        assertFalse(PreferencesHelper.preferences!!.getBoolean("PREFS_DONE_RATE", false))
    }
}
