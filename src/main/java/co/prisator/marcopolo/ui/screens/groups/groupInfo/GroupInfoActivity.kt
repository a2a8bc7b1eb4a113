/*
 * Shows a group conversation's details and lets the user rename it, change its icon, mute it, add
 * members, share an invite link, copy the group, start a sharecast from it or leave it. onCreate
 * loads the conversation named by the launch intent, builds GroupInfoViewModel from it and binds
 * the view model's LiveData values to the views. Click handlers start other screens with request
 * codes, and onActivityResult uses those codes to decide what to do next. GroupIconEditor handles
 * icon changes: it goes through the permission checks below and must also receive saved state and
 * activity results. The result code set on finish tells the caller what happened: 3 on back when
 * not opened from home, 2 after leaving, 8 after a sharecast, or a child's result 3 passed
 * through.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfo

import android.Manifest.permission
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.rx.ViewObservable
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationXid
import co.prisator.hbmx.mp.ImageContentType
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.GroupInfoActivityViewBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastCreateActivity
import co.prisator.marcopolo.ui.screens.chatInfo.ConversationUserInfoActivity
import co.prisator.marcopolo.ui.screens.conversation.ConversationAnalytics
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.conversation.welcomeVideo.WelcomeVideoPlayerDialog
import co.prisator.marcopolo.ui.screens.friends.EditGroupTitleDialog
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateActivity
import co.prisator.marcopolo.ui.screens.home.TileImageAnalytics
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.ImageUtils
import co.prisator.marcopolo.utils.imageEditor.GroupIconEditor
import co.prisator.marcopolo.utils.addOnBackPressedCallback
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.showAdminDisabledToast
import co.prisator.marcopolo.utils.showUnableToUpdateToast
import co.prisator.marcopolo.utils.wrap
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class GroupInfoActivity : BaseNotificationActionBarActivity() {
    /**
     * Kept so that didHide can dismiss the invite dialog. Its own dismiss listener sets it back to
     * null.
     */
    private var _groupInviteDialog: Dialog? = null
    private lateinit var _viewBinding: GroupInfoActivityViewBinding
    private lateinit var _viewModel: GroupInfoViewModel
    /**
     * Created in onCreate. onSaveInstanceState, onRestoreInstanceState and onActivityResult all
     * forward to it, so it must exist before any of them runs.
     */
    private lateinit var _iconEditor: GroupIconEditor

    /**
     * These getters read the binding on every call, so they only work once onCreate has assigned
     * _viewBinding.
     */
    private val titleView: TextView
        get() = _viewBinding.groupInfoTitle
    private val membersList: GroupInfoMemberListView
        get() = _viewBinding.groupInfoMembersList
    private val groupIcon: ConversationImageView
        get() = _viewBinding.groupInfoIcon
    private val editIconButton: FrameLayout
        get() = _viewBinding.groupInfoEditIcon
    private val editIconOverlay: TextView
        get() = _viewBinding.groupInfoEditOverlay
    private val editTitleContainer: LinearLayout
        get() = _viewBinding.groupInfoEditTitle
    private val editTitleHint: TextView
        get() = _viewBinding.groupInfoTitleHint
    private val leaveButton: TextView
        get() = _viewBinding.groupInfoLeaveButton
    private val copyGroupButton: LinearLayout
        get() = _viewBinding.groupInfoCopyGroup
    private val addButton: TextView
        get() = _viewBinding.groupInfoAddButton
    private val shareLink: TextView
        get() = _viewBinding.groupInfoShareLink
    private val adminSettings: LinearLayout
        get() = _viewBinding.groupInfoAdminSettings
    private val watchWelcomeVideo: LinearLayout
        get() = _viewBinding.groupInfoWatchWelcomeVideo
    private val notificationsSwitch: SwitchCompat
        get() = _viewBinding.groupInfoActivityNotificationsSwitch
    private val createSharecastButton: LinearLayout
        get() = _viewBinding.groupInfoCreateSharecastGroup

    /**
     * Fixed to GROUPS for this screen.
     */
    override val uiMode: UiMode get() {
        return UiMode.GROUPS
    }

    @SuppressLint("ClickableViewAccessibility")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to -1 when the extra is missing. If the query below then yields null, the !!
        // in the factory call throws.
        val conversationId = intent.getIntExtra(CONVERSATION_ID, -1)
        // The conversation is loaded before the view model is built because the factory takes a
        // non-null Conversation.
        val conversation = Conversation.queryById(conversationId).synchronouslyOnMain
        val source = intent.getStringExtra(SOURCE)
        val fromHome = intent.getBooleanExtra(FROM_HOME, false)
        _viewBinding = GroupInfoActivityViewBinding.inflate(layoutInflater)
        setContentView(_viewBinding.root)
        val that = this

        // Refers to _viewModel, which is assigned further down. This is fine because it only runs
        // on a back press, after onCreate has finished. When the screen was not opened from home,
        // it returns result 3 with the conversation id added to the activity's own launch intent;
        // otherwise it returns RESULT_OK.
        val backPressedHandler: () -> Unit = {
            if (!_viewModel.fromHome) {
                intent.putExtra("RESULT_OK_SHOW_CONVERSATION_ID", _viewModel.conversation.id)
                setResult(3, intent)
            } else {
                setResult(RESULT_OK)
            }
            finish()
        }

        // The action bar home button also ends up here, through onBackPressedDispatcher in
        // onOptionsItemSelected.
        addOnBackPressedCallback {
            backPressedHandler()
        }

        val rootView = _viewBinding.root as View
        val viewObservable = ViewObservable(rootView)
        val resourceProvider = ResourceProvider(this)
        // The factory is used only when no GroupInfoViewModel is stored for this activity yet. On
        // recreation, the stored instance is returned and the new arguments are ignored.
        val viewModelFactory = GroupInfoViewModel.Factory(resourceProvider, viewObservable, conversation!!, source, fromHome)
        _viewModel = ViewModelProvider(this, viewModelFactory)[GroupInfoViewModel::class.java]

        _iconEditor = GroupIconEditor(this)
        // Runs on the main thread, which the assert checks. It uploads the icon bytes on a
        // background Task, then reloads the icon on the main thread unless the activity has been
        // destroyed in the meantime.
        _iconEditor.setNewIconListener { xid: String, iconBytes: ByteArray ->
            PlatformUtils.AssertMainThread()
            Task.submit { setConversationIcon(xid, iconBytes, conversation) }
                .completeOnMain {
                    if (that.isActivityDestroyed) {
                        return@completeOnMain
                    }
                    groupIcon.reload()
                }
        }

        // A GIF icon needs no upload here, so the listener only reloads the image.
        _iconEditor.setNewGifListener {
            groupIcon.reload()
        }

        ActivityUtils.setCustomActionBarTitle(this, resources.getString(R.string.group_info_title))

        co.prisator.common.utils.ActivityUtils.setBackVisible(this, true)

        // Acts only on ACTION_DOWN, and only for users who can edit. The first callback takes the
        // camera path (true) and the second the gallery path (false); both go through the storage
        // permission check first.
        editIconButton.setOnTouchListener { _, event ->
            if (_viewModel.canCurrentUserEdit && event.action == MotionEvent.ACTION_DOWN) {
                _iconEditor.editGroupIcon(_viewModel.conversation,
                    { _, _ -> with(GroupInfoActivityPermissionsDispatcher) { that.checkForWritePermissionsWithPermissionCheck(true) } },
                    { _, _ -> with(GroupInfoActivityPermissionsDispatcher) { that.checkForWritePermissionsWithPermissionCheck(false) } },
                    false,
                    TileImageAnalytics.Source.GroupInfo
                )
            }
            // Returning false leaves the touch unconsumed, so the view still gets its normal touch
            // handling.
            false
        }

        // Observe update from the ViewModel
        _viewModel.title.observe(this) { str: String? -> titleView.text = str }
        _viewModel.titleViewHint.observe(this) { str: String? -> titleView.hint = str }
        // The !! assumes the view model never posts a null visibility; a null would throw here.
        _viewModel.editIconOverlayVisibility.observe(this) { visibility: Int? -> editIconOverlay.visibility = visibility!! }
        _viewModel.editTitleHintVisibility.observe(this) { visibility: Int? -> editTitleHint.visibility = visibility!! }
        // Setting isChecked here also fires the switch's change listener. That listener compares
        // with the stored mute state, so the view model updating the switch does not send a second
        // update.
        _viewModel.notificationsEnabled.observe(this) { enabled: Boolean? -> notificationsSwitch.isChecked = enabled!! }
        _viewModel.adminSettingsVisibility.observe(this) { visibility: Int? -> adminSettings.visibility = visibility!! }
        _viewModel.watchWelcomeVideoVisibility.observe(this) { visibility: Int? -> watchWelcomeVideo.visibility = visibility!! }
        _viewModel.shareLinkVisibility.observe(this) { visibility: Int? -> shareLink.visibility = visibility!! }
        _viewModel.duplicateGroupVisibility.observe(this) { visibility: Int? -> copyGroupButton.visibility = visibility!! }
        _viewModel.createSharecastVisibility.observe(this) { visibility: Int? -> createSharecastButton.visibility = visibility!! }

        // Shared by the title and its container. Users who cannot edit get no feedback here,
        // unlike the add button, which shows a toast.
        val onEditTitleClick = View.OnClickListener {
            if (_viewModel.canCurrentUserEdit) {
                val conversation: Conversation = _viewModel.conversation
                EditGroupTitleDialog(
                    this,
                    conversation,
                    R.string.group_info_edit_group_dialog_title,
                    R.string.group_info_edit_group_dialog_hint
                ).show()
            }
        }
        titleView.setOnClickListener(onEditTitleClick)
        editTitleContainer.setOnClickListener(onEditTitleClick)
        // Example: switching off gives isChecked false, so isMuted is true, and updateMuted runs
        // only if the conversation is not already muted. A non-null status means failure. The
        // switch is then reset to the stored state, which re-enters this listener with matching
        // values and so makes no further call.
        notificationsSwitch.setOnCheckedChangeListener { _, isChecked: Boolean ->
            val isMuted = !isChecked
            if (_viewModel.conversation.isMuted != isMuted) {
                _viewModel.conversation.updateMuted(isMuted, ConversationAnalytics.MuteSource.INFO)
                    .completeOnMain { status: Status? ->
                        if (!that.isActivityDestroyed && status != null) {
                            notificationsSwitch.isChecked = !_viewModel.conversation.isMuted
                            that.showUnableToUpdateToast()
                        }
                    }
            }
        }

        // Request code 4 has no branch of its own in onActivityResult. Only a result code of 3
        // from this screen is acted on, by the generic pass-through branch.
        adminSettings.setOnClickListener(View.OnClickListener {
            startActivityForResult(
                GroupAdminSettingsActivity.buildStartIntent(this, _viewModel.conversation),
                4
            )
        })

        // Does nothing when the conversation has no welcome video xid.
        watchWelcomeVideo.setOnClickListener(View.OnClickListener {
            val xid = _viewModel.conversation.getWelcomeVideoXID()
            if (xid != null) {
                WelcomeVideoPlayerDialog.showRewatch(this, conversationId, xid)
            }
        })

        // Request code 3 comes back to the invite-dialog branch of onActivityResult.
        addButton.setOnClickListener(View.OnClickListener {
            if (!_viewModel.canCurrentUserEdit) {
                that.showAdminDisabledToast()
                return@OnClickListener
            }
            startActivityForResult(GroupAddPeopleActivity.buildStartIntent(that, _viewModel.conversation.id), 3)
        })

        shareLink.setOnClickListener(View.OnClickListener { handleShareLink() })

        // Tapping your own entry does nothing. Other members open their info screen with request
        // code 2.
        membersList.setClickListener(object : GroupInfoMemberListView.ClickListener {
            override fun onConversationUserClicked(conversationUser: ConversationUser) {
                val user = conversationUser.user
                if (!user.isCurrentUser()) {
                    val intent = ConversationUserInfoActivity.buildStartIntent(this@GroupInfoActivity, user.id, _viewModel.conversation.id, true, _viewModel.inviteSource, ConversationAnalytics.ConversationUserInfoReferrer.GROUP_INFO)
                    startActivityForResult(intent, 2)
                }
            }
        })

        copyGroupButton.setOnClickListener(View.OnClickListener { handleCopyGroup() })

        // Uses the conversation captured in onCreate rather than _viewModel.conversation. Request
        // code 48 comes back to the result-8 branch of onActivityResult.
        createSharecastButton.setOnClickListener(View.OnClickListener { v: View ->
            val context = v.getContext()
            val interactionTracking = SenderSourceOfInteraction.HOME_GROUP_INFO_DUPLICATE
            val intent = BroadcastCreateActivity.buildStartIntent(context, interactionTracking)
            BroadcastAnalytics(conversation).startShow(interactionTracking)
            startActivityForResult(intent, 48)
        })

        // Confirmation dialog. Only the positive button leaves the group.
        leaveButton.setOnClickListener(View.OnClickListener {
            AlertDialog.Builder(
                this,
                R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive
            )
                .setTitle(getString(R.string.group_info_leave_title))
                .setMessage(
                    getString(
                        R.string.group_info_leave_message,
                        _viewModel.conversation.buildFullTitle()
                    )
                )
                .setPositiveButton(getString(R.string.leave)) { _, _ ->
                    _viewModel.unbind()
                    // The view model is unbound before the conversation is deleted. The screen
                    // then finishes with result 2 so the caller can tell that the user left.
                    _viewModel.conversation.delete(Conversation.NotifyServerState.TRUE)
                    setResult(2)
                    finish()
                }
                .setNegativeButton(getString(R.string.cancel), null)
                .create().show()
        })
    }

    /**
     * Always labels the bytes as JPEG. Returns whatever Throwable ImageUtils reports; the icon
     * listener in onCreate does not look at it.
     */
    private fun setConversationIcon(xid: String, iconBytes: ByteArray, conversation: Conversation): Throwable? {
        val contentType = ImageContentType.JPEG
        return ImageUtils.setImageAsConversationIcon(xid, iconBytes, contentType, conversation, TileImageAnalytics.Source.GroupInfo)
    }

    /**
     * Records permission analytics first, then lets the dispatcher call the matching annotated
     * method for the grant result.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        submitPermissionAnalytics(permissions, grantResults, AnalyticSchema.Properties.PermissionRequestSource.CONVO)
        with(GroupInfoActivityPermissionsDispatcher) { onRequestPermissionsResult(requestCode, grantResults) }
    }

    @NeedsPermission(permission.CAMERA)
    fun capturePhoto() {
        // 17 is the request code the icon editor uses for the camera. Its result returns through
        // onActivityResult, which forwards it to the editor.
        _iconEditor.captureFromDeviceCamera(17)
    }

    @OnShowRationale(permission.CAMERA)
    override fun showRationaleForCamera(request: PermissionRequest) {
        super.showRationaleForCamera(request)
    }

    @OnNeverAskAgain(permission.CAMERA)
    fun onCameraNeverAskAgain() {
        promptOpenPermissionSettings(permission.CAMERA)
    }

    /**
     * The storage check applies only up to API 29; on later versions PermissionsDispatcher calls
     * this method directly. The camera path then also needs the CAMERA permission, and the gallery
     * path uses request code 16.
     */
    @NeedsPermission(permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = 29)
    fun checkForWritePermissions(takePhoto: Boolean) {
        if (takePhoto) {
            with(GroupInfoActivityPermissionsDispatcher) { capturePhotoWithPermissionCheck() }
        } else {
            _iconEditor.selectFromGallery(16)
        }
    }

    @OnShowRationale(permission.WRITE_EXTERNAL_STORAGE)
    override fun showRationaleForStorage(request: PermissionRequest) {
        // Shows the chat-tile version of the storage rationale.
        super.showRationaleForStorageChatTile(request)
    }

    @OnNeverAskAgain(permission.WRITE_EXTERNAL_STORAGE)
    fun onWriteExternalNeverAskAgain() {
        promptOpenPermissionSettings(permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * The icon and member list are refreshed each time the screen is shown, not just once in
     * onCreate, and every showing logs an open event.
     */
    override fun willShow() {
        super.willShow()
        groupIcon.setConversation(_viewModel.conversation)
        membersList.setMembers(_viewModel.members)

        // Log
        GroupInfoAnalytics.instance.open(_viewModel.conversation.xid, _viewModel.source)
    }

    /**
     * Dismisses any open invite dialog before the screen hides, and clears the reference so it is
     * not reused.
     */
    override fun didHide() {
        if (_groupInviteDialog != null) {
            _groupInviteDialog!!.dismiss()
            _groupInviteDialog = null
        }
        super.didHide()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The menu is cleared each time so the screen shows no menu items; only the home button is
        // handled.
        menu.clear()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Routes the home button through the back dispatcher so it sets the same result as a
        // hardware back press.
        if (id == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The icon editor writes its state before super saves the rest; on restore it reads its state
     * after super.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        _iconEditor.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        _iconEditor.onRestoreInstanceState(savedInstanceState)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        _iconEditor.onActivityResult(requestCode, resultCode, data)
        // Example: after adding people with request code 3 and any result other than cancel, a
        // user who is not the creator is offered invites for the returned unregistered users. When
        // requestCode and resultCode are both 3, this branch wins over the pass-through branch.
        if (requestCode == 3 && resultCode != RESULT_CANCELED) {
            if (!_viewModel.conversation.isCurrentUserCreator) {
                // Falls back to an empty list when there is no data or no extra, so an empty
                // result skips the query.
                val userIds: ArrayList<Int>? = data?.getIntegerArrayListExtra("GROUP_UNREGISTERED_USER_IDS") ?: ArrayList()
                if (!userIds.isNullOrEmpty()) {
                    val that = this
                    User.queryByIds(userIds)
                        .completeOnMain { userList: List<User> ->
                            if (!that.isActivityDestroyed) {
                                val groupMembersWithPhoneNumbers: MutableList<User> = ArrayList()

                                for (user in userList) {
                                    // Only users who are not deleted and have a phone number can
                                    // be invited.
                                    if (!user.isDeleted && user.phoneSafeGetter != null) {
                                        groupMembersWithPhoneNumbers.add(user)
                                    }
                                }

                                if (groupMembersWithPhoneNumbers.size > 0) {
                                    val inviteUtils = that.appComponent.inviteUtils
                                    val activeFragment = that.wrap()
                                    // Stored so that didHide can dismiss it; cleared again when it
                                    // is dismissed.
                                    _groupInviteDialog = inviteUtils.showGroupInviteDialog(
                                        activeFragment,
                                        _viewModel.conversation,
                                        groupMembersWithPhoneNumbers,
                                        false,
                                        null,
                                        null,
                                        _viewModel.inviteSource
                                    )
                                    _groupInviteDialog!!.setOnDismissListener {
                                        _groupInviteDialog = null
                                    }
                                }
                            }
                        }
                }
            }
        } else if (resultCode == 3) {
            // Any child returning result 3 lands here, except add-people. Copy-group analytics are
            // sent only for request 32, and the member count defaults to 1 when the id list is
            // missing. The child's result and data are then passed up and the screen finishes.
            if (requestCode == 32 && data != null) {
                val finalMemberIds: ArrayList<Int>? = data.getIntegerArrayListExtra("FINAL_MEMBER_IDS")
                val numberOfMembers = finalMemberIds?.size ?: 1
                val removedUsers: Boolean = data.getBooleanExtra("ANY_UNSELECTED", false)
                val addedUsers: Boolean = data.getBooleanExtra("ANY_SELECTED", false)
                GroupInfoAnalytics.instance.cloneDone(numberOfMembers, removedUsers, addedUsers)
            }
            setResult(resultCode, data)
            finish()
        } else if (requestCode == 48 && resultCode == 8) {
            // Copies the child's extras and adds the current member ids for preselection, then
            // returns result 8 to the caller.
            val intent = Intent()
            if (data != null) {
                intent.putExtras(data)
            }
            val users = _viewModel.conversation.getUsers()
            // Example: members with ids 5 and 9 give [5, 9]. For a group with no users the extra
            // is left out.
            val userIds = users.map { it.id }.toIntArray()
            if (userIds.isNotEmpty()) {
                intent.putExtra("BROADCAST_CREATE_USER_TO_PRESELECT_IDS", userIds)
            }
            setResult(8, intent)
            finish()
        }
    }

    /**
     * Preselects every current member for the new group. Request code 32 comes back to the
     * pass-through branch, which sends the clone analytics.
     */
    private fun handleCopyGroup() {
        GroupInfoAnalytics.instance.cloneStart()
        val selectedUserIds: ArrayList<Int> = ArrayList()
        _viewModel.conversation.getUsers().forEach { user ->
            selectedUserIds.add(user.id)
        }
        val launchLocation = ConversationCreationLocation.GROUP_INFO_COPY
        val intentCreateGroup = GroupCreateActivity.buildStartIntent(this, launchLocation, _viewModel.inviteSource, selectedUserIds)
        startActivityForResult(intentCreateGroup, 32)
    }

    /**
     * Without a stored share URL, a link is created in the background and then the share screen
     * opens. With one, the share screen opens directly.
     */
    private fun handleShareLink() {
        PlatformUtils.AssertMainThread()
        if (_viewModel.conversation.getGroupshareURL() == null) {
            // Show progress indicator
            showProgress(R.string.group_admin_settings_creating_link)
            val conversation = _viewModel.conversation
            val that = this
            // Throws if the conversation has no xid. The link is stored and saved only when the
            // status is null, but response.link is returned either way.
            Task.submit<String?> {
                val response = ApplicationIntf.getDataLayer()!!.getConversationOps()!!
                    .createGroupShareLink(ConversationXid(conversation.xid!!))
                if (response.getStatus() == null) {
                    conversation.setGroupshareURL(response.link)
                    conversation.update().await()
                }
                response.link
            }.completeOnMain { url: String? ->
                hideProgress() // Hide Progress indicator
                // An empty string is treated the same as null and leads to the error toast.
                val validUrl = url != null && url.length > 0
                if (validUrl) {
                    // Record analytics for group create
                    GroupInviteLinkAnalytics.instance.create(
                        conversation.xid, conversation.getGroupshareURL()
                    )
                    val startIntent =
                        GroupAdminShareLinkActivity.buildStartIntent(that, conversation)
                    startActivity(startIntent, false)
                } else {
                    Toast(this).makeTextMultiLine(
                            layoutInflater,
                            getString(R.string.group_admin_settings_creating_link_error_title),
                            getString(R.string.group_admin_settings_creating_link_error_msg)
                        ).show()
                }
            }
        } else {
            val intent = GroupAdminShareLinkActivity.buildStartIntent(this, _viewModel.conversation)
            startActivity(intent, false)
        }
    }

    /**
     * FROM_HOME is public; CONVERSATION_ID and SOURCE are only written by buildStartIntent.
     */
    companion object {
        private const val CONVERSATION_ID: String = "CONVERSATION_ID"
        private const val SOURCE: String = "SOURCE"
        const val FROM_HOME: String = "FROM_HOME"

        @JvmStatic
        fun buildStartIntent(
            context: Context?,
            conversation: Conversation,
            source: String?,
            fromHome: Boolean = false
        ): Intent {
            // fromHome defaults to false, which makes a back press return result 3 with the
            // conversation id.
            val intent = BaseActivityLoadIntent(context, GroupInfoActivity::class.java)
            intent.putExtra(CONVERSATION_ID, conversation.id)
            intent.putExtra(SOURCE, source)
            intent.putExtra(FROM_HOME, fromHome)
            return intent
        }
    }
}
