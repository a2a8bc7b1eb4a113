/*
 * Names the Intent extras written into check alarms and read back by handleCheckIntent, the
 * five-second wait before that check, and -1 as the delay for unscheduled checks.
 */
@file:JvmName("NotificationTrackerKt")

package co.prisator.marcopolo.notifications

import java.time.Duration

internal const val CONVERSATION_XID = "CONVERSATION_XID"
internal const val MESSAGE_XID = "MESSAGE_XID"
internal const val NOTIFICATION_ID = "NOTIFICATION_ID"
internal const val AFTER_DELAY_MS = "AFTER_DELAY_MS"
internal val NOTIFICATION_CHECK_DELAY: Duration = Duration.ofSeconds(5)
internal const val NOTIFICATION_CHECK_DELAY_INVALID = -1
