/*
 * Shows a searchable multi-select list of contacts, preselects suggested ones, and turns the
 * selection into a new group conversation followed by invites. onCreate builds the view and
 * analytics. willShow wires the toolbar and list listeners once, then refreshes the lists through
 * updateLists on every show. The connect button runs doInviteSuggested, which creates the group
 * and share link in a Task, shows a dialog chosen by the post status, and on confirmation calls
 * sendInvites. An empty selection and every back or skip path go through handleCancel's confirm
 * dialog, and a confirmed skip ends in finishActivity, which opens the next screen and finishes
 * this one.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationPostResponse
import co.prisator.hbmx.mp.ConversationPostStatus
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskResult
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
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.onboardingPlayer.OnboardingPlayerActivity
import co.prisator.marcopolo.ui.widgets.DialogBuilder
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.utils.EmailUtils
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.component1
import co.prisator.marcopolo.utils.component2
import co.prisator.marcopolo.utils.log

import org.javatuples.Pair

class FuxSelectFriendGroupActivity : BaseActionBarActivity() {

    companion object {
        /**
         * Only builds the load intent for this activity; the caller decides when to start it.
         */
        fun buildStartIntent(activity: Activity): BaseActivityLoadIntent {
            return BaseActivityLoadIntent(activity, FuxSelectFriendGroupActivity::class.java)
        }
    }

    /**
     * Assigned in onCreate, so any use before onCreate throws for an uninitialized lateinit
     * property.
     */
    private lateinit var _analytics: FuxInviteAnalytics
    /**
     * Passed as the source to the show, back, cancel and next analytics events.
     */
    private val _variant = InviteSource.SF_FRIENDS_GROUP

    private lateinit var _view: FuxSelectFriendGroupView
    /**
     * willShow can run many times, so this guard keeps the text binding, click listener and scroll
     * listener from being registered again and firing more than once per event.
     */
    private var _listenersAdded = false
    /**
     * updateLists runs on every willShow, so this flag makes sure the preselected users go through
     * toggleUserSuggestion only on the first pass and are not toggled again by later passes.
     */
    private var _preselectionDone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _analytics = FuxInviteAnalytics()
        // Logged once for each creation of the activity, not on every show.
        SuggestedFriendsAnalytics.instance.show(_variant)
        _view = FuxSelectFriendGroupView(this)
        setContentView(_view)
    }

    override fun willShow() {
        super.willShow()
        _view.toolbar.show()
        // The toolbar's own handleBackPressed gets the first chance. Only when it returns false
        // does the skip confirm dialog appear, and the lambda returns true in both cases.
        _view.toolbar.setOnSkipListener {
            if (!_view.toolbar.handleBackPressed()) {
                onBackPressed("toolbar skip")
            }
            true
        }

        if (!_listenersAdded) {
            // A null or empty query shows the suggested section. Any text hides it and rebuilds
            // the all-contacts query filtered by that text, ordered by first name ascending.
            ViewObservable(_view).bind(_view.toolbar.text) { text ->
                val textIsNotEmpty = (text != null && text.isNotEmpty())
                _view.friendsList.setSuggestedVisible(!textIsNotEmpty)
                _view.setAllContactsQuery(User.getAllContactsBestPhone(text, User.OrderBy.FIRST_NAME, CommonDaoModel.Order.ASCENDING))
            }

            _view.friendsList.setClickListener(object : FuxMultiSelectView.UserClickListener {
                // The view toggles the user, and analytics records the new selected state passed
                // in by the list.
                override fun onUserClicked(user: User, selected: Boolean) {
                    _view.toggleUserSuggestion(user)
                    _analytics.selectionToggle(selected)
                    this.log.info("FuxSelectFriendGroupActivity action: ${if (selected) "selected" else "unselected"}")
                }
            })

            _view.friendsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
                    // Only the start of a user drag counts as a scroll, not settling or
                    // programmatic scrolling.
                    if (RecyclerView.SCROLL_STATE_DRAGGING == scrollState) {
                        _analytics.didScroll()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The cast assumes the list uses a LinearLayoutManager, and any other manager
                    // throws here. The title is shown only when item 0 is not fully visible and
                    // the toolbar is in its default state. For example, a first fully visible
                    // position of 3 shows the title, and 0 hides it. NO_POSITION (-1) also differs
                    // from 0.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0 && _view.toolbar.isShowingDefault) {
                        _view.toolbar.showTitle()
                    } else {
                        _view.toolbar.hideTitle()
                    }
                }
            })
            _listenersAdded = true
        }

        // Set on every show; setOnClickListener replaces the previous listener, so it does not
        // stack.
        _view.connectButton.setOnClickListener { doInviteSuggested() }

        // The lists are refreshed on each show, and the progress marker records that the user
        // reached this step.
        updateLists()
        FuxProgressManager.setFuxProgress(FuxProgressManager.FuxProgress.SF_FRIENDS_GROUP)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returning from the ForegroundSMS request finishes the screen whatever the result code
        // is, and super still receives the result afterwards.
        if (RequestCode.ForegroundSMS.equals(requestCode)) {
            finishActivity()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar's home button follows the same path as the hardware back button.
        if (item.itemId == android.R.id.home) {
            if (!_view.toolbar.handleBackPressed()) {
                onBackPressed("back on action bar")
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // super.onBackPressed is never called, so back never closes the screen directly; it can
        // only leave through the confirm dialog.
        if (!_view.toolbar.handleBackPressed()) {
            onBackPressed("hardware back")
        }
    }

    override val uiMode: UiMode

        get() = UiMode.FIRST_UX

    /**
     * The back press is logged right away, but the cancel event and the finish happen only if the
     * user confirms in the dialog. The method always returns true.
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
     * The first listener only dismisses, which leaves the user on this screen. The second listener
     * is the only one that records the skip and invokes the callback.
     */
    fun handleCancel(callback: CancelCallback) {
        SuggestedFriendsAnalytics.instance.skipAlert()

        DialogBuilder.showConfirm(
            getString(R.string.fux_multiselect_find_friends_skip_prompt_header),
            getString(R.string.fux_multiselect_find_friends_skip_prompt_msg),
            getString(R.string.fux_multiselect_find_friends_skip_prompt_pos_btn),
            getString(R.string.fux_multiselect_find_friends_skip_prompt_neg_btn),
            DialogInterface.OnClickListener { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() },
            DialogInterface.OnClickListener { _: DialogInterface, _: Int ->
                Preferences.getInstance().setBoolean("SKIPPED_SIGNUP_SUGGESTIONS", true)
                // The preference is written before the callback, so it is already stored when
                // finishActivity starts the next screen.
                callback.canceled()
            }, null, false)
    }

    fun finishActivity() {
        // When showNewUserOnboarding is true, the onboarding player opens at the LOGIN location;
        // otherwise root navigation opens. Either way this screen sets Ok and finishes, so it
        // leaves the back stack.
        if (OnboardingPlayerActivity.showNewUserOnboarding()) {
            val startIntent = OnboardingPlayerActivity.buildStartIntent(this, null, OnboardingPlayerActivity.Location.LOGIN)
            startActivity(startIntent)
        } else {
            val startIntent = BaseActivityLoadIntent(this, RootNavigationActivity::class.java)
            startActivity(startIntent)
        }
        setResult(ResultCode.Ok)
        finish()
    }

    /**
     * Invoked only from the confirming button of handleCancel's dialog.
     */
    interface CancelCallback {
        fun canceled()
    }

    fun updateLists() {
        // The user manager is force-unwrapped, so a null manager throws here. The threshold
        // supplies the minimum cap, the maximum cap and the contact quality cutoff used below.
        val threshold = ApplicationIntf.getUserManager()!!.inviteSuggestedFriendsThreshold
        val requestedSize = threshold.getMaximumCap()

        // Every query in this method runs synchronously on the main thread.
        val family = User.runQuery(User.getSuggestedFamilyPreparedQuery(null, User.ExcludeRegistered.FALSE)).synchronouslyOnMain

        val updatedEmptyUserList = ArrayList<User>()
        updatedEmptyUserList.addAll(family)

        // If no FAMILY_GROUP_XID is stored or the conversation is not found, only the suggested
        // family goes into the list.
        val existingFamilyGroupXid = Preferences.getInstance().getString("FAMILY_GROUP_XID")
        if (null != existingFamilyGroupXid) {
            val existingFamilyGroup = Conversation.queryByXid(existingFamilyGroupXid).synchronouslyOnMain
            if (null != existingFamilyGroup) {
                updatedEmptyUserList.addAll(existingFamilyGroup.getUsers())
            }
        }

        // The combined family list and requestedSize are both passed to the suggested contacts
        // query.
        val contacts = User.runQuery(User.getSuggestedContactsPreparedQuery(requestedSize, updatedEmptyUserList, User.ExcludeRegistered.FALSE)).synchronouslyOnMain

        // Take at least the minimum cap, then stop at the maximum cap or the first contact below the score threshold
        val preselectableFamilyAndFriends = ArrayList<User>()
        // Worked example with minimum cap 3, maximum cap 5 and score threshold 50. Qualities 90,
        // 80, 20, 70, 60 take all five: the first three are taken unchecked, and 70 and 60 pass
        // the score check. Qualities 90, 80, 20, 10 stop after three, because 10 is below 50.
        var currentAmount = 0
        for (user in contacts) {
            // The maximum cap is checked first, so at most requestedSize users are taken. If the
            // maximum cap is not above the minimum cap, the score check never runs.
            if (currentAmount >= requestedSize) {
                break
            }
            if (currentAmount >= threshold.getMinimumCap()) {
                if (user.contactQuality < threshold.getScoreThreshold()) {
                    break
                }
            }
            preselectableFamilyAndFriends.add(user)
            currentAmount++
        }
        // Analytics receives the computed preselection on every call, even when it is not applied.
        _analytics.preselected(preselectableFamilyAndFriends)
        if (!_preselectionDone) {
            for (primary in preselectableFamilyAndFriends) {
                _view.toggleUserSuggestion(primary)
            }
            _preselectionDone = true
        }
        // Runs after the toggles so the adapter is configured with the preselected state already
        // set.
        _view.friendsList.configureAdapter()
    }

    fun doInviteSuggested() {
        this.log.info("FuxSelectFriendGroupActivity action: navigation: next")
        val selectedUsers = ArrayList<User>()
        // The selection is copied, so later changes in the view do not affect the Task or the
        // invite set.
        selectedUsers.addAll(_view.selectedUsers)
        if (!selectedUsers.isEmpty()) {
            val groupName = getString(R.string.fux_friends_group_name)
            val source = ConversationCreationLocation.FUX_SELECT_FRIENDS
            // Hidden again at the start of onResult, before the destroyed check.
            showProgress(R.string.one_moment)
            object : Task<Pair<Conversation?, ConversationPostResponse?>?>() {
                override fun access(): Pair<Conversation?, ConversationPostResponse?>? {
                    // Runs inside access. The Pair it builds is handed to onResult through
                    // completeOnMain.
                    val createResult = Conversation.createGroup(selectedUsers, groupName, null, source)
                    val conversation = createResult.conversation
                    val response = createResult.response

                    // Attempt to generate the group share link
                    val dataLayer = ApplicationIntf.getDataLayer()!!
                    // The share link is requested whether or not a conversation came back.
                    val groupshareLinkResponse = dataLayer.conversationOps!!.createGroupShareLink(conversation)
                    if (conversation != null) {
                        // The conversation is flagged, given the share link and saved only when
                        // the post status is NO_ERROR and the link response status is null.
                        // Otherwise the Pair is returned without those changes.
                        if (response.getStatus() == ConversationPostStatus.NO_ERROR
                            && groupshareLinkResponse.getStatus() == null
                        ) {
                            conversation.setNeedsAttention(true)
                            if (groupshareLinkResponse.getLink() != null) {
                                conversation.setGroupshareURL(groupshareLinkResponse.getLink())
                            }
                            // Waits for the save, so onResult sees the stored groupshare URL.
                            conversation.update().await()
                        }
                    }
                    // The Pair is returned even on failure, so onResult can inspect the response
                    // status.
                    return Pair(conversation, response)
                }
            }.submit().completeOnMain(object : TaskResult<Pair<Conversation?, ConversationPostResponse?>?> {
                override fun onResult(result: Pair<Conversation?, ConversationPostResponse?>?) {
                    // Destructured through the imported component1 and component2 helpers. A null
                    // result throws here.
                    val (conversation, response) = result!!

                    hideProgress()
                    // A destroyed activity gets no dialog at all.
                    if (isActivityDestroyed()) {
                        return
                    }
                    // A null response or a null status skips the when block and falls through to
                    // the generic error alert.
                    var status: ConversationPostStatus? = null
                    if (response != null) {
                        status = response.status
                    }
                    if (status != null) {
                        when (status) {
                            ConversationPostStatus.NO_ERROR -> {
                                _analytics.invitePromptShow()
                                // Confirming sends invites to the copied selection, using the
                                // stored groupshare URL or, when none was saved, the install link.
                                DialogBuilder.showAlert(
                                    this@FuxSelectFriendGroupActivity,
                                    getString(R.string.fux_friends_group_confirm_title),
                                    getString(R.string.fux_family_friends_multi_select_confirm_msg),
                                    getString(R.string.ok),
                                    null,
                                    DialogInterface.OnClickListener { dialogInterface: DialogInterface?, i: Int ->
                                        sendInvites(
                                            selectedUsers.toSet(),
                                            conversation!!.groupshareURL ?: InviteUtils.getMmsInstallLink()
                                        )
                                        // Logged as soon as sendInvites returns. The invites
                                        // themselves complete later in the background.
                                        _analytics.invitePromptSuccess()
                                    },
                                    DialogInterface.OnClickListener { dialogInterface: DialogInterface?, i: Int ->
                                        _analytics.invitePromptCancel()
                                    },
                                    null, null, true
                                )
                                return
                            }
                            ConversationPostStatus.GROUP_MEMBER_LIMIT_EXCEEDED -> {
                                // The message names the group. The positive button opens an email
                                // compose with a fixed recipient, subject and body.
                                DialogBuilder.showAlert(
                                    this@FuxSelectFriendGroupActivity,
                                    getString(R.string.conversation_create_creating_group_error_title),
                                    getString(
                                        R.string.conversation_create_creating_group_full_error_msg,
                                        groupName
                                    ),
                                    getString(R.string.conversation_create_creating_group_tell_us_more),
                                    getString(R.string.conversation_create_creating_group_not_now),
                                    DialogInterface.OnClickListener { dialogInterface: DialogInterface?, which: Int ->
                                        val email = arrayOf("groupadmin@mail.example")
                                        EmailUtils.sendEmail(
                                            this@FuxSelectFriendGroupActivity,
                                            email,
                                            getString(R.string.conversation_create_creating_group_contact_us_subject),
                                            getString(R.string.conversation_create_creating_group_contact_us_content)
                                        )
                                    },
                                    null,
                                    null,
                                    null
                                )
                                // Each handled status returns here so that the generic error alert
                                // below is skipped.
                                return
                            }
                            else -> {
                            }
                        }
                    }
                    // Reached for any status other than NO_ERROR or GROUP_MEMBER_LIMIT_EXCEEDED,
                    // and when the status is null.
                    DialogBuilder.showAlert(
                        this@FuxSelectFriendGroupActivity,
                        getString(R.string.conversation_create_creating_group_error_title),
                        getString(R.string.conversation_create_creating_group_error_msg)
                    )
                }
            })
        } else {
            // With nothing selected, the connect button acts as a skip and asks for the same
            // confirmation as back, logging the reason "zero selected".
            handleCancel(object : CancelCallback {
                override fun canceled() {
                    _analytics.canceled(_variant, "zero selected")
                    finishActivity()
                }
            })
        }
    }

    /**
     * Analytics and the ONBOARDING_VID progress marker are recorded before the invites are sent.
     * groupLink is passed as the last argument to the invite call. The returned conversation list
     * is ignored, and completion only touches the stored family group.
     */
    fun sendInvites(users: Set<User>, groupLink: String) {
        _analytics.connect(users)
        _analytics.next(_variant, users)
        this.log.info("FuxMultiCardActivity action: invited count " + users.size)
        FuxProgressManager.setFuxProgress(FuxProgressManager.FuxProgress.ONBOARDING_VID)
        InviteUtils.sendSuggestedInviteMultiple(
            this,
            ArrayList(users),
            InviteSource.SF_FRIENDS_GROUP,
            null,
            false,
            false,
            R.string.invite_msg_sf_friends_mms,
            groupLink
        ).completeInBackground(object : TaskResult<List<Conversation?>?> {
            override fun onResult(result: List<Conversation?>?) {
                // Indicate that we changed the family conversation
                val signedUpFamilyGroupXid =
                    Preferences.getInstance().getString("FAMILY_GROUP_XID")
                if (null != signedUpFamilyGroupXid) {
                    // Blocks until the query finishes, which happens inside the callback given to
                    // completeInBackground.
                    val familyGroup = Conversation.queryByXid(signedUpFamilyGroupXid).get()
                    if (familyGroup != null) {
                        // Bumping the modified time and saving it through update marks the stored
                        // family conversation as changed once the invites complete.
                        familyGroup.setModifiedAtMs(System.currentTimeMillis())
                        familyGroup.update().await()
                    }
                }
            }
        })
    }
}
