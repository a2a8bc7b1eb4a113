/*
 * Builds the suggested-friends push handler and notification tap listener from dependencies read
 * off the AppComponent given to the constructor. The tap listener takes the data-access objects
 * and the current-user manager directly. The push handler gets the user DAO plus a notification
 * manager that is built from the same component. No state is kept apart from the component, so the
 * methods can be called in any order.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.di

import co.prisator.datalayer.push.data.PushPayload
import co.prisator.marcopolo.di.AppComponent
import co.prisator.marcopolo.ui.screens.home.pushNotifications.PushNotificationTapListener
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.pushNotification.SuggestedFriendsNotificationManager
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.pushNotification.SuggestedFriendsNotificationTapListenerFlagEnabled
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.pushNotification.SuggestedFriendsPushHandler
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.pushNotification.SuggestedFriendsPushHandlerFlagEnabled

/**
 * Collects Suggested Friends Experiment methods with reference to AppComponent.
 */
class SuggestedFriendsExperimentSetup(private val appComponent: AppComponent) {

    /**
     * A custom getter with no backing field, so every read builds a fresh
     * SuggestedFriendsNotificationManager and none is cached.
     */
    private val suggestedFriendsNotificationManager
        get() = SuggestedFriendsNotificationManager(
            appComponent.application,
            appComponent.notificationManagerV2,
            appComponent.clock,
            appComponent.userDao,
            appComponent.imageLocalDataSource
        )

    /**
     * Each call returns a new listener instance for rejoining-user payloads.
     */
    fun getPushNotificationTapListener(): PushNotificationTapListener<PushPayload.RejoiningUser> {
        return SuggestedFriendsNotificationTapListenerFlagEnabled(
            appComponent.userDao,
            appComponent.conversationDao,
            appComponent.conversationUserDao,
            appComponent.currentUserManager,
            appComponent.conversationOrmLiteDao
        )
    }

    /**
     * Each call builds a new handler, and with it a new notification manager through the getter
     * above.
     */
    fun getPushHandler(): SuggestedFriendsPushHandler {
        return SuggestedFriendsPushHandlerFlagEnabled(
            appComponent.userDao,
            suggestedFriendsNotificationManager
        )
    }
}
