/*
 * Wraps the Play in-app review API in suspend calls that report errors as a Result instead of
 * throwing. prepare caches a ReviewInfo in the mutable reviewInfo field. showPrompt launches the
 * review flow with that cached value, or requests a fresh one if prepare has not succeeded.
 */
package co.prisator.marcopolo.ui.screens.conversation.ratingPrompt

import android.app.Activity
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

class AppReviewManager(
    private val activity: Activity,
    private val manager: ReviewManager,
    private var reviewInfo: ReviewInfo? = null
) : AppReviewManagerIntf {

    override suspend fun prepare(): Result<Unit> {
        return try {
            reviewInfo = manager.requestReview()
            Result.success(Unit)
        } catch (err: Throwable) {
            Result.failure(err)
        }
    }

    override suspend fun showPrompt(): Result<Unit> {
        return try {
            // A cached ReviewInfo is reused on every later call, since nothing here clears it
            // after a launch.
            val safeInfo = reviewInfo ?: manager.requestReview()
            manager.launchReview(activity, safeInfo)
            Result.success(Unit)
        } catch (err: Throwable) {
            Result.failure(err)
        }
    }
}
