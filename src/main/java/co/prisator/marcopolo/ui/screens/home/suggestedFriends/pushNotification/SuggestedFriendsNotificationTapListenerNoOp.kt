/*
 * Answers taps on RejoiningUser push notifications, the class handed to the base constructor, by
 * returning DoNothing, so root navigation stays unchanged.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.pushNotification

import co.prisator.datalayer.push.data.PushPayload
import co.prisator.marcopolo.ui.screens.home.pushNotifications.PushNotificationTapListener
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.RootNavigationViewModel

class SuggestedFriendsNotificationTapListenerNoOp : PushNotificationTapListener<PushPayload.RejoiningUser>(PushPayload.RejoiningUser::class) {
    /**
     * The payload is never read, so every tap gives the same action.
     */
    override suspend fun onNotificationTapped(payload: PushPayload.RejoiningUser): RootNavigationViewModel.Action =
        RootNavigationViewModel.Action.DoNothing
}
