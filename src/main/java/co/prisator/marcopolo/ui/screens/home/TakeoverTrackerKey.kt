/*
 * Names each takeover whose appearance time is tracked, along with the preferences key that time
 * is stored under.
 */
package co.prisator.marcopolo.ui.screens.home

enum class TakeoverTrackerKey : DidAppearTrackerKey<TakeoverTrackerKey> {
    ADDED_TO_FAMILY_PLAN,
    AUTO_RENEW,
    BEST_VERSION_PLUS,
    FAMILY_PLAN_TOOLTIP,
    GUEST_PASS_AVAILABLE,
    GUEST_PASS_EXPIRED,
    GUEST_PASS_EXPIRING,
    GUEST_PASS_RECEPTION,
    REMOVED_FROM_FAMILY_PLAN,
    SUBSCRIPTION_CONGRATS,
    UPDATED_PHONE_NUMBER,
    SCHEDULED_UPSELL,
    POST_SUB_EXPIRED_ALERT,
    CONNECTION_NUDGE_INVITE_ACCEPTED;
    /**
     * Most keys are built from the enum name, so renaming a constant moves its stored time;
     * SCHEDULED_UPSELL uses a fixed key instead.
     */
    override val preferencesKey: String
        get() =
            when (this) {
                SCHEDULED_UPSELL -> "PLUS_UPSELL_XP_UPSELL_SHOWN_TIME_MS"
                else -> "$name takeover did appear"
            }

    /**
     * Iterating any constant yields every constant.
     */
    override fun iterator(): Iterator<TakeoverTrackerKey> = values().iterator()
}
