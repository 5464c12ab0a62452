/*
 * Runs after a successful PIN verification. It marks the session verified, keeps the token in
 * LazyUtils and in preferences under LASTEST_TOKEN_FIRETV, shows the success message and reloads
 * the channels.
 */
package remote.firetv

import app.remoteconfig.PreferencesHelper
import remote.firetv.LazyUtils
import com.obrinex.tvremotecontrol.R

class TokenVerifiedHandler(private val remoteFragment: RemoteFireTvFragment) : (String) -> Unit {
    override fun invoke(mToken: String) {
        LazyUtils.isVerified = true
        LazyUtils.token = mToken
        PreferencesHelper.preferences!!.edit().putString("LASTEST_TOKEN_FIRETV", mToken).apply()
        val message = remoteFragment.getString(R.string.verify_success)
        remoteFragment.updateSetting(message, true)
        remoteFragment.loadChannels()
    }
}
