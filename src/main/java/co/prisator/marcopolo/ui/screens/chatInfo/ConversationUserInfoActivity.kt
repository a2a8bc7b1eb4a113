package co.prisator.marcopolo.ui.screens.chatInfo

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.ErrorCode
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.StatusException
import co.prisator.hbmx.mp.AddFamilyGroupMemberStatus
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationRemoveUserStatus
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.GuestPassDialog
import co.prisator.marcopolo.databinding.ConversationUserInfoActivityBinding
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.enthusiast.analytics.PlusFamilyAnalytics
import co.prisator.marcopolo.enthusiast.analytics.PlusFamilyDialogShowReferrer
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.notifications.ScheduledNotificationType
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.conversation.ConversationAnalytics
import co.prisator.marcopolo.ui.screens.conversation.ConversationAnalytics.ConversationUserInfoReferrer
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.conversation.guestPassToolTip.GuestPassDialogShowReferrer
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateActivity
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateAnalytics
import co.prisator.marcopolo.ui.screens.groups.groupInfo.GroupAdminAnalytics
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView
import co.prisator.marcopolo.utils.addOnBackPressedCallback
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.showAdminDisabledToast
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.marcopolo.utils.CoreNavigationHelpers

/**
 * The screen runs on the main thread. Most handlers assert this before they touch the views or the
 * shared _conversationUser.
 */
@StabilityInferred(parameters = 0)
class ConversationUserInfoActivity : BaseNotificationActionBarActivity() {
    /**
     * The membership pairs the conversation with the viewed user. It is assigned first in
     * onCreate, and every handler reads both the conversation and the user from it.
     */
    private lateinit var _conversationUser: ConversationUser
    private lateinit var _viewBinding: ConversationUserInfoActivityBinding
    /**
     * The showExtraAddToFamilyPlanCTAs and showExtraGuestPassCTAsXP flags decide whether the
     * family plan and guest pass rows appear. handleGiveGuestPass checks its flag again before
     * doing anything.
     */
    private val _subscriptions = SubscriptionPlanFeatures()
    /**
     * This stays null until onCreate reads CREATE_CHAT_INVITE_SOURCE, and it becomes NONE when
     * that extra is absent. configureActivityResultToShowConversation unwraps it with !!, so it
     * throws if called before that point.
     */
    private var _createChatInviteSource: SenderSourceOfInteraction? = null
    /**
     * When true, a back press does not set a show-conversation result, and the sharecast
     * suggestion row is hidden.
     */
    private var _fromGroupInfo = false
    /**
     * This is only passed to the analytics event fired in willShow.
     */
    private lateinit var _referrer: ConversationUserInfoReferrer

    override val uiMode: UiMode = UiMode.CONVERSATION_INFO

