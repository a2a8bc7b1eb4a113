/*
 * An onboarding screen where a new user picks contacts to connect with or invite, then moves on to
 * new-user onboarding or the root navigation screen. onCreate records analytics and the onboarding
 * progress step, then builds the view. willShow wires the toolbar search, selection, scroll and
 * connect handlers and calls updateLists, which preselects the best-scoring suggestions once.
 * Connecting splits the selection: registered users get conversations, and unregistered ones are
 * invited by MMS after a confirmation. finishActivity is reached from the skip confirmation, from
 * a selection with no invitees, and from onActivityResult for the ForegroundSMS request code.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.UiMode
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
import co.prisator.marcopolo.utils.log

import rx.functions.Action1

class FuxMultiSelectActivity : BaseActionBarActivity() {

    private lateinit var _analytics: FuxInviteAnalytics
    private lateinit var _view: FuxMultiSelectView
    /**
     * willShow can run more than once. The search binding and the scroll listener are added only
     * on its first call so they don't stack; the skip, click and connect handlers are set again on
     * each call.
     */
    private var _listenersAdded = false
    /**
     * Preselection toggles users rather than setting them, so running it a second time would
     * unselect them again; this flag limits it to the first updateLists.
     */
    private var _preselectionDone = false
    val _variant = InviteSource.SELECT_FRIENDS

    companion object {
        fun buildStartIntent(context: Context): BaseActivityLoadIntent {
            return BaseActivityLoadIntent(context, FuxMultiSelectActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _analytics = FuxInviteAnalytics()
        SuggestedFriendsAnalytics.instance.show(_variant)
        _view = FuxMultiSelectView(this)
        setContentView(_view)

        FuxProgressManager.setFuxProgress(FuxProgressManager.FuxProgress.SF_MULTI_SELECT)
    }

    override fun willShow() {
        super.willShow()

        _view.toolbar.show()
        // The toolbar gets the first chance to consume a skip, and the cancel confirmation runs
        // only when it doesn't. Returning true reports the event as handled in both cases.
        _view.toolbar.setOnSkipListener {
            if (!_view.toolbar.handleBackPressed()) {
                onBackPressed("toolbar skip")
            }
            true
        }

        if (!_listenersAdded) ViewObservable(_view).bind(_view.toolbar.text, Action1<String> { text ->
            val isSearching = text != null && text.isNotEmpty()
            _view.friendsList.setSuggestedVisible(!isSearching)
            _view.setAllContactsQuery(User.getAllContactsBestPhone(text, User.OrderBy.FIRST_NAME, CommonDaoModel.Order.ASCENDING))
        })

        _view.friendsList.setClickListener(object : FuxMultiSelectView.UserClickListener {
            override fun onUserClicked(user: User, selected: Boolean) {
                // The view owns the selection state; the flag passed in is used here only for
                // analytics and logging.
                _view.toggleUserSuggestion(user)
                _analytics.selectionToggle(selected)
                this.log.info("FuxMultiSelectActivity action: ${if (selected) "selected" else "unselected"}")
            }
        })

        if (!_listenersAdded) _view.friendsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    _analytics.didScroll()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This cast assumes the list uses a LinearLayoutManager and throws otherwise.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstItemInList = layoutManager.findFirstCompletelyVisibleItemPosition()
                // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible,
                // and that also shows the title. Position 0 being fully visible, or a toolbar not
                // in its default state, hides it.
                if (firstItemInList != 0 && _view.toolbar.isShowingDefault) {
                    _view.toolbar.showTitle()
                } else {
                    _view.toolbar.hideTitle()
                }
            }
        })
        _listenersAdded = true

        _view.connectButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                doInviteSuggested()
            }
        })

        updateLists()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result for the ForegroundSMS request finishes the flow, whatever its resultCode.
        if (RequestCode.ForegroundSMS.equals(requestCode)) {
            finishActivity()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    //
    // MENU
    //

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        return when (itemId) {
            android.R.id.home -> {
                if (_view.toolbar.handleBackPressed()) {
                    return true
                }
                onBackPressed("back on action bar")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        if (_view.toolbar.handleBackPressed()) {
            return
        }
        onBackPressed("hardware back")
    }

    override val uiMode: UiMode

        get() = UiMode.FIRST_UX

    /**
     * Always returns true, but the screen closes only if the user confirms in the dialog.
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

    interface CancelCallback {
        fun canceled()
    }

    fun handleCancel(callback: CancelCallback) {
        SuggestedFriendsAnalytics.instance.skipAlert()
        // The first click listener only dismisses the dialog and leaves the user on this screen.
        // The second runs the callback, which ends the flow.
        DialogBuilder.showConfirm(
                getString(R.string.fux_multiselect_find_friends_skip_prompt_header),
                getString(R.string.fux_multiselect_find_friends_skip_prompt_msg),
                getString(R.string.fux_multiselect_find_friends_skip_prompt_pos_btn),
                getString(R.string.fux_multiselect_find_friends_skip_prompt_neg_btn),
                DialogInterface.OnClickListener { di, i -> di.dismiss() },
                DialogInterface.OnClickListener { dialogInterface, i -> callback.canceled() },
                null,
                false)
    }

    fun finishActivity() {
        // New-user onboarding takes priority over going straight to the root navigation screen.
        if (OnboardingPlayerActivity.showNewUserOnboarding()) {
            startActivity(OnboardingPlayerActivity.buildStartIntent(this, null, OnboardingPlayerActivity.Location.LOGIN))
        } else {
            startActivity(BaseActivityLoadIntent(this, RootNavigationActivity::class.java))
        }
        setResult(ResultCode.Ok)
        finish()
    }

    fun updateLists() {
        val userManager = ApplicationIntf.getUserManager()!!

        val inviteThreshold = userManager.inviteSuggestedFriendsThreshold
        val maxSuggestion = inviteThreshold.maximumCap

        // The query asks for at most maximumCap suggestions and keeps registered users in the
        // results.
        val localSuggestions = User.runQuery(User.getSuggestedContactsPreparedQuery(maxSuggestion, User.ExcludeRegistered.FALSE)).synchronouslyOnMain

        val selectedSuggestions = ArrayList<User>()
        var userSuggestionCount = 0
        // Up to minimumCap contacts are taken regardless of score. After that the loop stops at
        // the first contact below scoreThreshold, and it never takes more than maximumCap. With
        // min 3, max 10, threshold 0.5 and scores 0.9, 0.2, 0.1, 0.8, 0.3, the first three are
        // always taken and 0.8 passes. 0.3 then breaks the loop, leaving 4 selected.
        for (contact in localSuggestions) {
            if (userSuggestionCount >= maxSuggestion) {
                break
            } else if (userSuggestionCount >= inviteThreshold.minimumCap && contact.contactQuality < inviteThreshold.scoreThreshold) {
                    break
            }
            selectedSuggestions.add(contact)
            userSuggestionCount++
        }

        for (user in selectedSuggestions) {
            // On later calls nothing is toggled, yet the preselected analytics below still fire
            // with the recomputed list.
            if (!_preselectionDone) _view.toggleUserSuggestion(user)
        }
        _preselectionDone = true

        _analytics.preselected(selectedSuggestions)
        _view.friendsList.configureAdapter()
    }

    fun doInviteSuggested() {
        val afterSelections = ArrayList<User>()
        // The selection is copied into a new list before it is partitioned.
        afterSelections.addAll(_view.getSelectedUsers())
        if (afterSelections.isNotEmpty()) {
            val selectedContacts = LinkedHashSet<User>()
            val recipients = LinkedHashSet<User>()

            // Registered users go to selectedContacts and are connected in-app; everyone else is a
            // recipient to be invited.
            for (user in afterSelections) {
                if (user.isRegistered) {
                    selectedContacts.add(user)
                } else {
                    recipients.add(user)
                }
            }

            _analytics.connect(selectedContacts)
            for (user in selectedContacts) {
                // Conversations are created at once, before any invite prompt. Cancelling that
                // prompt therefore keeps them.
                Conversation.queryOrCreateByRecipient(user, true, true)
            }

            val invites = LinkedHashSet<User>()
            invites.addAll(recipients)

            if (invites.size > 0) {
                _analytics.invitePromptShow()

                // The plural title is formatted with the recipient count, which equals
                // invites.size because invites is built only from recipients.
                val title = if (invites.size == 1)
                    getString(R.string.fux_multiselect_invite_confirmation_dialog_msg_single)
                else
                    getString(R.string.fux_multiselect_invite_confirmation_dialog_msg_multiple, recipients.size.toString())
                val message = if (invites.size == 1)
                    getString(R.string.fux_multiselect_invite_confirmation_dialog_body_single)
                else
                    getString(R.string.fux_multiselect_invite_confirmation_dialog_body_multiple)

                // OK hands off to invitePromptAccepted. Cancel only logs analytics and leaves the
                // user on this screen with the selection intact.
                DialogBuilder.showAlert(this,
                        title,
                        message,
                        getString(R.string.ok),
                        null,
                        DialogInterface.OnClickListener { dialogInterface, i -> invitePromptAccepted(invites, selectedContacts) },
                        DialogInterface.OnClickListener { dialogInterface, i -> _analytics.invitePromptCancel() },
                        null, null, true)
            } else {
                // There's no reason here to assert(!selectedContacts.isEmpty(), ...) cause if
                // selectedContacts were empty afterSelections would be as well.
                _analytics.next(_variant, invites, selectedContacts)
                finishActivity()
            }
        } else {
            // An empty selection is handled like a skip and needs the same confirmation, with its
            // own reason sent to analytics.
            handleCancel(object : CancelCallback {
                override fun canceled() {
                    _analytics.canceled(_variant, "zero selected")
                    finishActivity()
                }
            })
        }
    }

    fun invitePromptAccepted(invites: Set<User>, selectedContacts: Set<User>) {
        _analytics.invitePromptSuccess()
        // Invitees are also reported through connect, after the registered contacts were reported
        // in doInviteSuggested.
        _analytics.connect(invites)
        _analytics.next(_variant, invites, selectedContacts)

        // The two counts are concatenated without a separator, so 2 invites and 3 contacts log as
        // "23".
        this.log.info("FuxMultiCardActivity action: invited count ${invites.size}${selectedContacts.size}")
        // Progress moves to the onboarding video step before the invite is sent, so it does not
        // wait for the SMS result.
        FuxProgressManager.setFuxProgress(FuxProgressManager.FuxProgress.ONBOARDING_VID)
        InviteUtils.sendSuggestedInviteMultiple(this, ArrayList(invites), InviteSource.SELECT_FRIENDS, null,
                R.string.invite_msg_sf_mms, InviteUtils.getMmsInstallLink())
    }
}
