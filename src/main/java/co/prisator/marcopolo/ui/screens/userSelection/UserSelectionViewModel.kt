/*
 * Drives a user-picking screen whose list, title, preselected IDs and analytics hooks come from a
 * scenario. Search query, selection, preselection and scenario are held in state flows; these are
 * combined with the repository's non-contact conversation map to build the list sections and the
 * derived toolbar and visibility flags. Input methods only write to those flows, while one-shot
 * navigation goes out through actionEvent. The preselection is loaded asynchronously in init, so
 * selection and preselection stay empty until that query finishes.
 */
package co.prisator.marcopolo.ui.screens.userSelection

import androidx.lifecycle.viewModelScope
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.repository.RepositoryAware
import co.prisator.marcopolo.datalayer.repository.RepositoryBundleIntf
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.diffable.DiffableFlowViewModel
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.utils.SimpleAlertData
import co.prisator.marcopolo.utils.toggle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class UserSelectionViewModel(
    scenario: UserSelectionScenario,
    repositoryBundle: RepositoryBundleIntf = scenario.repositoryBundle,
    private val resourceProvider: ResourceProviderIntf = scenario.resourceProvider,
) : DiffableFlowViewModel<UserSelectionViewModel.Sections, UserSelectionViewModel.Type>(), RepositoryAware {

    override val repositoryBundle: RepositoryBundleIntf = repositoryBundle

    sealed interface Action {
        object None : Action

        object Cancel : Action

        object ShowNewChatScreen : Action

        data class ShowCancelAlert(
            val alertData: SimpleAlertData,
        ) : Action

        data class Finish(
            val users: List<User>,
        ) : Action
    }

    /**
     * Starts at None; each input method publishes at most one Action through setEvent.
     */
    private val _actionEvent: MutableActionStateFlow<Action> = MutableActionStateFlow(Action.None)
    val actionEvent: ActionStateFlow<Action> by lazy { _actionEvent }

    data class UserData(
        val user: User,
        val mappedConversation: Conversation?,
        val isSelected: Boolean,
    )

    sealed class Type : DiffableSections.Type {

        class Users(
            users: List<User>,
            selectedUsers: Set<User>,
            nonContactConversationsMap: Map<User, Conversation>,
        ) : Type() {

            /**
             * Keeps the scenario's order and pairs each user with their entry in the conversation
             * map, or null when absent, and with whether they are in the selected set.
             */
            val users: List<UserData> = users.map { user ->
                UserData(
                    user = user,
                    mappedConversation = nonContactConversationsMap[user],
                    isSelected = user in selectedUsers
                )
            }
        }
    }

    class Sections(
        val users: Type.Users,
    ) : DiffableSections<Type> {
        override val sections: List<Type> = listOf(users)
    }

    // ---------------------------------------------------------------------------------------------
    //  DUMB STATE

    private val _searchQuery: MutableStateFlow<String> = MutableStateFlow("")

    /**
     * Baseline filled once by init; comparing it with _selectedUsers decides the confirm button
     * state and whether cancelling needs an alert.
     */
    private val _preSelectedUsers: MutableStateFlow<Set<User>> = MutableStateFlow(emptySet())

    private val _selectedUsers: MutableStateFlow<Set<User>> = MutableStateFlow(emptySet())

    private val _scenario: MutableStateFlow<UserSelectionScenario> = MutableStateFlow(scenario)

    private val _nonContactConversationsMap: Flow<Map<User, Conversation>> =
        repositoryBundle.userRepository.getNonContactConversationsMap()

    // ---------------------------------------------------------------------------------------------
    //  OUTPUT

    override val sectionsFlow: Flow<Sections> by lazy {
        // Any emission from the four inputs builds a new inner flow from the scenario's predicate,
        // and flatMapLatest stops collecting the previous one. For example, typing "a" then "ab"
        // cancels predicate("a"), so its results cannot overwrite the newer ones.
        combine(
            _searchQuery,
            _selectedUsers,
            _scenario,
            _nonContactConversationsMap,
        ) { searchQuery, selectedUsers, scenario, nonContactConversationsMap ->
            scenario.predicate(searchQuery).map { users ->
                val userSections = Type.Users(
                    users,
                    selectedUsers,
                    nonContactConversationsMap,
                )

                Sections(userSections)
            }
        }.flatMapLatest { it }
    }

    val navigationTitle: Flow<String> by lazy {
        _scenario.map { it.navigationTitle }.distinctUntilChanged()
    }

    /**
     * With no preselection, confirm is enabled once anything is picked. With preselection {A, B},
     * it is disabled while the selection equals {A, B} and enabled after deselecting B.
     */
    val isRightBarButtonItemEnabled: Flow<Boolean> by lazy {
        combine(_selectedUsers, _preSelectedUsers) { selectedUsers, preSelectedUsers ->
            if (preSelectedUsers.isEmpty()) {
                selectedUsers.isNotEmpty()
            } else {
                selectedUsers != preSelectedUsers
            }
        }.distinctUntilChanged()
    }

    val isSearchBarVisible: Flow<Boolean> by lazy {
        // Uses the unfiltered list from predicate(""), so the bar stays visible whatever the
        // current query is, and hides only when the scenario has no users at all.
        _scenario.map { it.predicate("") }.flatMapLatest { it }.map { it.isNotEmpty() }
    }

    val isNoUsersViewVisible: Flow<Boolean> by lazy {
        isSearchBarVisible.map { !it }
    }

    /**
     * Separates "query matched nothing" from "no users exist", which the no-users view covers
     * instead.
     */
    val isNoUsersFoundLabelVisible: Flow<Boolean> by lazy {
        combine(sectionsFlow, isSearchBarVisible) { sections, isSearchBarVisible ->
            sections.users.users.isEmpty() && isSearchBarVisible
        }.distinctUntilChanged()
    }

    val rightBarButtonItemColor: Flow<Int> by lazy {
        isRightBarButtonItemEnabled.map {
            if (it) {
                R.color.summer_sky
            } else {
                R.color.gull
            }
        }.distinctUntilChanged()
    }

    val isSearchClearButtonVisible: Flow<Boolean> by lazy {
        _searchQuery.map { it.isNotEmpty() }.distinctUntilChanged()
    }

    // ---------------------------------------------------------------------------------------------
    //  INPUT

    init {
        // IDs are converted with toInt, and nulls from queryByIDs are dropped. Both flows get the
        // same set, so confirm starts disabled and cancel skips the alert.
        viewModelScope.launch {
            val preSelectedUsersIDs = scenario.preSelectedUsersIDs.map {
                it.toInt()
            }
            val users = userRepository.queryByIDs(preSelectedUsersIDs).filterNotNull().toSet()

            _preSelectedUsers.value = users
            _selectedUsers.value = users
        }
    }

    fun onViewAppearedTheFirstTime() {
        _scenario.value.analyticsStart()
    }

    fun onUserToggled(data: UserData) {
        // Works on a copy because MutableStateFlow ignores a value equal to its current one;
        // toggling the held set in place would leave old and new equal, and nothing would emit.
        val base = _selectedUsers.value.toMutableSet()

        base.toggle(data.user)

        _selectedUsers.value = base
    }

    fun onSearchQuery(searchQuery: String) {
        _searchQuery.value = searchQuery
    }

    fun leftBarButtonItemPressed() {
        _scenario.value.analyticsCancel()

        // Any selection that differs from the preselection asks for confirmation, clearing included.
        // Leaving the preselection as it was cancels straight away.
        if (_selectedUsers.value != _preSelectedUsers.value) {
            val alertData = SimpleAlertData(
                R.string.user_selection_cancel_alert_title,
                R.string.user_selection_cancel_alert_message,
                R.string.got_it,
            )
            _actionEvent.setEvent(Action.ShowCancelAlert(alertData))
        } else {
            _actionEvent.setEvent(Action.Cancel)
        }
    }

    fun rightBarButtonItemPressed() {
        // The list follows the set's iteration order, and its size is what analytics receives.
        val users = _selectedUsers.value.toList()
        _scenario.value.analyticsConfirm(users.size)
        _actionEvent.setEvent(Action.Finish(users))
    }

    fun newChatButtonPressed() {
        _actionEvent.setEvent(Action.ShowNewChatScreen)
    }
}
