/*
 * Ensures a seconds subscription exists for the given user xid and, only when that succeeds, opens
 * that single subscription's album with a notification-tap referrer. A failed result ends the call
 * with nothing else done.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.datalayer.user.UserXid
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepository
import co.prisator.marcopolo.datalayer.usecase.seconds.EnsureSubscriptionExistsUseCase

internal class RootNavigationActivityOpenSubscriptionAlbum(
    private val xid: String,
    private val activity: RootNavigationActivity
) {
    suspend operator fun invoke() {
        val userXid = UserXid(xid)
        // Creates a new repository and use case on each invocation.
        val result = EnsureSubscriptionExistsUseCase(
            SecondsSubscriptionRepository()
        ).invoke(xid)
        if (result.isSuccess) {
            activity.secondsNavigationFlow.openSingleSubscriptionAlbum(
                xid,
                AnalyticSchema.Properties.AlbumReferrer.NOTIFICATION_TAP
            )
        }
    }
}
