/*
 * Play Core fake review manager that also shows a toast, so a launched review flow can be seen
 * while testing.
 */
package co.prisator.marcopolo.ui.screens.conversation.ratingPrompt

import android.app.Activity
import android.content.Context
import android.widget.Toast
import co.prisator.marcopolo.utils.makeText
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager

/**
 * A [FakeReviewManager] variant that shows a toast when the review flow is launched.
 */
class FakeReviewManagerShowToast(context: Context) : FakeReviewManager(context) {
    override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> {
        // The parent's task is requested first and returned unchanged, so callers still see the
        // fake's completion behaviour.
        val task = super.launchReviewFlow(activity, reviewInfo)
        Toast(activity).makeText(activity.layoutInflater, "FakeReviewManager: App Review requested").show()
        return task
    }
}
