/*
 * Backs the contacts-based find-friends intro screen. On creation it fetches how many contacts are
 * already registered and logs a screen-show event. It exposes that count with a loading flag as
 * uiState, and sends one-off Action events on a separate stream. The UI calls onNextClicked, which
 * either loads contacts at once or emits RequestContactsPermission. The UI then reports back
 * through onPermissionGranted or onPermissionDenied, and each loading outcome ends in a navigation
 * event.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends

import androidx.core.app.NotificationManagerCompat
import co.prisator.marcopolo.MPApplication
import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.designsystem.toast.ToastState
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.GetRegisteredContactsCountUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.LoadContactsUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest
import co.prisator.marcopolo.utils.PermissionsUtils
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FuxFindFriendsIntroViewModel(
    private val isDev: Boolean,
    private val getRegisteredContactsCountUseCase: GetRegisteredContactsCountUseCase,
    private val loadContactsUseCase: LoadContactsUseCase,
    private val userManager: UserManagerIntf,
    private val analyticTracker: AnalyticTracker
) : ViewModel() {

    /**
     * A failed lookup also leaves 0 here, so the UI cannot tell a failure from no registered
     * contacts.
     */
    private val registeredContactsCount = MutableStateFlow(0L)
    private val isLoading = MutableStateFlow(true)

    /**
     * The permission flag is read again only when the count or the loading flag changes, so a
     * permission change by itself does not produce a new state; WhileSubscribed() with no
     * arguments stops the upstream as soon as the last collector leaves.
     */
    val uiState: StateFlow<UIState> = combine(
        registeredContactsCount,
        isLoading
    ) { registeredContactsCount, isLoading ->
        UIState(
            hasContactsPermission = PermissionsUtils.hasContactPermissions(),
            registeredContactsCount = registeredContactsCount,
            isLoading = isLoading
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        UIState(
            hasContactsPermission = PermissionsUtils.hasContactPermissions(),
            registeredContactsCount = 0L,
            isLoading = true
        )
    )

    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> = _action

    /**
     * Read only when the screen-show event is built.
     */
    private val hasInviter: Boolean
        get() = userManager.inviterID != null

    init {
        loadInitialData()
    }

    private fun loadInitialData() {
        viewModelScope.launch {
            // Set again here even though the flow starts as true, so the flag is explicit whenever
            // this block runs.
            isLoading.value = true
            getRegisteredContactsCountUseCase()
                .onSuccess { count ->
                    registeredContactsCount.value = count
                }
                .onFailure {
                    // Errors are swallowed; the screen still shows, with a count of 0.
                    registeredContactsCount.value = 0L
                }
            isLoading.value = false
            // Runs after the count is set, so the analytics event carries the fetched value rather
            // than the initial 0.
            trackScreenShow()
        }
    }

    fun onNextClicked() {
        analyticTracker.track(AnalyticSchema.FfOptIn.Next)
        // If permission is already held, the system prompt is skipped and contacts load straight
        // away.
        if (PermissionsUtils.hasContactPermissions()) {
            onPermissionGranted()
        } else {
            _action.setEvent(Action.RequestContactsPermission)
        }
    }

    fun onPermissionGranted() {
        viewModelScope.launch {
            isLoading.value = true
            // Wall-clock timestamps around the load give the delay sent with the Loaded event.
            val sw = Instant.now()
            val result = loadContactsUseCase()
            val totalLoadTime = Duration.between(sw, Instant.now())
            when {
                result.isSuccess -> {
                    // A success with a null value counts as 0 and so goes to OnNoContacts, not
                    // OnContactsLoaded.
                    val contactsLoaded = result.getOrNull()?.contactsCount ?: 0
                    when {
                        contactsLoaded <= 0 -> {
                            _action.setEvent(Action.Navigate(NavigationRequest.OnNoContacts))
                        }

                        else -> {
                            logContactsLoaded(contactsLoaded, totalLoadTime)
                            _action.setEvent(Action.Navigate(NavigationRequest.OnContactsLoaded))
                        }
                    }
                }

                else -> {
                    // Only a timeout is logged, plus a toast in dev builds; every failure, timeout
                    // or not, then navigates to OnLoadContactsFailed.
                    when (val error = result.exceptionOrNull()) {
                        is LoadContactsUseCase.LoadContactsException.TimeoutException -> {
                            logLoadContactsTimeout(error.delay)
                            showTimeoutToast()
                        }

                        else -> {
                            // Do nothing
                        }
                    }
                    _action.setEvent(Action.Navigate(NavigationRequest.OnLoadContactsFailed))
                }
            }
            // Cleared after the navigation event has been emitted, so the loading toast lasts
            // until then.
            isLoading.value = false
        }
    }

    private fun logContactsLoaded(
        contactsCount: Int,
        totalLoadTime: Duration
    ) {
        // Duration.seconds drops the fraction, so a 2.9 s load is reported as 2.
        analyticTracker.track(
            AnalyticSchema.Sf.Loaded(
                contactsCount = contactsCount,
                delayTime = totalLoadTime.seconds.toInt()
            )
        )
    }

    private fun showTimeoutToast() {
        // Only dev builds show this toast; otherwise a timeout just navigates.
        if (isDev) {
            _action.setEvent(Action.ShowToast("LOAD USER TIMEOUT"))
        }
    }

    private fun logLoadContactsTimeout(delay: Duration) {
        // The timeout is reported in whole seconds, truncated the same way as the load delay.
        analyticTracker.track(
            AnalyticSchema.Sf.LoadTimeout(
                timeout = delay.seconds.toInt(),
                contactsLoaded = 0,
                contactsTotal = 0
            )
        )
    }

    fun onPermissionDenied() {
        _action.setEvent(Action.Navigate(NavigationRequest.OnContactPermissionsDenied))
    }

    /**
     * Records a snapshot of the current permission and notification states at the moment the
     * screen is shown.
     */
    private fun trackScreenShow() {
        analyticTracker.track(
            AnalyticSchema.FfOptIn.Show(
                invited = hasInviter,
                registeredContacts = registeredContactsCount.value.toInt(),
                cameraPermission = PermissionsUtils.hasCameraPermissions(),
                micPermission = PermissionsUtils.hasMicPermissions(),
                pushPermission = NotificationManagerCompat.from(MPApplication.getInstance()).areNotificationsEnabled(),
                contactsPermission = PermissionsUtils.hasContactPermissions()
            )
        )
    }

    sealed interface Action {
        data class Navigate(val navRequest: FuxNavigationRequest) : Action
        data class ShowToast(val message: String) : Action
        data object RequestContactsPermission : Action
    }

    /**
     * These routes extend FuxNavigationRequest so they can travel inside Action.Navigate.
     */
    sealed interface NavigationRequest : FuxNavigationRequest {
        data object OnContactsLoaded : NavigationRequest
        data object OnNoContacts : NavigationRequest
        data object OnLoadContactsFailed : NavigationRequest
        data object OnContactPermissionsDenied : NavigationRequest
    }

    @Stable
    data class UIState(
        val hasContactsPermission: Boolean,
        val registeredContactsCount: Long,
        val isLoading: Boolean,
    ) {
        /**
         * Derived on each read: a loading toast while isLoading is true, otherwise null.
         */
        val toastState: ToastState?
            get() = when {
                isLoading -> ToastState.Loading()
                else -> null
            }
    }
}
