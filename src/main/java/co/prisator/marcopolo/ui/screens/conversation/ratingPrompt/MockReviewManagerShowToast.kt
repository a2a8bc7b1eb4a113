/*
 * A test double for the Play review manager. It keeps the fake base class's review-flow behaviour
 * and adds a toast, so a tester can see when the flow was launched.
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
 * Mock in-app review manager.
 * It shows a toast when the in-app review flow is launched.
 */
internal class MockReviewManagerShowToast(
    context: Context
) : FakeReviewManager(context) {
    override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> {
        // The base task is taken first and returned unchanged, so callers awaiting it get the same
        // result as with the plain fake.
        val task = super.launchReviewFlow(activity, reviewInfo)

        Toast(activity).makeText(
            activity.layoutInflater,
            message = "FakeReviewManager: App Review requested"
        ).show()
        return task
    }
}
