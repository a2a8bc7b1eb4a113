/*
 * Backs the new-chat screen by merging four user-list flows into a default sectioned state and
 * switching to search results whenever a debounced, non-blank query has produced some.
 * `_searchText` is the shared input: it feeds both `searchResults` and `sectionsState`, and
 * clearing it returns the screen to the default sections. Taps on users, groups, phone numbers and
 * action items become one-shot `Action` events on `action`. Taps that need a conversation or
 * invite lookup first run in `viewModelScope`. Screen shows, taps and section expansions are also
 * reported to `analyticTracker`.
 */
package com.prisator.home_screen.newchat.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.invites.domain.ConversationInvitesUseCases.InviteResult
import co.prisator.invites.share.domain.ShareInviteRequest
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.NewChat
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ConversationOpenSource
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ShareSheetSource
import co.prisator.marcopolo.analytics.AnalyticSchema.Search
import co.prisator.phone.EnterPhoneTrackingUIModel
import co.prisator.phone.EnterPhoneUIModel
import co.prisator.phone.NormalizedPhone

import com.prisator.home_screen.newchat.domain.ChatItemSection
import com.prisator.home_screen.newchat.domain.NewChatGroupItem
import com.prisator.home_screen.newchat.domain.NewChatSectionsState
import com.prisator.home_screen.newchat.domain.NewChatUseCasesIntf
import com.prisator.home_screen.newchat.domain.NewChatUser
import com.prisator.home_screen.newchat.ui.widgets.ActionItemType

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform

/**
 * Exposes sectioned lists and handles search and navigation actions.
 */
