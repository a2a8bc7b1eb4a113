/*
 * Drives the suggested-friends screen. It holds the latest Suggestions in a state flow, derives
 * from it whether the empty view is hidden, and sends one-off navigation and invite events through
 * the action flow. The screen's onResume and onPause reload suggestions from the use cases and
 * then update the suggested-friends marker; onResume also tracks an open event when a tracker is
 * present. The button handlers call the low-effort connection use cases, then either patch the
 * held Suggestions or emit an OpenConversation action. All async work runs in viewModelScope, so
 * it is cancelled when the view model is cleared.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.ShareLinkChannel
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.conversation.lowEffort.domain.LowEffortConnectionUseCases
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.SuggestedFriendItem
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.SuggestedFriendsUseCases
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.Suggestions
import co.prisator.marcopolo.ui.screens.seconds.shareLink.ShareLinkManager
import co.prisator.marcopolo.utils.pass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SuggestedFriendsViewModel internal constructor(
    private val suggestedFriendsUseCases: SuggestedFriendsUseCases,
    private val lowEffortConnectionUseCases: LowEffortConnectionUseCases,
    private val analyticTracker: AnalyticTracker?,
    private val shareLinkManager: ShareLinkManager,
    private val environment: Environment
) : ViewModel() {

    private val _action = MutableActionStateFlow<SuggestedFriendsActions>()
    val action: ActionStateFlow<SuggestedFriendsActions> get() = _action

    private val _suggestions: MutableStateFlow<Suggestions?> = MutableStateFlow(null)
    val suggestions: StateFlow<Suggestions?> = _suggestions

    /**
     * A null value counts as hidden, so the empty view stays hidden before the first load; only a
     * loaded Suggestions with count 0 shows it. WhileSubscribed(5000L) keeps this mapping running
     * for five seconds after the last collector stops.
     */
    val isEmptyViewHidden = suggestions.map {
        it == null || it.count > 0
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), initialValue = true)

    fun onResume() = viewModelScope.launch {
        val suggestions = suggestedFriendsUseCases.getSuggestions()
        _suggestions.value = suggestions
        // Without a tracker, the marker is still updated, but the badge count is never read.
        if (analyticTracker == null) {
            suggestedFriendsUseCases.updateSuggestedFriendsMarker()
            return@launch
        }

        // first() takes a single snapshot of the new-suggestions count. It is read before the
        // marker update at the end of this coroutine, so the tracked badge count is the value from
        // before that update.
        val newPeopleYouKnowCount = suggestedFriendsUseCases.getNewSuggestionsCount().first()
        analyticTracker.track(
            AnalyticSchema.SuggestedTab.Open(
                badgeCount = newPeopleYouKnowCount,
                countSuggested = suggestions.count,
                countBirthdays = suggestions.celebrants.size,
                countRecentlyJoined = suggestions.recentlyJoined.size,
                countActiveFriends = null,
                countFriendsYouKnow = suggestions.peopleYouKnow.size
            )
        )
        suggestedFriendsUseCases.updateSuggestedFriendsMarker()
    }

    fun onPause() = viewModelScope.launch {
        // Refreshes the held suggestions and the marker, but tracks no analytics.
        _suggestions.value = suggestedFriendsUseCases.getSuggestions()
        suggestedFriendsUseCases.updateSuggestedFriendsMarker()
    }

    fun onActionButtonClicked(
        suggestedFriend: SuggestedFriendItem,
        section: SuggestedFriendsSectionType
    ) = viewModelScope.launch {
        val conversationIdInfo = when (suggestedFriend) {
            is SuggestedFriendItem.Birthday -> {
                // For a birthday item already wished, the handler opens the conversation.
                // Otherwise it sends the wish, marks the item as wished locally and returns
                // without navigating.
                if (suggestedFriend.hasWishedHappyBirthday) {
                    lowEffortConnectionUseCases.findOrCreateConversationWithUser(
                        userId = suggestedFriend.id,
                        creationLocation = section.creationLocation
                    )
                } else {
                    lowEffortConnectionUseCases.wishHappyBirthday(
                        userId = suggestedFriend.id,
                        creationLocation = section.creationLocation,
                        connectLocation = section.connectLocation,
                    )
                    // The call goes through ?. so that, if no suggestions have loaded yet, the
                    // state stays null and nothing is patched.
                    _suggestions.value = _suggestions.value?.replace(
                        suggestedFriend = suggestedFriend,
                        newFriend = suggestedFriend.copy(hasWishedHappyBirthday = true)
                    )
                    return@launch
                }
            }
            is SuggestedFriendItem.Wave -> {
                lowEffortConnectionUseCases.findOrCreateConversationWithUser(
                    userId = suggestedFriend.id,
                    creationLocation = section.creationLocation
                )
            }
        }

        // Reached only for Wave items and for birthday items already wished; the conversation id
        // comes from findOrCreateConversationWithUser.
        _action.setEvent(
            SuggestedFriendsActions.OpenConversation(
                conversationId = conversationIdInfo.conversationId,
                openContext = ConversationOpenContext(
                    source = section.conversationOpenSource,
                    sourceOfInteraction = SenderSourceOfInteraction.NONE
                )
            )
        )
    }

    fun onWaveButtonClicked(
        suggestedFriend: SuggestedFriendItem.Wave,
        section: SuggestedFriendsSectionType
    ) = viewModelScope.launch {
        lowEffortConnectionUseCases.waveToUser(
            userId = suggestedFriend.id,
            creationLocation = section.creationLocation,
            connectLocation = section.connectLocation,
        )

        val newSuggestion = suggestedFriend.copy(hasWaved = true)
        // Only the list named by the section is patched. For BIRTHDAYS the wave is still sent, but
        // the held state is left unchanged.
        when (section) {
            SuggestedFriendsSectionType.RECENTLY_JOINED -> {
                _suggestions.value = _suggestions.value?.replaceRecentlyJoined(
                    suggestedFriend = suggestedFriend,
                    newFriend = newSuggestion
                )
            }
            SuggestedFriendsSectionType.PEOPLE_YOU_KNOW -> {
                _suggestions.value = _suggestions.value?.replacePeopleYouKnow(
                    suggestedFriend = suggestedFriend,
                    newFriend = newSuggestion
                )
            }
            SuggestedFriendsSectionType.BIRTHDAYS -> pass
        }
    }

    /**
     * Runs synchronously and emits the event with no use-case call.
     */
    fun onContactInviteButtonClicked() {
        _action.setEvent(SuggestedFriendsActions.InviteContact)
    }

    fun onLinkInviteButtonClicked() = viewModelScope.launch {
        // If retrieveShareLink returns null for the TELL_A_FRIEND channel, the environment's
        // appShareLink is shared instead.
        val link = shareLinkManager.retrieveShareLink(channel = ShareLinkChannel.TELL_A_FRIEND) ?: environment.appShareLink
        _action.setEvent(SuggestedFriendsActions.InviteByLink(shareLink = link))
    }
}
