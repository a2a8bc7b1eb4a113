/*
 * Drives the welcome screen by sending analytics events and turning user input into one-off
 * actions on `action`, while dialog data that must persist lives in `uiState`. Each carousel page
 * change is logged, and the furthest page reached is kept so the get-started tap can report it
 * before emitting a navigation action. A long press emits a debug-dialog action only when `isDev`
 * is true. After a dev user is created, the current user's details fill a dialog, and confirming
 * it clears the dialog and navigates on.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.welcome

import androidx.lifecycle.ViewModel

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest
import co.prisator.marcopolo.utils.getCurrentUser

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// MARK: - ViewModel

class FuxWelcomeScreenViewModel(
  private val isDev: Boolean,
  private val analyticTracker: AnalyticTracker,
  private val trackGetStartPressed: () -> Unit,
  private val userManagerIntf: UserManagerIntf,
) : ViewModel(), FuxNotificationPermissionEffectAnalyticsTracker {

  /**
   * Furthest carousel page index seen so far; it only grows.
   */
  private var maxCarouselIndexVisited = 0

  // MARK: - Action
  sealed interface Action {
    data class Navigate(val navRequest: FuxNavigationRequest) : Action
    data object ShowDebugDialog : Action
  }

  // MARK: - NavigationRequest
  sealed interface NavigationRequest : FuxNavigationRequest {
    data object OnGetStartedClicked : NavigationRequest
    data object OnDevCreatedUserDialogConfirmed : NavigationRequest
  }

  // MARK: - External Events
  private val _action = MutableActionStateFlow<Action>()
  val action: ActionStateFlow<Action> = _action

  // MARK: - UI State
  data class UIState(val devCreatedUserDialog: DevCreatedUserDialog? = null)

  private val _uiState = MutableStateFlow(UIState())
  val uiState: StateFlow<UIState> = _uiState.asStateFlow()

  // MARK: - Event Handlers

  fun onAppear() {
    analyticTracker.track(
      AnalyticSchema.Client.GetStarted(AnalyticSchema.Properties.GetStartedVariant.RESKIN, false),
    )
  }

  fun onCarouselPageChanged(pageIndex: Int) {
    logCarouselPage(pageIndex)

    // Keeps the highest index rather than the latest, so visiting pages 0, 2, 1 leaves 2.
    maxCarouselIndexVisited = maxCarouselIndexVisited.coerceAtLeast(pageIndex)
  }

  fun onGetStartLongClicked() {
    // The press is tracked on every long press, whether or not the debug dialog is shown.
    trackGetStartPressed()
    if (isDev) {
      _action.setEvent(Action.ShowDebugDialog)
    }
  }

  fun onGetStartedClicked() {
    trackGetStartPressed()
    logOnGetStartedClicked()
    navigateToNextScreen()
  }

  fun onDevCreatedUserDialogConfirmed() {
    // The dialog is cleared before navigating, so the state no longer carries it afterwards.
    _uiState.value = _uiState.value.copy(devCreatedUserDialog = null)
    _action.setEvent(Action.Navigate(NavigationRequest.OnDevCreatedUserDialogConfirmed))
  }

  fun onDevUserCreatedSuccess(invited: Boolean) {
    val currentUser = userManagerIntf.getCurrentUser()
    // With no current user, the state stays unchanged and no dialog appears.
    if (currentUser != null) {
      _uiState.value = _uiState.value.copy(
        devCreatedUserDialog = DevCreatedUserDialog(
          invited = invited,
          fullName = currentUser.fullName,
          phone = currentUser.phone,
          xid = currentUser.xid,
        ),
      )
    }
  }

  override fun trackPushPermissionOn() {
    analyticTracker.track(AnalyticSchema.PushPerm.On)
  }

  override fun trackPushPermissionOff() {
    analyticTracker.track(AnalyticSchema.PushPerm.Off)
  }

  override fun trackPushPermissionAsk() {
    analyticTracker.track(AnalyticSchema.PushPerm.Ask)
  }

  // MARK: - Private

  private fun logOnGetStartedClicked() {
    // Reports the furthest carousel page reached, not the page showing at the time of the tap.
    analyticTracker.track(AnalyticSchema.GetStarted.Next(maxCarouselIndexVisited))
  }

  private fun logCarouselPage(pageIndex: Int) {
    // The card is picked by its position in the enum, so `pageIndex` must be a valid index into
    // those entries or the lookup throws.
    val card = AnalyticSchema.Properties.GetStartedCard.entries[pageIndex]
    analyticTracker.track(AnalyticSchema.GetStarted.CardShow(card))
  }

  private fun navigateToNextScreen() {
    _action.setEvent(Action.Navigate(NavigationRequest.OnGetStartedClicked))
  }
}
