/*
 * Shows one user's details and actions within a broadcast conversation, and carries out the action
 * the user taps. The view model is built from the user and conversation IDs in the launching
 * intent. The cell factory builds the rows and reports taps back through its Delegate callbacks,
 * and onClick sends each tap to a handler by the row's viewId. Most handlers call Conversation,
 * Task or the view model, then show a progress indicator, toast or alert from a completeOnMain
 * callback. The chat handlers set result code 3 with a show-conversation intent and finish, and
 * onActivityResult passes the same code from child screens on to this screen's caller.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.hbmx.ErrorCode
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.Status
import co.prisator.hbmx.StatusException
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationRemoveUserResponse
import co.prisator.hbmx.mp.ConversationRemoveUserStatus
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.BroadcastUserInfoActivityBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.diffable.DiffableActivity
import co.prisator.marcopolo.ui.diffable.view.settingCell.SettingCellView
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.CoreNavigationHelpers
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.setContentView
import co.prisator.marcopolo.utils.setCustomActionBarTitle
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.marcopolo.utils.wrap
import com.xwray.groupie.Item

@StabilityInferred(parameters = 0)
class BroadcastUserInfoActivity :
    DiffableActivity<BroadcastUserInfoViewModel.Sections, BroadcastUserInfoViewModel.Type, BroadcastUserInfoCellFactory, BroadcastUserInfoViewModel>(),
    BroadcastUserInfoCellFactory.Delegate {
    /**
     * Passed to the base activity as this screen's UI mode; it marks no specific screen.
     */
    override val uiMode = UiMode.UNSPECIFIED_SCREEN

    /**
     * Inflated on first access, which happens in onCreate through setContentView or through the
     * recyclerView getter, whichever runs first.
     */
    val viewBinding by lazy {
        BroadcastUserInfoActivityBinding.inflate(layoutInflater)
    }

    /**
     * The factory runs when viewModel is first read, which is configureToolbar inside onCreate, so
     * the intent extras are already available. The require makes a request for any other ViewModel
     * class fail with the class named in the message.
     */
    override val viewModel: BroadcastUserInfoViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                require(modelClass.isAssignableFrom(BroadcastUserInfoViewModel::class.java)) { "cannot create $modelClass" }

                // Both IDs come from the extras written by buildStartIntent; -1 is only the
                // default when an extra is absent.
                val conversationId = intent.getIntExtra(CONVERSATION_ID, -1)
                val conversation = Conversation.queryById(conversationId).getSynchronouslyOnMain()
                val userId = intent.getIntExtra(USER_ID, -1)
                val user = User.queryById(userId).getSynchronouslyOnMain()

                // The unchecked cast holds because the require above has confirmed the requested
                // class accepts BroadcastUserInfoViewModel.
                return BroadcastUserInfoViewModel(conversation!!, user!!) as T
            }
        }
    }

    /**
     * The base DiffableActivity renders the factory's cells into this list from the layout
     * binding.
     */
    override val recyclerView: RecyclerView
        get() = viewBinding.recyclerview

    /**
     * Built lazily so applicationContext is used only after the activity is attached. The activity
     * registers itself as the delegate, which is how row taps reach onClick,
     * onSettingSwitchChanged and onSettingActionClick.
     */
    override val cellFactory: BroadcastUserInfoCellFactory by lazy {
        val resourceProvider = ResourceProvider(applicationContext)
        val entityMapper = BroadcastUserInfoViewEntityMapper(
            resourceProvider = resourceProvider
        )
        BroadcastUserInfoCellFactory(
            viewEntityMapper = entityMapper,
            delegate = this
        )
    }

    /**
     * Assigned in onCreate, so only code that runs after onCreate may use it.
     */
    private lateinit var analytics: BroadcastAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading viewModel.user here is the first access to viewModel, so this call also triggers
        // the factory's conversation and user lookups.
        configureToolbar()

        // Analytics is keyed by the raw conversation ID extra, not by the view model's
        // Conversation object.
        val conversationId = intent.getIntExtra(CONVERSATION_ID, -1)
        analytics = BroadcastAnalytics(conversationId)

        setContentView(viewBinding)

        // The current user may be null if the user manager is unavailable; that null value is
        // passed through to the analytics call unchanged.
        analytics.infoMemberShow(ApplicationIntf.getUserManager()?.getCurrentUser())
    }

    private fun configureToolbar() {
        setCustomActionBarTitle(viewModel.user.fullName)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.show()
    }

    /**
     * Stores result code 3 with an intent that tells the caller which conversation to open.
     * requestSharecast is forwarded in the intent, and the open source is recorded as broadcast
     * user info. Callers finish right after, so the result reaches the previous screen.
     */
    private fun configureActivityResultToShowConversation(
        conversationID: Int,
        requestSharecast: Boolean
    ) {
        // Tell conversations list to create and show conversation
        setResult(
            3,
            CoreNavigationHelpers.createShowConversationIntent(
                conversationID,
                ConversationOpenContext(
                    SenderSourceOfInteraction.BROADCAST_INFO,
                    AnalyticSchema.Properties.ConversationOpenSource.BROADCAST_USER_INFO
                ),
                null,
                requestSharecast
            )
        )
    }

    /**
     * Clearing the menu before the base call means this screen shows no options items of its own.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow behaves like the system back action instead of navigating to a
            // parent activity.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only result code 3 is forwarded, the same code set by
        // configureActivityResultToShowConversation; data is passed through unchanged, and any
        // other result keeps this screen open.
        super.onActivityResult(requestCode, resultCode, data)

        // Pass the show-conversation result on to our caller
        if (resultCode == 3) {
            setResult(resultCode, data)
            finish()
        }
    }

    override fun onClick(
        item: Item<*>,
        view: View
    ) {
        // Taps on rows other than SettingCellView, or with a viewId not listed below, are ignored.
        if (item is SettingCellView) {
            when (item.viewId) {
                BroadcastUserAction.TALK.id -> handleStartChat()
                BroadcastUserAction.COOWNER.id -> handleCoownerClick()
                BroadcastUserAction.RESEND_INVITE.id -> handleResendInvite()
                BroadcastUserAction.REVOKE_INVITE.id -> handleRevokeInvite()
                BroadcastUserAction.SUGGEST_IDEA.id -> handleSuggestSharecastIdea()
                BroadcastUserAction.DELETE_REMOVE.id -> handleRemove()
            }
        }
    }

    /**
     * Switch changes are not handled on this screen.
     */
    override fun onSettingSwitchChanged(
        item: SettingCellView,
        isChecked: Boolean
    ) {
        pass
    }

    /**
     * The only setting action on this screen opens the co-owner help page.
     */
    override fun onSettingActionClick() {
        handleCoownerHelpClick()
    }

    /**
     * Shared by the talk action and the sharecast suggestion; the flag only changes the intent
     * handed back to the caller.
     */
    @MainThread
    private fun handleStartChat(requestSharecast: Boolean = false) {
        PlatformUtils.AssertMainThread()

        val viewerToInviteOrTalkWith = viewModel.user
        val currentConversation = viewModel.conversation

        // Conversation creation completes asynchronously, and the result is handled on the main
        // thread so dialogs and finish can run there.
        Conversation.createForRegisteredUser(
            viewerToInviteOrTalkWith,
            false,
            ConversationCreationLocation.USER_INFO
        ).completeOnMain { createdConversation: Conversation? ->
            when {
                // A null conversation is reported as a generic chat error alert, and the screen
                // stays open.
                createdConversation == null -> {
                    val throwable = StatusException(ErrorCode.UNKNOWN_ERROR, "createForRegisteredUser")
                    showNoActionAlert(getString(R.string.generic_chat_error), "", throwable)
                }
                // If the viewed user created the current broadcast, the owner-talk event is logged
                // with that user. Otherwise the viewer-talk event is logged with the user's xid.
                // Both paths then return the new conversation's ID to the caller.
                currentConversation.isCreator(viewerToInviteOrTalkWith) -> {
                    with (BroadcastAnalytics(createdConversation).ownerTalk(
                            viewerToInviteOrTalkWith,
                            BroadcastAnalytics.TalkSource.INFO
                        )) {
                        configureActivityResultToShowConversation(
                            createdConversation.ID,
                            requestSharecast
                        )
                        finish()
                    }
                }
                else -> {
                    with (BroadcastAnalytics(createdConversation).viewerTalk(
                            BroadcastAnalytics.TalkSource.INFO,
                            viewerToInviteOrTalkWith.xid
                    )) {
                        configureActivityResultToShowConversation(createdConversation.ID, requestSharecast)
                        finish()
                    }
                }
            }
        }
    }

    @MainThread
    private fun handleCoownerClick() {
        PlatformUtils.AssertMainThread()

        // Create an alert dialog
        val builder =
            when (viewModel.conversationUser?.role) {
                ConversationUserRole.COOWNER -> {
                    AlertDialog.Builder(this, R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive)
                }
                else -> {
                    AlertDialog.Builder(this)
                }
            }
        val messageTextId =
            when (viewModel.conversationUser?.role) {
                ConversationUserRole.COOWNER -> {
                    builder.setTitle(R.string.broadcast_remove_coowner_dialog_title)
                    R.string.broadcast_remove_coowner_dialog_msg
                }
                else -> {
                    builder.setTitle(R.string.broadcast_make_coowner_dialog_title)
                    R.string.broadcast_make_coowner_dialog_msg
                }
            }
        val positiveTextId =
            when (viewModel.conversationUser?.role) {
                ConversationUserRole.COOWNER -> {
                    R.string.remove
                }
                else -> {
                    R.string.confirm
                }
            }
        // The chosen message string is formatted with the viewed user's full name.
        val message =
            getString(
                messageTextId,
                viewModel.user.fullName
            )
        builder.setMessage(message)
        // The progress indicator stays up until toggleCoowner calls back; a null error counts as
        // success for the toast.
        builder.setPositiveButton(positiveTextId) { _, _ ->
            showProgress(R.string.updating)

            viewModel.toggleCoowner { error ->
                hideProgress()
                showRoleUpdateCompleteToast(error == null)
            }
        }
        // Cancel does nothing beyond the dialog closing itself.
        builder.setNegativeButton(co.prisator.marcopolo.R.string.cancel) { dialog, which ->
        }

        // Display the alert dialog on app interface
        builder.create()
        builder.show()
    }

    /**
     * Success shows a single-line toast, and failure shows a two-line toast with a title and a
     * message.
     */
    private fun showRoleUpdateCompleteToast(success: Boolean) {
        if (success) {
            val toast = Toast(this)
            toast.makeText(
                layoutInflater,
                getString(R.string.broadcast_permissions_updated)
            )
                .show()
        } else {
            val toast = Toast(this)
            toast.makeTextMultiLine(
                layoutInflater,
                getString(R.string.broadcast_permissions_update_failed_title),
                getString(R.string.broadcast_permissions_update_failed_msg)
            )
                .show()
        }
    }

    /**
     * The help URL comes from the application environment, which this line expects to be set.
     */
    private fun handleCoownerHelpClick() {
        startActivity(
            WebViewActivity.buildStartIntent(
                this,
                R.string.broadcast_coowner_faq_title,
                MPApplication.getInstance().environment!!.broadcastCoownerHelpURL
            )
        )
    }

    /**
     * Logs the request event and then starts a chat with requestSharecast set, so the caller
     * receives the flag in the show-conversation intent.
     */
    @MainThread
    private fun handleSuggestSharecastIdea() {
        val currentConversation = viewModel.conversation
        BroadcastAnalytics(currentConversation)
            .onRequestPoloStart(BroadcastAnalytics.RequestLocation.SHARECAST_USER_INFO)
        handleStartChat(requestSharecast = true)
    }

    /**
     * The reinvite analytics event is logged before either branch, whether or not the reinvite
     * then succeeds.
     */
    @MainThread
    private fun handleResendInvite() {
        PlatformUtils.AssertMainThread()
        val currentConversation = viewModel.conversation
        val viewerToInviteOrTalkWith = viewModel.user

        BroadcastAnalytics(currentConversation).infoViewerReinvite(viewerToInviteOrTalkWith)

        // Registered users are invited again through the conversation invite call. Unregistered
        // users instead get a personal link from the view model, which is then offered through the
        // share sheet.
        if (viewerToInviteOrTalkWith.isRegistered) {
            Conversation.inviteBroadcastViewers(
                currentConversation,
                listOf(viewerToInviteOrTalkWith)
            ).completeOnMain { status: Status? ->
                if (status == null || status.code == ErrorCode.NO_ERROR) {
                    val toast = Toast(this)
                    toast.makeText(
                        layoutInflater,
                        getString(R.string.broadcast_invite_sent)
                    )
                        .show()
                } else {
                    val toast = Toast(this)
                    toast.makeText(
                        layoutInflater,
                        getString(R.string.broadcast_reinvite_failed)
                    )
                        .show()
                }
            }
        } else {
            // The first callback receives the user and the link to share; the second runs on
            // failure and shows the same failure toast as the registered path.
            viewModel.getBroadcastInviteLink(
                viewerToInviteOrTalkWith,
                { user, shareLink ->
                    showShareSheet(user, shareLink)
                },
                {
                    val toast = Toast(this)
                    toast.makeText(
                        layoutInflater,
                        getString(R.string.broadcast_reinvite_failed)
                    )
                        .show()
                }
            )
        }
    }

    /**
     * Builds the share text from the conversation title, a space and the link. For example, a
     * formatted message "M" and a link "L" produce "M L".
     */
    private fun showShareSheet(user: User, shareLink: String) {
        val currentConversation = viewModel.conversation
        val title = "${getString(
            R.string.broadcast_send_individual_link_message,
            currentConversation.title
        )} $shareLink"

        // Sends the text to the single user through the app component's invite utilities, with a
        // share title string.
        this.appComponent.inviteUtils.openShareSheet(
            this.wrap(),
            title,
            listOf(user),
            false,
            getString(R.string.broadcast_invite_link_share_title),
            true,
            50
        )
    }

    /**
     * On success the screen closes, since the invite it described no longer applies. On failure it
     * stays open and reuses the user-removal failure strings.
     */
    @MainThread
    private fun handleRevokeInvite() {
        PlatformUtils.AssertMainThread()
        val currentConversation = viewModel.conversation
        val viewerToInviteOrTalkWith = viewModel.user

        BroadcastAnalytics(currentConversation).infoRevokeInvite(viewerToInviteOrTalkWith)

        // The progress indicator is hidden as the first step of the completion callback, before
        // either branch runs.
        showProgress(R.string.broadcast_invite_revoking)

        Conversation.revokeBroadcastInvite(
            currentConversation,
            listOf(viewerToInviteOrTalkWith)
        ).completeOnMain { status: Status? ->
            hideProgress()

            // A null status counts as success, the same as NO_ERROR.
            if (status == null || status.code == ErrorCode.NO_ERROR) {
                val toast = Toast(this)
                toast.makeText(
                    layoutInflater,
                    getString(R.string.broadcast_invite_revoked)
                )
                    .show()

                // Close broadcast user info
                finish()
            } else {
                val toast = Toast(this)
                toast.makeTextMultiLine(
                    layoutInflater,
                    getString(R.string.broadcast_user_remove_failed_title),
                    getString(R.string.broadcast_user_remove_failed_message)
                )
                    .show()
            }
        }
    }

    /**
     * Removes the viewed user from the broadcast, then closes the screen on success.
     */
    @MainThread
    private fun handleRemove() {
        PlatformUtils.AssertMainThread()

        showProgress(R.string.broadcast_user_removing)

        val currentConversation = viewModel.conversation
        val userToRemove = viewModel.user
        BroadcastAnalytics(currentConversation).infoViewerRemove(userToRemove)

        // The removal runs inside Task.submit, so its response comes back through completeOnMain
        // like the other handlers.
        Task.submit<ConversationRemoveUserResponse> {
            currentConversation.removeUserAndNotifyServer(userToRemove)
        }.completeOnMain { response: ConversationRemoveUserResponse? ->
            hideProgress()

            // A null response counts as success, the same as NO_ERROR; any other status keeps the
            // screen open and shows the failure toast.
            if (response == null || response.status == ConversationRemoveUserStatus.NO_ERROR) {
                val toast = Toast(this)
                toast.makeText(
                    layoutInflater,
                    getString(R.string.broadcast_person_removed)
                )
                    .show()

                // Close broadcast user info
                finish()
            } else {
                val toast = Toast(this)
                toast.makeTextMultiLine(
                    layoutInflater,
                    getString(R.string.broadcast_user_remove_failed_title),
                    getString(R.string.broadcast_user_remove_failed_message)
                )
                    .show()
            }
        }
    }

    companion object {
        /**
         * Intent extra keys read by the view model factory and onCreate; buildStartIntent writes
         * both.
         */
        private const val USER_ID = "USER_ID"
        private const val CONVERSATION_ID = "CONVERSATION_ID"

        /**
         * Convenience overload that pulls the IDs out of the model objects and delegates to the
         * ID-based builder.
         */
        @JvmStatic
        fun buildStartIntent(
            context: Context,
            user: User,
            conversation: Conversation
        ) = buildStartIntent(context, user.id, conversation.ID)

        /**
         * Callers must pass IDs that the view model factory can look up, because the factory
         * requires both the conversation and the user to be found.
         */
        @JvmStatic
        fun buildStartIntent(
            context: Context,
            userId: Int,
            conversationId: Int
        ): Intent {
            val intent = Intent(context, BroadcastUserInfoActivity::class.java)
            intent.putExtra(USER_ID, userId)
            intent.putExtra(CONVERSATION_ID, conversationId)
            return intent
        }
    }
}
