package co.prisator.marcopolo.analytics

import androidx.compose.runtime.internal.StabilityInferred

// Enums of storage hub, stripe portal and subscription analytics property values,
// each with its string value.
@StabilityInferred(parameters = 1)
class AnalyticSchema {
    /**
     * Each nested enum maps a constant to the exact string held in its value property. Strings are
     * unique only within one enum: "archive", "trash", "storage hub", "network" and "payment" each
     * occur in more than one. A lookup from string back to constant must therefore know which enum
     * it is searching.
     */
    @StabilityInferred(parameters = 1)
    class Properties {
        @Suppress("EnumEntryName")
        enum class StorageHubFilterOption(val value: String) {
            SENT(value = "sent"),
            RECEIVED(value = "received"),
            ALL(value = "all")
        }

        /**
         * THAW_IN_PROGRESS shows the general rule: underscores in the name become spaces in the
         * value, and the value is lowercase.
         */
        @Suppress("EnumEntryName")
        enum class StorageHubGDAState(val value: String) {
            FROZEN(value = "frozen"),
            THAW_IN_PROGRESS(value = "thaw in progress")
        }

        /**
         * ARCHIVE and TRASH share their strings with StorageHubPageReferrer. A bare string cannot
         * show which of the two properties it came from.
         */
        enum class StorageHubInfoSource(val value: String) {
            ARCHIVE(value = "archive"),
            TRASH(value = "trash")
        }

        /**
         * For most entries the value is the constant name lowercased with underscores turned into
         * spaces. For example, TRASH_ARCHIVE_MARK gives "trash archive mark". The seven *_MARK
         * entries come first, followed by the three *_COUNT entries.
         */
        @Suppress("EnumEntryName")
        enum class StorageHubLoadMismatchReason(val value: String) {
            ARCHIVE_MARK(value = "archive mark"),
            STORYLINE_MARK(value = "storyline mark"),
            GLACIER_MARK(value = "glacier mark"),
            TRASH_MARK(value = "trash mark"),
            REMOVED_MARK(value = "removed mark"),
            UNRECOVERABLE_MARK(value = "unrecoverable mark"),
            TRASH_ARCHIVE_MARK(value = "trash archive mark"),
            TRASH_COUNT(value = "trash count"),
            ARCHIVE_COUNT(value = "archive count"),
            MESSAGE_COUNT(value = "message count")
        }

        enum class StorageHubPageReferrer(val value: String) {
            ARCHIVE(value = "archive"),
            BOOKMARKS(value = "bookmarks"),
            TRASH(value = "trash"),
            GLOBAL_SEARCH(value = "global search")
        }

        @Suppress("EnumEntryName")
        enum class StorageHubRestoreDialogSource(val value: String) {
            RESTORE_BUTTON(value = "restore button"),
            TRASH_SCREEN_HEADER(value = "trash screen header")
        }

        /**
         * STORAGE_HUB here holds the same string as SubPlusOfferReferrer.STORAGE_HUB. Only the
         * enum type tells the two apart.
         */
        enum class StorageHubTrashReferrer(val value: String) {
            STORAGE_HUB(value = "storage hub"),
            TRASH_SETTINGS(value = "trash settings")
        }

        enum class StripePortalFetchOutcome(val value: String) {
            SUCCESS(value = "success"),
            FAILURE(value = "failure")
        }

        enum class SubBillingRetryVariant(val value: String) {
            NETWORK(value = "network"),
            PAYMENT(value = "payment")
        }

        enum class SubCongratsTakeoverVariant(val value: String) {
            /**
             * With a single entry, every event typed with this enum reports "pro member".
             */
            PRO_MEMBER(value = "pro member")
        }

        enum class SubPlusOfferAffordance(val value: String) {
            ANNUAL_MONTHLY_TOGGLE(value = "annual monthly toggle"),
            SEE_MONTHLY_LINK(value = "see monthly link")
        }

        /**  Note: These values do not follow the naming convention of the other enums.
         */
        @Suppress("EnumEntryName", "ktlint:standard:enum-entry-name-case")
        enum class SubPlusOfferDismissalMethod(val value: String) {
            /**
             * The value matches no casing of the constant. For example, DISMISSBUTTON sends
             * "DismissButton", so deriving the string from the enum name would lose the capitals.
             */
            DISMISSBUTTON("DismissButton"),
            SWIPEDDOWN("SwipedDown"),
            PURCHASEFLOW("PurchaseFlow"),
            UNKNOWN("Unknown"),
            REMAINONFREE("RemainOnFree")
        }

