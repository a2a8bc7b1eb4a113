/*
 * Names each tooltip whose appearance is tracked. The enum name and trackerType "tooltip" fill the
 * DidAppearTrackerKey templates, so TRY_PLUS counts its appearances under
 * "tooltips.TRY_PLUS.times_shown". Renaming an entry moves its keys, which leaves earlier stored
 * values unread.
 */
package co.prisator.attentionSeeker

enum class TooltipTrackerKey : DidAppearTrackerKey<TooltipTrackerKey> {
    FAMILY_PLAN_NUDGE,
    GIVE_PLUS_PASSES,
    TRY_PLUS,

    LEARN_MORE_SHARECAST,
    SECONDS_SHARE_LINK,

    CONVERSATION_GIVE_GROUP_PLUS_PASSES,
    CONVERSATION_GIVE_PLUS_PASS,

    CLOSED_CAPTION_FEATURE_DISCOVERY,
    TRANSCRIPT_TAP_TO_SCRUB,

    BCAST_PENDING_INVITE,

    /**
     * This name also exists in TakeoverTrackerKey, but the "tooltips." prefix keeps its keys
     * separate from the takeover ones.
     */
    STORAGE_EVERGREEN,

    CONVERSATION_PASTE_FROM_CLIPBOARD,

    POLO_WAITING_YOUR_TURN,
    POLO_WAITING_RECORDED,

    PRO_FEATURES_DISCOVERY,
    PRO_SEARCH_POLOS_DISCOVERY,
    PRO_SHARE_POLO_FEATURE_DISCOVERY,
    PRO_LABELS_FEATURE_DISCOVERY;

    // Unused null markers named after keys that are not enum entries.
    private val STORAGE_ADOPTION_CAMPAIGN_PHASE_1 = null
    private val STORAGE_ADOPTION_CAMPAIGN_PHASE_2 = null
    private val STORAGE_ADOPTION_CAMPAIGN_PHASE_3 = null

    private val STORAGE_ANNOUNCEMENT_CAMPAIGN_PHASE_1 = null
    private val STORAGE_ANNOUNCEMENT_CAMPAIGN_PHASE_2 = null

    private val STORAGE_EVERGREEN_CAMPAIGN_PHASE_1 = null
    private val STORAGE_EVERGREEN_CAMPAIGN_PHASE_2 = null
    private val STORAGE_EVERGREEN_CAMPAIGN_PHASE_3 = null
    private val STORAGE_EVERGREEN_SEGMENT_2 = null
    private val STORAGE_EVERGREEN_SEGMENT_3 = null

    override val trackerType: String
        get() = "tooltip"
    /**
     * This ignores the receiver entry. Iterating any entry yields all entries in declaration
     * order.
     */
    override operator fun iterator(): Iterator<TooltipTrackerKey> = entries.iterator()
}
