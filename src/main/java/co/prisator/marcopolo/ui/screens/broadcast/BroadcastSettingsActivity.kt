/*
 * Shows the settings list for one broadcast conversation and turns row taps and switch changes
 * into actions. The conversation id comes from the start intent and is passed to a view model
 * built by a custom factory. A cell factory, given this activity as its delegate, builds the rows.
 * Taps are routed by cell id to handlers that open the invite, pending-invite or link screens. A
 * sharing-settings controller reports finish and error states to the view model, whose progress
 * and error string-id flows drive the progress indicator and toasts. onCreate must build the
 * controller and analytics before onResume reads them.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.utils.throttleLatest
import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastSettingsActivityBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.diffable.DiffableActivity
import co.prisator.marcopolo.ui.diffable.view.settingCell.SettingCellView
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastIntroLinkActivity
import co.prisator.marcopolo.ui.screens.broadcast.create.CreateBroadcastFlow
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastIndividualInvitesActivity
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastInviteFlowContext
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastInviteViewersActivity
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastSharingSettingsController
import co.prisator.marcopolo.ui.screens.broadcast.invite.ErrorState
import co.prisator.marcopolo.ui.screens.broadcast.invite.FinishState
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.marcopolo.utils.wrap
import com.xwray.groupie.Item
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BroadcastSettingsActivity : DiffableActivity<BroadcastSettingsViewModel.Sections,
    BroadcastSettingsViewModel.Type, BroadcastSettingsCellFactory, BroadcastSettingsViewModel>(),
    BroadcastSettingsCellFactory.Delegate {

    override val uiMode: UiMode = UiMode.BCAST_SETTINGS

    private val viewBinding: BroadcastSettingsActivityBinding by lazy {
        BroadcastSettingsActivityBinding.inflate(layoutInflater)
    }

    private val resourceProvider by lazy { ResourceProvider(applicationContext) }

    @Suppress("SpellCheckingInspection")
    internal val conversationId: Int by lazy {
        // Read on first access, which happens when the view model is created. If the intent has no
        // CONVERSATION_ID extra, the value is -1.
        intent.getIntExtra(CONVERSATION_ID, -1)
    }

    /**
     * The factory only builds BroadcastSettingsViewModel and throws for any other class. The
     * viewModels delegate keeps the instance across configuration changes, so conversationId
     * reaches the constructor only the first time.
     */
    override val viewModel: BroadcastSettingsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(BroadcastSettingsViewModel::class.java)) {

                    @Suppress("UNCHECKED_CAST")
                    return BroadcastSettingsViewModel(conversationId) as T
                } else {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
            }
        }
    }

    /**
     * Passing this as delegate links the rows back to this activity's Delegate methods. The mapper
     * turns view-model data into cell content using the string resources from resourceProvider.
     */
    override val cellFactory: BroadcastSettingsCellFactory by lazy {
        BroadcastSettingsCellFactory(
            viewEntityMapper = BroadcastSettingsViewEntityMapper(
                resourceProvider
            ),
            delegate = this
        )
    }

    override val recyclerView: RecyclerView? by lazy { viewBinding.recyclerView }

    /**
     * Assigned in onCreate. onResume reads it, which works only because onResume always runs after
     * onCreate.
     */
    private lateinit var _analytics: BroadcastAnalytics

    private lateinit var _sharingSettingsController: BroadcastSharingSettingsController

    // region Activity lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityUtils.setCustomActionBarTitle(
            this,
            getString(R.string.broadcast_settings_title)
        )
        co.prisator.common.utils.ActivityUtils.setBackVisible(this, true)

        // The controller works on the view model's conversation and sends its outcomes back
        // through the delegate object below. Finish and error states go into the view model, whose
        // flows then update this screen in configureObservables.
        _sharingSettingsController = BroadcastSharingSettingsController(
            this.wrap(),
            viewModel.conversation,
            this.appComponent.contactsPermissionLevelProvider(
                applicationContext
            ),
            false,
            object : BroadcastSharingSettingsController.BroadcastSharingSettingsControllerDelegate {
                // Adds nothing of its own and only calls the interface's default body.
                override fun finishCommittingChanges(requestCode: Int) {
                    super.finishCommittingChanges(requestCode)
                }

                override fun updateFinishState(finishState: FinishState) {
                    viewModel.setSharingSettingsFinishState(finishState)
                }

                override fun updateErrorState(errorState: ErrorState) {
                    viewModel.setSharingSettingsErrorState(errorState)
                }

                // Unregistered users cannot be invited in place, so they go to the
                // individual-invites screen, tagged with the BROADCAST_INFO flow context.
                override fun handleInviteUnregisteredUsers(unregisteredUsersToInvite: List<User>) {
                    startActivity(
                        BroadcastIndividualInvitesActivity.buildStartIntent(
                            baseContext,
                            conversationId,
                            unregisteredUsersToInvite,
                            BroadcastInviteFlowContext.BROADCAST_INFO
                        )
                    )
                }
            }
        )

        // The content view is set after the controller is built. The recyclerView property reads
        // from the same binding, so both use one inflated layout.
        setContentView(viewBinding.root)

        // Built from the same conversation object the controller uses, so analytics reflect any
        // changes made to it here.
        _analytics = BroadcastAnalytics(viewModel.conversation)

        configureObservables()
    }

    // endregion Activity lifecycle

    // region From the View Model

    fun configureObservables() {
        // Progress updates pass through throttleLatest(1000L) before reaching the UI. A non-null
        // id shows progress with that string, and null hides it. For example, a run of updates
        // ending in null ends with the indicator hidden.
        viewModel.sharingSettingsProgressStringId.throttleLatest(1000L).onEach { resourceOrNull ->
            resourceOrNull?.let {
                showProgress(it)
            } ?: run {
                hideProgress()
            }
        }.launchIn(lifecycleScope)

        viewModel.sharingSettingsErrorMessageStringId.onEach {
            // The id is converted with toInt() and looked up as a string resource. A null id gives
            // no string, so no toast appears and the progress state is left as it is.
            val errorString: String? = it?.toInt()?.let { resourceProvider.stringResource(it) }
            errorString?.let {
                // Progress is hidden before the toast so the error does not appear under a
                // still-running indicator.
                hideProgress()
                Toast(this@BroadcastSettingsActivity)
                    .makeText(layoutInflater, it)
                    .show()
            }
        }.launchIn(lifecycleScope)
    }

    // endregion From the View Model

    // region Activity overrides

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the invite or link screens logs the settings
        // again. The third argument is the inverse of excludeFromUserDiscovery.
        val broadcastType = viewModel.conversation.broadcastSharingType
        _analytics.infoSettingsShow(
            broadcastType,
            viewModel.conversation.broadcastViewersCanInvite,
            !viewModel.conversation.excludeFromUserDiscovery
        )
    }

    // endregion Activity overrides

    // region Diffable

    override fun onClick(item: Item<*>, view: View) {
        // Only SettingCellView items are handled. Other item types, and cell ids not matched
        // below, are ignored.
        if (item is SettingCellView) {
            when (item.viewId) {
                BroadcastSettingsCellFactory.InfoCellIds.INVITE_PARTICIPANTS.id -> {
                    handleInviteParticipantsClicked()
                }
                BroadcastSettingsCellFactory.InfoCellIds.SWITCH_TO_INVITE_ONLY.id -> {
                    handleSwitchToInviteOnlyClicked()
                }
                BroadcastSettingsCellFactory.InfoCellIds.PENDING_INVITES.id -> {
                    handlePendingInvitesClicked()
                }
                BroadcastSettingsCellFactory.InfoCellIds.SHARE_LINK.id -> {
                    handleShareLinkClicked()
                }
                else -> {
                    pass
                }
            }
        }
    }

    /**
     * Only the two toggle rows change state. The new checked value goes straight to the view
     * model, and any other id is ignored.
     */
    override fun onSettingSwitchChanged(item: SettingCellView, isChecked: Boolean) {
        when (item.viewId) {
            BroadcastSettingsCellFactory.InfoCellIds.PARTICIPANTS_CAN_MESSAGE.id -> {
                viewModel.setParticipantsCanMessage(isChecked)
            }
            BroadcastSettingsCellFactory.InfoCellIds.VIEWERS_CAN_INVITE.id -> {
                viewModel.setViewersCanInvite(isChecked)
            }
        }
    }

    override fun onSettingActionClick() {
        // Do nothing when an action is required
        pass
    }

    // endregion Diffable

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The request code is not checked, so a result code of 3 from either screen started for a
        // result (49 or 58) closes this screen. The same result and data are passed on to its
        // caller.
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 3: pass the result on and close this screen as well
        if (resultCode == 3) {
            setResult(resultCode, data)
            finish()
        }
    }

    // region Sharing Settings / Invites

    // Handlers

    private fun handleInviteParticipantsClicked() {
        showInviteParticipants()
    }

    private fun handleSwitchToInviteOnlyClicked() {
        showSwitchToInviteOnlyConfirmation()
    }

    // Dialogs and toasts

    private fun showSwitchToInviteOnlyConfirmation() {
        // The switch happens only when the positive button is pressed. Cancel has no listener and
        // just closes the dialog.
        val inviteOnlyAlert =
            AlertDialog.Builder(this)
                .apply {
                    val positiveClickListener = DialogInterface.OnClickListener { _, _ ->
                        switchToInviteOnlyMode()
                    }
                    setTitle(R.string.broadcast_sharing_options_invite_only_switch_prompt_title)
                    setMessage(R.string.broadcast_sharing_options_invite_only_switch_prompt_message)
                    setPositiveButton(
                        R.string.broadcast_switch_to_invite_only,
                        positiveClickListener
                    )
                    setNegativeButton(android.R.string.cancel, null)
                }.create()
        inviteOnlyAlert.show()
    }

    // API Calls

    private fun switchToInviteOnlyMode() {
        // The sharing type is changed on the shared conversation object and then update() is
        // called. The invite screen opens right after update() returns.
        viewModel.conversation.apply {
            broadcastSharingType = BroadcastSharingType.INVITE_ONLY
            update()
        }
        // Show the Invite Viewers activity
        showInviteParticipants()
    }

    private fun showInviteParticipants() {
        // Opened for a result with request code 49, so onActivityResult can pass a result code of
        // 3 back up the chain.
        startActivityForResult(
            BroadcastInviteViewersActivity.buildStartIntentForEditFlow(
                this,
                conversationId,
                null,
                false,
                FinishDestination.NONE
            ),
            49
        )
    }

    private fun handlePendingInvitesClicked() {
        // Opened for a result with request code 58, so it also reaches onActivityResult.
        startActivityForResult(
            BroadcastPendingInvitesActivity.buildStartIntent(this, viewModel.conversation),
            58
        )
    }

    // endregion Sharing Settings / Invites

    // region Share Link

    private fun showLinkGenerationFailedToast() {
        val toast = Toast(this)
        toast.makeTextMultiLine(
            layoutInflater,
            getString(R.string.group_admin_settings_creating_link_error_title),
            getString(R.string.group_admin_settings_creating_link_error_msg)
        ).show()
    }

    private fun openLinkScreen() {
        startActivity(
            BroadcastIntroLinkActivity.buildStartIntent(
                this,
                viewModel.conversation
            )
        )
    }

    private fun handleShareLinkClicked() {
        // Progress is shown first, and every branch below hides it: the intro-message branch, the
        // existing-URL branch, and both generateShareLink callbacks.
        showProgress(R.string.group_admin_settings_creating_link)

        // While the create flow would still resume at its intro message, an alert is shown in
        // place of the link screen.
        if (CreateBroadcastFlow.shouldResumeAtIntroMessage(viewModel.conversation)) {
            hideProgress()
            showNoActionAlert(
                R.string.broadcast_record_an_polo,
                R.string.broadcast_record_an_polo_prompt
            )
        } else {
            // With no groupshareURL yet, a link is generated first. The link screen opens in
            // onComplete, and failure shows a toast. With a URL already set, the link screen opens
            // at once.
            if (viewModel.conversation.groupshareURL == null) {
                viewModel.generateShareLink(
                    onFailure = {
                        hideProgress()
                        showLinkGenerationFailedToast()
                    },
                    onComplete = {
                        hideProgress()
                        openLinkScreen()
                    }
                )
            } else {
                hideProgress()
                openLinkScreen()
            }
        }
    }

    // endregion Share Link

    // region Action Bar Menu Handling

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The action-bar home button goes through the back dispatcher so it behaves like
                // the system back button.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // endregion Action Bar Menu Handling

    companion object {
        private const val CONVERSATION_ID: String = "CONVERSATION_ID"

        /**
         * Puts the id under the same CONVERSATION_ID key that conversationId reads.
         */
        fun buildStartIntent(context: Context, conversationId: Int): Intent {
            val intent = Intent(context, BroadcastSettingsActivity::class.java)
            intent.putExtra(CONVERSATION_ID, conversationId)
            return intent
        }
    }
}
