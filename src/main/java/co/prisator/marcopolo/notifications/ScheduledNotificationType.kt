package co.prisator.marcopolo.notifications

import kotlin.jvm.JvmStatic

/**
 * The type of scheduled notification being used.
 *
 * Each type carries an integer [id] and a [typeString].
 */
enum class ScheduledNotificationType(
    val id: Int,
    val typeString: String
) {
    /**
     * from() matches the constant name only, so "fsmr" or an id gives null.
     */
    FAMILY_SUBSCRIPTION_MEMBER_REMINDER(id = 100, typeString = "fsmr"),
    TRIAL_TIMELINE_TRIAL_ABOUT_TO_EXPIRE(id = 101, typeString = "TRIAL_TIMELINE_TRIAL_ABOUT_TO_EXPIRE");

    companion object {
        // Looks the type up by its enum name; unknown names give null.
        @JvmStatic
        fun from(typeString: String?): ScheduledNotificationType? {
            // A null type string returns early instead of reaching valueOf.
            if (typeString == null) return null

            return try {
                valueOf(typeString)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }
}
