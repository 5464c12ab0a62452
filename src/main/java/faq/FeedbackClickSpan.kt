/*
 * A clickable text span that opens a feedback email from the FAQ activity, using its feedback
 * string.
 */
package faq

import android.text.style.ClickableSpan
import android.view.View
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.faq.FAQActivity

class FeedbackClickSpan(
    val activity: FAQActivity
): ClickableSpan() {
    override fun onClick(widget: View) {
        with(activity) {
            appUtils.sendFeedbackEmail(this, getString(R.string.feedback))
        }
    }
}
