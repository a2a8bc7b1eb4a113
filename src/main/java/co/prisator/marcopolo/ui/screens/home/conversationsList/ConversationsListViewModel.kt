/*
 * Builds the home screen's conversation list from many use-case flows and handles the taps made on
 * it. Each source flow becomes a state flow in viewModelScope that is shared while subscribed and
 * starts from an empty, null or zero value. sectionsFlow combines eleven inputs and rebuilds a
 * full Sections value each time any of them changes. Conversation queries are given the ids
 * already shown by the broadcast invite and highlighted tiles, and they switch from the limited
 * query to the full one after the user asks for older chats. Click handlers launch coroutines that
 * call use cases, send one-shot events through actions, or record analytics.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList

import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.combine
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.datalayer.user.UserRoom
import co.prisator.designsystem.widgets.SwipeState
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.diffable.DiffableFlowViewModel
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.ui.diffable.ItemPadding
import co.prisator.marcopolo.ui.diffable.Orientation
import co.prisator.marcopolo.ui.screens.home.conversationsList.birthday.domain.BirthdayUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInvite.domain.BroadcastInvitation
import co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInvite.domain.BroadcastInviteTileUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.analytics.tileType
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data.ConversationTileRepository
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.HomeScreenConversationsUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain.FamilyGroupInfo
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain.FamilyGroupUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.domain.FavoriteConversation
import co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.domain.FavoritesUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightInfo
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightedConversationItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.reminders.domain.RemindersUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.StackedSuggestedContactsConstants
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.data.SuggestedContactRoom
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.domain.StackedSuggestedContactsUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.SuggestedContactViewEntity
import co.prisator.performance.PerformanceTracker
import co.prisator.performance.TraceEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@Suppress("LongParameterList")
class ConversationsListViewModel
    /**
     * The constructor is internal, so instances are created only within this module.
     * analyticTracker may be null, and then every tracking call below is skipped.
     */
    internal constructor(
        favoritesUseCases: FavoritesUseCases,
        broadcastInviteTileUseCases: BroadcastInviteTileUseCases,
        remindersUseCases: RemindersUseCases,
        private val homeScreenConversationsUseCases: HomeScreenConversationsUseCases,
        private val birthdayUseCases: BirthdayUseCases,
        private val stackedSuggestedContactsUseCases: StackedSuggestedContactsUseCases,
        private val conversationTileRepository: ConversationTileRepository,
        familyGroupUseCases: FamilyGroupUseCases,
        private val analyticTracker: AnalyticTracker?,
    ) : DiffableFlowViewModel<ConversationsListViewModel.Sections, ConversationsListViewModel.Type>(),
        LogProducer {
        // Each variant carries the data for one section of the diffable list.
        // StayOnTopWhileLoading carries no data and is placed first in every Sections list.
        sealed interface Type : DiffableSections.Type {
            data object StayOnTopWhileLoading : Type

            /**
             * Only this variant overrides orientation and item padding, so favorites are laid out
             * horizontally with a padding value of 36.
             */
            data class Favorites(
                val favorites: List<FavoriteConversation>,
                override val orientation: Orientation = Orientation.HORIZONTAL,
                override val itemPadding: ItemPadding = ItemPadding(36),
            ) : Type

            data class Reminders(val count: Int) : Type
            /**
             * user is null while birthdayCelebrant still holds its initial value or the use case
             * emits no celebrant.
             */
            data class BirthdayTile(val user: UserRoom?) : Type

            /**
             * Null until broadcastInviteTileUseCases emits an invitation, because null is the
             * initial value of the state flow.
             */
            data class BroadcastInviteTile(val broadcastInvitation: BroadcastInvitation?) : Type
            data class Conversations(val conversations: List<ConversationItem>) : Type
            data class Highlighted(val highlightedConversations: List<HighlightedConversationItem>) : Type
            data class SuggestedContacts(val users: List<SuggestedContactViewEntity>) : Type
            /**
             * Holds 0 while conversations are loading and after the full list has been requested,
             * as worked out in hiddenChatsCount.
             */
            data class ShowAllChats(val hiddenChatsCount: Int) : Type
            data class CreateFamilyGroup(val info: FamilyGroupInfo?) : Type
            /**
             * canShow is false until the first conversation list arrives, even if the use case
             * allows the tile.
             */
            data class CreateGroup(val canShow: Boolean) : Type
        }

        // Fixes the display order: the loading placeholder comes first, then the ten constructor
        // arguments in the order they are declared. Reordering the listOf changes where the
        // sections appear on screen.
        class Sections(
            favorites: Type.Favorites,
            reminders: Type.Reminders,
            birthdayTile: Type.BirthdayTile,
            broadcastInviteTile: Type.BroadcastInviteTile,
            highlighted: Type.Highlighted,
            conversations: Type.Conversations,
            showAllChats: Type.ShowAllChats,
            createFamilyGroup: Type.CreateFamilyGroup,
            createGroup: Type.CreateGroup,
            suggestedContacts: Type.SuggestedContacts,
        ) : DiffableSections<Type> {
            override val sections: List<Type> =
                listOf(
                    Type.StayOnTopWhileLoading,
                    favorites,
                    reminders,
                    birthdayTile,
                    broadcastInviteTile,
                    highlighted,
                    conversations,
                    showAllChats,
                    createFamilyGroup,
                    createGroup,
                    suggestedContacts,
                )
        }

        // A shared guard for both suggested-contact handlers. It drops new taps while a skip or
        // invite plus its animation delay is still running.
        private var isProcessingStackedClick = false
        // Starts true, so the limited query is used. Only onShowOlderChatsClicked changes it, and
        // nothing shown here sets it back to true.
        private val limitConversationResults = MutableStateFlow(true)

        // Carries one-shot navigation events, such as opening an invite conversation or the
        // what-to-watch screen, to the UI.
        val actions = MutableActionStateFlow<ConversationListActions>()

        // distinctUntilChanged drops repeated equal invitations before they reach the shared
        // state, so downstream combines do not rebuild for them.
        private val broadcastInvitation: Flow<BroadcastInvitation?> =
            broadcastInviteTileUseCases.broadcastInvitation()
                .distinctUntilChanged()
                .stateIn(viewModelScope, started = SharingStarted.WhileSubscribed(), null)

        private val remindersCount: Flow<Int> =
            remindersUseCases.remindersCount()
                .stateIn(viewModelScope, started = SharingStarted.WhileSubscribed(), 0)

        private val favorites: Flow<List<FavoriteConversation>> = favoritesUseCases.getFavorites().stateIn(viewModelScope, started = SharingStarted.WhileSubscribed(), emptyList())

        private val highlightedConversations: Flow<List<HighlightedConversationItem>> =
            homeScreenConversationsUseCases.highlightedConversations()
                .stateIn(viewModelScope, started = SharingStarted.WhileSubscribed(), emptyList())

        // Ids of conversations already shown above the regular list
        private val highlightedConversationsIds: StateFlow<List<Long>> = combine(broadcastInvitation, highlightedConversations) { invitation, highlighted ->
            listOfNotNull(invitation?.conversationId) + highlighted.map { it.conversationItem.conversationId }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

        // Converts each SuggestedContactRoom into a view entity once, here, so the sections
        // builder receives ready-to-render items.
        val stackedSuggestedContacts: Flow<List<SuggestedContactViewEntity>> =
            stackedSuggestedContactsUseCases
                .suggestedContacts
                .map { contacts: List<SuggestedContactRoom> -> contacts.map { SuggestedContactViewEntity.fromSuggestedContact(it) } }
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

        // flatMapLatest cancels the previous inner query whenever the highlighted id list changes.
        // For example, when ids go from [5] to [5, 9], a new limitedConversations(listOf(5, 9))
        // flow replaces the old one.
        private val limitedConversations: Flow<List<ConversationItem>> =
            highlightedConversationsIds
                .flatMapLatest { highlightedIds -> homeScreenConversationsUseCases.limitedConversations(highlightedIds) }
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

        // by lazy delays building the full-list query until first access. The conversations flow
        // makes that access only after limitConversationResults turns false.
        internal val allConversations: Flow<List<ConversationItem>> by lazy {
            highlightedConversationsIds
                .flatMapLatest { highlightedIds -> homeScreenConversationsUseCases.allConversations(highlightedIds) }
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
        }

        // true until the first conversation list is emitted. No code shown here sets it back to
        // true, so it drives only the first-load state.
        private val loadingConversations = MutableStateFlow(true)

        // When onShowOlderChatsClicked sets the limit to false, flatMapLatest drops
        // limitedConversations and subscribes to allConversations. Every emission also clears the
        // loading flag.
        private val conversations =
            limitConversationResults
                .flatMapLatest { limit -> if (limit) limitedConversations else allConversations }
                .onEach { loadingConversations.value = false }

        // The trace starts when the view model is constructed and is stopped from inside
        // sectionsFlow.
        private val contentCardsTracer = PerformanceTracker.trace(TraceEvent.TRACER_FILTER_UNREAD_POLOS_FOR_CONTENT_CARDS)

        private val birthdayCelebrant: Flow<UserRoom?> =
            birthdayUseCases.birthdayCelebrant
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

        // Example: not loading, limited, and the use case reports 4 hidden chats, so the value is
        // 4. During loading, or after the full list is shown, the value is forced to 0, which
        // hides any meaningful count.
        private val hiddenChatsCount = combine(loadingConversations, limitConversationResults, homeScreenConversationsUseCases.hiddenChatsCount) { isLoading, isLimited, hiddenCount ->
            if (isLoading || !isLimited) 0 else hiddenCount
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

        // firstOpenDefaultState is the value used before familyGroupUseCases emits.
        private val familyGroupInfo =
            familyGroupUseCases.familyGroupInfo
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), FamilyGroupInfo.firstOpenDefaultState())

        // While isLoading is true, CreateGroup gets canShow = false and suggested contacts are
        // replaced by an empty list. Those tiles therefore appear only after the first
        // conversation list has been emitted.
        override val sectionsFlow: Flow<Sections> =
            combine(
                favorites,
                remindersCount,
                highlightedConversations,
                conversations,
                hiddenChatsCount,
                birthdayCelebrant,
                broadcastInvitation,
                stackedSuggestedContacts,
                loadingConversations,
                familyGroupInfo,
                homeScreenConversationsUseCases.shouldShowCreateGroupTile,
            ) { favorites, remindersCount, highlighted, conversations, showAllChats, birthDayCelebrant,
                broadcastInvitation, stackedSuggestedContacts, isLoading, familyGroupData, showCreateGroup,
                ->
                Sections(
                    Type.Favorites(favorites),
                    Type.Reminders(remindersCount),
                    Type.BirthdayTile(birthDayCelebrant),
                    Type.BroadcastInviteTile(broadcastInvitation),
                    Type.Highlighted(highlighted),
                    Type.Conversations(conversations),
                    Type.ShowAllChats(showAllChats),
                    Type.CreateFamilyGroup(familyGroupData),
                    Type.CreateGroup(canShow = !isLoading && showCreateGroup),
                    Type.SuggestedContacts(if (isLoading) emptyList() else stackedSuggestedContacts),
                ).also {
                    // Runs after every Sections rebuild, not only the first one, so stop is called
                    // again on later emissions.
                    contentCardsTracer.stop()
                }
            }

        // Switching the flag makes conversations use the full query and forces hiddenChatsCount to
        // 0 through its combine.
        fun onShowOlderChatsClicked() {
            limitConversationResults.value = false
        }

        // The check and the set happen before launching, so a second tap that arrives during
        // skipContact or the animation delay returns at once.
        fun onSuggestedContactSkipClicked(userId: Int) {
            if (isProcessingStackedClick) {
                return
            }
            isProcessingStackedClick = true
            viewModelScope.launch {
                stackedSuggestedContactsUseCases.skipContact(userId, InviteSource.CHATS_TAB_BOTTOM_CARD)

                // Wait for animation to finish
                delay(StackedSuggestedContactsConstants.ANIMATION_DURATION)
            }.invokeOnCompletion {
                // invokeOnCompletion also runs on failure or cancellation, so the guard is
                // released even if skipContact throws or viewModelScope is cleared.
                isProcessingStackedClick = false
            }
        }

        // Waits for createInviteConversation to return its result, sends that result as
        // OpenInviteConversation, then holds the guard for the animation duration.
        fun onSuggestedContactInviteClicked(userId: Int) {
            if (isProcessingStackedClick) {
                return
            }
            isProcessingStackedClick = true
            viewModelScope.launch {
                actions.setEvent(
                    ConversationListActions.OpenInviteConversation(
                        stackedSuggestedContactsUseCases.createInviteConversation(
                            userId,
                            InviteSource.CHATS_TAB_BOTTOM_CARD,
                            ConversationCreationLocation.HOME_SUGGESTED_CARDS,
                        ),
                    ),
                )

                // Wait for animation to finish
                delay(StackedSuggestedContactsConstants.ANIMATION_DURATION)
            }.invokeOnCompletion {
                isProcessingStackedClick = false
            }
        }

        // Unlike the other handlers, this one returns the launched Job, so callers can observe or
        // join the save.
        fun onConversationImageSelected(
            conversationId: Long,
            imageXid: String,
            data: ByteArray,
        ) = viewModelScope.launch {
            conversationTileRepository.saveConversationImage(conversationId, imageXid, data)
        }

        // Called synchronously with no coroutine; any effect on the birthday tile comes back
        // through the birthdayCelebrant flow.
        fun onBirthdayCellHideClicked() {
            birthdayUseCases.clearBirthdayCelebration()
        }

        // Analytics are recorded only after dismissHighlight returns. If that call throws, the
        // coroutine ends and no HighlightRemoved event is sent.
        fun onDismissHighlightedConversationTapped(conversation: HighlightedConversationItem) {
            viewModelScope.launch {
                homeScreenConversationsUseCases.dismissHighlight(conversation)
                analyticTracker?.track(
                    AnalyticSchema.Home.HighlightRemoved(
                        conversationID = conversation.highlightInfo.conversationXid,
                        highlightReason = conversation.highlightInfo.analyticReason,
                    ),
                )
            }
        }

        // The impression is passed to the use case inside a coroutine, so this call does not block
        // the UI thread.
        fun onHighlightImpression(highlight: HighlightInfo) {
            viewModelScope.launch {
                homeScreenConversationsUseCases.trackHighlightImpression(highlight)
            }
        }

        fun onSwipeCell(
            conversation: ConversationItem,
            swipeState: SwipeState,
        ) {
            // Only SHOW_ACTIONS is tracked; every other swipe state is ignored.
            when (swipeState) {
                SwipeState.SHOW_ACTIONS -> {
                    analyticTracker?.track(
                        AnalyticSchema.TileSwipeMenu.Open(
                            menuReferrer = AnalyticSchema.Properties.MenuReferrer.HOMESCREEN,
                            tileType = conversation.tileType,
                        ),
                    )
                }
                else -> {}
            }
        }

        fun onShowSwipeOverflowMenu(conversationItem: ConversationItem) {
            // Tracks a tap with the fixed label "More" and the tile type taken from the
            // conversation item.
            analyticTracker?.track(AnalyticSchema.TileSwipeMenu.Tap("More", conversationItem.tileType))
        }

        // The destination depends on the suspend check canShowAiActivityCenter, so the event is
        // sent only after that check completes inside the coroutine. referrer is passed on only to
        // OpenWhatToWatch.
        fun onShowWhatToWatchClicked(
            conversationId: Long,
            referrer: AnalyticSchema.Properties.ConvoPreviewReferrer,
        ) {
            viewModelScope.launch {
                if (homeScreenConversationsUseCases.canShowAiActivityCenter()) {
                    actions.setEvent(ConversationListActions.OpenAiActivityCenter(ConversationId(conversationId)))
                } else {
                    actions.setEvent(ConversationListActions.OpenWhatToWatch(ConversationId(conversationId), referrer))
                }
            }
        }
    }
