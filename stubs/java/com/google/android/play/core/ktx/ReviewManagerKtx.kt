// Stand-in for Play Review KTX (com.google.android.play.core.ktx, review-ktx not served): suspending forms of the
// served Play review API's task calls.
package com.google.android.play.core.ktx

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.tasks.await

suspend fun ReviewManager.requestReview(): ReviewInfo = requestReviewFlow().await()

suspend fun ReviewManager.launchReview(activity: Activity, reviewInfo: ReviewInfo) {
    launchReviewFlow(activity, reviewInfo).await()
}
