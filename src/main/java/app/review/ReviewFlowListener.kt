/*
 * Once the review-info request completes, launches the Play in-app review flow on the requester's
 * activity and attaches a new PrefsEditor to that flow's completion.
 */
package app.review

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import prefs.PrefsEditor

class ReviewFlowListener(
    private val manager: ReviewManager,
    private val requester: ReviewRequester
) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(task: Task<ReviewInfo>) {
        // A failed request is ignored, so no review flow starts.
        if (task.isSuccessful) {
            val reviewInfo = task.result
            val flow = manager.launchReviewFlow(requester.activity, reviewInfo)
            flow.addOnCompleteListener(PrefsEditor())
        }
    }
}
