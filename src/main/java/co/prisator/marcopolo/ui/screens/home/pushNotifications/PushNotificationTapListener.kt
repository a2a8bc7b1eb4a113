/*
 * Base for handlers of one push payload type: a generic payload is cast to that type and handed to
 * the subclass, or mapped to DoNothing.
 */
package co.prisator.marcopolo.ui.screens.home.pushNotifications

import co.prisator.datalayer.push.data.PushPayload
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.RootNavigationViewModel.Action

import kotlin.reflect.KClass
import kotlin.reflect.full.safeCast

abstract class PushNotificationTapListener<T : PushPayload>(
    val payloadClass: KClass<T>
) {
    abstract suspend fun onNotificationTapped(payload: T): Action

    suspend fun onNewIntent(payload: PushPayload): Action {
        // safeCast returns null for payloads of other types.
        return this.payloadClass.safeCast(payload)?.let { castedPayload ->
            onNotificationTapped(castedPayload)
        } ?: Action.DoNothing
    }
}