        /**
         * Referrer strings are lowercase words separated by spaces. A new entry needs its exact
         * string written out, because the constant name is never sent in place of value.
         */
        enum class SubPlusOfferReferrer(val value: String) {
            SETTINGS(value = "settings"),
            TEST_DRIVE_SETTINGS(value = "test drive settings"),
            PLUS_PASS_SETTINGS(value = "plus pass settings"),
            BASIC_BANNER_FULL(value = "basic banner full"),
            BASIC_BANNER_MINI(value = "basic banner mini"),
            HOME_NAV_BUTTON(value = "home nav button"),
            CONVERSATION_BUTTON(value = "conversation button"),
            FORWARD_POLO(value = "forward polo"),
            BOOKMARK_ADD(value = "bookmark add"),
            REMINDER_ADD(value = "reminder add"),
            FAVORITE_ADD(value = "favorite add"),
            REACTIONS(value = "reactions"),
            PLAYER_SKIP_BACK(value = "player skip back"),
            PLAYER_SPEED_CONTROL(value = "player speed control"),
            STORAGE_HUB_PLAYER_SPEED_CONTROL(
                value = "storage hub player speed control",
            ),
            FULL_TRANSCRIPT_PLAYER_SPEED_CONTROL(
                value = "full transcript player speed control",
            ),
            PLAYER_PAUSE_SCREEN(value = "player pause screen"),
            STORAGE_HUB_PLAYER_PAUSE_SCREEN(value = "storage hub player pause screen"),
            URGENT_NOTE(value = "urgent note"),
            SCRATCHPAD(value = "scratchpad"),
            CUSTOM_EMOJI(value = "custom emoji"),
            RECORDER_HD_MODE(value = "recorder hd mode"),
            LIVE_TEXT(value = "live text"),
            RECORDER_AUDIO_MODE(value = "recorder audio mode"),
            RECORDER_NOTES_MODE(value = "recorder notes mode"),
            RECORDER_PHOTOS_MODE(value = "recorder photos mode"),
            /**
             * The slash belongs to the value. The constant name cannot carry it, so the name and
             * the string differ here.
             */
            MARK_WATCHED_UNWATCHED(value = "mark watched/unwatched"),
            SCRUBBER(value = "scrubber"),
            VIDEO_REACTION_RECORD_BUTTON(value = "video reaction record button"),
            HOMESCREEN(value = "homescreen"),
            SHOW_PLANS_EMAIL(value = "show plans email"),
            SETTINGS_GREYED_OUT_SECTION(value = "settings greyed out section"),
            HOME_FULL_BANNER(value = "home full banner"),
            ONBOARD_PLUS_TAKEOVER(value = "onboard plus takeover"),
            TEST_DRIVE_DONE_TAKEOVER(value = "test drive done takeover"),
            PURCHASE_GUEST_PASSES(value = "purchase guest passes"),
            REMOVED_FROM_PLUS_FAMILY(value = "removed from plus family"),
            GUEST_PASS_EXPIRED(value = "guest pass expired"),
            LOGIN(value = "login"),
            SIGNUP(value = "signup"),
            AUTO_RENEW(value = "auto renew"),
            AUTO_RENEW_TAKEOVER(value = "auto renew takeover"),
            GUEST_PASS_EXPIRING_TAKEOVER(
                value = "guest pass expiring takeover"
            ),
            /**
             * This value mixes a space and a hyphen. Copy it character for character when matching
             * reports against it.
             */
            PUSH_CMS_SP(value = "push cms-sp"),
            CONVERSATION(value = "conversation"),
            HOME_NAV_BUTTON_TOOLTIP(value = "home nav button tooltip"),
            SCHEDULED_TAKEOVER_EMAIL(value = "scheduled takeover email"),
            WINBACK_PHASE_1_EMAIL_1(value = "winback phase 1 email 1"),
            WINBACK_PHASE_1_EMAIL_2(value = "winback phase 1 email 2"),
            WINBACK_PHASE_1_NOTIFICATION(value = "winback phase 1 notification"),
            GUEST_PASS(value = "guest pass"),
            GUEST_PASS_MORE(value = "guest pass more"),
            BACKGROUND_AUDIO_ALERT(value = "background audio alert"),
            /**
             * The triple underscore stands for " - " in the value, because neither a space nor a
             * hyphen can appear in an identifier. Copy the string exactly rather than rebuilding
             * it from the name.
             */
            BACKGROUND_AUDIO_ALERT___STORAGE_HUB(
                value = "background audio alert - storage hub"
            ),
            BRAZE_WINBACK_PUSH_2(value = "braze winback push 2"),
            BACKGROUND_AUDIO_EMAIL_ONE(value = "background audio email one"),
            BACKGROUND_AUDIO_NOTIFICATION(value = "background audio notification"),
            BRAZE(value = "braze"),
            BILLING_RETRY(value = "billing retry"),
            STORAGE_HUB(value = "storage hub"),
            STORAGE_HUB_ARCHIVE(value = "storage hub archive"),
            STORAGE_HUB_BOOKMARKS(value = "storage hub bookmarks"),
            STORAGE_HUB_BOOKMARKS_EMPTY(value = "storage hub bookmarks empty"),
            STORAGE_HUB_TRASH(value = "storage hub trash"),
            STORAGE_HUB_TRASH_PLAYBACK_RESTORE(
                value = "storage hub trash playback restore"
            ),
            STORAGE_ANNOUNCEMENT_CAMPAIGN_PHASE_1(
                value = "storage announcement campaign phase 1"
            ),
            STORAGE_ANNOUNCEMENT_CAMPAIGN_PHASE_2(
                value = "storage announcement campaign phase 2"
            ),
            PRIVACY_STORAGE(value = "privacy storage"),
            SETTINGS_TRASH(value = "settings trash"),
            TRASH_SUMMARY_EMPTY(value = "trash summary empty"),
            TRASH_SUMMARY(value = "trash summary"),
            POST_SUB_EXPIRED_BANNER(value = "post sub expired banner"),
            UNLIMITED_STORAGE_BANNER(value = "unlimited storage banner"),
            CONVERSATION_DORMANT_STORYLINE(
                value = "conversation dormant storyline"
            ),
            GROUP_DORMANT_STORYLINE(value = "group dormant storyline"),
            POST_SUB_EXPIRED_TAKEOVER_MENTIONS_STORAGE(
                value = "post sub expired takeover mentions storage"
            ),
            STORAGE_HUB_TRASH_BOTTOM_VIEW(
                value = "storage hub trash bottom view"
            ),
            EVERGREEN_TAKEOVER(value = "evergreen takeover"),
            SIGNUP_SECOND_SHOW(value = "signup second show"),
            BANNER_XP(value = "banner xp"),
            CONVERSATION_TRANSCRIPT(value = "conversation transcript"),
            CONVERSATION_TRANSCRIPT_TRUNCATED(
                value = "conversation transcript truncated"
            ),
            CONVERSATION_TRANSCRIPT_SHOW_MORE(
                value = "conversation transcript show more"
            ),
            CONVERSATION_TRANSCRIPT_VIEW_SUMMARY(
                value = "conversation transcript view summary"
            ),
            CONVO_PREVIEW_SUMMARY(value = "convo preview summary"),
            CONVO_PREVIEW_TRANSCRIPT_TRUNCATED(
                value = "convo preview transcript truncated"
            ),
            CONVO_PREVIEW_TRANSCRIPT_TRUNCATED_OVERFLOW(
                value = "convo preview transcript truncated overflow"
            ),
            CONVO_PREVIEW_SHOW_MORE(
                value = "convo preview show more"
            ),
            GLOBAL_TRASH_PLAYER_SPEED_CONTROL(
                value = "global trash player speed control"
            ),
            GLOBAL_TRASH_PLAYER_PAUSE_SCREEN(
                value = "global trash player pause screen"
            ),
            HOME_MONTHLY_UPSELL_BANNER_AI_FEATURES(
                value = "home monthly upsell banner ai features"
            ),
            HOME_MONTHLY_UPSELL_BANNER_PLUS_LITE(
                value = "home monthly upsell banner plus lite"
            ),
            SIGNUP_NO_OPT_IN_2024_PUSH(value = "signup no opt in 2024 push"),
            SUBSCRIPTION_AUTO_RENEW_OFFER_BANNER(value = "subscription auto renew offer banner"),
            BRAZE_RETENTION_OFFER_25_PERCENT_EMAIL(value = "braze retention offer 25 percent email"),
            BRAZE_RETENTION_OFFER_25_PERCENT_PUSH(value = "braze retention offer 25 percent push"),
            RETENTION_OFFER_25_PERCENT_BANNER(value = "retention offer 25 percent banner"),
            BRAZE_WINBACK_OFFER_25_PERCENT_EMAIL(value = "braze winback offer 25 percent email"),
            BRAZE_WINBACK_OFFER_25_PERCENT_PUSH(value = "braze winback offer 25 percent push"),
            WINBACK_OFFER_25_PERCENT_BANNER(value = "winback offer 25 percent banner"),
            HOME_SCREEN_TAKEOVER_PRICING_BANNER(value = "home screen takeover pricing banner"),
            HOME_SCREEN_TAKEOVER_PRICING_TAKEOVER(value = "home screen takeover pricing takeover"),
            HOME_SCREEN_TAKEOVER_PRICING_MONTHLY_UPSELL(value = "home screen takeover pricing monthly upsell"),
            HOME_SCREEN_TAKEOVER_PRICING_BEHAVIORAL(value = "home screen takeover pricing behavioral"),
            HOME_SCREEN_BEHAVIORAL_PRICING_BANNER(value = "home screen behavioral pricing banner"),
            HOME_SCREEN_MONTHLY_PRICING_BANNER(value = "home screen monthly pricing banner"),
            SETTINGS_FAMILY(value = "settings family"),
            SETTINGS_INDIVIDUAL(value = "settings individual"),
            SETTINGS_STORAGE(value = "settings storage"),
            SETTINGS_MANAGE_PLUS_FAMILY(value = "settings manage plus family"),
            SETTINGS_MANAGE_PLUS_INDIVIDUAL(value = "settings manage plus individual"),
            SETTINGS_MANAGE_STORAGE(value = "settings manage storage")
        }

