/*
 * A Serializable record of one nurturing prompt: its timestamp, which of two prompt types it is,
 * and whether it is unwatched.
 */
package co.prisator.marcopolo.ui.screens.broadcast.accountNurturing

import java.io.Serializable
import java.time.Instant

class AccountNurturePrivateMessage(
    val timestamp: Instant,
    val type: MessageType,
    val unwatched: Boolean
) : Serializable {
    enum class MessageType {
        ENCOURAGE_SHARE_WITH_EVERYONE,
        ENCOURAGE_INVITE_VIA_LINK
    }
}
