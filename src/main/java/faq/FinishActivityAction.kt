/*
 * A no-argument callback that closes the given FAQ activity when invoked.
 */
package faq

import com.obrinex.tvremotecontrol.screen.faq.FAQActivity

class FinishActivityAction(
    val activity: FAQActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
