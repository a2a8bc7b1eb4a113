/*
 * Runs a first-run screen that lists the user's contacts with a search box. Tapping a registered
 * contact opens a conversation right away, and tapping any other contact asks for confirmation and
 * then sends an invite. willShow fills the invited set from stored contacts, wires the toolbar,
 * search, click and scroll listeners, configures the adapter and records progress. On every back
 * path (toolbar skip or exit, action bar home, hardware back), the toolbar can consume the event
 * first. Otherwise the screen reports analytics based on whether anyone was invited, then
 * finishes. The invited set is shared by list highlighting, the invite flow and the exit
 * analytics.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.MPStatic
import co.prisator.marcopolo.utils.wrap
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.invites.InviteUtils
import co.prisator.marcopolo.models.CommonDaoModel
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.common.rx.ViewObservable
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.friends.SuggestedFriendsAnalytics
import co.prisator.marcopolo.utils.log

import java.util.Date

@SuppressLint("ViewConstructor")
class FuxAllFriendsActivity : BaseActionBarActivity() {

    private lateinit var _view: FuxAllFriendsView
    /**
     * Users counted as already connected. It is filled from the database in willShow and grows
     * with each connect or confirmed invite. When an unregistered user is already in it, no second
     * invite dialog is shown. On exit, whether it is empty decides between the next and canceled
     * analytics events.
     */
    private val _invitedContactsSet = hashSetOf<User>()
    private val _variant = InviteSource.SF_SEE_ALL
    private lateinit var _analytics: FuxInviteAnalytics
    private var userScrolled = false
    /**
     * Set at the end of the first willShow so that later calls don't bind the search text or add
     * the scroll listener a second time. The toolbar listener and the click listener are just
     * replaced on each call.
     */
    private var _listenersBound = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _analytics = FuxInviteAnalytics(MPStatic.appComponent.analyticTracker)
        SuggestedFriendsAnalytics.instance.show(_variant)
        _view = FuxAllFriendsView(this)
        setContentView(_view)
    }

    override fun willShow() {
        super.willShow()
        // This runs on every willShow and is never cleared, so the set only accumulates query
        // results across visits.
        _invitedContactsSet.addAll(
            User.runQuery(User.getAllContactsIn1On1OrInvited())
                .getSynchronouslyOnMain()
        )
        _view.allFriendsList.setUsersIn1On1Conversations(_invitedContactsSet)

        _view.toolbar.show()
        _view.toolbar.listener = object : FuxAllFriendsToolbarWithSearchListener {
            override fun onSkip() {
                // The screen exits only when the toolbar returns false, meaning it did not handle
                // the back itself.
                if (!_view.toolbar.handleBackPressed()) {
                    handleBackPressed("toolbar skip")
                }
            }

            override fun onExit() {
                onSkip()
            }
        }
        // Each change to the toolbar text rebuilds the contacts query, filtered by that text and
        // ordered by first name ascending, and passes it to the list.
        if (!_listenersBound) ViewObservable(_view).bind(_view.toolbar.text) {
            _view.setAllContactsQuery(User.getAllContactsBestPhone(it, User.OrderBy.FIRST_NAME, CommonDaoModel.Order.ASCENDING))
        }
        _view.allFriendsList.setClickListener(object : FuxAllFriendsList.UserClickListener {
            override fun onUserClicked(user: User) {
                log.info("FuxAllFriendsActivity action: invite")
                inviteUser(user)
            }
        })
        if (!_listenersBound) _view.allFriendsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true
                    _analytics.didScroll()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The list must use a LinearLayoutManager, or this cast throws.
                val firstVisibleViewIndex =
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

                // Show the toolbar title once the list has scrolled away from the top
                if (firstVisibleViewIndex != 0 && _view.toolbar.isShowingDefault) {
                    _view.toolbar.showTitle()
                } else {
                    // This branch also runs when the list is scrolled down but the toolbar is not
                    // in its default state, so the title stays hidden then.
                    _view.toolbar.hideTitle()
                }
            }
        })
        _listenersBound = true
        // Called after the invited set and listeners are in place, so the adapter starts with
        // them.
        _view.allFriendsList.configureAdapter()
        MPApplication.getFUXCoordinator().persistProgress(FirstUserExperienceCoordinator.Progress.SF_SEE_ALL_FRIENDS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result for the SMS request finishes this screen, whatever resultCode is.
        if (requestCode == RequestCode.FOREGROUND_SMS) {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (!_view.toolbar.handleBackPressed()) {
                handleBackPressed("back on action bar")
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (!_view.toolbar.handleBackPressed()) {
            handleBackPressed("hardware back")
        }
    }

    override val uiMode: UiMode

        get() = UiMode.FIRST_UX

    private fun handleBackPressed(reason: String) {
        log.info("FuxAllFriendsActivity action: navigation: back")
        _analytics.backPressed(_variant)
        // For example, one invited user sends next with a set of size 1. An empty set sends
        // canceled with the reason, such as "hardware back".
        if (!_invitedContactsSet.isEmpty()) {
            log.info("FuxAllFriendsActivity action: invited count " + _invitedContactsSet.size)
            _analytics.next(_variant, _invitedContactsSet)
        } else {
            _analytics.canceled(_variant, reason)
        }
        // With no caller waiting for a result, the flow moves on to FuxSingleCardActivity.
        // Otherwise finishing just returns to the caller.
        if (callingActivity == null) {
            startActivity(Intent(this, FuxSingleCardActivity::class.java))
        }
        finish()
    }

    @SuppressLint("StringFormatInvalid")
    private fun inviteUser(user: User?) {
        // The result is set to OK on any tap, before it is known whether an invite dialog will be
        // confirmed.
        setResult(RESULT_OK)
        // A registered user gets a conversation found or created at once, with no dialog. The
        // creation location depends on whether login created a new user.
        if (user!!.isRegistered) {
            _invitedContactsSet.add(user)
            _analytics.connect(user)

            Conversation.queryOrCreateByRecipient(
                user,
                false,
                true,
                false,
                if (ApplicationIntf.getUserManager()?.didLoginAsNewUser() == true) ConversationCreationLocation.FUX_SELECT_FRIENDS else ConversationCreationLocation.LOGIN_SELECT_FRIENDS
            )
            // Signals observers of the user DAO that user data changed.
            CommonDaoManager.getInstance().userDao.notifyChanges()
        } else {
            _analytics.invitePromptShow()
            // Tapping an unregistered user who was already invited only logs the prompt event and
            // shows nothing.
            if (!_invitedContactsSet.contains(user)) {
                val title =
                    getString(R.string.fux_card_invite_confirmation_dialog_title_single, user.firstName)
                val message = getString(R.string.fux_card_invite_confirmation_dialog_msg_single)
                AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok) { dialog, which ->
                        _analytics.invitePromptSuccess()
                        _invitedContactsSet.add(user)
                        sendInvite(user)
                    }
                    .setNegativeButton(R.string.cancel) { dialog, which ->
                        _analytics.invitePromptCancel()
                        // Cancelling, whether by button or by dismissing the dialog, deselects the
                        // user, so the list doesn't show an invite that was never sent.
                        _view.allFriendsList.deselect(user)
                    }
                    .setOnCancelListener { _view.allFriendsList.deselect(user) }
                    .create()
                    .show()
            }
        }
    }

    private fun sendInvite(user: User?) {
        // Both branches call sendInviteSingle with the same arguments. Only when this flag is on
        // does the code also stamp the resulting conversation in the background.
        if (FeatureManager.noInviteEditorAndroid.get()) {
            MPStatic.appComponent.inviteUtils.sendInviteSingle(
                this.wrap(),
                user!!,
                ApplicationIntf.getSourceBatch()!!.batchIndividual(InviteSource.SF_SEE_ALL),
                null,
                if (ApplicationIntf.getUserManager()?.didLoginAsNewUser() == true) ConversationCreationLocation.FUX_SELECT_FRIENDS else ConversationCreationLocation.LOGIN_SELECT_FRIENDS,
                null,
                false,
                true,
                inviteSource = inviteSource
            ).completeInBackground {
                val conversation = it
                // Converts milliseconds to whole seconds: 1700000000123 / 1000 gives 1700000000.
                conversation.inviteLinkSentAtSec = Date().time / 1000
                conversation.update().await()
            }
        } else {
            MPStatic.appComponent.inviteUtils.sendInviteSingle(
                this.wrap(),
                user!!,
                ApplicationIntf.getSourceBatch()!!.batchIndividual(InviteSource.SF_SEE_ALL),
                null,
                if (ApplicationIntf.getUserManager()?.didLoginAsNewUser() == true) ConversationCreationLocation.FUX_SELECT_FRIENDS else ConversationCreationLocation.LOGIN_SELECT_FRIENDS,
                null,
                false,
                true,
                inviteSource = inviteSource
            )
        }
        // This is logged right after the send is started, without waiting for it to complete.
        _analytics.connect(user)
    }

    /**
     * Uses the same new-user check as the conversation creation location, so both values always
     * agree.
     */
    private val inviteSource: SenderSourceOfInteraction
        get() = if (ApplicationIntf.getUserManager()?.didLoginAsNewUser() == true
        ) SenderSourceOfInteraction.FUX_SELECT_FRIENDS else SenderSourceOfInteraction.LOGIN_SELECT_FRIENDS
}
