/*
 * Builds the state of a subscriptions screen by merging six flows (subscriptions sorted by latest
 * unwatched, hidden subscriptions, the current user's latest second, a show-hidden toggle, the
 * share link and users eligible for a subscription) into one Sections value, which is exposed as
 * LiveData. Most sources are lazy properties, so their flows are only created when sections is
 * first read. Click handlers either flip the toggle, which re-runs the merge, or push one-off
 * Event values through onEvent. The album request runs in viewModelScope and is wrapped in spinner
 * show and hide events. The nested Type classes wrap the raw data into cell items, and Sections
 * fixes the order of the sections.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.subscriptions

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticComponent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.combine
import co.prisator.datalayer.seconds.data.UserWithOptionalSecondsSubscriptionRoom
import co.prisator.datalayer.user.UserRoom
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.second.SecondRepository
import co.prisator.marcopolo.datalayer.repository.second.SecondRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepository
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.shareLink.ShareLinkRepository
import co.prisator.marcopolo.datalayer.repository.shareLink.ShareLinkRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmlite
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmliteIntf
import co.prisator.marcopolo.datalayer.usecase.seconds.GetSubscriptionsWithLatestSecondUseCase
import co.prisator.marcopolo.datalayer.usecase.seconds.RequestAlbumUseCase
import co.prisator.marcopolo.datalayer.usecase.seconds.RequestAlbumUseCaseIntf
import co.prisator.marcopolo.datalayer.usecase.seconds.SecondsSubscriptionWithLatestSecond
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.ui.diffable.DiffableViewModel
import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondThumbnailView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SecondsSubscriptionsViewModel(
    private val albumListReferrer: AnalyticSchema.Properties.SecondsAlbumListReferrer,
    private val _secondsRepository: SecondRepositoryIntf = SecondRepository(),
    private val _subscriptionRepository: SecondsSubscriptionRepositoryIntf = SecondsSubscriptionRepository(),
    private val _getSubscriptionsWithLatestSecond: GetSubscriptionsWithLatestSecondUseCase = GetSubscriptionsWithLatestSecondUseCase(),
    private val _userRepository: UserRepositoryOrmliteIntf = UserRepositoryOrmlite(),
    private val _shareLinkRepository: ShareLinkRepositoryIntf = ShareLinkRepository(),
    private val _analyticTracker: AnalyticTracker = AnalyticComponent.analyticTracker,
) : DiffableViewModel<SecondsSubscriptionsViewModel.Sections, SecondsSubscriptionsViewModel.Type>() {

    /**
     * Created on first access, which happens when sections is built; it feeds the KnownUsers
     * section.
     */
    private val _eligibleForSubscriptionUsers: Flow<List<UserWithOptionalSecondsSubscriptionRoom>> by lazy {
        _userRepository.getEligibleForSubscriptionUsers()
    }

    /**
     * Maps each latest second of the current user to a cell: a non-null second gives (true, its
     * thumbnail entity), and null gives (false, null), so the cell is still produced when the user
     * has no second.
     */
    private val _currentUserCell: Flow<SecondsCurrentUserSubscriptionMappableItem> by lazy {
        _secondsRepository.latestForCurrentUser
            .map { secondRoom ->
                if (secondRoom != null) {
                    SecondsCurrentUserSubscriptionMappableItem(
                        true,
                        SecondThumbnailView.Entity.fromSecond(secondRoom)
                    )
                } else {
                    SecondsCurrentUserSubscriptionMappableItem(
                        false,
                        null
                    )
                }
            }
    }

    /**
     * SharingStarted.Lazily starts collecting on the first subscriber and keeps collecting until
     * viewModelScope is cancelled. The value stays null until the repository emits, so an early
     * share click sends no event.
     */
    private val _shareLink: StateFlow<String?> by lazy {
        _shareLinkRepository.getSecondsShareLink().stateIn(viewModelScope, SharingStarted.Lazily, null)
    }

    /**
     * Only onShowHiddenSubscriptionsClicked writes this, and it only sets it to true. Within the
     * shown code the hidden list therefore stays expanded for the life of this ViewModel once it
     * has been opened.
     */
    private val _showHiddenSubscriptions: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Built from the same user and subscription repositories that this ViewModel was given, so
     * tests that pass fakes also reach the request use case.
     */
    private val requestAlbum: RequestAlbumUseCaseIntf by lazy {
        RequestAlbumUseCase(
            _userRepository,
            _subscriptionRepository
        )
    }

    sealed class Event {
        data class UpdateSpinnerVisibility(val visible: Boolean) : Event()
        data class ShowRequestToast(@StringRes val textResId: Int) : Event()
        data class ShowShareLinkShareSheet(val shareLink: String) : Event()
    }

    /**
     * The mutable side stays private, and views only observe onEvent.
     */
    private val _eventFlow: MutableActionStateFlow<Event> = MutableActionStateFlow()
    val onEvent: ActionStateFlow<Event> = _eventFlow

    override val sections: LiveData<Sections> by lazy {
        combine(
            _getSubscriptionsWithLatestSecond.allSortedByLatestUnwatched(),
            _getSubscriptionsWithLatestSecond.hidden(),
            _currentUserCell,
            _showHiddenSubscriptions,
            _shareLink,
            _eligibleForSubscriptionUsers,
        ) {
                // These parameters follow the order of the flows passed above, so reordering one
                // list without the other would swap values between sections.
                subscriptions,
                hiddenSubscriptions,
                currentUserCell,
                showHiddenSubscriptions,
                shareLink,
                knownUsersWithOptionalSubscription,
            ->

            Sections(
                subscriptions = Type.Subscriptions(subscriptions),
                currentUserCell = Type.CurrentUserCell(currentUserCell),
                showHiddenSubscriptionsHeader =
                Type.ShowHiddenSubscriptionsHeader(
                    hiddenSubscriptions.isNotEmpty() && !showHiddenSubscriptions
                ),
                hiddenSubscriptions = Type.HiddenSubscriptions(
                    subscriptions = if (showHiddenSubscriptions) hiddenSubscriptions else emptyList(),
                    showHeader = hiddenSubscriptions.isNotEmpty() && showHiddenSubscriptions,
                ),
                shareLink = Type.ShareLink(
                    isVisible = true,
                    url = shareLink?.removePrefix("https://")
                ),
                knownUsersWithOptionalSubscription = Type.KnownUsers(
                    knownUsersWithOptionalSubscription
                ),
            )
        }.asLiveData()
    }

    /**
     * Sends a show event on every resume, tagged with the referrer given at construction.
     */
    fun onResume() {
        _analyticTracker.track(AnalyticSchema.Sec.AlbumListShow(albumListReferrer))
    }

    fun onShowHiddenSubscriptionsClicked() {
        _showHiddenSubscriptions.value = true
    }

    /**
     * Reads the cached StateFlow value instead of collecting it. No share sheet event is sent
     * while the link is null.
     */
    fun onShareLinkClicked() {
        _shareLink.value?.let {
            _eventFlow.setEvent(Event.ShowShareLinkShareSheet(it))
        }
    }

    /**
     * Returns the launched Job. The spinner is shown, then the request runs, then exactly one
     * toast is picked by the Result outcome. The spinner is hidden after either outcome, and
     * analytics are tracked only on success.
     */
    fun onKnownUserCellClicked(user: UserRoom, message: String) =
        viewModelScope.launch {
            _eventFlow.setEvent(Event.UpdateSpinnerVisibility(true))
            requestAlbum(user, message)
                .onSuccess {
                    _eventFlow.setEvent(Event.ShowRequestToast(R.string.seconds_request_subscription_known_users_action_msg))
                    trackAlbumRequestSent()
                }
                .onFailure {
                    _eventFlow.setEvent(Event.ShowRequestToast(R.string.seconds_request_subscription_known_users_action_failed_msg))
                }
            _eventFlow.setEvent(Event.UpdateSpinnerVisibility(false))
        }

    /**
     * Sends the request event with a fixed referrer and fixed values, whatever user was requested.
     */
    private fun trackAlbumRequestSent() {
        _analyticTracker.track(
            AnalyticSchema.Sec.AlbumRequestSend(
                AnalyticSchema.Properties.SecondsAlbumRequestReferrer.REQUEST_ALBUM,
                1,
                false
            )
        )
    }

    sealed class Type : DiffableSections.Type {

        sealed class CellType {
            /**
             * Cells for visible subscriptions, and each one carries an id for diffing.
             */
            class SubscriptionItem(val item: SecondsSubscriptionWithLatestSecond) : CellType() {
                /**
                 * The id is the userXid hash code widened to Long, so it stays the same across
                 * rebuilds for the same user. Two different xids can still share a hash, and so an
                 * id.
                 */
                val id: Long get() = item.subscription.subscription.userXid.hashCode().toLong()
            }

            class HiddenSubscriptionItem(val item: SecondsSubscriptionWithLatestSecond) : CellType() {
                /**
                 * This uses the same formula as SubscriptionItem, so one user gets the same id in
                 * the visible and the hidden lists.
                 */
                val id: Long get() = item.subscription.subscription.userXid.hashCode().toLong()
            }

            class CurrentUserItem(val item: SecondsCurrentUserSubscriptionMappableItem) : CellType()

            class RequestSubscriptionUser(
                val user: UserRoom,
                val hasPendingSubscription: Boolean? = false
            ) : CellType() {
                /**
                 * A user with a null xid gets id 0, so every such user shares that id.
                 */
                fun getId(): Long = user.xid?.hashCode()?.toLong() ?: 0
            }
        }

        class Subscriptions(subscriptions: List<SecondsSubscriptionWithLatestSecond>) : Type() {
            val items: List<CellType.SubscriptionItem> =
                subscriptions.map { CellType.SubscriptionItem(it) }
        }

        class CurrentUserCell(subscription: SecondsCurrentUserSubscriptionMappableItem) : Type() {
            val mappableItem: CellType.CurrentUserItem =
                CellType.CurrentUserItem(subscription)
        }

        /**
         * True only when hidden subscriptions exist and are not yet shown. This acts as the "show
         * hidden" prompt.
         */
        class ShowHiddenSubscriptionsHeader(val showHeader: Boolean) : Type()

        class HiddenSubscriptions(
            subscriptions: List<SecondsSubscriptionWithLatestSecond>,
            val showHeader: Boolean,
        ) : Type() {
            /**
             * This is empty while the toggle is off, even if hidden subscriptions exist. The
             * sections builder passes an empty list in that case.
             */
            val items: List<CellType.HiddenSubscriptionItem> = subscriptions.map { CellType.HiddenSubscriptionItem(it) }
        }

        class KnownUsers(
            usersWithOptionalSubscription: List<UserWithOptionalSecondsSubscriptionRoom>
        ) : Type() {
            val items: List<CellType.RequestSubscriptionUser> =
                usersWithOptionalSubscription.map {
                    // Only the presence of a subscription is kept, and its contents are dropped.
                    CellType.RequestSubscriptionUser(it.user, it.subscription != null)
                }
            /**
             * The section is hidden when no eligible users come back.
             */
            val isVisible: Boolean = usersWithOptionalSubscription.isNotEmpty()
        }

        /**
         * The sections builder always passes isVisible = true. The url can be null before the link
         * loads.
         */
        class ShareLink(
            val isVisible: Boolean,
            val url: String?,
        ) : Type()
    }

    class Sections(
        subscriptions: Type.Subscriptions,
        currentUserCell: Type.CurrentUserCell,
        showHiddenSubscriptionsHeader: Type.ShowHiddenSubscriptionsHeader,
        hiddenSubscriptions: Type.HiddenSubscriptions,
        shareLink: Type.ShareLink,
        knownUsersWithOptionalSubscription: Type.KnownUsers
    ) : DiffableSections<Type> {
        /**
         * The order of this list sets the order of the sections: subscriptions, current user,
         * show-hidden prompt, hidden list, share link, known users.
         */
        override val sections: List<Type> = listOf(
            subscriptions,
            currentUserCell,
            showHiddenSubscriptionsHeader,
            hiddenSubscriptions,
            shareLink,
            knownUsersWithOptionalSubscription
        )
    }
}
