/*
 * Runs the conversation-header tooltip that offers a pass to members who have neither enthusiast
 * nor pro access. Every value derives from the base class's conversation LiveData. Eligible
 * members are filtered and sorted by name, then turned into a title and three avatar slots. The
 * tooltip may show only when nothing is unread. Dismissed, gifted and shown events are recorded
 * per conversation xid in a shared singleton store.
 */
package co.prisator.marcopolo.ui.screens.conversation.givePlusPlassTooltip

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.ConversationTooltipViewModel
import co.prisator.marcopolo.ui.screens.conversation.guestPassToolTip.GuestPassTooltipShowReferrer
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipPlacementType

/**
 * The key passed to the base class depends on isGroup, so group and one-on-one chats keep separate
 * tooltip records.
 */
class GivePlusPassTooltipViewModel(
    conversationValue: Conversation,
    private val _resourceProvider: ResourceProviderIntf
) : ConversationTooltipViewModel(
    conversationValue,
    TooltipPlacementType.CONVERSATION_HEADER_VIEW,
    if (conversationValue.isGroup)
        "GIVE_PLUS_PASS_GROUP_TOOLTIPS_TO_SHOW"
    else
        "GIVE_PLUS_PASS_1_ON_1_TOOLTIPS_TO_SHOW"
) {

    override val otherVisibilityRequirementsMet: LiveData<Boolean> by lazy {
        // This is checked again on every conversation update, so any unread message blocks the
        // tooltip.
        conversation.map { it.unreadMessageCount == 0 }
    }

    val title: LiveData<String> by lazy {
        // The title uses the first eligible member by name and chooses a template by list size; an
        // empty list gives an empty title.
        usersWithoutPlusOrPro.map {
            with(it.getOrNull(0)) {
                when {
                    this == null -> ""
                    it.size == 1 -> _resourceProvider.stringResource(
                        R.string.give_plus_pass_group_tooltip_title_single, this.fullName
                    )
                    it.size == 2 -> _resourceProvider.stringResource(
                        R.string.give_plus_pass_group_tooltip_title_single_other, this.fullName
                    )
                    // Exactly three members pass 2 as the number of others, while five members
                    // fall to the else branch, which always passes 3.
                    it.size == 3 -> _resourceProvider.stringResource(
                        R.string.give_plus_pass_group_tooltip_title_plural, this.fullName,
                        (it.size - 1).toString()
                    )
                    else -> _resourceProvider.stringResource(
                        R.string.give_plus_pass_group_tooltip_title_plural, this.fullName,
                        3.toString()
                    )
                }
            }
        }
    }

    val firstImageViewUser: LiveData<User?> by lazy {
        usersWithoutPlusOrPro.map {
            it.getOrNull(0)
        }
    }

    /**
     * All slots index the same sorted list, so with two eligible members the third slot is null
     * and its view hides.
     */
    val secondImageViewUser: LiveData<User?> by lazy {
        usersWithoutPlusOrPro.map {
            it.getOrNull(1)
        }
    }

    val thirdImageViewUser: LiveData<User?> by lazy {
        usersWithoutPlusOrPro.map {
            it.getOrNull(2)
        }
    }

    val shouldHideSecondUserImageView: LiveData<Boolean> by lazy {
        secondImageViewUser.map { it == null }
    }

    val shouldHideThirdUserImageView: LiveData<Boolean> by lazy {
        thirdImageViewUser.map { it == null }
    }

    /**
     * Title and all three slots share this one filtered list.
     */
    private val usersWithoutPlusOrPro: LiveData<List<User>> by lazy {
        conversation.map { Companion.usersWithoutPlusOrPro(conversation = it) }
    }

    override fun markAsDismissed() {
        // If the conversation has no xid, no dismissal is stored.
        conversationValue.xid?.let { conversationXid ->
            GivePlusPassConversationTooltipsData.instance
                .saveDismissalEntry(conversationXid)
        }
    }

    /**
     * Only one-on-one conversations report the one-on-one referrer; every other conversation is
     * treated as a group.
     */
    val tooltipReferrer: GuestPassTooltipShowReferrer
        get() = when {
            conversationValue.isOneOnOne -> GuestPassTooltipShowReferrer.ONE_ON_ONE_CONVERSATION
            else -> GuestPassTooltipShowReferrer.GROUP_CONVERSATION
        }

    fun saveGiftedEntry() {
        conversationValue.xid?.let { conversationXid ->
            GivePlusPassConversationTooltipsData.instance
                .saveGiftedEntry(conversationXid)
        }
    }

    /**
     * The store defaults to the shared preferences instance but can be replaced by any
     * KeyValueStore.
     */
    fun saveDidShowEntry(preferences: KeyValueStore = Preferences.getInstance()) {
        conversationValue.xid?.let {
            GivePlusPassConversationTooltipsData.instance.saveDidShowEntry(it, preferences)
        }
    }

    /**
     * This counter is not tied to any conversation, so it increments even when there is no xid.
     */
    fun incrementActionTappedCount(preferences: KeyValueStore = Preferences.getInstance()) {
        GivePlusPassConversationTooltipsData.instance.incrementActionTappedCount(preferences)
    }

    companion object {
        /**
         * Keeps registered, reachable members without enthusiast or pro access, sorted by fullName
         * so slot order stays stable.
         */
        fun usersWithoutPlusOrPro(conversation: Conversation): List<User> {
            return conversation.users
                .filter { it.isRegisteredAndReachable && !it.hasEnthusiastAccess() && !it.hasProAccess() }
                .sortedBy { it.fullName }
        }
    }
}
