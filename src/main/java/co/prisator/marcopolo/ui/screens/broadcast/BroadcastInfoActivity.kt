/*
 * Shows a broadcast's info screen as a list drawn by the DiffableActivity base class from
 * BroadcastInfoViewModel, with cells built by BroadcastInfoCellFactory. The activity gets only a
 * conversation id, source and fromHome flag through intent extras, and the view model factory
 * loads the conversation on first access. Cell clicks and switch toggles come back through the
 * factory's Delegate methods and go to BroadcastFlows, other activities or the view model. Photo
 * editing passes through PermissionsDispatcher checks before handing off to GroupIconEditor, and
 * results from child screens are forwarded or finish this screen.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.ErrorCode
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.BroadcastInfoActivityBinding
import co.prisator.marcopolo.datalayer.repository.conversationUser.ConversationUserRepository
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.diffable.DiffableActivity
import co.prisator.marcopolo.ui.diffable.view.settingCell.SettingCellView
import co.prisator.marcopolo.ui.diffable.view.userCell.UserCellView
import co.prisator.marcopolo.ui.diffable.view.userCell.UserCellViewEntity
import co.prisator.marcopolo.ui.diffable.view.userCell.UserCellViewEntityMapper
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastInviteViewersActivity
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastSharingSettingsController
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.friends.EditGroupTitleDialog
import co.prisator.marcopolo.ui.screens.friends.EditGroupTitleDialogDelegate
import co.prisator.marcopolo.ui.screens.home.TileImageAnalytics
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.imageEditor.GroupIconEditor
import co.prisator.marcopolo.utils.showUnableToUpdateToast
import com.xwray.groupie.Item
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class BroadcastInfoActivity :
    DiffableActivity<BroadcastInfoViewModel.Sections, BroadcastInfoViewModel.Type, BroadcastInfoCellFactory, BroadcastInfoViewModel>(),
    BroadcastInfoCellFactory.Delegate {
    /**
     * Only the conversation id is put in the intent, so the screen reloads the conversation itself
     * rather than receiving the object.
     */
    companion object {
        private const val CONVERSATION_ID = "CONVERSATION_ID"
        private const val SOURCE = "SOURCE"
        private const val FROM_HOME = "FROM_HOME"

        @JvmStatic
        fun buildStartIntent(
            context: Context,
            conversation: Conversation,
            source: String?,
            fromHome: Boolean = false
        ): Intent {
            val intent = Intent(context, BroadcastInfoActivity::class.java)
            intent.putExtra(CONVERSATION_ID, conversation.id)
            intent.putExtra(SOURCE, source)
            intent.putExtra(FROM_HOME, fromHome)
            return intent
        }
    }

    /**
     * The binding is lazy, so setContentView in onCreate and the recyclerView getter share one
     * inflated instance.
     */
    val viewBinding: BroadcastInfoActivityBinding by lazy {
        BroadcastInfoActivityBinding.inflate(layoutInflater)
    }
    /**
     * The factory runs the first time viewModel is read, which in onCreate happens while building
     * _analytics. The conversation is looked up by the id extra at that moment, with -1 when the
     * extra is absent.
     */
    override val viewModel: BroadcastInfoViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return if (modelClass.isAssignableFrom(BroadcastInfoViewModel::class.java)) {
                    val conversation: Conversation = Conversation.queryById(
                        intent.getIntExtra(CONVERSATION_ID, -1)
                    ).synchronouslyOnMain
                    val source: String? = intent.getStringExtra(SOURCE)
                    val fromHome: Boolean = intent.getBooleanExtra(FROM_HOME, false)
                    val resourceProvider = ResourceProvider(applicationContext)
                    @Suppress("UNCHECKED_CAST")
                    BroadcastInfoViewModel(
                        conversationValue = conversation,
                        source = source,
                        fromHome = fromHome,
                        resourceProvider = resourceProvider,
                        conversationUserRepository = ConversationUserRepository(
                            context = this@BroadcastInfoActivity,
                            loaderManager = LoaderManager.getInstance(this@BroadcastInfoActivity)
                        )
                    ) as T
                } else {
                    // This factory can only build BroadcastInfoViewModel, so any other requested
                    // class is rejected.
                    throw IllegalArgumentException("cannot create $modelClass")
                }
            }
        }
    }

    /**
     * The factory is lazy, so iconEditor, which is declared further down, is already assigned when
     * this block reads it. If it were built eagerly, it would receive iconEditor before its
     * initializer had run.
     */
    override val cellFactory: BroadcastInfoCellFactory by lazy {
        val resourceProvider = ResourceProvider(applicationContext)
        val userCellViewMapper = UserCellViewEntityMapper(resourceProvider = resourceProvider)
        val broadcastInfoViewEntityMapper =
            BroadcastInfoViewEntityMapper(resourceProvider = resourceProvider)
        BroadcastInfoCellFactory(
            userCellViewEntityMapper = userCellViewMapper,
            viewEntityMapper = broadcastInfoViewEntityMapper,
            iconEditor,
            delegate = this
        )
    }

    override val recyclerView: RecyclerView get() = viewBinding.recyclerView

    override val uiMode: UiMode = UiMode.BCAST_INFO

    private var iconEditor: GroupIconEditor = GroupIconEditor(this)

    /**
     * Assigned in onCreate and read in onResume and in the title dialog callback; onCreate always
     * runs before either of those.
     */
    private lateinit var _analytics: BroadcastAnalytics
    private lateinit var _sharingSettingsController: BroadcastSharingSettingsController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hide the default action bar; this screen has its own back and settings buttons
        ActivityUtils.setActionBarVisible(this, false)

        _analytics = BroadcastAnalytics(
            conversation = viewModel.currentConversation
        )

        setContentView(viewBinding.root)

        viewBinding.backButton.setOnClickListener { finish() }

        // Captured once for the settings click listener, which opens the settings screen with this
        // conversation's id.
        val conversation = viewModel.currentConversation

        // Only owners and co-owners get the settings button; for anyone else it keeps whatever
        // visibility the layout gives it.
        if (viewModel.currentConversation.isCurrentUserBroadcastOwnerOrCoowner()) {
            viewBinding.settingsButton.visibility = View.VISIBLE
            viewBinding.settingsButton.setOnClickListener {
                startActivity(
                    BroadcastSettingsActivity.buildStartIntent(
                        this,
                        conversation.id
                    )
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning from a child screen such as invite or user info
        // counts as another show.
        _analytics.infoShow(
            isOwner = viewModel.currentConversation.isCurrentUserBroadcastOwnerOrCoowner()
        )
    }

    /**
     * User cells open the profile unless the row is the current user, and a null model or user is
     * ignored. Setting cells are told apart by viewId, and unknown ids do nothing.
     */
    override fun onClick(item: Item<*>, view: View) {
        if (item is UserCellView) {
            val entity: UserCellViewEntity? = item.model
            entity?.user?.let { user ->
                if (user.isCurrentUser.not()) {
                    openUserInfo(user)
                }
            }
        } else if (item is SettingCellView) {
            when (item.viewId) {
                BroadcastInfoCellFactory.InfoCellIds.INVITE_VIEWERS.id ->
                    handleInviteViewersClicked()

                BroadcastInfoCellFactory.InfoCellIds.LEAVE_REMOVE_ID.id ->
                    handleLeaveClicked()

                BroadcastInfoCellFactory.InfoCellIds.DELETE_ID.id ->
                    handleDeleteClicked()

                BroadcastInfoCellFactory.InfoCellIds.JOIN.id ->
                    handleJoinClicked()

                else -> pass
            }
        }
    }

    /**
     * Because the when is this function's value, it must cover every join state. Invited, unknown
     * and null states remove the broadcast and leave at once, while a joined user goes through the
     * leave flow and leaves only in its callback.
     */
    private fun handleLeaveClicked() =
        when (viewModel.currentConversation.joinState) {
            ConversationJoinState.BROADCAST_INVITED,
            ConversationJoinState.BROADCAST_INVITED_INDIRECT,
            ConversationJoinState.UNKNOWN,
            null -> {
                BroadcastFlows.removeBroadcast(viewModel.currentConversation)

                finishToHomeScreen()
            }
            ConversationJoinState.BROADCAST_JOINED ->
                BroadcastFlows.leaveBroadcast(this, viewModel.currentConversation) {
                    finishToHomeScreen()
                }
        }

    private fun handleInviteViewersClicked() {
        val conversation = viewModel.currentConversation

        // Started with request code 49; onActivityResult has no branch tied to that code, so only
        // a result code of 3 from this screen has an effect here.
        startActivityForResult(
            BroadcastInviteViewersActivity.buildStartIntent(
                this,
                conversation.id,
                autoselectSuggestedUsers = false,
                finishDestination = FinishDestination.NONE,
                inviteSource = InviteSource.BROADCAST_INFO,
                senderSourceOfInteraction = SenderSourceOfInteraction.BROADCAST_INFO,
                addViewersSource = BroadcastAnalytics.AddViewersSource.INFO
            ),
            49
        )
    }

    private fun handleDeleteClicked() {
        BroadcastFlows.deleteBroadcast(this, viewModel.currentConversation) {
            finishToHomeScreen()
        }
    }

    private fun handleJoinClicked() {
        BroadcastFlows.joinBroadcast(this, viewModel.currentConversation)
    }

    /**
     * Sets result code 2 for the caller and closes the screen; the leave, remove and delete paths
     * all end here.
     */
    private fun finishToHomeScreen() {
        setResult(2)
        finish()
    }

    private fun openUserInfo(user: User) {
        // Viewers and invitees of a broadcast that excludes members from user discovery cannot
        // open other members' profiles; owners and co-owners are not limited this way.
        if (viewModel.currentConversation.isCurrentUserBroadcastViewerOrInvitee() && viewModel.currentConversation.excludeFromUserDiscovery) {
            return
        }

        startActivityForResult(
            BroadcastUserInfoActivity.buildStartIntent(
                context = this,
                user = user,
                conversation = viewModel.currentConversation
            ),
            2
        )
    }

    /**
     * Both picker choices first pass the storage permission check: true leads on to the camera,
     * false to the gallery.
     */
    override fun onEditPhotoClicked() {
        iconEditor.editGroupIcon(
            viewModel.currentConversation,
            { _, _ -> checkForWritePermissionsWithPermissionCheck(true) },
            { _, _ -> checkForWritePermissionsWithPermissionCheck(false) },
            false,
            TileImageAnalytics.Source.GroupInfo
        )
    }

    override fun onEditTitleClicked() {
        EditGroupTitleDialog(
            this,
            viewModel.currentConversation,
            R.string.broadcast_info_edit_name_dialog_title,
            R.string.broadcast_info_edit_name_dialog_hint,
            object : EditGroupTitleDialogDelegate {
                // Saving only records analytics here, with no further update on this screen.
                override fun onSave() {
                    this@BroadcastInfoActivity._analytics.infoChangeTitle()
                }
            }
        ).show()
    }

    override fun onSettingSwitchChanged(item: SettingCellView, isChecked: Boolean) {
        when (item.viewId) {
            BroadcastInfoCellFactory.InfoCellIds.NOTIFICATION_ID.id -> {
                // The callback can arrive after the activity is gone, so it stops when the
                // activity is destroyed. A null status is treated as success, and only a non-null
                // status with an error code shows the toast.
                viewModel.toggleConversationMuted(isChecked) { status ->
                    if (isDestroyed) return@toggleConversationMuted

                    if (status != null && status.code != ErrorCode.NO_ERROR) {
                        showUnableToUpdateToast()
                    }
                }
            }
        }
    }

    override fun onSettingActionClick() {
        pass
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The icon editor sees every result first, whatever the request code, so camera and
        // gallery results reach it before the checks below.
        iconEditor.onActivityResult(requestCode, resultCode, data)

        // A result code of 3 from any child screen is passed up unchanged with its data, and this
        // screen closes too.
        if (resultCode == 3) {
            setResult(resultCode, data)
            finish()
        } else if (requestCode == 60 && data != null && resultCode == RESULT_OK) {
            _sharingSettingsController.commitChanges(
                BroadcastSharingSettingsController.parseSharingModelResultIntent(data)
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The grant outcome is logged under the broadcast-info source before the permission
        // callbacks run.
        PermissionsUtils.submitPermissionAnalytics(
            this,
            permissions,
            grantResults,
            AnalyticSchema.Properties.PermissionRequestSource.SHARECAST_INFO
        )

        // NOTE: delegate the permission handling to generated method
        onRequestPermissionsResult(
            requestCode,
            grantResults
        )
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    fun capturePhoto() {
        // Called only once camera permission is held; 17 is the request code the icon editor will
        // receive back in onActivityResult.
        iconEditor.captureFromDeviceCamera(17)
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun onCameraNeverAskAgain() {
        // After a permanent denial the user is offered the system settings instead of another
        // prompt.
        promptOpenPermissionSettings(
            textSelector = null,
            permissions = arrayOf(Manifest.permission.CAMERA)
        )
    }

    /**
     * The storage requirement applies only up to API level Q. Taking a photo then chains a second,
     * camera permission check, so the camera path may ask for two permissions in a row.
     */
    @NeedsPermission(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE], maxSdkVersion = Build.VERSION_CODES.Q)
    fun checkForWritePermissions(takePhoto: Boolean) {
        if (takePhoto) {
            capturePhotoWithPermissionCheck()
        } else {
            // Gallery selection needs no camera permission and uses request code 16.
            iconEditor.selectFromGallery(16)
        }
    }

    @OnNeverAskAgain(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun onWriteExternalNeverAskAgain() {
        promptOpenPermissionSettings(
            textSelector = null,
            permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        )
    }
}
