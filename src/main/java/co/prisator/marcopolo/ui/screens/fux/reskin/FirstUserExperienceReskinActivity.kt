/*
 * Runs the first-run onboarding screen. It sends users who have already finished onboarding
 * straight to the home screen; otherwise it hosts a Compose navigation flow and passes it
 * callbacks for asking for contacts permission and for opening a conversation. Opening a
 * conversation first asks for camera and microphone through the permission library's generated
 * "WithPermissionCheck" wrappers. Once granted, it marks onboarding done, launches the
 * conversation and finishes; a denial goes home instead. Permission results are reported to
 * analytics before being passed to the generated dispatcher.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin

import android.Manifest.permission
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.datalayer.common.Preferences
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.extensions.designKitContent
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.MPStatic
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.conversation.LegacyConversationRepositoryIntf
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.fux.ProgressDelegate
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavDestination
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationHost
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRouteResolver
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationViewModelFactory
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.utils.PermissionsUtils
import dmax.dialog.SpotsDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

/**
 * Makes the permission library generate the checkDevDebugContactPermsWithPermissionCheck,
 * showConversationWithPermissionCheck and two-argument onRequestPermissionsResult functions used
 * below.
 */
@RuntimePermissions
class FirstUserExperienceReskinActivity : FragmentActivity(), ProgressDelegate {
  /**
   * Set to true only by the dialog's cancel listener; showProgress and hideProgress both reset it
   * to false.
   */
  private var _progressCanceled = false
  /**
   * Holds the dialog currently shown, or null when none is shown; hideProgress dismisses it and
   * clears it.
   */
  private var _spotsProgress: SpotsDialog? = null

  internal val environment: Environment by lazy { appComponent.environment }

  internal val fuxNavigationRouteResolver: FuxNavigationRouteResolver by lazy {
    appComponent.fuxNavigationRouteResolver
  }

  internal val analyticTracker: AnalyticTracker by lazy {
    appComponent.analyticTracker
  }

  private val conversationRepository: LegacyConversationRepositoryIntf by lazy {
    appComponent.legacyConversationRepositoryIntf
  }

  private val preferences: KeyValueStore by lazy {
    appComponent.preferences
  }

  /**
   * Cancelled in onDestroy, which also cancels a showConversation coroutine that has not yet
   * finished.
   */
  private val mainScope by lazy {
    MainScope()
  }

  internal val fuxNavigationViewModel by viewModels<FuxNavigationViewModel> {
    FuxNavigationViewModelFactory(MPStatic.appComponent::fuxNavigationViewModel)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before super.onCreate and before any of the lazy dependencies above is first read.
    MPApplication.getInstance().initializeApp()
    lifecycle.addObserver(ActivityStateObserver(this))

    enableEdgeToEdge()
    super.onCreate(savedInstanceState)

    // A returning user skips the flow: goHome finishes the activity, and the return stops the
    // Compose content from being set up.
    if (preferences.getBoolean("FUX_COMPLETED")) {
      goHome()
      return
    }

    designKitContent {
      DesignKitTheme {
        // The contacts callback goes through the generated wrapper; checkDevDebugContactPerms
        // itself is empty, so its only effects are the system request and the analytics that
        // follow the result.
        FuxNavigationHost(
          viewModel = fuxNavigationViewModel,
          environment = environment,
          intent = intent,
          checkContactPermissions = this@FirstUserExperienceReskinActivity::checkDevDebugContactPermsWithPermissionCheck,
          openConversation = this@FirstUserExperienceReskinActivity::openConversation,
          fuxNavigationRouteResolver = fuxNavigationRouteResolver,
          analyticTracker = analyticTracker,
        )
      }
    }
  }

