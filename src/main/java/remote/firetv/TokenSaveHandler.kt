/*
 * Handles a received token: flags it as saved, persists it to preferences, keeps it in LazyUtils,
 * then shows the fragment's no-direction UI.
 */
package remote.firetv

import androidx.lifecycle.lifecycleScope
import app.remoteconfig.PreferencesHelper
import remote.firetv.LazyUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TokenSaveHandler(private val fragment: FireTvRemoteFragment) : (String) -> Unit {
    override fun invoke(mToken: String) {
        LazyUtils.isTokenSaved = true
        val editor = PreferencesHelper.preferences!!.edit()
        editor.putString("LASTEST_TOKEN_FIRETV", mToken).apply()
        LazyUtils.token = mToken
        // Launched on Main so the handler can be invoked off the UI thread.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.showNoDirectionUI()
        }
    }
}