    /**
     * Every accessor reads through _viewBinding on each use, so none of them may be touched before
     * the binding is assigned in onCreate.
     */
    private val _startChatTextView: TextView
        get() = _viewBinding.conversationUserInfoActivityStartChatText
    private val _deleteChatTextView: TextView
        get() = _viewBinding.conversationUserInfoActivityDeleteChatText
    private val _makeAdminTextView: TextView
        get() = _viewBinding.conversationUserInfoActivityMakeAdminText
    private val _unregisteredMessageTextView: TextView
        get() = _viewBinding.conversationUserInfoUnregisteredMsg
    private val _nameTextView: TextView
        get() = _viewBinding.conversationUserInfoActivityName
    private val _avatar: UserImageView
        get() = _viewBinding.conversationUserInfoActivityAvatar
    private val _registeredIndicator: ImageView
        get() = _viewBinding.conversationUserInfoActivityRegistered
    private val _deleteViewGroup: Group
        get() = _viewBinding.conversationUserInfoActivityDeleteChatLayout
    private val _makeAdminViewGroup: Group
        get() = _viewBinding.conversationUserInfoActivityMakeAdmin
    private val _startChatViewGroup: Group
        get() = _viewBinding.conversationUserInfoActivityStartChat
    private val _deletedAccountViewGroup: Group
        get() = _viewBinding.deletedAccountGroup
    private val _subscriptionBadge: TextView
        get() = _viewBinding.conversationUserInfoSubscriptionBadge
    private val _addToFamilyPlanViewGroup: Group
        get() = _viewBinding.conversationUserInfoActivityAddToFamilyPlanLayout
    private val _addToFamilyPlanTextView: TextView
        get() = _viewBinding.conversationUserInfoActivityAddToFamilyPlanText
    private val _suggestSharecastIdeaViewGroup: Group
        get() = _viewBinding.conversationUserInfoActivitySuggestSharecastIdeaLayout
    private val _suggestSharecastIdeaTextView: TextView
        get() = _viewBinding.conversationUserInfoActivitySuggestSharecastIdeaText
    private val _suggestSharecastIdeaDescriptionTextView: TextView
        get() = _viewBinding.conversationUserInfoActivitySuggestSharecastIdeaSubtitle
    private val _giveGuestPassViewGroup: Group
        get() = _viewBinding.conversationUserInfoActivityGiveGuestPassLayout
    private val _giveGuestPassTextView: TextView
        get() = _viewBinding.conversationUserInfoActivityGiveGuestPassText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra yields -1. The lookup result is unwrapped with !!, so an id pair that
        // matches no membership throws here, before any view exists.
        val convId = intent.getIntExtra(CONVERSATION_ID, -1)
        val userId = intent.getIntExtra(USER_ID, -1)
        _conversationUser =
            ConversationUser.queryByIds(convId, userId).synchronouslyOnMain!!

        // getSerializableExtra returns null when the extra is absent. Casting that null to this
        // non-null type throws, so callers must supply a referrer, as buildStartIntent does.
        _referrer =
            intent.getSerializableExtra(CONVERSATION_INFO_REFERRER) as ConversationUserInfoReferrer

        _viewBinding = ConversationUserInfoActivityBinding.inflate(
            layoutInflater,
        )
        setContentView(_viewBinding.root)

        // Unless the screen was opened from group info, going back sets result code 3 so the
        // caller opens this member's conversation. The home arrow reaches this same callback
        // through the dispatcher.
        addOnBackPressedCallback {
            if (!_fromGroupInfo) {
                configureActivityResultToShowConversation(_conversationUser.conversation.id)
            }
            finish()
        }
        ActivityUtils.setBackVisible(this, true)

        supportActionBar?.setDisplayShowTitleEnabled(false)
        val user = _conversationUser.user
        _avatar.setUser(user)
        // The registered tick needs both a registered account and recent authentication. A
        // registered user with noRecentAuth gets no tick.
        _registeredIndicator.visibility =
            if (user.isRegistered && !user.noRecentAuth) View.VISIBLE else View.GONE
        _nameTextView.text = user.fullName

        val group = _conversationUser.conversation.isGroup
        val registered = user.isRegistered
        val deleted = user.isDeleted

        // In a group, the start row offers a separate chat with this member and the delete row
        // removes them from the group. In a one-to-one chat, the start row starts a group and the
        // delete row is hidden.
        if (group) {
            val startTextView = _startChatTextView
            startTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.talk_to, 0, 0, 0)
            startTextView.text = getString(R.string.chat_info_talk_to, _conversationUser.user.shortName)

