/*
 * Copies five bundled image assets, one AppUtils.copyAssetIfMissing call per file name, into the
 * start activity's files directory, using the same destination path for all of them.
 */
package screen.start

import app.remoteconfig.AppUtils
import com.obrinex.tvremotecontrol.screen.start.StartActivity

internal class CopyResourcesAction(private val activity: StartActivity) {
    /**
     * The copies run in order on whatever thread invokes this, and nothing is returned.
     */
    operator fun invoke() {
        AppUtils.copyAssetIfMissing(activity, "congratation_samsung.jpg", activity.filesDir.absolutePath)
        AppUtils.copyAssetIfMissing(activity, "congratation_roku.jpg", activity.filesDir.absolutePath)
        AppUtils.copyAssetIfMissing(activity, "congratation_chromcast.jpg", activity.filesDir.absolutePath)
        AppUtils.copyAssetIfMissing(activity, "congratation_fire.jpg", activity.filesDir.absolutePath)
        AppUtils.copyAssetIfMissing(
            activity,
            "congratation_android.jpg",
            activity.filesDir.absolutePath
        )
    }
}
