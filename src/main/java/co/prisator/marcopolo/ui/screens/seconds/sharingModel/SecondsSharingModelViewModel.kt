/*
 * Tracks pending edits to a subscriber list before saving them. Two repository flows supply the
 * currently subscribed users and the users who could be added, and two in-memory sets hold the
 * users marked for adding or removing. sectionsFlow merges all four into two list sections whose
 * items pair each user with a checked flag. The toggle and select methods only change the pending
 * sets, and nothing is stored until saveChanges passes their ids to the switch-to-selected use
 * case.
 */
package co.prisator.marcopolo.ui.screens.seconds.sharingModel

import androidx.lifecycle.viewModelScope
import co.prisator.datalayer.seconds.data.AlbumPrivacy
import co.prisator.marcopolo.datalayer.repository.RepositoryAware
import co.prisator.marcopolo.datalayer.repository.RepositoryBundleIntf
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsRepository
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepository
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepositoryIntf
import co.prisator.marcopolo.datalayer.usecase.seconds.SwitchToOnlySelectedSubscribersModeUseCase
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.diffable.DiffableFlowViewModel
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.ui.diffable.ItemPadding
import co.prisator.marcopolo.ui.diffable.Orientation
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.plus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SecondsSharingModelViewModel(
    override val repositoryBundle: RepositoryBundleIntf,
    subscriberRepository: SecondsSubscriberRepositoryIntf = SecondsSubscriberRepository(),
    settingsRepository: SecondsSettingsRepositoryIntf = SecondsSettingsRepository()
) : DiffableFlowViewModel<SecondsSharingModelViewModel.Sections, SecondsSharingModelViewModel.Type>(),
    RepositoryAware {

    sealed class Type : DiffableSections.Type {
        class Subscribed(
            val isVisible: Boolean,
            users: List<User>,
            removedUsers: List<User>,
            override val itemPadding: ItemPadding = ItemPadding(bottom = 40),
            override val orientation: Orientation = Orientation.VERTICAL,
        ) : Type() {
            /**
             * True means the user stays subscribed, so unchecking moves them into removedUsers;
             * for example, users [A, B] with removed [B] gives [(A, true), (B, false)].
             */
            val items: List<Pair<User, Boolean>> =
                users.map { user -> user to !removedUsers.contains(user) }
        }

        class Unsubscribed(
            val isVisible: Boolean,
            users: List<User>,
            addedUsers: List<User>,
            override val itemPadding: ItemPadding = ItemPadding(bottom = 40),
            override val orientation: Orientation = Orientation.VERTICAL,
        ) : Type() {
            /**
             * Here the flag is reversed: only users already in addedUsers are checked, so every
             * row starts unchecked until toggled or selected.
             */
            val items: List<Pair<User, Boolean>> =
                users.map { user -> user to addedUsers.contains(user) }
        }
    }

    class Sections(
        val subscribed: Type.Subscribed,
        val unsubscribed: Type.Unsubscribed,
    ) : DiffableSections<Type> {
        /**
         * The order fixes the on-screen order: subscribed first, then unsubscribed.
         */
        override val sections: List<Type> = listOf(subscribed, unsubscribed)
    }

    private val subscribedUsers: Flow<List<User>> by lazy {
        repositoryBundle.userRepository.getSecondsSubscribedUsers()
    }

    private val unsubscribedUsers: Flow<List<User>> by lazy {
        repositoryBundle.userRepository.getSecondsAutoAddApplicable()
    }

    /**
     * Started eagerly so hasChanges can read a value synchronously; until the repository emits,
     * the value stays UNKNOWN, which hasChanges treats as a change.
     */
    private val albumPrivacySetting: StateFlow<AlbumPrivacy> = settingsRepository.albumPrivacySetting.stateIn(
        viewModelScope, SharingStarted.Eagerly, AlbumPrivacy.UNKNOWN
    )

    // User is not sending Marcopolos to subscriber yet
    private val added = MutableStateFlow<PersistentSet<User>>(persistentSetOf())

    // User will no longer be sending Marcopolos to subscriber
    private val removed = MutableStateFlow<PersistentSet<User>>(persistentSetOf())

    /**
     * It gets the same user repository the two lazy flows read from, so saving and display work on
     * one source.
     */
    private val switchToOnlySelected = SwitchToOnlySelectedSubscribersModeUseCase(
        subscriberRepository,
        repositoryBundle.userRepository,
        settingsRepository
    )

    override val sectionsFlow: Flow<Sections> by lazy {
        // The combined flow emits only after all four sources have emitted once, then again
        // whenever any one changes. A toggle therefore rebuilds both sections.
        combine(
            subscribedUsers,
            unsubscribedUsers,
            added,
            removed,
        ) { subscribedList, unsubscribedList, addedSet, removedSet ->
            Sections(
                Type.Subscribed(
                    isVisible = subscribedList.isNotEmpty(),
                    users = subscribedList,
                    removedUsers = removedSet.toList(),
                ),
                Type.Unsubscribed(
                    isVisible = unsubscribedList.isNotEmpty(),
                    users = unsubscribedList,
                    addedUsers = addedSet.toList(),
                ),
            )
        }
    }

    fun toggleSubscriber(user: User) = viewModelScope.launch {
        // Takes one list from the flow at call time, so which pending set is edited depends on
        // whether the user is subscribed at that moment.
        val subscribed = subscribedUsers.first()
        if (subscribed.contains(user)) {
            // User is already subscribed
            if (removed.value.contains(user)) {
                // A second toggle undoes the first, so each set only ever holds users whose state
                // differs from the stored one.
                removed.value = removed.value.remove(user)
            } else {
                removed.value = removed.value.add(user)
            }
        } else {
            // User is not subscribed
            if (added.value.contains(user)) {
                added.value = added.value.remove(user)
            } else {
                added.value = added.value.add(user)
            }
        }
    }

    fun selectAll() = viewModelScope.launch {
        val currentAdded = added.value
        // Adding every addable user and clearing removed leaves every row in both sections
        // checked.
        added.value = currentAdded.plus(unsubscribedUsers.first())
        removed.value = persistentSetOf()
    }

    fun unselectAll() = viewModelScope.launch {
        val currentRemoved = removed.value
        // The mirror of selectAll: every subscribed user is marked for removal and pending
        // additions are dropped, so no row is checked.
        removed.value = currentRemoved.plus(subscribedUsers.first())
        added.value = persistentSetOf()
    }

    // Any mode other than SELECTED counts as a change, since saving switches to SELECTED
    fun hasChanges(): Boolean =
        !when (albumPrivacySetting.value) {
            AlbumPrivacy.AUTO_ADD_ALL_KNOWN, AlbumPrivacy.UNKNOWN -> false
            // For example, SELECTED with added {A} gives false here, negated to true; with both
            // sets empty it gives true, so hasChanges returns false.
            AlbumPrivacy.SELECTED -> added.value.isEmpty() && removed.value.isEmpty()
        }

    suspend fun saveChanges(): SecondsSubscriberSetListStatus =
        withContext(Dispatchers.IO) {
            try {
                // Users without an xid are dropped from both lists by mapNotNull. Any exception,
                // including a failed Result rethrown by getOrThrow, ends in UNKNOWN_ERROR.
                switchToOnlySelected(
                    added = added.value.mapNotNull { it.xid },
                    removed = removed.value.mapNotNull { it.xid },
                ).getOrThrow()
            } catch (e: Exception) {
                return@withContext SecondsSubscriberSetListStatus.UNKNOWN_ERROR
            }
            // Reached only when the use case returned a success. The pending sets are left as they
            // are.
            SecondsSubscriberSetListStatus.NO_ERROR
        }
}
