package co.prisator.marcopolo.ui.screens.home.pushNotifications

import android.content.Intent

import co.prisator.datalayer.push.data.PushPayload
import co.prisator.marcopolo.datalayer.push.PushPayloadParser
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.RootNavigationViewModel.Action

/**
 * Utility class
 * that passes an `Intent` to [PushNotificationTapListener]'s if it can be parsed
 * to a [PushPayload].
 */
class RootNavigationNewIntentHandler(
    private val parser: PushPayloadParser,
    vararg notificationTapListeners: PushNotificationTapListener<*>
) {
    /**
     * Keyed by payload class. If two listeners share a class, associateBy keeps the last one.
     */
    private val notificationTapListeners =
        notificationTapListeners.associateBy { it.payloadClass }

    /**
     * Returns true if an intent is coming from a push notification tap event that will trigger
     * navigation based on registered [PushNotificationTapListener] otherwise false
     */
    fun isIntentFromPushPayloadTap(intent: Intent): Boolean {
        val payload = parser.parse(intent) ?: return false

        // The lookup uses the exact runtime class, so a subclass of a registered payload type
        // finds no listener.
        return notificationTapListeners.getOrElse(payload::class) { null } != null
    }

    suspend fun onNewIntent(intent: Intent): Action {
        // An unparsable intent or an unregistered payload class gives DoNothing.
        val payload = parser.parse(intent) ?: return Action.DoNothing
        val tapListener = notificationTapListeners.getOrElse(payload::class) { null }

        return tapListener?.onNewIntent(payload) ?: Action.DoNothing
    }
}
