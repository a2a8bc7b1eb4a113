/*
 * Tracks which first-run screen the user is on, saves it, and restores it when the view model is
 * created. persistDestination updates the current-destination flow and the SavedStateHandle. For
 * selected screens it also stores the route in the key-value store, and it saves argument maps for
 * parameterized screens. loadPersistedDestination runs during construction and tries the
 * SavedStateHandle first, then the stored progress, and falls back to UnknownDestination.
 * determineStartDestination turns that result into the graph to open and the screens to push after
 * it. handleAccountCollisionDeeplink checks a token and either emits a navigation event or sets
 * dialogState.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.navigation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.designsystem.common.UIText
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.fux.reskin.accountCollision.CollisionVerificationFlow
import co.prisator.marcopolo.ui.screens.fux.reskin.components.DialogUIState
import co.prisator.marcopolo.ui.screens.fux.reskin.components.EmailVerificationErrorMapper
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.CheckIfEmailVerifiedUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FuxNavigationViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val preferences: KeyValueStore,
    private val checkIfEmailVerifiedUseCase: CheckIfEmailVerifiedUseCase,
    private val analyticTracker: AnalyticTracker,
) : ViewModel() {

    /**
     * The route and its arguments are saved under separate keys so FuxNavDestination.fromRoute can
     * rebuild the destination from both.
     */
    companion object {
        private const val KEY_CURRENT_DESTINATION = "current_destination_route"
        private const val KEY_DESTINATION_PARAMS = "destination_params"
    }

    /**
     * This runs while the object is being built. It works because the constructor properties
     * savedStateHandle and preferences are assigned before property initializers run.
     */
    private val _currentDestination = MutableStateFlow<FuxNavDestination>(loadPersistedDestination())
    val currentDestination: StateFlow<FuxNavDestination> = _currentDestination.asStateFlow()
    /**
     * Holds screens the UI should push inside the start graph. Only determineStartDestination sets
     * it, and clearPendingNavigationPath or the intro branch empties it.
     */
    private val _pendingNavigationPath = MutableStateFlow<List<FuxNavDestination>>(emptyList())
    val pendingNavigationPath: StateFlow<List<FuxNavDestination>> = _pendingNavigationPath.asStateFlow()
    /**
     * With no replay or buffer, emit suspends until subscribers take the value, and a value
     * emitted while nobody collects is lost.
     */
    private val _navigationEvent = MutableSharedFlow<FuxNavigationRequest>()
    val navigationEvent: SharedFlow<FuxNavigationRequest> = _navigationEvent.asSharedFlow()

    // Reactive dialog state for ViewModel-driven dialogs
    private val _dialogState = MutableStateFlow<DialogUIState?>(null)
    val dialogState: StateFlow<DialogUIState?> = _dialogState.asStateFlow()

    init {
        // Sync restored destination to SavedStateHandle
        savedStateHandle[KEY_CURRENT_DESTINATION] = _currentDestination.value.route
    }

    fun isFuxCompleted(): Boolean = preferences.getBoolean("FUX_COMPLETED")

    fun persistDestination(
        route: String,
        arguments: Map<String, String>,
    ) {
        // Strips query, path arguments and package prefix. For example, "a.b.Foo/{id}?x=y" becomes
        // "a.b.Foo/{id}", then "a.b.Foo", then "Foo". If fromRoute does not recognise the result,
        // nothing is saved.
        val baseRoute = route.substringBefore("?").substringBefore("/").substringAfterLast(".")
        FuxNavDestination.fromRoute(baseRoute, arguments)?.let {
            persistDestination(destination = it)
        }
    }

    private fun persistDestination(destination: FuxNavDestination) {
        _currentDestination.value = destination
        savedStateHandle[KEY_CURRENT_DESTINATION] = destination.route

        // Only these screens are written to the key-value store, where loadPersistedDestination
        // looks when the SavedStateHandle has no usable route. For every other screen the
        // previously stored value stays as it was.
        val shouldPersistParams = destination == FuxNavDestination.FuxEnterProfileDestination ||
            destination is FuxNavDestination.FuxAccountCollisionDestination ||
            destination is FuxNavDestination.FuxAccountCollisionEmailSentDestination ||
            destination == FuxNavDestination.FuxFindFriendsGraph.FuxFindFriendsIntroDestination ||
            destination == FuxNavDestination.FuxFindFriendsGraph.FuxFindFriendsSingleCardDestination ||
            destination == FuxNavDestination.FuxFindFriendsGraph.FuxFindFriendsAllContactsDestination ||
            destination == FuxNavDestination.FuxPoloWaitingDestination ||
            destination == FuxNavDestination.FuxWhoBroughtYouDestination

        if (shouldPersistParams) {
            preferences.setString("REENTRANT_FUX_PROGRESS", destination.route)
        }
        run {
            // Only the collision, collision-email-sent and phone-verification screens carry
            // arguments. codeLength is stored as a string because the saved map holds only String
            // values.
            val params = when (destination) {
                is FuxNavDestination.FuxAccountCollisionDestination -> mapOf(
                    "maskedEmail" to destination.maskedEmail,
                    "verificationFlow" to destination.verificationFlow.name,
                )
                is FuxNavDestination.FuxAccountCollisionEmailSentDestination -> mapOf(
                    "maskedEmail" to destination.maskedEmail,
                )
                is FuxNavDestination.FuxVerifyPhoneGraph.FuxVerifyPhoneNumberDestination -> mapOf(
                    "countryCode" to destination.countryCode,
                    "phoneNumber" to destination.phoneNumber,
                    "codeLength" to destination.codeLength.toString(),
                )
                else -> emptyMap()
            }
            // An empty map is never written, so the key keeps whatever map was saved last.
            if (params.isNotEmpty()) {
                savedStateHandle[KEY_DESTINATION_PARAMS] = params
            }
        }
    }

    /**
     * Finish becomes the live destination. Both handle keys and the stored progress are removed,
     * so a later load has nothing to restore and ends at UnknownDestination.
     */
    private fun clearDestination() {
        _currentDestination.value = FuxNavDestination.Finish
        savedStateHandle.remove<String>(KEY_CURRENT_DESTINATION)
        savedStateHandle.remove<Map<String, String>>(KEY_DESTINATION_PARAMS)
        preferences.remove("REENTRANT_FUX_PROGRESS")
    }

    fun markFuxCompleted() {
        // Once this flag is true, determineStartDestination returns FuxWelcomeDestination whatever
        // the current destination is.
        preferences.setBoolean("FUX_COMPLETED", true)
        clearDestination()
    }

    /**
     * Handle email verification deeplink for account collision resolution.
     * Auto-validates if in correct state.
     */
    fun handleAccountCollisionDeeplink(token: String?) {
        viewModelScope.launch {
            // The call returns without any event or dialog when the token is null or when the
            // stored progress is not the collision-email-sent route.
            if (token == null || !canHandleCollisionToken()) return@launch

            // On success the original token is forwarded with the response. On failure, only
            // EmailVerificationException is tracked and shown, and any other error is dropped
            // silently.
            checkIfEmailVerifiedUseCase(token).fold(
                onSuccess = { response ->
                    analyticTracker.track(
                        AnalyticSchema.LoginCollision.VerifySuccess(
                            response.statusName,
                            "",
                        ),
                    )
                    _navigationEvent.emit(
                        DeeplinkNavigationRequest.OnEmailVerifySuccess(
                            response,
                            token,
                        ),
                    )
                },
                onFailure = { error ->
                    if (error is CheckIfEmailVerifiedUseCase.EmailVerificationException) {
                        analyticTracker.track(
                            AnalyticSchema.LoginCollision.VerifyFail(
                                error.statusName,
                                "",
                            ),
                        )
                        // show error dialog
                        val titleRes: Int
                        val messageRes: Int
                        // The mapper returns a pair of string resource ids: first is the title and
                        // second is the message.
                        val resources = EmailVerificationErrorMapper.map(error)
                        titleRes = resources.first
                        messageRes = resources.second

                        // Set dialog
                        val dialogDismiss = { _dialogState.value = null }
                        _dialogState.value = DialogUIState(
                            title = UIText(titleRes),
                            text = UIText(messageRes),
                            confirmButton = UIText(R.string.ok),
                            onConfirmClicked = dialogDismiss,
                            onDismissRequest = dialogDismiss,
                        )
                    }
                },
            )
        }
    }

    private fun canHandleCollisionToken(): Boolean {
        // A placeholder destination is built only to get its route for the comparison. A missing
        // stored value gives false.
        return preferences.getString("REENTRANT_FUX_PROGRESS")
            ?.let { it == FuxNavDestination.FuxAccountCollisionEmailSentDestination("").route }
            ?: false
    }

    /**
     * The order of preference is a valid route plus arguments from the SavedStateHandle, then a
     * valid destination from the stored progress, then UnknownDestination.
     */
    private fun loadPersistedDestination(): FuxNavDestination {
        val route = savedStateHandle.get<String>(KEY_CURRENT_DESTINATION)
        val params = savedStateHandle.get<Map<String, String>>(KEY_DESTINATION_PARAMS) ?: emptyMap()
        val destination =
            (route?.let { FuxNavDestination.fromRoute(it, params) })
                ?.takeIf(::isDestinationValid)

        val reentrantProgress = preferences.getString("REENTRANT_FUX_PROGRESS")
        val maskedEmail = preferences.getString("MASKED_EMAIL")

        // The stored progress may be a legacy name handled by mapLegacyProgressToDestination, or a
        // route written by persistDestination. For a route, the stored masked email becomes its
        // maskedEmail argument when one exists.
        val mappedDestination = reentrantProgress?.let {
            mapLegacyProgressToDestination(it)
                ?: FuxNavDestination.fromRoute(it, if (maskedEmail != null) mapOf("maskedEmail" to maskedEmail) else emptyMap())
        }?.takeIf(::isDestinationValid)

        // Only a destination found through the stored progress is written back here, so a later
        // restore takes it from the SavedStateHandle.
        return destination ?: mappedDestination?.also {
            savedStateHandle[KEY_CURRENT_DESTINATION] = it.route
        } ?: FuxNavDestination.UnknownDestination
    }

    /**
     * Maps old progress names to destinations. The collision names give null when no masked email
     * is stored, and the caller then tries fromRoute on the same string.
     */
    private fun mapLegacyProgressToDestination(legacyProgress: String): FuxNavDestination? =
        when (legacyProgress) {
            "COLLISION_RESOLUTION_EMAIL_SENT" -> {
                preferences.getString("MASKED_EMAIL")
                    ?.let {
                        FuxNavDestination.FuxAccountCollisionEmailSentDestination(it)
                    }
            }

            "COLLISION_RESOLUTION" -> {
                // An unrecognised flow name makes valueOf throw, which runCatching turns into
                // null. That null, or a missing value, falls back to EmailLink.
                preferences.getString("MASKED_EMAIL")?.let { maskedEmail ->
                    val flow = preferences.getString("COLLISION_VERIFICATION_FLOW")
                        ?.runCatching { CollisionVerificationFlow.valueOf(this) }?.getOrNull()
                        ?: CollisionVerificationFlow.EmailLink
                    FuxNavDestination.FuxAccountCollisionDestination(
                        maskedEmail = maskedEmail,
                        verificationFlow = flow,
                    )
                }
            }

            "ENTER_PROFILE" -> FuxNavDestination.FuxEnterProfileDestination

            "WHO_BROUGHT_YOU" -> FuxNavDestination.FuxWhoBroughtYouDestination

            "FIND_FRIENDS",
            "INVITE_FRIENDS",
            -> FuxNavDestination.FuxFindFriendsGraph.FuxFindFriendsIntroDestination

            "POLO_WAITING" -> FuxNavDestination.FuxPoloWaitingDestination

            "SF_SINGLE_CARD" -> FuxNavDestination.FuxFindFriendsGraph.FuxFindFriendsSingleCardDestination
            "SF_SEE_ALL_FRIENDS", "SF_ALL_CONTACTS" ->
                FuxNavDestination.FuxFindFriendsGraph.FuxFindFriendsAllContactsDestination
            else -> null
        }

    /**
     * Destinations that need registration pass only when a user manager exists and reports the
     * user as registered. Rejected destinations make loading move on to the next source.
     */
    private fun isDestinationValid(destination: FuxNavDestination): Boolean {
        if (!FuxNavDestination.requiresRegistration(destination)) {
            return true
        }
        val userManager = ApplicationIntf.getUserManager()
        return userManager != null && userManager.isRegistered
    }

    fun determineStartDestination(): FuxNavDestination =
        if (isFuxCompleted().not()) {
            // Phone screens reopen their whole graph from its start. Find-friends screens open
            // their graph and queue the inner screens. For example, a restored all-contacts screen
            // gives FuxFindFriendsGraph with the pending path [single card, all contacts].
            when (val destination = _currentDestination.value) {
                is FuxNavDestination.UnknownDestination,
                -> FuxNavDestination.FuxWelcomeDestination

                is FuxNavDestination.FuxVerifyPhoneGraph.FuxEnterPhoneNumberDestination,
                is FuxNavDestination.FuxVerifyPhoneGraph.FuxVerifyPhoneNumberDestination,
                -> FuxNavDestination.FuxVerifyPhoneGraph

                is FuxNavDestination.FuxFindFriendsGraph.FuxFindFriendsIntroDestination -> {
                    // The intro screen is treated as the graph's own start, so it needs no pending
                    // screens.
                    _pendingNavigationPath.value = emptyList()
                    FuxNavDestination.FuxFindFriendsGraph
                }

                is FuxNavDestination.FuxFindFriendsGraph.FuxFindFriendsSingleCardDestination -> {
                    // Pending path leads to this screen inside FuxFindFriendsGraph
                    _pendingNavigationPath.value = listOf(destination)
                    FuxNavDestination.FuxFindFriendsGraph
                }

                is FuxNavDestination.FuxFindFriendsGraph.FuxFindFriendsAllContactsDestination -> {
                    // Pending path: SingleCard first, then this screen
                    _pendingNavigationPath.value =
                        listOf(
                            FuxNavDestination.FuxFindFriendsGraph.FuxFindFriendsSingleCardDestination,
                            destination,
                        )
                    FuxNavDestination.FuxFindFriendsGraph
                }

                else -> destination
            }
        } else {
            FuxNavDestination.FuxWelcomeDestination
        }

    /**
     * The UI should call this after it has pushed the pending screens, so they are not pushed a
     * second time.
     */
    fun clearPendingNavigationPath() {
        _pendingNavigationPath.value = emptyList()
    }
}