  override fun onStart() {
    super.onStart()

    // FUX may already have been completed while this activity was stopped
    if (preferences.getBoolean("FUX_COMPLETED")) {
      goHome()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    mainScope.cancel()
  }

  fun openConversation(
    conversationId: ConversationId,
    conversationOpenContext: ConversationOpenContext
  ) {
    // Passes the raw Long because the generated wrapper forwards its arguments to
    // showConversation, which takes a Long.
    showConversationWithPermissionCheck(conversationId.value, conversationOpenContext)
  }

  @NeedsPermission(permission.CAMERA, permission.RECORD_AUDIO)
  fun showConversation(
    conversationId: Long,
    conversationOpenContext: ConversationOpenContext
  ) {
    mainScope.launch {
      // The completion flag is written before the conversation is loaded, so a later onStart of
      // this activity sends the user home.
      Preferences.getInstance().setBoolean("FUX_COMPLETED", true)
      val conversation =
        conversationRepository.queryById(conversationId)
      val conversationIntent: Intent =
        MPApplication.getInstance().createLaunchIntent(
          this@FirstUserExperienceReskinActivity,
          "co.happbits.marcopolo.INTENT_ACTION_FUX_OPEN_CONVERATION",
          conversation,
          false
        )
      // Both enums travel as ordinals, so the receiving screen depends on the constants keeping
      // their current order.
      conversationIntent.putExtra(
        "SOURCE_OF_INTERACTION",
        conversationOpenContext.sourceOfInteraction.ordinal
      )
      conversationIntent.putExtra(
        "CONVERSATION_OPEN_SOURCE",
        conversationOpenContext.source.ordinal
      )
      startActivity(conversationIntent)
      // Removes onboarding from the back stack, so Back from the conversation does not return
      // here.
      finish()
    }
  }

  @NeedsPermission(permission.READ_CONTACTS)
  fun checkDevDebugContactPerms() {
    // Do nothing, will be handled by the Runtime Permissions library
  }

  /**
   * Refusing either camera or microphone skips the conversation and leaves onboarding through
   * goHome.
   */
  @OnPermissionDenied(permission.CAMERA, permission.RECORD_AUDIO)
  fun onCameraOrMicPermissionDenied() {
    goHome()
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Analytics run before the generated dispatcher calls showConversation or
    // onCameraOrMicPermissionDenied.
    logRequestPermissionsAnalytics(permissions, grantResults)
    onRequestPermissionsResult(requestCode, grantResults)
  }

  private fun logRequestPermissionsAnalytics(
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    PermissionsUtils.updateContactPermissionStatusIfNecessary(permissions, grantResults)

    PermissionsUtils.submitPermissionAnalytics(
      this,
      permissions,
      grantResults,
      if (fuxNavigationViewModel.currentDestination.value == FuxNavDestination.FuxWhoBroughtYouDestination) {
        AnalyticSchema.Properties.PermissionRequestSource.FUX_WHO_BROUGHT_YOU
      } else {
        AnalyticSchema.Properties.PermissionRequestSource.FUX_ENTER_PHONE
      }
    )
  }

  private fun goHome() {
    // Also runs on the early exit in onCreate and onStart, where onboarding is already flagged as
    // done.
    fuxNavigationViewModel.markFuxCompleted()
    startActivity(BaseActivityLoadIntent(this, RootNavigationActivity::class.java))
    finish()
  }

  override fun showProgress(
    msg: String?,
    cancelable: Boolean
  ) {
    // Dismisses any earlier dialog first, so at most one dialog is ever tracked.
    hideProgress()
    _progressCanceled = false

    val progress = SpotsDialog(this, msg)
    progress.setCanceledOnTouchOutside(cancelable)
    progress.setCancelable(cancelable)
    progress.show()
    progress.setOnCancelListener {
      _progressCanceled = true
    }
    // The !! throws if the library's dialog layout has no view with this title id.
    val spotsDialogTitle: TextView = progress.findViewById<TextView>(R.id.dmax_spots_title)!!
    val fontFamily = ResourcesCompat.getFont(this, R.font.gotham_rounded_med)
    spotsDialogTitle.typeface = fontFamily
    _spotsProgress = progress
  }

  override fun hideProgress() {
    // Does nothing when no dialog is showing, so it is fine to call repeatedly.
    _spotsProgress?.dismiss()
    _spotsProgress = null
    _progressCanceled = false
  }
}
