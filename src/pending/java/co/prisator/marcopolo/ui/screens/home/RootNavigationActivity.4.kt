package co.prisator.marcopolo.ui.screens.home

import android.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.rx.Property
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.accountAccess.AccountFeatures
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationNavigationFlow
import co.prisator.marcopolo.ui.screens.home.main.temp.OnHomeInteractionListener
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeFragment
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.RootNavigationActivityView
import co.prisator.marcopolo.ui.screens.secondsv4.SecondsNavHost
import co.prisator.marcopolo.ui.screens.secondsv4.SecondsNavigationFlow
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubNavHost
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubNavigationFlow
import co.prisator.marcopolo.ui.screens.storageHub.playback.StorageHubPlaybackFragment
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowController
import co.prisator.marcopolo.ui.screens.userSettings.settings.SettingsNavHost
import co.prisator.marcopolo.ui.screens.userSettings.settings.SettingsNavigationFlow
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView
import co.prisator.marcopolo.utils.wrap
import com.google.android.material.tabs.TabLayout
import permissions.dispatcher.RuntimePermissions

@StabilityInferred(parameters = 0)
@RuntimePermissions
class RootNavigationActivity : BaseNotificationActionBarActivity
(), RecorderPlayerView.Holder
, PlayerView.Holder
, OnHomeInteractionListener
, ConversationFragment.OnConversationInteractionListener
, ConversationNavHost
, SecondsNavHost
, SettingsNavHost
, StorageHubNavHost {

  private var _view: RootNavigationActivityView? = null

  var conversationFragment: ConversationFragment? = null
    private set

  var homeFragment: HomeFragment? = null
    private set

  var willBeDestroyedByIncomingTabReboot = false
    private set

  val configuration = Property<Configuration>(Configuration.NONE)
  // Sets the configuration through the Property so observers get the new value.
  fun setConfiguration(configuration: Configuration) {
    this.configuration.set(configuration)
  }

  // The flow gets the configuration Property itself rather than its current value, so later
  // setConfiguration calls reach it after construction.
  override val secondsNavigationFlow: SecondsNavigationFlow by lazy { SecondsNavigationFlow(configuration, supportFragmentManager, this, getAppComponent(this).secondsOnboardingUseCases) }

  override val settingsNavigationFlow: SettingsNavigationFlow by lazy { SettingsNavigationFlow(supportFragmentManager) }

  override val storageHubNavigationFlow: StorageHubNavigationFlow by lazy { StorageHubNavigationFlow(supportFragmentManager) }

  // Built lazily on first access, then the same instance is reused for this activity's lifetime.
  override val conversationNavigationFlow: ConversationNavigationFlow by lazy {
    ConversationNavigationFlow(
      this,
      getAppComponent(this).conversationOrmLiteDao,
      getAppComponent(this).broadcastInviteTileUseCases,
    )
  }

  private var _selectedConversation = Property<Conversation?>(null)

  private val _purchaseWorkflowController by lazy { PurchaseWorkflowController((this.wrap()), MPApplication.getInstance().appComponent.subscriptionOfferedPrices) }
  private val accountAccessManager = AccountFeatures()

  private val ormLiteDao by lazy { getAppComponent(this).conversationOrmLiteDao }
  private val audioManager by lazy { getAppComponent(this).audioManager }
  private val playbackLegacyAnalytics by lazy { getAppComponent(this).analytics?.plus }

  private val analyticTracker by lazy { getAppComponent(this).analyticTracker }
  private val uiMode: UiMode = UiMode.NONE

  // First StorageHubPlaybackFragment currently attached to the activity, if any
  private val currentlyActiveStorageHubPlaybackFragment: StorageHubPlaybackFragment?
    get() = supportFragmentManager.fragments.firstOrNull { it is StorageHubPlaybackFragment } as? StorageHubPlaybackFragment

  // Throws if read while _view is null, so callers must only use this once the view has been
  // assigned.
  val bottomTabLayout: TabLayout get() = _view!!.navBottomTabs

  // Shows a confirmation whose wording depends on the conversation type, and only passes the
  // removal to the view model when the positive button is tapped.
  private fun showConversationApprovalRemoveConfirmationAlertDialog(conversation: Conversation) {
    val cancel = getString(R.string.cancel)

    val title: String
    val actionText: String

    // Broadcast is checked before group, and group before one-on-one, so a conversation that
    // matches several flags gets the first matching title and action.
    if (conversation.isBroadcast) {
      title = getString(R.string.conversation_fragment_broadcast_invited_remove_confirm_title)
      actionText = getString(R.string.remove_broadcast)
    } else if (conversation.isGroup) {
      title = getString(R.string.group_info_leave_title)
      actionText = getString(R.string.leave_group)
    } else if (conversation.isOneOnOne) {
      title = getString(R.string.delete_or_block_both_title)
      actionText = getString(R.string.block_and_delete_chat)
    } else {
      // A conversation matching none of the types shows no dialog, so the removal can't be
      // confirmed.
      log.error("Unknown conversation type")
      return
    }

    AlertDialog.Builder(this)
      .setTitle(title)
      .setNegativeButton(cancel) { dialog, i ->
        dialog.dismiss()
      }
      .setPositiveButton(actionText) { di, which ->
        _view?.viewModel?.onRemoveConfirmationDialogPositiveTapped(conversation)
        di?.dismiss()
      }
      .create()
      .show()
  }
}
