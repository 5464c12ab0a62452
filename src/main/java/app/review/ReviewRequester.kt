/*
 * Exposes a RemoteControlActivity as a BaseActivity for launching the review flow.
 */
package app.review

import base.BaseActivity
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

class ReviewRequester(activity: RemoteControlActivity) {

    val activity: BaseActivity<*> = activity
}
