/*
 * Holds the conversation screen's collaborators and the tooltips shown in the last conversation
 * lifecycle, and turns a tooltip key into a yes/no answer on whether that tooltip may appear.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import co.prisator.attentionSeeker.TooltipTrackerKey
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment
import co.prisator.marcopolo.ui.screens.conversation.givePlusPlassTooltip.GivePlusPassConversationTooltipsData

/**
 * State of the playback screen, used to decide which tooltips can be shown.
 */
data class LocalContext(
    val source: PlaybackScreenContextSource,
    val conversation: Conversation,
    val senderSourceOfInteraction: SenderSourceOfInteraction?,
    val planFeatures: SubscriptionPlanFeatures,
    val preferences: KeyValueStore,
    val paidProductManager: PaidProductManager,
    val fragment: ConversationFragment,
    val userManager: UserManagerIntf,
    // contains the Tooltips that were shown in the last conversation lifecycle
    val tooltipsShownOnLastConversationLifecycle: Set<TooltipTrackerKey>,
) {
    /**
     * Matches the key exactly, so any other key or a differently cased one yields false. Both
     * GIVE_PLUS_PASS keys, one-on-one and group, ask the same GivePlusPassConversationTooltipsData
     * instance about this conversation's xid. BCAST_APRIL_TOOLTIP_SHOW reads the stored boolean of
     * that name from the global Preferences instance.
     */
    fun tooltipCanBeShown(key: String): Boolean {
        // A conversation whose xid is null is still checked, with an empty string passed in its
        // place.
        return when (key) {
            "GIVE_PLUS_PASS_1_ON_1_TOOLTIPS_TO_SHOW" -> GivePlusPassConversationTooltipsData.instance
                .tooltipCanBeShown(conversation.xid ?: "")
            "GIVE_PLUS_PASS_GROUP_TOOLTIPS_TO_SHOW" -> GivePlusPassConversationTooltipsData.instance
                .tooltipCanBeShown(conversation.xid ?: "")
            "BCAST_APRIL_TOOLTIP_SHOW" ->
                Preferences.getInstance().getBoolean("BCAST_APRIL_TOOLTIP_SHOW")
            else -> false
        }
    }
}
