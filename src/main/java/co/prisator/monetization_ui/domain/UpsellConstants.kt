/*
 * Holds two string constants and a fixed set of offer referrers grouped as settings and feature
 * entry points.
 */
package co.prisator.monetization_ui.domain

import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer

object UpsellConstants {
    /**
     * A const val is inlined into its callers at compile time, so changing this text requires
     * rebuilding those callers; its value repeats its name.
     */
    const val HOME_SCREEN_TAKEOVER_PRICING_ELIGIBLE = "HOME_SCREEN_TAKEOVER_PRICING_ELIGIBLE"

    /**
     * Follows the same pattern: a compile-time constant whose text repeats its name.
     */
    const val LAST_SUB_PLUS_OFFER_SHOW = "LAST_SUB_PLUS_OFFER_SHOW"

    /**
     * Read-only set of 33 referrers covering settings screens, player controls, recorder modes,
     * conversation and storage-hub views, and trash entries. setOf keeps insertion order and
     * silently drops duplicates, so adding an existing referrer again changes nothing. Membership
     * checks with contains rely on equals and hashCode.
     */
    val settingsAndFeaturesReferrers = setOf(
        SubPlusOfferReferrer.SETTINGS,
        SubPlusOfferReferrer.TEST_DRIVE_SETTINGS,
        SubPlusOfferReferrer.PLUS_PASS_SETTINGS,
        SubPlusOfferReferrer.SETTINGS_TRASH,
        SubPlusOfferReferrer.PLAYER_SKIP_BACK,
        SubPlusOfferReferrer.PLAYER_SPEED_CONTROL,
        SubPlusOfferReferrer.STORAGE_HUB_PLAYER_SPEED_CONTROL,
        SubPlusOfferReferrer.FULL_TRANSCRIPT_PLAYER_SPEED_CONTROL,
        SubPlusOfferReferrer.PLAYER_PAUSE_SCREEN,
        SubPlusOfferReferrer.STORAGE_HUB_PLAYER_PAUSE_SCREEN,
        SubPlusOfferReferrer.URGENT_NOTE,
        SubPlusOfferReferrer.SCRATCHPAD,
        SubPlusOfferReferrer.CUSTOM_EMOJI,
        SubPlusOfferReferrer.RECORDER_HD_MODE,
        SubPlusOfferReferrer.LIVE_TEXT,
        SubPlusOfferReferrer.RECORDER_AUDIO_MODE,
        SubPlusOfferReferrer.RECORDER_PHOTOS_MODE,
        SubPlusOfferReferrer.RECORDER_NOTES_MODE,
        SubPlusOfferReferrer.FORWARD_POLO,
        SubPlusOfferReferrer.CONVERSATION_TRANSCRIPT,
        SubPlusOfferReferrer.CONVERSATION_TRANSCRIPT_TRUNCATED,
        SubPlusOfferReferrer.BACKGROUND_AUDIO_ALERT,
        SubPlusOfferReferrer.CONVERSATION_DORMANT_STORYLINE,
        SubPlusOfferReferrer.GROUP_DORMANT_STORYLINE,
        SubPlusOfferReferrer.STORAGE_HUB_ARCHIVE,
        SubPlusOfferReferrer.STORAGE_HUB_BOOKMARKS,
        SubPlusOfferReferrer.STORAGE_HUB_BOOKMARKS_EMPTY,
        SubPlusOfferReferrer.STORAGE_HUB_TRASH,
        SubPlusOfferReferrer.STORAGE_HUB_TRASH_BOTTOM_VIEW,
        SubPlusOfferReferrer.FAVORITE_ADD,
        SubPlusOfferReferrer.REMINDER_ADD,
        SubPlusOfferReferrer.TRASH_SUMMARY,
        SubPlusOfferReferrer.TRASH_SUMMARY_EMPTY,
    )
}