            val deleteTextView = _deleteChatTextView
            deleteTextView.text = getString(R.string.chat_info_remove_from_group)
            _deleteChatTextView.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    deleteTextView.context,
                    R.drawable.ic_remove_from_group
                ),
                null,
                null,
                null
            )

            // The group version of the unregistered notice names the member and the app. It
            // unwraps the environment with !!.
            if (!registered) {
                _unregisteredMessageTextView.text = getString(
                    R.string.chat_info_unregistered_msg,
                    _conversationUser.user.shortName,
                    MPApplication.getInstance().environment!!.appName
                )
                _unregisteredMessageTextView.visibility = View.VISIBLE
            } else {
                _unregisteredMessageTextView.visibility = View.GONE
            }
        } else {
            val startTextView = _startChatTextView
            startTextView.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.create_group_2,
                0,
                0,
                0
            )
            startTextView.setText(R.string.chat_info_start_a_group)

            _deleteChatTextView.setText(R.string.chat_info_delete_chat)

            // The unregistered notice takes precedence over the uninstalled one. A user who is
            // unregistered and also has noRecentAuth gets the unregistered description.
            if (!registered) {
                _unregisteredMessageTextView.text =
                    getString(R.string.chat_info_unregistered_contact_desc)
                _unregisteredMessageTextView.visibility = View.VISIBLE
            } else if (user.noRecentAuth) {
                _unregisteredMessageTextView.text =
                    getString(R.string.chat_info_uninstalled_contact_desc)
                _unregisteredMessageTextView.visibility = View.VISIBLE
            } else {
                _unregisteredMessageTextView.visibility = View.GONE
            }

            _deleteViewGroup.visibility = View.GONE
        }

        // In a group, the start row is hidden unless the member is registered and reachable. In a
        // one-to-one chat it always shows, because it creates a group.
        _startChatViewGroup.visibility = if (group && !user.isRegisteredAndReachable) View.GONE else View.VISIBLE

        // The row is reset to hidden and shown only when the member is registered and the current
        // user is an admin. Its label then reflects the member's current admin state.
        _makeAdminViewGroup.visibility = View.GONE

        if (registered && _conversationUser.conversation.isCurrentUserAdmin) {
            _makeAdminViewGroup.visibility = View.VISIBLE
            val makeAdminTextView = _makeAdminTextView
            makeAdminTextView.text =
                if (_conversationUser.isAdmin) {
                    getString(R.string.chat_info_remove_group_admin)
                } else {
                    getString(
                        R.string.chat_info_make_group_admin,
                        user.shortName
                    )
                }
        }

        // The badge is always styled as the plus badge and shown only when the user has enthusiast
        // access.
        _subscriptionBadge.setText(R.string.settings_plus_badge_text)
        _subscriptionBadge.setBackgroundResource(R.drawable.bg_plus_orange_rounded_16dp)
        _subscriptionBadge.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_plus_16,
            0,
            0,
            0
        )
        _subscriptionBadge.visibility = if (user.hasEnthusiastAccess()) View.VISIBLE else View.GONE

        // The family plan row needs the CTA flag and a user with neither enthusiast nor storage
        // access. For example, a user with storage access alone sees no family plan row.
        _addToFamilyPlanViewGroup.visibility =
            if (_subscriptions.showExtraAddToFamilyPlanCTAs &&
                !_conversationUser.user.hasEnthusiastAccess() &&
                !_conversationUser.user.hasStorageAccess()
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // The label is filled only when the row was just made visible, so hidden rows keep their
        // layout text.
        if (_addToFamilyPlanViewGroup.visibility == View.VISIBLE) {
            _addToFamilyPlanTextView.text = getString(
                R.string.family_plan_additional_cta_action,
                _conversationUser.user.firstName
            )
        }

        // Unlike the family plan row, storage access does not hide this row. A user with storage
        // but no enthusiast access can see the guest pass row without the family plan row.
        _giveGuestPassViewGroup.visibility =
            if (_subscriptions.showExtraGuestPassCTAsXP &&
                !_conversationUser.user.hasEnthusiastAccess()
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

        if (_giveGuestPassViewGroup.visibility == View.VISIBLE) {
            _giveGuestPassTextView.text = getString(
                R.string.guest_pass_conversation_menu_or_info_screen,
                _conversationUser.user.firstName
            )
        }

        // These extras are read after the rows above but before the sharecast row, which depends
        // on _fromGroupInfo.
        _fromGroupInfo = intent.getBooleanExtra(FROM_GROUP_INFO, false)
        intent.getStringExtra(CREATE_CHAT_INVITE_SOURCE).also {
            // valueOf expects the exact constant name that buildStartIntent stored via toString.
            // Any other non-null string throws IllegalArgumentException.
            _createChatInviteSource = if (it != null) SenderSourceOfInteraction.valueOf(it) else SenderSourceOfInteraction.NONE
        }
        // The sharecast row is hidden when opened from group info or when the user is not
        // registered and reachable.
        _suggestSharecastIdeaViewGroup.visibility =
            if (!_fromGroupInfo && _conversationUser.user.isRegisteredAndReachable) {
                View.VISIBLE
            } else {
                View.GONE
            }

        if (_suggestSharecastIdeaViewGroup.visibility == View.VISIBLE) {
            _suggestSharecastIdeaTextView.text = getString(R.string.broadcast_suggest_idea)
            _suggestSharecastIdeaDescriptionTextView.text = getString(
                R.string.broadcast_suggest_idea_footer_description,
                _conversationUser.user.firstName,
            )
        }

        // When the deleted-accounts flag is on, this overrides the earlier choices. The
        // deleted-account group shows only for deleted users, and the unregistered notice is
        // hidden in every case. When the flag is off, the deleted-account group is always hidden.
        if (FeatureManager.deletedAccountsUserInfoAndroid.get()) {
            _deletedAccountViewGroup.visibility = if (deleted) View.VISIBLE else View.GONE
            _unregisteredMessageTextView.visibility = View.GONE
        } else {
            _deletedAccountViewGroup.visibility = View.GONE
        }

        // Listeners are attached last, after all extras have been read. By then
        // _createChatInviteSource is set for handlers that build a show-conversation result.
        _startChatTextView.setOnClickListener { handleStartChat() }
        _deleteChatTextView.setOnClickListener { handleDeleteChat() }
        _makeAdminTextView.setOnClickListener { handleMakeAdmin() }
        _giveGuestPassTextView.setOnClickListener { handleGiveGuestPass() }
        _addToFamilyPlanTextView.setOnClickListener { handleAddToFamilyPlan() }
        _suggestSharecastIdeaTextView.setOnClickListener { handleSuggestSharecastIdea() }
    }

    override fun willShow() {
        super.willShow()
        // The referrer read in onCreate tells analytics which entry point opened this screen.
        ConversationAnalytics.instance.conversationInfoShow(_referrer)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Clearing before calling super leaves only what the base class adds back during
        // preparation.
        menu.clear()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Routing the home arrow through the dispatcher runs the registered back callback, so
            // it sets the same result as the system back button.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forward a show-conversation result (code 3) to the caller
        if (resultCode == 3) {
            // requestCode is not checked. A code 3 from any child screen, such as the group
            // creator started with request 5, is passed through with its data, and this screen
            // closes.
            setResult(resultCode, data)
            finish()
        }
    }

    @MainThread
    private fun handleStartChat() {
        PlatformUtils.AssertMainThread()

        if (_conversationUser.conversation.isGroup) {
            createOrOpen1On1Conversation()
        } else {
            createGroupConversation()
        }
    }

    @MainThread
    private fun createOrOpen1On1Conversation() {
        PlatformUtils.AssertMainThread()

        // When creation completes, the callback returns early if the activity is destroyed and
        // shows a generic error if no conversation came back. Otherwise it sets result 3 for the
        // new conversation and closes, so the caller navigates there.
        Conversation.createForRegisteredUser(
            _conversationUser.user,
            false,
            ConversationCreationLocation.USER_INFO
        ).completeOnMain { conversation ->
            if (isActivityDestroyed) {
                return@completeOnMain
            }
            if (conversation == null) {
                showNoActionAlert(
                    getString(
                        R.string.generic_chat_error
                    ),
                    "", StatusException(ErrorCode.UNKNOWN_ERROR, "createForRegisteredUser")
                )
                return@completeOnMain
            }
            configureActivityResultToShowConversation(conversation.id)

            finish()
        }
    }

    /**
     * The selected-user list holds only the viewed user's id. Request code 5 makes the group
     * creator's result arrive in onActivityResult, where a code 3 is forwarded.
     */
    private fun createGroupConversation() {
        val context: Context = this
        val selectedUserIds = ArrayList<Int>()
        selectedUserIds.add(_conversationUser.user.id)
        val createGroupIntent = GroupCreateActivity.buildStartIntent(
            context,
            ConversationCreationLocation.USER_INFO,
            SenderSourceOfInteraction.CONVERSATION_INFO_GROUP_CREATE,
            selectedUserIds
        )
        startActivityForResult(createGroupIntent, 5)
    }

    @MainThread
    private fun handleDeleteChat() {
        PlatformUtils.AssertMainThread()

        if (_conversationUser.conversation.isGroup) {
            removeFromGroup()
        } else {
            leaveChat()
        }
    }

    @MainThread
    private fun removeFromGroup() {
        // The edit permission is checked before any progress is shown. A user who cannot edit only
        // sees the admin-disabled toast, and the server is never contacted.
        PlatformUtils.AssertMainThread()

        val conversation = _conversationUser.conversation
        val removeUser = _conversationUser.user

        if (!conversation.canCurrentUserEdit()) {
            showAdminDisabledToast()
            return
        }

        showProgress(R.string.conversation_create_removing_members)
        // The removal runs off the main thread inside Task.submit. Its completion returns to the
        // main thread, where the destroyed check guards all view work.
        Task.submit { conversation.removeUserAndNotifyServer(removeUser) }
            .completeOnMain {
                if (isActivityDestroyed) {
                    return@completeOnMain
                }
                hideProgress()
                // A null result makes it?.status null. That falls into the else branch and shows
                // the generic removal error toast.
                when (it?.status) {
                    ConversationRemoveUserStatus.NO_ERROR -> {
                        GroupCreateAnalytics.instance.groupContactRemove()
                        // RESULT_OK tells the caller the member was removed so it can refresh. A
                        // restricted change instead shows the admin-disabled toast and the screen
                        // stays open.
                        setResult(RESULT_OK)
                        finish()
                    }

                    ConversationRemoveUserStatus.GROUP_MEMBER_CHANGE_RESTRICTED -> {
                        showAdminDisabledToast()
                    }

                    else -> {
                        Toast(this).makeTextMultiLine(
                            layoutInflater,
                            getString(
                                R.string.conversation_create_removing_members_error_title
                            ),
                            getString(
                                R.string.conversation_create_removing_members_error_msg
                            )
                        ).show()
                    }
                }
            }
    }

    @MainThread
    private fun leaveChat() {
        PlatformUtils.AssertMainThread()

        // This path expects a one-to-one conversation with an otherUser, which is unwrapped with
        // !!. The same short name fills both placeholders of the message.
        val message = getString(
            R.string.sftr_chat_info_delete_chat_message,
            _conversationUser.conversation.otherUser!!.shortName,
            _conversationUser.conversation.otherUser!!.shortName
        )

        AlertDialog.Builder(
            this,
            R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive
        )
            .setTitle(
                getString(
                    R.string.chat_info_delete_chat_title,
                )
            )
            .setMessage(message)
            .setPositiveButton(
                getString(R.string.delete)
            ) { _, _ ->
                _conversationUser.conversation.delete(Conversation.NotifyServerState.TRUE)
                setResult(2)
                finish()
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .create()
            .show()
    }

    @MainThread
    private fun handleMakeAdmin() {
        PlatformUtils.AssertMainThread()

        val userName = _conversationUser.user.shortName
        // The target state is computed once, before the dialog opens. It is the opposite of the
        // member's current admin flag, and it selects the confirm strings and the value sent to
        // updateAdmin.
        val updatingToAdmin = !_conversationUser.isAdmin
        val title: String
        val message: String
        val okText: String
        if (updatingToAdmin) {
            title = getString(
                R.string.chat_info_make_group_admin_confirm_title
            )
            message = getString(
                R.string.chat_info_make_group_admin_confirm_msg,
                userName
            )
            okText = getString(
                R.string.chat_info_make_group_admin_confirm_ok
            )
        } else {
            title = getString(
                R.string.chat_info_remove_group_admin_confirm_title
            )
            message = getString(
                R.string.chat_info_remove_group_admin_confirm_msg,
                userName
            )
            okText = getString(
                R.string.chat_info_remove_group_admin_confirm_ok
            )
        }

        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(okText) { _, _ ->
                showProgress(R.string.one_moment)
                _conversationUser.also {
                    it.updateAdmin(updatingToAdmin).completeOnMain { status ->
                        if (isActivityDestroyed) {
                            return@completeOnMain
                        }
                        hideProgress()
                        // A non-null status means the update failed. A null status is treated as
                        // success.
                        if (status != null) {
                            showNoActionAlert(
                                R.string.chat_info_change_group_admin_error_title,
                                R.string.chat_info_change_group_admin_error_msg
                            )
                            return@completeOnMain
                        }
                        // The label is rebuilt from isAdmin re-read after the update. For example,
                        // an admin demoted through updateAdmin(false) reads false here, logs
                        // multipleAdminRemoved and gets the make-admin label back.
                        if (_conversationUser.isAdmin) {
                            GroupAdminAnalytics.instance.multipleAdminAdded()
                            _makeAdminTextView.text =
                                getString(
                                    R.string.chat_info_remove_group_admin
                                )
                        } else {
                            GroupAdminAnalytics.instance.multipleAdminRemoved()
                            _makeAdminTextView.text =
                                getString(
                                    R.string.chat_info_make_group_admin,
                                    userName
                                )
                        }
                    }
                }
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .create()
            .show()
    }

    @MainThread
    private fun handleGiveGuestPass() {
        PlatformUtils.AssertMainThread()

        // This repeats the visibility gate, so the action does nothing when the guest pass CTA
        // flag is off.
        if (!_subscriptions.showExtraGuestPassCTAsXP) {
            return
        }
        val paidProductManager = MPApplication.getInstance().paidProductManager
        // The dialog describes the count after this send. For example, 3 passes remaining gives 2,
        // and that number picks both the plural form and the value shown.
        val guestPassesRemainingAfterSend = paidProductManager.guestPassesRemaining() - 1
        val userTo = _conversationUser.user

        getAppComponent(this).analyticTracker?.track(
            GuestPassDialog.Show(
                GuestPassDialogShowReferrer.CONVERSATION_INFO.value,
            )
        )

        AlertDialog.Builder(this)
            .setTitle(getString(R.string.guest_pass_send_title, userTo.firstName))
            .setMessage(
                resources.getQuantityString(
                    R.plurals.guest_pass_will_have_remaining,
                    guestPassesRemainingAfterSend,
                    userTo.firstName,
                    guestPassesRemainingAfterSend
                )
            )
            .setPositiveButton(
                getString(R.string.guest_pass_send_positive_title)
            ) { _, _ ->
                getAppComponent(this).analyticTracker?.track(GuestPassDialog.Ok)

                showProgress(getString(R.string.guest_pass_sending))
                // On success, both the guest pass row and the family plan row are hidden. On
                // failure, both stay visible so the user can retry.
                paidProductManager.giveGuestPass(userTo) { result ->
                    val resultString: String = if (result.success) {
                        getString(R.string.guest_pass_sent_toast, userTo.firstName)
                    } else {
                        getString(R.string.guest_pass_error_title)
                    }

                    hideProgress()
                    Toast(this).makeText(layoutInflater, resultString).show()

                    if (result.success) {
                        _giveGuestPassViewGroup.visibility = View.GONE
                        _addToFamilyPlanViewGroup.visibility = View.GONE
                    }
                }
            }
            .setNegativeButton(getString(R.string.cancel)) { _, _ ->
                getAppComponent(this).analyticTracker?.track(GuestPassDialog.Cancel)
            }
            .create()
            .show()
    }

    @MainThread
    private fun handleAddToFamilyPlan() {
        PlatformUtils.AssertMainThread()

        val userTo = _conversationUser.user

        // The show event is logged before the dialog appears. The added and cancel events are
        // logged from the buttons.
        PlusFamilyAnalytics.instance
            .plusFamilyDialogShow(PlusFamilyDialogShowReferrer.CONVERSATION_INFO)

        AlertDialog.Builder(this)
            .setTitle(
                getString(
                    R.string.family_plan_members_selection_confirm_title,
                    userTo.firstName
                )
            )
            .setMessage(
                getString(
                    R.string.family_plan_members_selection_confirm_message,
                    userTo.firstName
                )
            )
            .setPositiveButton(
                getString(R.string.add)
            ) { _, _ ->
                PlusFamilyAnalytics.instance.plusFamilyDialogAdded()

                showProgress(getString(R.string.family_plan_members_selection_loading_message))
                // Only NO_ERROR counts as success. On success, the scheduled family-member
                // reminder notification is cancelled, and both the family plan and guest pass rows
                // are hidden.
                MPApplication.getInstance().familyPlanManager.addFamilyGroupMember(userTo) { status ->
                    hideProgress()

                    val resultString = if (status == AddFamilyGroupMemberStatus.NO_ERROR) {
                        getString(R.string.family_plan_additional_cta_toast, userTo.firstName)
                    } else {
                        getString(
                            R.string.family_plan_members_selection_add_family_member_failure_message
                        )
                    }

                    Toast(this).makeText(layoutInflater, resultString).show()

                    if (status == AddFamilyGroupMemberStatus.NO_ERROR) {
                        MPApplication.getInstance().notificationManager.cancelNotification(
                            ScheduledNotificationType.FAMILY_SUBSCRIPTION_MEMBER_REMINDER,
                            this
                        )

                        _addToFamilyPlanViewGroup.visibility = View.GONE
                        _giveGuestPassViewGroup.visibility = View.GONE
                    }
                }
            }
            .setNegativeButton(getString(R.string.cancel)) { _, _ ->
                PlusFamilyAnalytics.instance.plusFamilyDialogCancel()
            }
            .create()
            .show()
    }

    @MainThread
    private fun handleSuggestSharecastIdea() {
        PlatformUtils.AssertMainThread()

        val user = _conversationUser.user
        val location = ConversationCreationLocation.USER_INFO
        val conv = _conversationUser.conversation
        // Analytics records the request start before the conversation exists, using the USER_INFO
        // request location.
        BroadcastAnalytics(conv).onRequestPoloStart(BroadcastAnalytics.RequestLocation.USER_INFO)

        // This follows the same creation flow as createOrOpen1On1Conversation. The
        // show-conversation result asks the caller to request a sharecast in the opened
        // conversation.
        Conversation.createForRegisteredUser(user, false, location).completeOnMain { conversation ->
            if (conversation == null) {
                showNoActionAlert(
                    getString(
                        R.string.generic_chat_error
                    ), "", StatusException(ErrorCode.UNKNOWN_ERROR, "createForRegisteredUser")
                )
                return@completeOnMain
            }
            configureActivityResultToShowConversation(conversation.id, true)

            finish()
        }
    }

    /**
     * Result code 3 carries an intent that opens the given conversation. The open source is always
     * BROADCAST_USER_INFO, and the invite source comes from onCreate via !!.
     */
    private fun configureActivityResultToShowConversation(conversationID: Int, requestSharecast: Boolean = false) {
        setResult(
            3,
            CoreNavigationHelpers.createShowConversationIntent(
                conversationID,
                ConversationOpenContext(
                    _createChatInviteSource!!,
                    AnalyticSchema.Properties.ConversationOpenSource.BROADCAST_USER_INFO,
                ),
                null,
                requestSharecast,
            ),
        )
    }

    /**
     * These keys are shared by buildStartIntent and onCreate. The two must stay in sync or
     * onCreate's lookups and casts fail.
     */
    companion object {
        private const val CONVERSATION_ID = "CONVERSATION_ID"
        private const val USER_ID = "USER_ID"
        private const val FROM_GROUP_INFO = "FROM_GROUP_INFO"
        private const val CREATE_CHAT_INVITE_SOURCE = "CREATE_CHAT_INVITE_SOURCE"
        private const val CONVERSATION_INFO_REFERRER = "CONVERSATION_INFO_REFERRER"

        @JvmStatic
        fun buildStartIntent(
            activity: Activity?,
            userId: Int,
            conversationId: Int,
            fromGroupInfo: Boolean,
            createChatInviteSource: SenderSourceOfInteraction,
            referrer: ConversationUserInfoReferrer
        ): Intent {
            val intent = BaseActivityLoadIntent(
                activity,
                ConversationUserInfoActivity::class.java
            )
            intent.putExtra(USER_ID, userId)
            intent.putExtra(CONVERSATION_ID, conversationId)
            intent.putExtra(FROM_GROUP_INFO, fromGroupInfo)
            intent.putExtra(CREATE_CHAT_INVITE_SOURCE, createChatInviteSource.toString())
            intent.putExtra(CONVERSATION_INFO_REFERRER, referrer)
            return intent
        }
    }
}
