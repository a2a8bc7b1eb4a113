/*
 * Builds a three-section list (share link, users eligible for a subscription, contacts to invite)
 * for a request-subscription screen, and turns taps into one-off UI events. Search text enters
 * through searchQuery. Two separate pipelines each debounce it, drop repeated values, and switch
 * to a fresh repository query. sectionsFlow merges the latest share link and both user lists into
 * Sections. The click handlers send Event values on _eventFlow, and the share-link handlers do
 * nothing while the link is still null.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.requestSubscription

import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticComponent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.datalayer.seconds.data.UserWithOptionalSecondsSubscriptionRoom
import co.prisator.datalayer.user.UserRoom
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepository
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.shareLink.ShareLinkRepository
import co.prisator.marcopolo.datalayer.repository.shareLink.ShareLinkRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmlite
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmliteIntf
import co.prisator.marcopolo.datalayer.usecase.seconds.RequestAlbumUseCase
import co.prisator.marcopolo.datalayer.usecase.seconds.RequestAlbumUseCaseIntf
import co.prisator.marcopolo.ui.diffable.DiffableFlowViewModel
import co.prisator.marcopolo.ui.diffable.DiffableSections
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class SecondsRequestSubscriptionViewModel(
    private val userRepository: UserRepositoryOrmliteIntf = UserRepositoryOrmlite(),
    private val subscriptionRepository: SecondsSubscriptionRepositoryIntf = SecondsSubscriptionRepository(),
    private val shareLinkRepository: ShareLinkRepositoryIntf = ShareLinkRepository(),
    private val analyticTracker: AnalyticTracker = AnalyticComponent.analyticTracker,
) : DiffableFlowViewModel<SecondsRequestSubscriptionViewModel.Sections, SecondsRequestSubscriptionViewModel.Type>() {
    /**
     * Built lazily from the same user and subscription repositories the view model holds, so both
     * read and write through the same instances.
     */
    private val requestAlbum: RequestAlbumUseCaseIntf by lazy { RequestAlbumUseCase(userRepository, subscriptionRepository) }
    /**
     * Starts as null, so the first queries run with a null query once the debounce window passes
     * without a newer value.
     */
    private val searchQuery: MutableStateFlow<String?> by lazy { MutableStateFlow(null) }
    /**
     * Debounce window in milliseconds, shared by both user pipelines so they settle on the same
     * query.
     */
    private val searchQueryDebounceTimeoutMills = 300L
    /**
     * SharingStarted.Lazily starts collecting on the first subscriber and keeps collecting until
     * viewModelScope ends. The value stays null until the repository emits, which is why the click
     * handlers bail out on null.
     */
    private val _shareLink by lazy {
        shareLinkRepository.getSecondsShareLink().stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            null
        )
    }
    /**
     * distinctUntilChanged skips a rerun when the text settles back to the previous query.
     * transformLatest cancels the running query collection when a new query arrives, so results
     * for an old query stop flowing.
     */
    private val eligibleForSubscriptionUsers: Flow<List<UserWithOptionalSecondsSubscriptionRoom>> by lazy {
        searchQuery
            .debounce(searchQueryDebounceTimeoutMills)
            .distinctUntilChanged()
            .transformLatest { query -> emitAll(userRepository.getEligibleForSubscriptionUsers(query)) }
    }
    /**
     * Same pipeline as above, but it is a separate collection of searchQuery with its own
     * debounce, not a shared one.
     */
    private val allContacts: Flow<List<UserRoom>> by lazy {
        searchQuery
            .debounce(searchQueryDebounceTimeoutMills)
            .distinctUntilChanged()
            .transformLatest { query -> emitAll(userRepository.getOnlyContacts(query)) }
    }

    override val sectionsFlow: Flow<Sections> by lazy {
        combine(
            _shareLink,
            this@SecondsRequestSubscriptionViewModel.eligibleForSubscriptionUsers,
            allContacts
        ) { shareLink: String?,
            eligibleForSubscriptionUsers: List<UserWithOptionalSecondsSubscriptionRoom>,
            allContacts: List<UserRoom> ->
            Sections(
                Type.ShareLink(shareLink?.removePrefix("https://")),
                Type.KnownUsers(eligibleForSubscriptionUsers),
                Type.InviteContacts(allContacts)
            )
        }
    }

    private val _eventFlow = MutableActionStateFlow<Event>()

    /**
     * Read-only view of the event stream for the UI to observe.
     */
    val onEvent: ActionStateFlow<Event> = _eventFlow

    /**
     * Called only after a successful album request.
     */
    private fun trackAlbumRequestSent() {
        analyticTracker.track(
            AnalyticSchema.Sec.AlbumRequestSend(
                AnalyticSchema.Properties.SecondsAlbumRequestReferrer.REQUEST_ALBUM,
                1,
                false
            )
        )
    }

    fun onSearchQueryChanged(query: String?) {
        searchQuery.value = query
    }

    /**
     * The spinner is shown before the request and hidden after it on both the success and failure
     * branches. The toast and, on success, the analytics event come before the spinner is hidden.
     */
    fun onKnownUserCellClicked(user: UserRoom, message: String) = viewModelScope.launch {
        _eventFlow.setEvent(Event.UpdateSpinnerVisibility(true))
        val result = requestAlbum.invoke(user, message)
        if (result.isSuccess) {
            _eventFlow.setEvent(Event.ShowRequestToast(R.string.seconds_request_subscription_known_users_action_msg))
            trackAlbumRequestSent()
        } else {
            _eventFlow.setEvent(Event.ShowRequestToast(R.string.seconds_request_subscription_known_users_action_failed_msg))
        }
        _eventFlow.setEvent(Event.UpdateSpinnerVisibility(false))
    }

    /**
     * A tap before the link has loaded is ignored without any feedback.
     */
    fun onShareLinkCellClicked() {
        val shareLink = _shareLink.value ?: return
        _eventFlow.setEvent(Event.ShowShareLinkShareSheet(shareLink))
    }

    /**
     * Uses the unstripped link, the same as the share sheet, and likewise ignores taps before the
     * link loads.
     */
    fun onInviteContactCellClicked(user: UserRoom) {
        val shareLink = _shareLink.value ?: return
        _eventFlow.setEvent(Event.ShowInviteContactMessageComposer(user, shareLink))
    }

    /**
     * Sections always come in this fixed order: share link, known users, invite contacts.
     * Visibility is decided per section through isVisible.
     */
    class Sections(
        shareLink: Type.ShareLink,
        knownUsers: Type.KnownUsers,
        inviteContacts: Type.InviteContacts
    ) : DiffableSections<Type> {
        override val sections: List<Type> = listOf(shareLink, knownUsers, inviteContacts)
    }

    sealed class Type : DiffableSections.Type {
        abstract val isVisible : Boolean
        /**
         * Always visible, even when url is null because the link has not loaded.
         */
        class ShareLink(val url: String?) : Type() {
            override val isVisible: Boolean = true
        }

        class KnownUsers(usersWithOptionalSubscription: List<UserWithOptionalSecondsSubscriptionRoom>) :
            UsersSection() {
            /**
             * Hidden when the query returns no eligible users.
             */
            override val isVisible: Boolean = usersWithOptionalSubscription.isNotEmpty()
            /**
             * A user is marked as having a pending subscription exactly when their subscription is
             * non-null.
             */
            override val items = usersWithOptionalSubscription.map { userWithSubscription ->
                CellType.User(
                    userWithSubscription.user,
                    userWithSubscription.subscription != null
                )
            }
        }

        class InviteContacts(val users: List<UserRoom>) : UsersSection() {
            override val isVisible: Boolean = users.isNotEmpty()
            /**
             * Contacts take the default hasPendingSubscription of false.
             */
            override val items = users.map { user -> CellType.User(user) }
        }

        sealed class UsersSection : Type() {
            abstract val items: List<CellType.User>
        }

        sealed class CellType {
            /**
             * hasPendingSubscription is nullable, but both sections in this class pass or default
             * to a non-null value.
             */
            class User(val user: UserRoom, val hasPendingSubscription: Boolean? = false) :
                CellType()
        }
    }

    sealed class Event {
        data class ShowRequestToast(val textResId: Int) : Event()
        data class UpdateSpinnerVisibility(val visible: Boolean) : Event()
        data class ShowShareLinkShareSheet(val shareLink: String) : Event()
        data class ShowInviteContactMessageComposer(val user: UserRoom, val shareLink: String) :
            Event()
    }
}