        enum class SubPlusOfferSelectedTerm(val value: String) {
            MONTHLY(value = "monthly"),
            ANNUAL(value = "annual")
        }

        /**
         * Unlike the referrers, values here are mostly hyphenated slugs. Matching must therefore
         * be done per enum, not with one shared format.
         */
        enum class SubPlusOfferVariant(val value: String) {
            BASELINE(value = "baseline"),
            WHOLEFAMILY_GRAPHIC_3_ENJOY_PLUS_GREY(
                value = "wholefamily-graphic-3-enjoy-plus-grey"
            ),
            FEATURE_LIST(value = "feature-list"),
            FEATURE_LIST_FAMILY(value = "feature-list-family"),
            /**
             * This value uses spaces where its neighbours use hyphens. Send it as written and do
             * not normalise separators across the enum.
             */
            MORE_WAYS_TO_REPLY(value = "more ways to reply"),
            TOGGLE_NO_TRIAL(value = "toggle-no-trial"),
            WINBACK_PHASE1_SALVAGE_OFFER1_DISCOUNT_40(
                value = "winback-phase1-salvage-offer1-discount-40"
            ),
            WINBACK_PHASE1_SALVAGE_OFFER2_DISCOUNT_40(
                value = "winback-phase1-salvage-offer2-discount-40"
            ),
            BACKGROUND_AUDIO_FAMILY(value = "background-audio-family"),
            PLAN_OPTIONS_V2(value = "plan-options-v2"),
            /**
             * The same digit rule applies here: "2xgraphic" becomes TWOXGRAPHIC in the constant
             * name, but the value keeps the leading digit.
             */
            TWOXGRAPHIC_FAMILY(value = "2xgraphic-family"),
            /**
             * NETWORK and PAYMENT repeat the strings of SubBillingRetryVariant. The two enums are
             * still separate types, so a constant from one cannot be passed where the other is
             * expected.
             */
            NETWORK(value = "network"),
            PAYMENT(value = "payment"),
            WHOLEFAMILY_GRAPHIC_MULTITASK_HIGHLIGHT_DARK(
                value = "wholefamily-graphic-multitask-highlight-dark"
            ),
            INDIVIDUAL_GRAPHIC_MULTITASK_HIGHLIGHT_DARK(
                value = "individual-graphic-multitask-highlight-dark"
            ),
            BASELINE_FAMILY(value = "baseline-family"),
            PICK_PLAN_B(value = "pick-plan-b"),
            PICK_YOUR_PLAN(value = "pick-your-plan"),
            PICK_YOUR_PLAN_DARK(value = "pick-your-plan-dark"),
            UNLIMITED_STORAGE(value = "unlimited-storage"),
            PERKS_LIST(value = "perks-list"),
            TRANSCRIPTS(value = "transcripts"),
            TRANSCRIPTS_INDIVIDUAL(value = "transcripts-individual"),
            DARK_COFFEE_STATIC(value = "dark-coffee-static"),
            AI_FEATURES_LAUNCH(value = "ai-features-launch"),
            BEST_VERSION(value = "best-version"),
            BEST_VERSION_RESKIN(value = "best-version-reskin"),
            BEST_VERSION_RESKIN_STRIPE(value = "best-version-reskin-stripe"),
            SIGNUP_NO_OPT_IN_TEST_DRIVE_2024_DONE(value = "signup-no-opt-in-test-drive-2024-done"),
            FEATURES_UPSELL_REFRESH_2X_FAMILY(value = "features-upsell-refresh-2x-family"),
            FEATURES_UPSELL_REFRESH_PICK_YOUR_PLAN(value = "features-upsell-refresh-pick-your-plan"),
            FEATURES_UPSELL_REFRESH_SCRATCHPAD_FAMILY(value = "features-upsell-refresh-scratchpad-family"),
            FEATURES_UPSELL_REFRESH_TRANSCRIPT_FAMILY(value = "features-upsell-refresh-transcript-family"),
            FEATURES_UPSELL_REFRESH_EMOJI_FAMILY(value = "features-upsell-refresh-emoji-family"),
            FEATURES_UPSELL_REFRESH_PAUSE_FAMILY(value = "features-upsell-refresh-pause-family"),
            FEATURES_UPSELL_REFRESH_BACKGROUND_AUDIO_FAMILY(value = "features-upsell-refresh-background-audio-family"),
            REFRESH_TIMELINE_BASED(value = "refresh-timeline-based"),
            REFRESH_FEATURE_FOCUSED(value = "refresh-feature-focused"),
            REFRESH_FEATURE_FOCUSED_TOGGLE(value = "refresh-feature-focused-toggle"),
            PRICE_INCREASE_RETENTION_OFFER(value = "price-increase-retention-offer"),
            PRICE_INCREASE_WINBACK_OFFER(value = "price-increase-winback-offer"),
            /**
             * Kotlin identifiers cannot start with a digit, so "25" is spelled TWO5 in the name.
             * This entry and TWENTY_FIVE_PERCENT_SPECIAL_OFFER hold two different strings, so
             * merging them would change what gets reported.
             */
            TWO5_PERCENT_SPECIAL_OFFER(value = "25-percent-special-offer"),
            TWENTY_FIVE_PERCENT_SPECIAL_OFFER(value = "twenty-five-percent-special-offer"),
            UNIFIED_INDIVIDUAL_FAMILY(value = "unified-individual-family"),
            PICK_YOUR_PLAN_TABLE_FIRST(value = "pick-your-plan-table-first"),
            PLUS_LITE_ANNUAL(value = "plus-lite-annual"),
            PLUS_LITE_TOGGLE(value = "plus-lite-toggle")
        }

        enum class SubProOfferReferrer(val value: String) {
            PRO_TRIAL_BANNER_HOMESCREEN(value = "pro trial banner homescreen"),
            PRO_TRIAL_BANNER_SETTINGS(value = "pro trial banner settings"),
            PRO_TRIAL_BANNER_PRO_SETTINGS(value = "pro trial banner pro settings"),
            PRO_TRIAL_BANNER_PRO_MANAGER(value = "pro trial banner pro manager"),
            PRO_SETTINGS_UPGRADE_ITEM(value = "pro settings upgrade item")
        }

        enum class SubProOfferVariant(val value: String) {
            /**
             * With a single entry, every event typed with this enum reports "baseline". The same
             * string also appears in SubPlusOfferVariant.BASELINE, but that is a different type.
             */
            BASELINE(value = "baseline")
        }
    }
}
