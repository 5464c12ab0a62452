package app.ads

import androidx.startup.InitializationProvider
import com.obrinex.ads.database.AppDatabase
import com.obrinex.tvremotecontrol.RemoteApplication
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The in-house ads' Room cache: an ad the ad server served is saved, and read back when the server
 * cannot be reached (the app's interstitial and rewarded managers fall back to the in-house ad
 * when AdMob has none).
 */
@RunWith(RobolectricTestRunner::class)
class AdsCacheTest {
    private lateinit var app: RemoteApplication

    @Before
    fun startApp() {
        // The database is opened once per process: each test is a new process with an empty cache.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        System.setProperty("tvremote.admob.fill", "false")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obrinex.tvremotecontrol.androidx-startup")
        app = RuntimeEnvironment.getApplication() as RemoteApplication
    }

    @After
    fun clear() {
        System.clearProperty("tvremote.admob.fill")
        System.clearProperty("tvremote.ads.server")
    }

    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && !done()) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun aServedAdIsSavedAndReadBackWhenTheServerIsDown() {
        app.loadInterstitialAd(true)
        runUntil { app.getInterstitialAd().state >= 2 }
        assertEquals(2, app.getInterstitialAd().state)

        System.setProperty("tvremote.ads.server", "off")
        app.loadRewardedAd()
        runUntil { app.getRewardedAd().state >= 2 }
        assertEquals(2, app.getRewardedAd().state)
        assertTrue(app.getRewardedAd().ecoInterstitialAd!!.adResponse!!.html!!.contains("Interstitial ad"))
    }

    @Test
    fun withTheServerDownAndNothingCachedTheLoadFails() {
        System.setProperty("tvremote.ads.server", "off")
        app.loadRewardedAd()
        runUntil { app.getRewardedAd().state >= 2 }
        assertEquals(3, app.getRewardedAd().state)
    }
}
