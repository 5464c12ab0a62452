/*
 * Wraps an AboutUsActivity so invoking it closes that screen.
 */
package app.about

import com.obrinex.tvremotecontrol.screen.about_us.AboutUsActivity

class AboutUsFinishAction(private val activity: AboutUsActivity) : () -> Unit {

    override fun invoke() = activity.finish()
}
