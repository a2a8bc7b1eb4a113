/*
 * Hosts the Compose group-info screen for one conversation and turns the view model's one-off
 * actions into Android work such as dialogs, toasts, navigation and finishing with a result.
 * onCreate reads the conversation id and xid from the launch intent, builds the view model through
 * a factory, renders the screen and starts consuming actions. Then viewModel, iconEditor and
 * conversationXidValue are set, and every later handler and onActivityResult depend on them. Group
 * photo changes run through GroupIconEditor behind PermissionsDispatcher checks, and child-screen
 * results are passed up by finishing this activity with the same result.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.prisator.common.utils.getString
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.ImageXid
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.designsystem.DesignKitTheme
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ImageContentType
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.EditGroupTitleDialogBinding
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastCreateActivity
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateActivity
import co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.presentation.GroupAddMemberActivityV3
import co.prisator.marcopolo.ui.screens.groups.groupShareLinkV3.presentation.GroupShareLinkActivityV3
import co.prisator.marcopolo.ui.screens.groups.newGroupMemberInfoV3.presentation.GroupMemberInfoActivityV3
import co.prisator.marcopolo.ui.screens.home.TileImageAnalytics
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.imageEditor.GroupIconEditor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher generates the *WithPermissionCheck functions and the two-argument
 * onRequestPermissionsResult used below from the annotated methods in this class.
 */
@RuntimePermissions
class GroupInfoActivityV3 : BaseNotificationActionBarActivity() {
    /**
     * Assigned once in onCreate. It must not be read before then, since every action handler and
     * dialog goes through it.
     */
    lateinit var viewModel: GroupInfoScreenViewModelV3
    private lateinit var iconEditor: GroupIconEditor
    /**
     * Kept as the raw string because the share-link, add-member and member-info actions carry only
     * a conversation id, so the xid wrapper is rebuilt from this field each time.
     */
    private lateinit var conversationXidValue: String

    override val uiMode = UiMode.GROUPS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // -1L stands in for a missing extra, and the check below turns it into an immediate crash
        // instead of a screen with no conversation.
        val conversationId = intent.getLongExtra(CONVERSATION_ID, -1L)
        val conversationXidStr = intent.getStringExtra(CONVERSATION_XID)
        val source = intent.getStringExtra(SOURCE)
        val isFromHome = intent.getBooleanExtra(FROM_HOME, false)

        if (conversationId == -1L) {
            throw IllegalStateException("GroupInfoActivityV3 launched without conversationId - this is a programming error")
        }
        // Covers both a missing extra (null) and an empty string.
        if (conversationXidStr.isNullOrEmpty()) {
            throw IllegalStateException("GroupInfoActivityV3 launched without conversationXid - this is a programming error")
        }

        conversationXidValue = conversationXidStr

        // The factory takes the raw long, while the Composable takes the wrapped id, so both forms
        // are kept.
        val conversationId2 = co.prisator.contracts.datalayer.data.ConversationId(conversationId)
        val conversationXid = co.prisator.contracts.datalayer.data.ConversationXid(conversationXidStr)
        // Reverses what buildStartIntent writes. A CONVERSATION referrer is stored as SOURCE
        // "conversation" with FROM_HOME false and comes back as CONVERSATION. HOMESCREEN sets
        // FROM_HOME true. Any other referrer also comes back as HOMESCREEN.
        val referrer =
            if (isFromHome) {
                AnalyticSchema.Properties.GroupInfoReferrer.HOMESCREEN
            } else if (source == "conversation") {
                AnalyticSchema.Properties.GroupInfoReferrer.CONVERSATION
            } else {
                // Default to HOMESCREEN if source is not "conversation"
                AnalyticSchema.Properties.GroupInfoReferrer.HOMESCREEN
            }

        // Held in a local because setContent reads factory.groupPhotoUseCaseV3 as well, so the
        // screen and the view model get their photo use case from the same factory.
        val factory =
            appComponent.groupInfoViewModelV3Factory(
                conversationId = conversationId2.value,
                conversationXid = conversationXid,
                referrer = referrer,
            )
        // ViewModelProvider calls the factory only when this activity's store has no instance yet.
        // After a configuration change the existing view model is returned and the new factory
        // arguments are not used.
        viewModel = ViewModelProvider(this, factory)[GroupInfoScreenViewModelV3::class.java]

