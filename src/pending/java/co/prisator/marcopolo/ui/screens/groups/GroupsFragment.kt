/*
 * Shows the groups tab: it builds a GroupsFragmentView, and when a group is tapped it opens that
 * conversation through RootNavigationActivity, with the back target set to the groups tab. The
 * list's query is bound only while the tab is showing: willShow sets it and didHide clears it.
 * Each row's popup menu leads to info, adding members, mute or unmute, and leaving the group. Mute
 * and leave run async Conversation tasks whose results arrive on the main thread. After members
 * are added, onActivityResult loads the unregistered users who were added and the conversation,
 * then shows an invite dialog held in _groupInviteDialog, which willBecomeInactive dismisses.
 */
package co.prisator.marcopolo.ui.screens.groups

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.R
import co.prisator.marcopolo.invites.InviteUtils
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseFragment
import co.prisator.marcopolo.ui.screens.conversation.ConversationAnalytics
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateActivity
import co.prisator.marcopolo.ui.screens.home.ConversationsListAnalytics
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.widgets.DialogBuilder
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.utils.log

class GroupsFragment : BaseFragment() {
    /**
     * Null until onCreateView runs, so willShow and didHide check it and do nothing before the
     * view exists.
     */
    private var _view: GroupsFragmentView? = null
    /**
     * Assigned anew on each handleMoreClicked call, so it always refers to the last menu opened.
     */
    private lateinit var _groupMenu: PopupMenu
    /**
     * Set only by the add-people flow in onActivityResult, and cleared both by its dismiss
     * listener and by willBecomeInactive.
     */
    private var _groupInviteDialog: Dialog? = null

