/*
 * Declares a read-only view of a stored user row. It joins avatar and notification info with
 * contact quality, timestamps, and registration and account flags.
 */
package co.prisator.datalayer.user

import co.prisator.datalayer.notifications.data.UserNotificationInfo
import co.prisator.datalayer.user.domain.UserAvatarInfo
import java.time.Instant

/**
 * Represents a small "slice" of the user in the database.
 */
interface UserCommon :
    UserAvatarInfo,
    UserNotificationInfo {
    val id: Int
    val clientContactQuality: Int
    val inviteSentAt: Long
    val contactQuality: Int
    val email: String?
    val signupDate: Instant
    val noRecentAuthAt: Long
    val lastSeenAtSeconds: Long
    val phoneType: String?
    val wasEverRegistered: Boolean
    val xid: String?
    val isServiceAccount: Boolean
    /**
     * True only when isRegistered, inherited from a parent interface, is true and noRecentAuth is
     * false.
     */
    val isRegisteredAndReachable: Boolean
        get() = isRegistered && !noRecentAuth
    val isBlocked: Boolean
    val noRecentAuth: Boolean
    val isUsingGuestPass: Boolean
    val hasEmojiInName: Boolean
}
