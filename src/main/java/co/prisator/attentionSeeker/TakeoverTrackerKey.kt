/*
 * Names each takeover whose appearance is tracked. An entry's enum name and the trackerType
 * "takeover" fill the key templates in DidAppearTrackerKey, so ADDED_TO_FAMILY_PLAN reads and
 * writes "takeovers.ADDED_TO_FAMILY_PLAN.did_appear",
 * "takeovers.ADDED_TO_FAMILY_PLAN.times_shown", and so on. Renaming or removing an entry therefore
 * changes or drops its keys, and anything stored under the old name is no longer reached through
 * this enum.
 */
package co.prisator.attentionSeeker

enum class TakeoverTrackerKey :
    DidAppearTrackerKey<TakeoverTrackerKey> {
    PHONE_VERIFICATION_REQUIRED,

    ADDED_TO_FAMILY_PLAN,
    AUTO_RENEW,
    AUTO_RENEW_RETENTION_OFFER,

    BROADCAST_ANNOUNCEMENT,

    FAMILY_PLAN_TOOLTIP,

    GUEST_PASS_AVAILABLE,
    GUEST_PASS_EXPIRED,
    GUEST_PASS_EXPIRING,
    GUEST_PASS_RECEPTION,

    REMOVED_FROM_FAMILY_PLAN,
    UPDATED_PHONE_NUMBER,

    MONTHLY_UPSELL,
    POST_SUB_EXPIRED_ALERT,
    PRICE_INCREASE_WINBACK,
    SIGNUP_DELAYED_TAKEOVER,
    BACKGROUND_AUDIO_UPSELL_ALERT,

    TEST_DRIVE_POST_PURCHASE_CANCELLATION,
    TEST_DRIVE_START,
    TEST_DRIVE_DONE,

    FIRST_30_DAYS_SIGNUP_UPSELL,
    FUX_UPSELL,

    PRO_MEMBERSHIP_RECEIVED_CONGRATS,
    PRO_FIX_SEATS,

    CONVERSATION_CAPTURE_PUSH_NOTIFICATIONS_PERMISSION,

    SECONDS_MISSING_PERMISSIONS,

    /**
     * The same name exists in TooltipTrackerKey. Their keys stay apart only because the prefixes
     * differ: "takeovers.STORAGE_EVERGREEN.did_appear" here versus
     * "tooltips.STORAGE_EVERGREEN.did_appear".
     */
    STORAGE_EVERGREEN,

    HOME_SCREEN_TAKEOVER_PRICING_BEHAVIORAL;

    // Unused null markers named after keys that are not enum entries.
    private val PRO_BETA_ADMIN_ONBOARDING: Nothing? = null

    private val BEST_VERSION_PLUS: Nothing? = null

    private val CONNECTION_NUDGE_INVITE_ACCEPTED: Nothing? = null

    private val IDLE_CONVERSATION: Nothing? = null

    private val JAN_2023_TEST_DRIVE_CAMPAIGN_WELCOME_DIALOG: Nothing? = null

    private val JAN_2023_TEST_DRIVE_CAMPAIGN_GIVE_GIFT: Nothing? = null

    private val JAN_2023_TEST_DRIVE_CAMPAIGN_REDEEM_GIFT: Nothing? = null

    private val JAN_2023_TEST_DRIVE_CAMPAIGN_ENDED: Nothing? = null

    private val SCHEDULED_UPSELL: Nothing? = null

    private val TRY_SHARECAST: Nothing? = null

    private val TRIAL_TIMELINE_POPUP: Nothing? = null

    private val SUBSCRIPTION_CONGRATS: Nothing? = null

    private val WINBACK_PHASE_ONE_TAKEOVER: Nothing? = null

    private val STORAGE_ANNOUNCEMENT_CAMPAIGN_PHASE_1: Nothing? = null
    private val STORAGE_ANNOUNCEMENT_CAMPAIGN_PHASE_2: Nothing? = null

    private val STORAGE_HUB_FEATURE_DISCOVERY: Nothing? = null

    /**
     * The templates add an "s", so every key here starts with "takeovers.".
     */
    override val trackerType: String
        get() = "takeover"
    /**
     * This ignores the receiver entry. Iterating any entry walks all entries in declaration order.
     */
    override operator fun iterator(): Iterator<TakeoverTrackerKey> = entries.iterator()
}