    override fun getUiMode(): UiMode = UiMode.GROUPS

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The host must be a BaseActionBarActivity, or this cast throws ClassCastException.
        val frActivity = getActivity() as BaseActionBarActivity
        _view = GroupsFragmentView(frActivity)
        _view!!.groupList.setClickListener(object : GroupsListView.ClickListener {
            override fun onGroupClicked(view: View, group: Conversation) {
                // Opening a group goes through RootNavigationActivity with the OPEN_CONVERSATION
                // action, and the back config sends the user back to the groups tab.
                val i = BaseActivityLoadIntent(frActivity, RootNavigationActivity::class.java)
                        .putExtra("CONVERSATION_ID", group.getID())
                        .putExtra("ON_BACK_CONFIG_FROM_CONVERSATION", RootNavigationActivity.Configuration.GROUPS_TAB)
                        .setAction("OPEN_CONVERSATION")
                startActivity(i, true)
            }
        })
        return _view!!
    }

    override fun willShow() {
        logLifecycleEvent("willShow")
        if (_view != null) {
            // A fresh prepared query is set every time the tab shows, which pairs with didHide
            // clearing it.
            _view!!.groupList.setGroupsQuery(Conversation.getGroupsPreparedQuery())
        }
    }

    /**
     * Completion callback for updateConversationMuted, and the only code that hides the progress
     * that method shows.
     */
    private inner class UpdateConversationMutedResult(fragment: GroupsFragment): TaskResult<Status?> {
        private var fragment: GroupsFragment? = null
        override fun onResult(obj: Status?) {
            val exception = obj
            val fragmentGroups = fragment
            // If the fragment is no longer visible, both the progress hide and the alert are
            // skipped. Init always sets fragment, so the non-null assertion holds.
            if (fragmentGroups!!.isVisible) {
                val activity = getActivity() as BaseActionBarActivity
                activity.hideProgress()
                // A non-null Status is treated as a failure here, and null means success.
                if (exception != null) {
                    DialogBuilder.showAlert(getString(R.string.update_failed_title),
                            getString(R.string.update_failed_msg))
                }
            }
        }

        init {
            this.fragment = fragment
        }
    }

    private fun handleCreateGroup() {
        // The result comes back through onActivityResult under RequestCode.GroupCreate.
        startActivityForResult(GroupCreateActivity.buildStartIntent(getActivity(), ConversationCreationLocation.ADD_FRIENDS),
                RequestCode.GroupCreate)
    }

    private fun updateConversationMuted(conversation: Conversation, muted: Boolean) {
        val activity = getActivity() as BaseActionBarActivity
        // The progress stays up until UpdateConversationMutedResult hides it, which happens only
        // if the fragment is still visible at that point.
        activity.showProgress(R.string.one_moment)
        conversation.updateMuted(muted, ConversationAnalytics.MuteSource.HOME)
                .completeOnMain(UpdateConversationMutedResult(this))
    }

    fun handleDeleteConversation(conversation: Conversation) {
        // Asserts that it runs on the main thread before it builds the confirm dialog.
        PlatformUtils.AssertMainThread()
        val msg = getString(R.string.group_info_leave_message,
                conversation.buildFullTitle(getActivity(), false))

        val titleYes = getString(R.string.leave)
        val titleNo = getString(R.string.cancel)
        DialogBuilder.showConfirm(
                getActivity(),
                getString(R.string.home_conversation_menu_leave_group),
                msg,
                titleYes,
                titleNo,
                DialogInterface.OnClickListener { di, i ->
                    this.log.info("Leaving group conv " + conversation.getXID())
                    // Runs only when the user taps Leave. The analytics event is sent after the
                    // delete task completes, and the returned conversation is ignored.
                    conversation.delete(Conversation.NotifyServerState.TRUE)
                            .completeOnMain(object : TaskResult<Conversation?> {
                                override fun onResult(obj: Conversation?) {
                                    Analytics._instance.userDeleteChat(conversation)
                                }
                            })
                },
                null,
                null,
                null,
                true)
    }

    fun handleMoreClicked(view: View, conversation: Conversation) {
        // A new menu is built on each click, so every listener captures this row's conversation.
        _groupMenu = PopupMenu(getActivity(), view)
        _groupMenu.inflate(R.menu.groups_cell_more_menu)

        // set the click listeners using a lambda expression
        _groupMenu.getMenu().findItem(R.id.action_info).setOnMenuItemClickListener {
            ConversationInfoActivity.showForResult(getActivity(), conversation, RequestCode.GroupName)
            true
        }
        _groupMenu.getMenu().findItem(R.id.action_group_add_members).setOnMenuItemClickListener {
            GroupAddPeopleActivity.showForResult(getActivity(), conversation)
            ConversationsListAnalytics.instance.tileAction(conversation, ConversationsListAnalytics.Action.ADD)
            true
        }
        val groupMuteItem = _groupMenu.getMenu().findItem(R.id.action_group_mute)
        val groupUnmuteItem = _groupMenu.getMenu().findItem(R.id.action_group_unmute)
        // For groups, exactly one of mute and unmute stays visible, chosen by isMuted: a muted
        // group shows only Unmute. Non-group conversations hide both items.
        if (conversation.isGroup) {
            if (conversation.isMuted) {
                groupMuteItem.setVisible(false)
            } else {
                groupUnmuteItem.setVisible(false)
            }
            groupMuteItem.setOnMenuItemClickListener {
                updateConversationMuted(conversation, true)
                true
            }
            groupUnmuteItem.setOnMenuItemClickListener {
                updateConversationMuted(conversation, false)
                true
            }
        } else {
            groupMuteItem.setVisible(false)
            groupUnmuteItem.setVisible(false)
        }
        // Leaving is always offered, and it goes through the confirm dialog in
        // handleDeleteConversation.
        _groupMenu.getMenu().findItem(R.id.action_delete).setOnMenuItemClickListener {
            handleDeleteConversation(conversation)
            true
        }

        // The analytics event is sent before the menu is shown.
        ConversationsListAnalytics.instance.tileMenuOpen(conversation)
        _groupMenu.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun willBecomeInactive() {
        super.willBecomeInactive()

        // Dismiss any invite dialog that is still open
        if (_groupInviteDialog != null) {
            // Closes a dialog that would otherwise outlive the tab, and the field is nulled so the
            // dialog isn't dismissed a second time.
            _groupInviteDialog!!.dismiss()
            _groupInviteDialog = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // The request code is matched against the enum's ordinal, so the launching side must use
        // that ordinal. Any result other than Canceled passes this check.
        if (RequestCode.GroupCreate.ordinal == requestCode && !ResultCode.Canceled.equals(resultCode)) {
            if (intent != null)
                intent.putExtra("ON_BACK_CONFIG_FROM_CONVERSATION", RootNavigationActivity.Configuration.GROUPS_TAB)
        } else if (RequestCode.GroupAddPeople.ordinal == requestCode) {
            this.log.info("Add People returns...")
            // A null intent is treated as a cancel.
            if (intent == null) // canceled
                return
            // The extra is present only when some added members are unregistered users; otherwise
            // no invite is needed.
            if (!intent.hasExtra("GROUP_UNREGISTERED_USER_IDS")) // no members added without sms
                return

            // if this UI is still active and adds succeeded, we will ask to send invitations
            User.queryByIds(intent.getIntegerArrayListExtra("GROUP_UNREGISTERED_USER_IDS"))
                    .completeOnMain(object : TaskResult<List<User?>?> {
                        override fun onResult(obj: List<User?>?) {
                            val addedUsers = obj
                            // The safe cast yields null once the fragment is detached, and the
                            // callback then stops.
                            val activity : BaseActionBarActivity? = getActivity() as? BaseActionBarActivity
                            if (activity == null || activity.isActivityDestroyed) {
                                // client app was exited during async calls
                                return
                            }
                            val usersToInvite  = ArrayList<User?>()
                            // Keeps only users who are not deleted and who have a phone number.
                            // Example: of three ids, if one is deleted and one has no phone, one
                            // user is left to invite.
                            for (user in addedUsers!!) {
                                // make sure we can actually send a text to this person.
                                if (!user!!.isDeleted && user.getPhone() != null) {
                                    usersToInvite.add(user)
                                }
                            }
                            // If no one is left to invite, no dialog is shown.
                            if (usersToInvite.size <= 0) {
                                return
                            }
                            // Falls back to -1 when the extra is missing, and that value is passed
                            // to queryById unchanged.
                            val conversationId = intent.getIntExtra("CONVERSATION_ID", -1)
                            Conversation.queryById(conversationId)
                                    .completeOnMain(object : TaskResult<Conversation?> {
                                        override fun onResult(obj: Conversation?) {
                                            val conversation = obj
                                            // Checked again because this second async step can
                                            // finish after the activity is destroyed.
                                            if (activity.isActivityDestroyed) {
                                                return
                                            }
                                            // This dialog gets dismissed in willBecomeInactive
                                            _groupInviteDialog = InviteUtils.showGroupInviteDialog(activity, conversation, usersToInvite, false)
                                            // Clears the field when the user closes the dialog, so
                                            // willBecomeInactive won't act on a stale reference.
                                            _groupInviteDialog?.setOnDismissListener(DialogInterface.OnDismissListener {
                                                dialogInterface: DialogInterface? ->
                                                _groupInviteDialog = null
                                            })
                                        }
                                    })
                        }
                    })
        }
    }

    override fun didHide() {
        // The list has no query while the tab is hidden, and willShow restores it.
        _view?.groupList?.setGroupsQuery(null)
        logLifecycleEvent("didHide")
    }
}
