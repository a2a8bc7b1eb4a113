/*
 * Lists every banner whose appearances are tracked, as constants of one enum that also serves as
 * the key type for the appearance tracker. Each constant carries a camelCase string, and all
 * constants report the same tracker type, "banner". Each constant can also iterate over the whole
 * enum, which gives the tracker its full key list. The companion holds one extra name constant
 * that is not an entry.
 */
package co.prisator.attentionSeeker

/**
 * iosName is a fixed camelCase string for each constant, exposed for code outside this enum.
 * Renaming a constant leaves this string unchanged.
 */
enum class BannerTrackerKey(val iosName: String) : DidAppearTrackerKey<BannerTrackerKey> {
    EMAIL_VERIFICATION("emailVerification"),
    SECURITY_CHECK("securityCheck"),
    MINIMAL_PLUS("minimalPlus"),
    PLUS_UPSELL_FULL("plusUpsellFull"),
    VOTE("vote"),
    MIDSIZE_BANNER_AFTER_SIGNUP("midSizeBannerAfterSignup"),
    INVITE_CAMPAIGN("inviteCampaign"),
    FAMILY_PLAN_NUDGE("familyPlanNudge"),
    INDIVIDUAL_PLAN_NUDGE("individualPlanNudge"),
    STORAGE_PURCHASED_FROM_TRASH_SCREEN("storagePurchasedFromTrashScreen"),
    SUBSCRIPTION_EXPIRED_UPSELL("subscriptionExpiredUpsell"),
    SUBSCRIPTION_EXPIRED_UPSELL_UNLIMITED_STORAGE("subscriptionExpiredUpsellUnlimitedStorage"),
    SUBSCRIPTION_EXPIRED_UPSELL_SUBSCRIPTION_EXPIRED("subscriptionExpiredUpsellSubscriptionExpired"),
    SUBSCRIPTION_EXPIRED_UPSELL_FAVE_POLOS_SEQUENCE("subscriptionExpiredUpsellFavePolosSequence"),
    SUBSCRIPTION_EXPIRED_UPSELL_UNLIMITED_STORAGE_SEQUENCE("subscriptionExpiredUpsellUnlimitedStorageSequence"),
    SUBSCRIPTION_EXPIRED_UPSELL_SUBSCRIPTION_EXPIRED_SEQUENCE("subscriptionExpiredUpsellSubscriptionExpiredSequence"),
    UNLIMITED_STORAGE_UPSELL("unlimitedStorageUpsell"),
    TRANSCRIPTION_TRY_SUMMARIZE("transcriptionTrySummarize"),
    HOME_MONTHLY_UPSELL("homeMonthlyUpsell"),
    PLUS_TOUR("plusTour"),
    PRO_BETA_ADMIN_ONBOARDING_FINISH_SETUP("proBetaAdminOnboardingFinishSetup"),
    PRO_EARLY_ACCESS("proEarlyAccess"),
    PRO_EARLY_ACCESS_TIME_REMAINING("proEarlyAccessTimeRemaining"),
    PRO_PLAN_EVERGREEN_NUDGE("proPlanEvergreenNudge"),
    SUBSCRIPTION_AUTO_RENEW_RETENTION_OFFER("subscriptionAutoRenewRetentionOffer"),
    PRICE_INCREASE_WINBACK("priceIncreaseWinback"),
    HOME_SCREEN_TAKEOVER_PRICING_BANNER("homeScreenTakeoverPricingBanner");

    // Obsolete keys, kept only as placeholders
    @Deprecated("Obsolete")
    private var BACKGROUND_AUDIO: Nothing? = null
    @Deprecated("Obsolete")
    private var CAROUSEL_PLUS: Nothing? = null
    @Deprecated("Obsolete")
    private var JAN_2023_TEST_DRIVE_CAMPAIGN_GIVE_GIFT: Nothing? = null
    @Deprecated("Obsolete")
    private var JAN_2023_TEST_DRIVE_CAMPAIGN_REDEEM_GIFT: Nothing? = null
    @Deprecated("Obsolete")
    private var PRO_BETA_WELCOME: Nothing? = null
    @Deprecated("Obsolete")
    private var PRO_PLAN_RETARGETING_OFFER_NUDGE: Nothing? = null
    @Deprecated("Obsolete")
    private var UNLIMITED_STORAGE_UPSELL_SEGMENT_2: Nothing? = null
    @Deprecated("Obsolete")
    private var WINBACK: Nothing? = null

    /**
     * The same value for every constant, so all banner keys share one tracker type.
     */
    override val trackerType: String
        get() = "banner"

    /**
     * Ignores the receiver and returns all entries in declaration order. For example,
     * VOTE.iterator() yields all 27 constants, starting at EMAIL_VERIFICATION. Reordering the
     * constants changes the iteration order.
     */
    override fun iterator(): Iterator<BannerTrackerKey> = entries.iterator()

    companion object {
        // A compile-time constant in the companion, not an enum entry, so entries and the iterator
        // never include it.
        const val EMPTY_NAME = "EmptyBanner"
    }
}
