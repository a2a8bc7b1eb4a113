/*
 * Runs a first-use screen where the user picks contacts for a family group, creates that group,
 * then offers to send the picked people an invite message carrying the group's share link.
 * onCreate builds the view and makes sure the group icon file exists. willShow wires the toolbar,
 * the search box, the list listeners and the connect button, then fills the lists. The connect
 * button leads to doInviteSuggested, which creates the group in a Task and, on success, shows a
 * prompt whose accept button calls sendInvites. Skip, back and an empty selection all go through
 * handleCancel's confirm dialog before finishActivity moves on to FuxFriendsSplashActivity.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationPostResponse
import co.prisator.hbmx.mp.ConversationPostStatus
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.invites.InviteUtils
import co.prisator.marcopolo.models.CommonDaoModel
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.friends.SuggestedFriendsAnalytics
import co.prisator.marcopolo.ui.widgets.DialogBuilder
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.utils.EmailUtils
import co.prisator.marcopolo.utils.FileUtils
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.component1
import co.prisator.marcopolo.utils.component2
import co.prisator.marcopolo.utils.log
import java.io.File
import java.util.ArrayList
import org.javatuples.Pair
import rx.functions.Action1

class FuxSelectFamilyGroupActivity : BaseActionBarActivity() {
    /**
     * Runs only after the user confirms the skip in handleCancel's dialog, never when the dialog
     * is just dismissed.
     */
    interface CancelCallback {
        fun canceled()
    }

    private lateinit var _view: FuxSelectFamilyGroupView
    /**
     * Source tag passed to every analytics call and to the invite sender, so the send is
     * attributed to this step.
     */
    val _variant = InviteSource.SF_FAMILY_GROUP
    private lateinit var _analytics: FuxInviteAnalytics
    /**
     * Guards both the search-text binding and the scroll listener so repeated willShow calls add
     * each only once; set true at the end of the first willShow.
     */
    private var _scrollListenerAdded = false
    /**
     * toggleUserSuggestion flips a selection, so a second preselect pass would unselect every
     * suggestion; this flag limits preselection to the first updateLists call.
     */
    private var _suggestedPreselected = false

    override val uiMode: UiMode get() { return UiMode.FIRST_UX }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SuggestedFriendsAnalytics.instance.show(_variant)
        _analytics = FuxInviteAnalytics()
        val view = FuxSelectFamilyGroupView(this@FuxSelectFamilyGroupActivity)
        _view = view
        setContentView(view)

        // Make sure the family group icon exists on disk before a group is created with it
        try {
            // Same path that doInviteSuggested passes as the group photo; the raw resource is
            // copied only when no file is there yet, and a failed copy is only logged, so the
            // screen still opens.
            val iconPath = Conversation.getIconPath("family_group")
            val iconFile = File(iconPath)
            if (!iconFile.exists()) {
                FileUtils.copyRawResourceToFile(R.drawable.family_group, iconPath, this)
            }
        } catch (t: Throwable) {
            this.log.error("Failed to copy family_group because ${t.message}", t)
        }
    }

    override fun willShow() {
        super.willShow()
        _view.toolbar.show()
        // The toolbar gets the first chance to consume skip (handleBackPressed returns true);
        // otherwise it is treated as a cancel. The listener always reports the event as handled.
        _view.toolbar.setOnSkipListener {
            if (!_view.toolbar.handleBackPressed()) {
                onBackPressed("toolbar skip")
            }
            true
        }
        // Every text change reruns the contacts query with the typed filter; any non-empty query
        // hides the suggested section, while null or "" shows it again.
        if (!_scrollListenerAdded) ViewObservable(_view).bind(_view.toolbar.text, Action1<String> { query ->
            val hasQuery = query.isNullOrEmpty() != true
            _view.friendsList.setSuggestedVisible(!hasQuery)
            _view.setAllContactsQuery(User.getAllContactsBestPhone(query, User.OrderBy.FIRST_NAME, CommonDaoModel.Order.ASCENDING))
        })
        // Set on every willShow call, unlike the two guarded listeners; each tap toggles the user
        // in the view's selection and records the new state.
        _view.friendsList.setClickListener(object : FuxMultiSelectView.UserClickListener {
            override fun onUserClicked(user: User, selected: Boolean) {
                _view.toggleUserSuggestion(user)
                _analytics.selectionToggle(selected)
                this.log.info("FuxSelectFamilyGroupActivity action: " + if (selected) "selected" else "unselected")
            }
        })
        if (!_scrollListenerAdded) _view.friendsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    _analytics.didScroll()
                }
            }
            // The title appears once the first row is no longer fully visible and the toolbar is
            // in its default mode; for example, first fully visible position 3 with default
            // showing calls showTitle, while position 0 hides it.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val mgr = recyclerView.layoutManager as LinearLayoutManager
                if (mgr.findFirstCompletelyVisibleItemPosition() != 0 && _view.toolbar.isShowingDefault) {
                    _view.toolbar.showTitle()
                } else {
                    _view.toolbar.hideTitle()
                }
            }
        })
        _scrollListenerAdded = true
        _view.connectButton.setOnClickListener { doInviteSuggested() }
        updateLists()
        // Records that the flow has reached the family group step.
        FuxProgressManager.setFuxProgress(FuxProgressManager.FuxProgress.SF_FAMILY_GROUP)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Once the ForegroundSMS request returns, the flow advances whatever the result code.
        if (RequestCode.ForegroundSMS.equals(requestCode)) {
            finishActivity()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (!_view.toolbar.handleBackPressed()) {
                onBackPressed("back on action bar")
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (!_view.toolbar.handleBackPressed()) {
            onBackPressed("hardware back")
        }
    }

    /**
     * Always returns true. backPressed is logged at once, while canceled is logged only if the
     * user confirms in the dialog.
     */
    fun onBackPressed(reason: String): Boolean {
        _analytics.backPressed(_variant)
        handleCancel(object : CancelCallback {
            override fun canceled() {
                _analytics.canceled(_variant, reason)
                finishActivity()
            }
        })
        return true
    }

    /**
     * skipAlert is logged each time the prompt shows. One button only dismisses and leaves the
     * user on this screen; the other stores SKIPPED_SIGNUP_SUGGESTIONS as true and then runs cb.
     */
    fun handleCancel(cb: CancelCallback) {
        SuggestedFriendsAnalytics.instance.skipAlert()

        DialogBuilder.showConfirm(
                getString(R.string.fux_multiselect_find_friends_skip_prompt_header),
                getString(R.string.fux_multiselect_find_friends_skip_prompt_msg),
                getString(R.string.fux_multiselect_find_friends_skip_prompt_pos_btn),
                getString(R.string.fux_multiselect_find_friends_skip_prompt_neg_btn),
                { dialog, _ ->
                    dialog!!.dismiss()
                },
                { _, _ ->
                    Preferences.getInstance().setBoolean("SKIPPED_SIGNUP_SUGGESTIONS", true)
                    cb.canceled()
                }, null, false
        )
    }

    /**
     * The next screen is started before this one finishes, and the Ok result is set for the
     * caller.
     */
    fun finishActivity() {
        val startNext = BaseActivityLoadIntent(this, FuxFriendsSplashActivity::class.java)
        startActivity(startNext)
        setResult(ResultCode.Ok)
        finish()
    }

    fun updateLists() {
        val existing = mutableListOf<User>()
        // Collects the other user of every 1:1 conversation so the family suggestion query can
        // take them as the existing list; conversations without an other user are skipped. Both
        // queries block on the main thread.
        for (c in Conversation.queryAll1On1().synchronouslyOnMain) {
            val user = c.otherUser
            if (user != null)
                existing.add(user)
        }
        val suggested = User.runQuery(
                User.getSuggestedFamilyPreparedQuery(existing, User.ExcludeRegistered.FALSE)
        ).synchronouslyOnMain
        // Logged on every call, although suggestions are toggled only on the first one.
        _analytics.preselected(suggested)
        for (user in suggested) {
            if (!_suggestedPreselected) _view.toggleUserSuggestion(user)
        }
        _suggestedPreselected = true
        // Runs after preselection so the adapter shows the toggled state.
        _view.friendsList.configureAdapter()
    }

    fun doInviteSuggested() {
        val users = mutableListOf<User>()
        // Copies the selection so later taps in the view do not change the list the Task and the
        // invite prompt use.
        users.addAll(_view.selectedUsers)
        if (users.isNotEmpty()) {
            val groupName = getString(R.string.create_family_group)
            val groupPhotoPath = Conversation.getIconPath("family_group")
            val creationLocation = ConversationCreationLocation.FUX_SELECT_FRIENDS
            showProgress(R.string.one_moment)
            // access does the network and database work; completeOnMain then handles its Pair
            // result on the main thread.
            object : Task<Pair<Conversation?, ConversationPostResponse>>() {
                @Throws(Exception::class)
                override fun access(): Pair<Conversation?, ConversationPostResponse> {
                    val result = Conversation.createGroup(users, groupName, groupPhotoPath, creationLocation)
                    val conversation = result.conversation
                    val response = result.response
                    // The later steps run only when the post succeeded. The group xid is stored,
                    // and a share link is kept only when its status is null. The conversation is
                    // marked as needing attention and its update is awaited, so it is saved before
                    // the main-thread callback runs.
                    if (conversation != null && response.status == ConversationPostStatus.NO_ERROR) {
                        Preferences.getInstance().setString(
                                "FAMILY_GROUP_XID",
                                conversation.xid
                        )
                        val link = ApplicationIntf.getDataLayer()!!.conversationOps!!.createGroupShareLink(conversation)
                        if (link.status == null) {
                            conversation.groupshareURL = link.link
                        }
                        conversation.setNeedsAttention(true)
                        conversation.update().await()
                    }
                    // The Pair is returned even on failure, with a possibly null conversation, so
                    // the main side can branch on the status.
                    return Pair(conversation, response)
                }
            }.submit().completeOnMain { (conversation, response) ->
                hideProgress()
                // The progress indicator is hidden before this check, so it closes even when the
                // activity is already destroyed and no dialog is shown.
                if (isActivityDestroyed) return@completeOnMain
                // A null response falls through to the generic error branch.
                when (response?.status) {
                    ConversationPostStatus.NO_ERROR -> {
                        Preferences.getInstance().setBoolean("FAMILY_GROUP_CREATED", true)
                        SuggestedFriendsAnalytics.instance.myFamilyTileCreated()
                        _analytics.invitePromptShow()
                        DialogBuilder.showAlert(
                                this,
                                getString(R.string.fux_family_group_confirm_title),
                                getString(R.string.fux_family_friends_multi_select_confirm_msg),
                                getString(R.string.ok),
                                null,
                                { _, _ ->
                                    val set = users.toSet()
                                    // When no share URL was stored, for example because link
                                    // creation returned a status, the invite carries the install
                                    // link instead.
                                    sendInvites(set, conversation?.groupshareURL ?: InviteUtils.getMmsInstallLink())
                                    _analytics.invitePromptSuccess()
                                },
                                { _, _ ->
                                    _analytics.invitePromptCancel()
                                },
                                null,
                                null,
                                true
                        )
                        return@completeOnMain
                    }
                    // Tells the user the group is full. The positive button opens an email draft
                    // to the group admin address, and declining does nothing more.
                    ConversationPostStatus.GROUP_MEMBER_LIMIT_EXCEEDED -> {
                        DialogBuilder.showAlert(
                                this,
                                getString(R.string.conversation_create_creating_group_error_title),
                                getString(R.string.conversation_create_creating_group_full_error_msg, groupName),
                                getString(R.string.conversation_create_creating_group_tell_us_more),
                                getString(R.string.conversation_create_creating_group_not_now),
                                { _, _ ->
                                    val recipients = arrayOf("groupadmin@mail.example")
                                    EmailUtils.sendEmail(
                                            this,
                                            recipients,
                                            getString(R.string.conversation_create_creating_group_contact_us_subject),
                                            getString(R.string.conversation_create_creating_group_contact_us_content)
                                    )
                                }, null, null, null
                        )
                        return@completeOnMain
                    }
                    else -> {
                        DialogBuilder.showAlert(
                                this,
                                getString(R.string.conversation_create_creating_group_error_title),
                                getString(R.string.conversation_create_creating_group_error_msg)
                        )
                        return@completeOnMain
                    }
                }
            }
        } else {
            // An empty selection is handled like a skip, with "zero selected" as the cancel
            // reason.
            handleCancel(object : CancelCallback {
                override fun canceled() {
                    _analytics.canceled(_variant, "zero selected")
                    finishActivity()
                }
            })
        }
    }

    fun sendInvites(users: Set<User>, groupLink: String) {
        _analytics.connect(users)
        _analytics.next(_variant, users)
        this.log.info("FuxMultiCardActivity action: invited count " + users.size)
        // The progress marker moves to the splash step before the invites are sent, so the next
        // launch resumes past this screen.
        FuxProgressManager.setFuxProgress(FuxProgressManager.FuxProgress.SF_FRIENDS_SPLASH)
        InviteUtils.sendSuggestedInviteMultiple(
                this,
                ArrayList(users),
                _variant,
                null,
                false,
                false,
                R.string.invite_msg_sf_family_mms,
                groupLink
        )
    }

    companion object {
        /**
         * Callers use this to open the screen as a BaseActivityLoadIntent.
         */
        fun buildStartIntent(activity: Activity): BaseActivityLoadIntent {
            return BaseActivityLoadIntent(activity, FuxSelectFamilyGroupActivity::class.java)
        }
    }
}
