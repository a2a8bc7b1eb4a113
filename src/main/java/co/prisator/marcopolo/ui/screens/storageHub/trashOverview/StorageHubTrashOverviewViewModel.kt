/*
 * Builds the trash overview screen's list from the conversations that have trash and the next
 * removal date, and turns taps into one-off navigation actions. sectionsFlow combines those two
 * flows into a new Sections object each time either one emits, and sections with no items are
 * dropped. conversationsInTrash is held as a StateFlow, which lets the upsell tap handler read its
 * current value without suspending. onViewCreated sends the show and load analytics events and
 * then stores when the overview was shown. Every navigation request goes out through the action
 * flow for the screen to handle.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trashOverview

import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.WebLinkData
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.SyncStatus
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.GlobalTrashScreenReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.StorageHubTrashReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.StorageGlobalTrash.Load
import co.prisator.marcopolo.analytics.AnalyticSchema.StorageGlobalTrash.Show
import co.prisator.marcopolo.hbmx.ConnectionManager
import co.prisator.marcopolo.ui.diffable.DiffableFlowViewModel
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.ui.diffable.Orientation
import co.prisator.marcopolo.ui.screens.storageHub.trash.StorageHubTrashUseCases
import co.prisator.marcopolo.ui.screens.storageHub.trashOverview.views.StorageHubTrashOverviewConversationCell
import co.prisator.marcopolo.ui.screens.storageHub.trashOverview.views.StorageHubTrashOverviewUpsellCell
import co.prisator.marcopolo.utils.analyticsString
import com.xwray.groupie.Item
import java.time.Instant
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class StorageHubTrashOverviewViewModel(
    private val referrer: GlobalTrashScreenReferrer,
    private val trashUseCases: StorageHubTrashUseCases,
    private val analyticTracker: AnalyticTracker?,
    private val environment: Environment,
    connectionManager: ConnectionManager,
    private val preferences: KeyValueStore
) : DiffableFlowViewModel<StorageHubTrashOverviewViewModel.Sections, StorageHubTrashOverviewViewModel.Type>(),
    StorageHubTrashOverviewUpsellCell.Delegate {

    /**
     * Navigation requests sent once through action; each one carries what the screen needs to open
     * its target.
     */
    sealed interface Action {
        data class ShowPickYourPlanUpsell(val referrer: SubPlusOfferReferrer) : Action
        data class ShowWebLink(val data: WebLinkData) : Action
        data class ShowLearnMore(val url: String) : Action
        data class ShowStorageHubTrash(val conversationId: Long, val referrer: StorageHubTrashReferrer) : Action

    }
    /**
     * Private mutable source of events; action exposes this same instance for observers.
     */
    private val _action by lazy { MutableActionStateFlow<Action>() }
    val action: ActionStateFlow<Action> by lazy { _action }

    /**
     * Data for the headline cell; the formatted date is null when the use cases have no removal
     * date to show.
     */
    data class HeadlineData(
        val hasConversationsInTrash: Boolean,
        val nextPoloRemovalDateFormatted: String?
    )

    sealed class Type : DiffableSections.Type {

        /**
         * Base for every section; Sections keeps a section only if its items list is not empty.
         */
        open class BaseSection(
            val items: List<ItemType>,
            override val orientation: Orientation = Orientation.VERTICAL
        ) : Type()

        /**
         * Always holds one item, so the upsell section is always shown.
         */
        object Upsell : BaseSection(
            listOf(ItemType.Upsell)
        )

        /**
         * Always holds one item, so the headline is never filtered out; an empty list gives
         * hasConversationsInTrash = false.
         */
        class Headline(
            conversations: List<ConversationRoom>,
            nextPoloRemovalDateFormatted: String?
        ) : BaseSection(
            listOf(ItemType.Headline(HeadlineData(conversations.isNotEmpty(), nextPoloRemovalDateFormatted)))
        )

        /**
         * For any one list, only one of EmptyState and Conversations has items: an empty list
         * gives one EmptyState item and no conversation rows, while three conversations give three
         * rows and no empty state.
         */
        class EmptyState(conversations: List<ConversationRoom>) : BaseSection(
            if (conversations.isNotEmpty()) {
                listOf()
            } else {
                listOf(ItemType.EmptyState)
            }
        )

        class Conversations(conversations: List<ConversationRoom>) : BaseSection(
            if (conversations.isNotEmpty()) {
                conversations.map { ItemType.Conversation(it) }
            } else {
                listOf()
            }
        )

        sealed class ItemType {
            object Upsell : ItemType()
            object EmptyState : ItemType()
            data class Headline(val data: HeadlineData) : ItemType()
            data class Conversation(val conversation: ConversationRoom) : ItemType()
        }
    }

    class Sections(
        headline: Type.Headline,
        upsell: Type.Upsell,
        emptyState: Type.EmptyState,
        conversations: Type.Conversations
    ) : DiffableSections<Type> {

        // Sections without items are left out
        override val sections: List<Type> = listOf(headline, upsell, emptyState, conversations)
            .filter { it.items.isNotEmpty() }
    }

    /**
     * Lazy is needed because conversationsInTrash and nextPoloRemovalDateFormatted are declared
     * further down. Kotlin runs initializers in order, so an eager combine would read them before
     * they are set. combine emits only after both flows have emitted at least once.
     */
    override val sectionsFlow: Flow<Sections> by lazy {
        combine(
            conversationsInTrash,
            nextPoloRemovalDateFormatted
        ) { conversationsInTrash, nextPoloRemovalDateFormatted ->
            Sections(
                Type.Headline(conversationsInTrash, nextPoloRemovalDateFormatted),
                Type.Upsell,
                Type.EmptyState(conversationsInTrash),
                Type.Conversations(conversationsInTrash)
            )
        }
    }

    /**
     * True only for IN_PROGRESS or DELAYED; every other sync status hides the indicator.
     */
    val isTitleLoadingIndicatorVisible: Flow<Boolean> =
        connectionManager.syncStatus.map {
            it == SyncStatus.IN_PROGRESS || it == SyncStatus.DELAYED
        }

    private val nextPoloRemovalDateFormatted: Flow<String?> = trashUseCases.nextPoloRemovalDateFormatted

    /**
     * Upstream is collected only while something subscribes. Until the first emission, value is an
     * empty list, so the screen can show the empty state at first.
     */
    private val conversationsInTrash: StateFlow<List<ConversationRoom>> =
        trashUseCases
            .activeConversationsWithTrash
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), listOf())

    /**
     * Show is tracked at once; the coroutine then suspends until the first non-null removal date.
     * take(1) ends collection after that date, so the timestamp is written only after Load is
     * tracked. If no date ever arrives, the timestamp is not written while the Job waits.
     */
    fun onViewCreated(): Job = viewModelScope.launch {
        analyticTracker?.track(Show(referrer))
        // Reports the first known removal date, then records when the overview was shown
        trashUseCases.nextPoloRemovalDate.filterNotNull().take(1).collect {
            analyticTracker?.track(Load(it.analyticsString()))
        }

        preferences.setInstant("TRASH_OVERVIEW_LAST_SHOWN_INSTANT", Instant.now())
    }

    /**
     * The safe cast ignores every item that is not a conversation cell.
     */
    fun onItemClick(item: Item<*>) {
        (item as? StorageHubTrashOverviewConversationCell)?.let {
            _action.setEvent(
                Action.ShowStorageHubTrash(
                    it.viewEntity.conversation.conversationId,
                    StorageHubTrashReferrer.TRASH_SETTINGS
                )
            )
        }
    }

    override fun trashOverviewUpsellCellDidTapLearnMore() {
        _action.setEvent(
            Action.ShowLearnMore(environment.storageHubLearnMoreUrl)
        )
    }

    /**
     * The referrer depends on the current trash list: an empty list gives TRASH_SUMMARY_EMPTY, and
     * any conversation gives TRASH_SUMMARY.
     */
    override fun trashOverviewUpsellCellSelected() {
        val referrer = if (conversationsInTrash.value.isEmpty()) {
            SubPlusOfferReferrer.TRASH_SUMMARY_EMPTY
        } else {
            SubPlusOfferReferrer.TRASH_SUMMARY
        }
        _action.setEvent(Action.ShowPickYourPlanUpsell(referrer))
    }
}