class NewChatViewModel(
    private val useCases: NewChatUseCasesIntf,
    private val analyticTracker: AnalyticTracker,
) : ViewModel(), LogProducer {

    /**
     * Events this view model emits through `setEvent` for the screen to carry out, such as
     * navigation, dialogs and share sheets.
     */
    sealed class Action {
        data class NavigateToConversation(
            val cid: ConversationId,
            val source: ConversationOpenSource,
        ) : Action()
        data class ShowInviteShareSheet(
            val request: ShareInviteRequest,
        ) : Action()
        data object ShowContactsTab : Action()
        data object ShowNewGroupDialog : Action()
        data object ShowSharecastDialog : Action()
    }

    /**
     * Kept private and mutable so that only this class can emit events, while the screen sees the
     * read-only `action`.
     */
    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> = _action

    // ── Search ────────────────────────────────────────────────────────────────
    private val _searchText = MutableStateFlow("")
    val searchText: StateFlow<String> = _searchText.asStateFlow()

    private val _isSearchExpanded = MutableStateFlow(false)
    val isSearchExpanded: StateFlow<Boolean> = _isSearchExpanded.asStateFlow()

    private val _isSearchLoading = MutableStateFlow(false)
    val isSearchLoading: StateFlow<Boolean> = _isSearchLoading.asStateFlow()

    /**
     * The callback receives a normalized phone and follows the same lookup path as
     * `onEnterAPhoneNumberClick`. Its result goes through `handleInviteResult`, which turns it
     * into navigation or a share sheet.
     */
    val phoneModel: EnterPhoneUIModel =
        EnterPhoneTrackingUIModel(
            analyticTracker,
            AnalyticSchema.Properties.AddByPhoneDialogReferrer.NEW_CHAT,
        ) { phone: NormalizedPhone ->
            viewModelScope.launch {
                handleInviteResult(useCases.findOrCreateInviteConversation(phone))
            }
        }

    /**
     * `WhileSubscribed(5_000)` keeps the upstream running for five seconds after the last
     * collector leaves, so a brief resubscription does not restart it. Until the first emission,
     * the value is an empty list.
     */
    private val celebrantUsers: StateFlow<List<NewChatUser>> =
        useCases.celebrantUsers()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    private val recentlyActiveUsers: StateFlow<List<NewChatUser>> =
        useCases.recentlyActiveUsers()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    private val friendsOnMarcoPolo: StateFlow<List<NewChatUser>> =
        useCases.friendsOnMarcoPolo()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    private val unregisteredUsers: StateFlow<List<NewChatUser>> =
        useCases.unregisteredUsers()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    private val _expandedSections = MutableStateFlow<Set<ChatItemSection>>(emptySet())
    val expandedSections: StateFlow<Set<ChatItemSection>> = _expandedSections.asStateFlow()

    /**
     * Started eagerly because `sectionsState` reads `defaultState.value` at construction as its
     * initial value. Before any source emits, every section is an empty list.
     */
    private val defaultState: StateFlow<NewChatSectionsState.Default> =
        combine(
            celebrantUsers,
            recentlyActiveUsers,
            friendsOnMarcoPolo,
            unregisteredUsers,
        ) { celebrants, recent, friends, unregistered ->
            NewChatSectionsState.Default(
                celebrants,
                recent,
                friends,
                unregistered,
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            NewChatSectionsState.Default(emptyList(), emptyList(), emptyList(), emptyList()),
        )

    /**
     * The loading flag is set before the debounce, so it turns on right away for a non-empty query
     * and stays on during the 250 ms wait. For example, typing "a", "ab" and "abc" less than 250
     * ms apart searches only "abc". An empty query emits null, which sends `sectionsState` back to
     * the default sections. The flag is cleared after each emission.
     */
    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    private val searchResults = _searchText
        .onEach { query -> _isSearchLoading.value = query.isNotEmpty() }
        .debounce(250)
        .transform { query ->
            if (query.isEmpty()) {
                emit(null)
            } else {
                emit(useCases.intentBasedSearch(query))
            }
        }
        .onEach { _isSearchLoading.value = false }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * While a new query waits out its debounce, `combine` pairs it with the previous query's
     * results, so older results stay visible until fresh ones arrive. A whitespace-only query such
     * as " " is not empty, so it is still searched and shows loading. Because it is blank,
     * however, the default state is shown here.
     */
    val sectionsState: StateFlow<NewChatSectionsState> =
        combine(searchText, searchResults, defaultState) { query, searchResults, defaultState ->
            if (query.isBlank() || searchResults == null) {
                defaultState
            } else {
                NewChatSectionsState.Search(searchResults)
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            defaultState.value,
        )

    // ── Callbacks ─────────────────────────────────────────────────────────────

    fun onSearchTextChanged(text: String) {
        _searchText.value = text
    }

    /**
     * Collapsing clears the text, which makes `searchResults` emit null and restores the default
     * sections. Every expand reports a search show.
     */
    fun onSearchExpandedChanged(expanded: Boolean) {
        _isSearchExpanded.value = expanded
        if (!expanded) {
            _searchText.value = ""
        } else {
            analyticTracker.track(Search.Show(Properties.SearchScreenReferrer.NEW_CHAT))
        }
    }

    /**
     * Toggles the section's membership in the set. The `-=` and `+=` operators build a new set, so
     * the `StateFlow` sees a changed value and emits. The view-all tap is tracked only when a
     * section expands, not when it collapses.
     */
    fun onSectionExpandToggled(section: ChatItemSection) {
        if (_expandedSections.value.contains(section)) {
            _expandedSections.value -= section
        } else {
            _expandedSections.value += section
            analyticTracker.track(NewChat.ViewAllTap(section.toAnalyticValue()))
        }
    }

    /**
     * Clears the new-chat badges and reports a screen show each time it is called.
     */
    fun onViewCreated() {
        useCases.clearHomeNewChatBadges()
        analyticTracker.track(NewChat.Show)
    }

    /**
     * `PHONE_NUMBER` hands off to `phoneModel`, whose callback later runs the invite lookup.
     * `SHARE` opens the same generic share sheet as `onShareInviteLinkClicked` but records no
     * analytics.
     */
    fun onActionItemClicked(type: ActionItemType) {
        when (type) {
            ActionItemType.NEW_GROUP -> _action.setEvent(Action.ShowNewGroupDialog)
            ActionItemType.SHARECAST -> {
                useCases.dismissCreateSharecastBadge()
                _action.setEvent(Action.ShowSharecastDialog)
            }
            ActionItemType.PHONE_NUMBER -> phoneModel.onEnterPhoneButtonClick()
            ActionItemType.SHARE -> _action.setEvent(Action.ShowInviteShareSheet(ShareInviteRequest(ShareSheetSource.NEW_CHAT)))
        }
    }

    fun onShareInviteLinkClicked() {
        analyticTracker.track(NewChat.ShareLinkTap)
        _action.setEvent(Action.ShowInviteShareSheet(ShareInviteRequest(ShareSheetSource.NEW_CHAT)))
    }

    fun onInviteFriendsTapped() {
        analyticTracker.track(NewChat.InviteCtaTap)
        _action.setEvent(Action.ShowContactsTab)
    }

    /**
     * A registered user is resolved to a conversation and opened with the registered source. An
     * unregistered user goes through the invite lookup by `userId`, and its result is handled like
     * a phone invite.
     */
    fun onUserTapped(user: NewChatUser) {
        if (user.isRegistered) {
            viewModelScope.launch {
                // No conversation id means there is nothing to open.
                val cid = useCases.findOrCreateConversationWithUser(user.userId) ?: return@launch
                _action.setEvent(
                    Action.NavigateToConversation(
                        cid = cid,
                        source = ConversationOpenSource.NEW_CHAT_REGISTERED,
                    ),
                )
            }
        } else {
            viewModelScope.launch {
                handleInviteResult(useCases.findOrCreateInviteConversation(user.userId))
            }
        }
    }

    /**
     * A group already carries its conversation id, so navigation is emitted at once without any
     * lookup or coroutine.
     */
    fun onGroupTapped(group: NewChatGroupItem) {
        _action.setEvent(
            Action.NavigateToConversation(
                cid = group.cid,
                source = ConversationOpenSource.NEW_CHAT_GROUP,
            ),
        )
    }

    /**
     * Runs the same invite lookup as the `phoneModel` callback, but takes the phone directly
     * instead of going through the phone dialog model.
     */
    fun onEnterAPhoneNumberClick(phone: NormalizedPhone) {
        viewModelScope.launch {
            handleInviteResult(useCases.findOrCreateInviteConversation(phone))
        }
    }

    /**
     * Exactly one of `onSuccess` or `onFailure` runs for a given `Result`. `EnterConversation`
     * opens the conversation tagged with the invite source. `ShowInviteFlow` opens a share sheet
     * aimed at the result's `directTarget`.
     */
    private fun handleInviteResult(result: Result<InviteResult>) {
        result.onSuccess { inviteResult ->
            when (inviteResult) {
                is InviteResult.EnterConversation -> {
                    _action.setEvent(
                        Action.NavigateToConversation(
                            cid = inviteResult.cid,
                            source = ConversationOpenSource.NEW_CHAT_INVITE,
                        ),
                    )
                }

                is InviteResult.ShowInviteFlow -> {
                    _action.setEvent(
                        Action.ShowInviteShareSheet(
                            request = ShareInviteRequest(
                                source = ShareSheetSource.NEW_CHAT,
                                directTarget = inviteResult.directTarget,
                            ),
                        ),
                    )
                }
            }
        }

        // Any failure falls back to the generic share sheet
        result.onFailure {
            // Unlike the `ShowInviteFlow` branch, this request has no `directTarget`.
            _action.setEvent(
                Action.ShowInviteShareSheet(
                    request = ShareInviteRequest(ShareSheetSource.NEW_CHAT),
                ),
            )
        }
    }
}
