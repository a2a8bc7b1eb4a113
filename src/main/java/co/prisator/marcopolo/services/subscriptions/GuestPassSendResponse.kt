/*
 * Wraps the status of a guest pass send and reduces it to a success flag.
 */
package co.prisator.marcopolo.services.subscriptions

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.hbmx.mp.GiveGuestPassStatus

@StabilityInferred(parameters = 1)
data class GuestPassSendResponse(
    val status: GiveGuestPassStatus,
) {
    val success: Boolean
        get() = when (status) {
            GiveGuestPassStatus.NO_ERROR -> true

            GiveGuestPassStatus.GUEST_PASS_LIMIT_EXCEEEDED,
            GiveGuestPassStatus.RECIPIENT_CANNOT_RECEIVE_GUEST_PASS,
            GiveGuestPassStatus.NETWORK_ERROR,
            GiveGuestPassStatus.UNKNOWN_ERROR,
            GiveGuestPassStatus.UNKNOWN_CLIENT_ERROR,
            GiveGuestPassStatus.UNKNOWN_SERVER_ERROR ->
                false
        }
}