        iconEditor = GroupIconEditor(this)
        // The editor calls this once a new icon is ready. The upload is always tagged as JPEG, and
        // it is asserted to run on the main thread.
        iconEditor.setNewIconListener { xid, data ->
            PlatformUtils.AssertMainThread()
            viewModel.processPhotoUpload(xid, data, ImageContentType.JPEG)
        }
        iconEditor.setNewGifListener { _ -> }

        setContent {
            DesignKitTheme {
                GroupInfoScreenV3(
                    viewModel = viewModel,
                    conversationId = conversationId2,
                    groupPhotoUseCase = factory.groupPhotoUseCaseV3,
                )
            }
        }

        // Each action is handled in handleViewModelAction on lifecycleScope, so consumption is
        // tied to this activity's lifecycle.
        viewModel.action.consume(lifecycleScope) { action ->
            handleViewModelAction(action)
        }

        supportActionBar?.hide()
    }

    /**
     * Exceptions thrown by the handlers, such as the id checks in handleShowMemberInfoScreen, are
     * not caught here.
     */
    private fun handleViewModelAction(action: GroupInfoScreenViewModelV3.Action) {
        when (action) {
            is GroupInfoScreenViewModelV3.Action.Dismiss -> {
                finish()
            }
            is GroupInfoScreenViewModelV3.Action.ShowErrorToast -> {
                // runOnUiThread keeps the toast on the main thread whichever thread delivers the
                // action.
                runOnUiThread { Toast.makeText(this, getString(action.message), Toast.LENGTH_SHORT).show() }
            }
            is GroupInfoScreenViewModelV3.Action.ShowTitleEditDialog -> {
                showTitleEditDialog()
            }
            is GroupInfoScreenViewModelV3.Action.ShowPhotoEditor -> {
                handleShowPhotoEditor(action.conversationXid)
            }
            is GroupInfoScreenViewModelV3.Action.ShowGroupLinkScreen -> {
                // The id comes from the action, but the xid comes from the one this activity was
                // launched with.
                val intent =
                    GroupShareLinkActivityV3.buildStartIntent(
                        this,
                        action.conversationId,
                        co.prisator.contracts.datalayer.data.ConversationXid(conversationXidValue),
                    )
                startActivity(intent)
            }
            is GroupInfoScreenViewModelV3.Action.ShowAddMemberScreen -> {
                handleShowAddMemberScreen(action.conversationId)
            }
            is GroupInfoScreenViewModelV3.Action.ShowMemberInfoScreen -> {
                handleShowMemberInfoScreen(
                    action.userId,
                    action.conversationId,
                    action.senderSourceOfInteraction,
                )
            }
            is GroupInfoScreenViewModelV3.Action.DuplicateGroup -> {
                handleDuplicateGroup(action.usersToPreselect)
            }
            is GroupInfoScreenViewModelV3.Action.CreateBroadcast -> {
                handleCreateBroadcast(action.referrer, action.usersToAdd)
            }
            is GroupInfoScreenViewModelV3.Action.LeaveGroup -> {
                handleLeaveGroup(action.conversationId)
            }
            is GroupInfoScreenViewModelV3.Action.LeaveGroupSuccess -> {
                // Result code telling the caller the user left the group
                setResult(2)
                finish()
            }
        }
    }

    /**
     * Shows a confirm dialog. Only the positive button calls viewModel.leaveGroup, and cancel just
     * closes the dialog.
     */
    private fun handleLeaveGroup(conversationId: ConversationId) {
        lifecycleScope.launch {
            try {
                // first() suspends until groupName emits. If the flow ends without a value it
                // throws, and the catch below turns that into a toast.
                val title = viewModel.groupName.first()
                // An empty name is replaced by the hint string, so the message never shows blank
                // quotes around the name.
                val groupTitle = if (title.isEmpty()) getString(R.string.group_info_title_hint) else title

                AlertDialog.Builder(
                    this@GroupInfoActivityV3,
                    R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive,
                )
                    .setTitle(this@GroupInfoActivityV3.getString(R.string.group_info_leave_title))
                    .setMessage(getString(R.string.group_info_leave_message, groupTitle))
                    .setPositiveButton(
                        this@GroupInfoActivityV3.getString(R.string.leave),
                    ) { _, _ -> viewModel.leaveGroup() }
                    .setNegativeButton(this@GroupInfoActivityV3.getString(R.string.cancel), null)
                    .create()
                    .show()
            } catch (ex: Exception) {
                runOnUiThread {
                    Toast.makeText(this@GroupInfoActivityV3, getString(R.string.update_failed_msg), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Logs the clone start, then opens group creation with the current members preselected.
     */
    private fun handleDuplicateGroup(usersToPreselect: List<co.prisator.contracts.datalayer.data.UserId>) {
        appComponent.analyticTracker.track(AnalyticSchema.Group.CloneStart)
        // The create intent takes an ArrayList of Int, so each user id value is converted with
        // toInt.
        val userIds = usersToPreselect.mapTo(ArrayList()) { it.value.toInt() }
        val intent =
            GroupCreateActivity.buildStartIntent(
                this,
                ConversationCreationLocation.GROUP_INFO_COPY,
                SenderSourceOfInteraction.HOME_GROUP_INFO_DUPLICATE,
                userIds,
            )
        // Request code for duplicating the group
        startActivityForResult(intent, 32)
    }

    /**
     * Picks the interaction source from the referrer string. An unknown string falls back to
     * HOME_GROUP_INFO_DUPLICATE, the same as "homeGroupInfoDuplicate".
     */
    private fun handleCreateBroadcast(
        referrer: String,
        usersToAdd: List<co.prisator.contracts.datalayer.data.UserId>,
    ) {
        // Map referrer to SenderSourceOfInteraction
        val senderSource =
            when (referrer) {
                "homeGroupInfoDuplicate" -> SenderSourceOfInteraction.HOME_GROUP_INFO_DUPLICATE
                "conversationGroupInfoDuplicate" -> SenderSourceOfInteraction.CONVERSATION_GROUP_INFO_DUPLICATE
                else -> SenderSourceOfInteraction.HOME_GROUP_INFO_DUPLICATE
            }
        val startIntent = BroadcastCreateActivity.buildStartIntent(this, senderSource)
        // Request code for creating a broadcast
        startActivityForResult(startIntent, 48)
    }

    /**
     * Results are routed by request code. Camera and gallery results, request codes 17 and 16, are
     * handled by iconEditor. Any request code not listed in the when, including 3 from add member,
     * goes only to iconEditor.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // iconEditor sees every result before the request-code switch, so it must already be set
        // when any result arrives.
        iconEditor.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Duplicate group
            32 -> {
                // Example: a resultCode of 3 with FINAL_MEMBER_IDS holding 4 ids logs CloneDone(4,
                // …). If the list extra is missing, participantCount falls back to 1.
                if (resultCode == 3 && data != null) {
                    val finalMemberIds =
                        data.getIntegerArrayListExtra("FINAL_MEMBER_IDS")
                    val participantCount = finalMemberIds?.size ?: 1
                    val hasUnselected = data.getBooleanExtra("ANY_UNSELECTED", false)
                    val hasSelected = data.getBooleanExtra("ANY_SELECTED", false)
                    appComponent.analyticTracker.track(
                        AnalyticSchema.Group.CloneDone(
                            participantCount,
                            hasUnselected,
                            hasSelected,
                        ),
                    )
                }
                // Runs for every duplicate result, cancelled ones too, so returning from the
                // duplicate screen always closes this one as well.
                setResult(resultCode, data)
                finish()
            }
            // Create broadcast
            48 -> {
                // Only resultCode 8 is passed up. Any other result leaves this screen open.
                if (resultCode == 8) {
                    setResult(resultCode, data)
                    finish()
                }
            }
            // Member info
            71 -> {
                // Only resultCode 3 from member info closes this screen and forwards the data.
                if (resultCode == 3) {
                    setResult(resultCode, data)
                    finish()
                }
            }
        }
    }

    private fun handleShowAddMemberScreen(conversationId: ConversationId) {
        val conversationXid =
            co.prisator.contracts.datalayer.data.ConversationXid(
                conversationXidValue,
            )
        val intent =
            GroupAddMemberActivityV3.buildStartIntent(
                this,
                conversationId,
                conversationXid,
            )
        // Request code for adding members
        startActivityForResult(intent, 3)
    }

    private fun handleShowMemberInfoScreen(
        userId: UserId,
        conversationId: ConversationId,
        senderSourceOfInteraction: co.prisator.hbmx.mp.SenderSourceOfInteraction,
    ) {
        // A zero or negative id throws instead of opening the screen. For example, userId 0
        // crashes the action handler, because nothing catches this.
        if (userId.value <= 0) {
            throw IllegalArgumentException("Invalid userId: ${userId.value}")
        }
        if (conversationId.value <= 0) {
            throw IllegalArgumentException("Invalid conversationId: ${conversationId.value}")
        }

        val conversationXid =
            co.prisator.contracts.datalayer.data.ConversationXid(
                conversationXidValue,
            )
        val intent =
            GroupMemberInfoActivityV3.buildStartIntent(
                this,
                conversationId,
                conversationXid,
                userId,
                senderSourceOfInteraction,
            )
        // Request code for viewing a member
        startActivityForResult(intent, 71)
    }

    /**
     * Shows a custom dialog pre-filled with the current group name, reading the name first so the
     * text is there when the dialog opens.
     */
    private fun showTitleEditDialog() {
        lifecycleScope.launch {
            try {
                // Same suspend-until-first-value read as in handleLeaveGroup. A failure here is
                // only logged, and no dialog appears.
                val currentTitle = viewModel.groupName.first()
                val dialog = Dialog(this@GroupInfoActivityV3)
                @Suppress("InflateParams")
                val binding = EditGroupTitleDialogBinding.inflate(layoutInflater)

                binding.addByPhoneUserName.setText(this@GroupInfoActivityV3.getString(R.string.group_info_edit_group_dialog_title))
                binding.editGroupTitleText.apply {
                    setText(currentTitle)
                    hint = this@GroupInfoActivityV3.getString(R.string.group_info_edit_group_dialog_hint)
                    // Puts the cursor at the end of the existing name.
                    setSelection(currentTitle.length)
                    requestFocus()
                }

                binding.editGroupTitleConfirmButton.setOnClickListener {
                    hideKeyboard(this@GroupInfoActivityV3, binding.editGroupTitleText)
                    // The text is trimmed before it is checked. "  Team  " saves as "Team", while
                    // blank input saves nothing but still closes the dialog.
                    val newTitle = binding.editGroupTitleText.text.toString().trim()
                    if (newTitle.isNotEmpty()) {
                        viewModel.updateGroupTitle(newTitle)
                    }
                    dialog.dismiss()
                }

                // Cancel and close behave the same: they hide the keyboard and dismiss without
                // saving.
                binding.editGroupTitleCancelButton.setOnClickListener {
                    hideKeyboard(this@GroupInfoActivityV3, binding.editGroupTitleText)
                    dialog.dismiss()
                }
                binding.editGroupTitleCloseButton.setOnClickListener {
                    hideKeyboard(this@GroupInfoActivityV3, binding.editGroupTitleText)
                    dialog.dismiss()
                }

                dialog.setContentView(binding.root)
                // Copies the window's existing attributes, then overrides size, gravity and
                // keyboard mode: full width, fixed height from a dimen, centered, and the soft
                // keyboard forced visible.
                dialog.window?.apply {
                    val params = WindowManager.LayoutParams()
                    params.copyFrom(attributes)
                    params.width = WindowManager.LayoutParams.MATCH_PARENT
                    params.height = resources.getDimensionPixelSize(R.dimen.edit_group_dialog_height)
                    params.gravity = Gravity.CENTER
                    params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    attributes = params
                }

                // Runs however the dialog closes. It resets the activity window's soft-input mode
                // to hidden, so the keyboard that the dialog forced open does not stay up over the
                // screen.
                dialog.setOnDismissListener {
                    hideKeyboard(this@GroupInfoActivityV3, binding.editGroupTitleText)
                    window.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING,
                    )
                }

                dialog.show()
            } catch (ex: Exception) {
                log.error("Failed to show title edit dialog", ex)
            }
        }
    }

    /**
     * Of the two callbacks, the first leads to camera capture and the second to gallery selection.
     * Both go through the storage permission check first.
     */
    private fun handleShowPhotoEditor(conversationXid: ConversationXid) {
        try {
            iconEditor.editGroupIconWithXid(
                conversationXid.value,
                { _, _ -> checkForWritePermissionsWithPermissionCheck(true) },
                { _, _ -> checkForWritePermissionsWithPermissionCheck(false) },
                false,
                TileImageAnalytics.Source.GroupInfo,
            )
        } catch (ex: Exception) {
            log.error("Failed to show photo editor", ex)
            runOnUiThread {
                Toast.makeText(
                    this,
                    getString(R.string.update_failed_msg),
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }

    /* Permissions Brood */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Calls super first, then logs the grant results, then hands off to the generated
        // dispatcher. That dispatcher runs the pending @NeedsPermission method or the rationale or
        // never-ask handler.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        submitPermissionAnalytics(
            permissions,
            grantResults,
            AnalyticSchema.Properties.PermissionRequestSource.CONVO,
        )
        // This is the generated two-argument extension, not a recursive call to this override.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @NeedsPermission(
        Manifest.permission.CAMERA,
    )
    /**
     * Reached only through capturePhotoWithPermissionCheck once camera access is granted. 17 is
     * the request code iconEditor later matches in onActivityResult.
     */
    fun capturePhoto() {
        iconEditor.captureFromDeviceCamera(17)
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    override fun showRationaleForCamera(request: PermissionRequest) {
        super.showRationaleForCamera(request)
    }

    /**
     * Called when camera access is permanently denied, and offers the system settings screen
     * instead.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun onCameraNeverAskAgain() {
        promptOpenPermissionSettings(Manifest.permission.CAMERA)
    }

    /**
     * maxSdkVersion 29 means that on API 30 and above the generated check calls the method
     * straight away, without asking for storage permission.
     */
    @NeedsPermission(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        maxSdkVersion = 29,
    )
    /**
     * Runs after storage access is granted. The take-photo path then needs camera access too, so
     * the two requests are chained.
     */
    fun checkForWritePermissions(takePhoto: Boolean) {
        if (takePhoto) {
            capturePhotoWithPermissionCheck()
        } else {
            iconEditor.selectFromGallery(16)
        }
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    override fun showRationaleForStorage(request: PermissionRequest) {
        // Delegates to the base class's chat-tile storage rationale, not to
        // showRationaleForStorage.
        super.showRationaleForStorageChatTile(request)
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onWriteExternalNeverAskAgain() {
        promptOpenPermissionSettings(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /* End Permissions Brood */

    companion object {
        /**
         * Extra keys shared by buildStartIntent and onCreate. The two must stay in step, or
         * onCreate throws on the missing id or xid.
         */
        private const val CONVERSATION_ID = "CONVERSATION_ID"
        private const val CONVERSATION_XID = "CONVERSATION_XID"
        private const val SOURCE = "SOURCE"
        private const val FROM_HOME = "FROM_HOME"

        @JvmStatic
        fun buildStartIntent(
            context: Context?,
            conversationId: ConversationId,
            conversationXid: ConversationXid,
            referrer: AnalyticSchema.Properties.GroupInfoReferrer,
        ): Intent {
            val intent =
                BaseActivityLoadIntent(context, GroupInfoActivityV3::class.java).apply {
                    putExtra(CONVERSATION_ID, conversationId.value)
                    putExtra(CONVERSATION_XID, conversationXid.value)
                    // The referrer is stored as its lowercased name plus a home flag, which
                    // onCreate maps back to a referrer.
                    putExtra(SOURCE, referrer.name.lowercase())
                    putExtra(FROM_HOME, referrer == AnalyticSchema.Properties.GroupInfoReferrer.HOMESCREEN)
                }
            return intent
        }
    }
}
