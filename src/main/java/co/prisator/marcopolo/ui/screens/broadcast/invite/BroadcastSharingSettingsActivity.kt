/*
 * Hosts a screen where the user sets how a conversation's broadcast is shared, which is fixed to
 * invite-only plus a switch for whether viewers may invite others, and then commits those
 * settings. onCreate reads the extras, builds a sharing controller whose delegate sends finish and
 * error states to the view model and passes finish and unregistered-user events back to the
 * activity, and then binds the view model's flows to the views. The finish button opens the
 * invite-viewers screen with request code 49. When that screen returns RESULT_OK, the current
 * view-model values are committed through the controller, and result code 3 is passed back to the
 * caller.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastSharingSettingsActivityBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.broadcast.FinishDestination
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionController
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionViewModel
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindClickable
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.setContentView
import co.prisator.marcopolo.utils.wrap
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BroadcastSharingSettingsActivity : BaseNotificationActionBarActivity() {
    companion object {
        private const val EXTRA_CONVERSATION_ID = "CONVERSATION_ID"
        private const val EXTRA_INVITE_SOURCE = "INVITE_SOURCE"
        private const val EXTRA_USERS_TO_PRESELECT_IDS = "USERS_TO_PRESELECT_IDS"

        /**
         * Builds the launch intent; the invite source is stored as its enum ordinal, so reading it
         * back depends on the enum keeping the same order, and a null preselection array is stored
         * as is.
         */
        fun buildStartIntent(
            context: Context,
            conversationId: Int,
            inviteSource: InviteSource,
            usersToPreselectIDs: IntArray?
        ): Intent =
            Intent(context, BroadcastSharingSettingsActivity::class.java)
                .apply {
                    putExtra(EXTRA_CONVERSATION_ID, conversationId)
                    putExtra(EXTRA_INVITE_SOURCE, inviteSource.ordinal)
                    putExtra(EXTRA_USERS_TO_PRESELECT_IDS, usersToPreselectIDs)
                }
    }

    // override over the declaration in the supertype
    override val uiMode: UiMode = UiMode.NONE

    /**
     * Assigned first thing in onCreate; every later binding and listener reads it.
     */
    private lateinit var _binding: BroadcastSharingSettingsActivityBinding

    /**
     * The factory can build only BroadcastSharingSettingsViewModel and throws
     * IllegalArgumentException for any other requested class; the ResourceProvider is built from
     * this activity.
     */
    private val _viewModel: BroadcastSharingSettingsViewModel by viewModels(factoryProducer = {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(BroadcastSharingSettingsViewModel::class.java)) {
                    return BroadcastSharingSettingsViewModel(ResourceProvider(this@BroadcastSharingSettingsActivity)) as T
                }
                throw IllegalArgumentException("cannot create $modelClass")
            }
        }
    })
    private lateinit var _toolbarController: ToolbarController
    /**
     * Stays -1 when the launch intent carries no conversation ID, because -1 is also the default
     * passed to getIntExtra.
     */
    private var _conversationID: Int = -1
    private var _usersToPreselectIDs: IntArray? = null
    private lateinit var _sharingSettingsController: BroadcastSharingSettingsController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = BroadcastSharingSettingsActivityBinding.inflate(layoutInflater)
        setContentView(_binding)

        ActivityUtils.setActionBarVisible(this, false)

        // A missing preselection extra leaves the array null, and null selects the branch that
        // sets no invited IDs.
        _conversationID = intent.getIntExtra(EXTRA_CONVERSATION_ID, -1)
        _usersToPreselectIDs = intent.getIntArrayExtra(EXTRA_USERS_TO_PRESELECT_IDS)

        _toolbarController = ToolbarController(this)

        // The controller needs the conversation at construction, so it is loaded synchronously on
        // the main thread; if the query yields null, the !! throws and onCreate fails.
        val conversation = Conversation.queryById(_conversationID).getSynchronouslyOnMain()!!
        _sharingSettingsController =
            BroadcastSharingSettingsController(
                this.wrap(),
                conversation,
                appComponent.contactsPermissionLevelProvider(applicationContext),
                true,
                object : BroadcastSharingSettingsController.BroadcastSharingSettingsControllerDelegate {
                    // The delegate is how the controller reports back, so progress, errors and
                    // finishing all pass through the view model or the activity.
                    override fun updateFinishState(finishState: FinishState) {
                        _viewModel.setFinishState(finishState)
                    }

                    override fun updateErrorState(errorState: ErrorState) {
                        _viewModel.setErrorState(errorState)
                    }

                    override fun finishCommittingChanges(resultCode: Int) {
                        finishWithResult(resultCode)
                    }

                    // Unregistered users cannot be added directly, so the activity shows an
                    // invitation overlay for them.
                    override fun handleInviteUnregisteredUsers(unregisteredUsersToInvite: List<User>) {
                        showSendInvitationsFragment(unregisteredUsersToInvite)
                    }
                }
            )

        // Listeners are attached before the flows are bound so the toolbar and button are wired
        // before any state arrives.
        attachListeners()
        applyViewModel(_viewModel)

        // Defaults are applied only after the asynchronous query completes; the loaded
        // conversation is not read here.
        Conversation.queryById(_conversationID)
            .completeOnMain {
                val preselectedIds = _usersToPreselectIDs
                if (preselectedIds != null) {
                    _viewModel.setSharingType(BroadcastSharingType.INVITE_ONLY)
                    _viewModel.setInvitedUserIds(preselectedIds.toList())
                } else {
                    _viewModel.setSharingType(BroadcastSharingType.INVITE_ONLY)
                }

                // INVITE_ONLY default is that viewers can invite
                _viewModel.setViewersCanInvite(true)
            }
    }

    private fun attachListeners() {
        _binding.toolbar.setController(_toolbarController)
        _binding.finishButton.setOnClickListener { onInviteParticipantsClick() }
    }

    private fun applyViewModel(viewModel: BroadcastSharingSettingsViewModel) {
        val activity = this
        with(_binding) {
            viewModel.finishButtonText.bind(finishButton, activity)

            viewModel
                .viewersCanInvite
                .onEach {
                    // A null value means the option does not apply, so the switch is hidden
                    // instead of showing a stale check state.
                    if (it != null) {
                        participantInviteSwitch.visibility = View.VISIBLE
                        participantInviteSwitch.isChecked = it
                    } else {
                        participantInviteSwitch.visibility = View.GONE
                    }
                }
                .launchIn(lifecycleScope)

            // The click handler runs after the switch has toggled, so isChecked already holds the
            // new value; the flow then emits it and sets the same value on the switch again.
            participantInviteSwitch.setOnClickListener {
                viewModel.setViewersCanInvite(participantInviteSwitch.isChecked)
            }
            viewModel
                .progressStringId
                .onEach {
                    if (it != null) {
                        showProgress(it)
                    } else {
                        hideProgress()
                    }
                }.launchIn(lifecycleScope)

            // The finish button accepts clicks only while the view model reports idle, which
            // blocks a second tap during a commit.
            viewModel.isIdle.bindClickable(finishButton, activity)

            viewModel
                .errorMessage
                .onEach {
                    // Null means no error, and each non-null emission shows its own toast.
                    if (it != null) {
                        Toast(this@BroadcastSharingSettingsActivity)
                            .makeText(layoutInflater, it)
                            .show()
                    }
                }.launchIn(lifecycleScope)
        }
    }

    private fun onInviteParticipantsClick() {
        showInviteParticipants()
    }

    private fun showInviteParticipants() {
        // The invite screen receives the same preselected IDs and is told to finish at the
        // conversation.
        val intent = BroadcastInviteViewersActivity.buildStartIntentForCreateFlow(
            this,
            _conversationID,
            _usersToPreselectIDs,
            false,
            FinishDestination.CONVERSATION
        )
        // Request code 49 must match the check in onActivityResult, or the result is ignored.
        @Suppress("DEPRECATION")
        startActivityForResult(intent, 49)
    }

    /**
     * RESULT_OK commits the settings; code 3 is forwarded to the caller with its data, but only
     * when data is non-null; any other code, such as a cancel, leaves this screen open.
     */
    private fun onInviteParticipantsResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            navigateToSharecast()
        } else if (resultCode == 3) {
            if (data != null) {
                setResult(3, data)
                finish()
            }
        }
    }

    private fun navigateToSharecast() {
        // A null value falls back to true, which matches the default set in onCreate.
        val viewersCanInvite = _viewModel.viewersCanInviteValue ?: true

        // The invited IDs are copied into a new ArrayList, so the result does not share the view
        // model's list.
        val result =
            BroadcastSharingSettingsController.SharingModelResult(
                BroadcastSharingType.INVITE_ONLY,
                ArrayList(_viewModel.invitedUserIdsValue)
            )
        _sharingSettingsController.commitChanges(result, viewersCanInvite)
    }

    /**
     * Dismissing the overlay marks the flow done and closes with RESULT_OK, while each invite is
     * handed to the controller one user at a time.
     */
    private fun showSendInvitationsFragment(unregisteredUsersToInvite: List<User>) {
        val fragment = BroadcastIndividualInvitesFragment.newInstance(
            unregisteredUsersToInvite,
            object : BroadcastIndividualInvitesViewDelegate {
                override fun onDismiss() {
                    _viewModel.setFinishState(FinishState.Done)
                    finishWithResult(RESULT_OK)
                }

                override fun onInvite(user: User) {
                    _sharingSettingsController.inviteUnregisteredUser(user)
                }
            }
        )

        // The container is made visible before the fragment is placed in it; the !! throws if the
        // layout has no view with this ID.
        findViewById<FragmentContainerView>(R.id.fragment_container)!!.visibility = View.VISIBLE
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 49 are handled; all other request codes get only the
        // superclass handling.
        if (requestCode == 49) {
            onInviteParticipantsResult(resultCode, data)
        }
    }

    /**
     * The result is set before finish so the caller receives this code instead of the default.
     */
    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    /**
     * The toolbar's back action closes the screen with RESULT_CANCELED, and its action button does
     * nothing.
     */
    class ToolbarController(private val _parent: BroadcastSharingSettingsActivity) : ToolbarWithActionController {
        override val viewModel: ToolbarWithActionViewModel by lazy {
            ToolbarWithActionViewModel(true)
        }

        override fun onBackPressed() {
            _parent.finishWithResult(Activity.RESULT_CANCELED)
        }

        override fun onActionPressed() {
            // intentionally left empty
        }
    }
}
