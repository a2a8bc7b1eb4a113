/*
 * Shows a first-run contact list where the user connects with registered contacts or invites
 * unregistered ones, with a search toolbar that switches the list between a suggested-plus-all
 * view and a filtered view. willShow adds the contacts already in a 1:1 conversation or already
 * invited to the view model's set and hands that set to the list. It then wires the toolbar,
 * search, click and scroll listeners. Tapping a user goes through inviteUser, which can set
 * hasConnected. The toolbar's next action, hardware back and the action bar home button all end in
 * checkHasConnected, which either finishes the screen or shows a skip prompt.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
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
import co.prisator.marcopolo.databinding.FuxAllContactsActivityBinding
import co.prisator.marcopolo.invites.InviteUtils
import co.prisator.marcopolo.models.CommonDaoModel
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.friends.SuggestedFriendsAnalytics
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.utils.log
import co.prisator.marcopolo.utils.setContentView

@SuppressLint("ViewConstructor")
class FuxAllContactsActivity : BaseActionBarActivity() {
    /**
     * Holds the state shared across this screen's callbacks: the analytics variant, the set of
     * contacts treated as invited or connected, and the hasConnected flag that decides how leaving
     * the screen behaves.
     */
    private val _viewModel = FuxAllContactsViewModel()
    private lateinit var _viewBinding: FuxAllContactsActivityBinding
    private val allContactsList: FuxAllContactsList
        get() = _viewBinding.fuxAllContactsActivityUserList
    private val toolbar: FuxAllContactsToolbarWithSearch
        get() = _viewBinding.fuxAllContactsActivityToolbar

    // Analytics
    private lateinit var _analytics: FuxInviteAnalytics
    /**
     * Set at the end of the first willShow so that later calls do not bind the search observer or
     * add the scroll listener a second time.
     */
    private var _listenersBound = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _analytics = FuxInviteAnalytics(MPStatic.appComponent.analyticTracker)
        SuggestedFriendsAnalytics.instance.show(_viewModel.variant)

        _viewBinding = FuxAllContactsActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding)
    }

    /**
     * Can run more than once, so the invited set is only added to here and never replaced.
     * Contacts tapped earlier stay in it.
     */
    public override fun willShow() {
        super.willShow()

        // Contacts already in a 1:1 conversation or already invited
        _viewModel.invitedContactsSet.addAll(
            User.runQuery(User.getAllContactsIn1On1OrInvited())
                .getSynchronouslyOnMain()
        )
        allContactsList.setUsersIn1On1Conversations(_viewModel.invitedContactsSet)
        toolbar.show()

        // Assigned on every call, so each willShow replaces the previous next-action listener
        // rather than stacking another one.
        toolbar.listener = object : FuxAllContactsToolbarWithSearch.InteractionListener {
            override fun onNext() {
                _analytics.next(
                    _viewModel.variant,
                    _viewModel.invitedContactsSet
                )
                checkHasConnected()
            }
        }

        // A non-empty query hides the suggested section and its headers. A null or empty query
        // restores up to SUGGESTIONS_LIMIT (20) suggestions with headers. In both cases the
        // all-contacts query is rebuilt with the query as given, sorted by first name ascending.
        if (!_listenersBound) ViewObservable(_viewBinding.root).bind(toolbar.text) { query ->
            if (query != null && !query.isEmpty()) {
                allContactsList.setSuggestedContactsQuery(null)
                allContactsList.setHeadersVisible(false)
            } else {
                allContactsList.setSuggestedContactsQuery(
                    User.getSuggestedContactsPreparedQuery(
                        SUGGESTIONS_LIMIT,
                        null,
                        User.ExcludeRegistered.FALSE
                    )
                )
                allContactsList.setHeadersVisible(true)
            }
            allContactsList.setAllContactsQuery(
                User.getAllContactsBestPhone(
                    query,
                    User.OrderBy.FIRST_NAME,
                    CommonDaoModel.Order.ASCENDING
                )
            )
        }

        allContactsList.setClickListener(object : FuxAllContactsList.UserClickListener {
            override fun onUserClicked(user: User) {
                log.info("FuxAllContactsActivity action: invite")
                inviteUser(user)
            }
        })

        // Only the transition into a drag is reported, so one gesture counts once no matter how
        // far it scrolls or flings.
        if (!_listenersBound) allContactsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    _analytics.didScroll()
                }
            }
        })
        _listenersBound = true

        // Called after the list has received its invited set and click listener in this method.
        allContactsList.configureAdapter()

        MPApplication.getFUXCoordinator().persistProgress(FirstUserExperienceCoordinator.Progress.SF_ALL_CONTACTS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar gets the first chance to consume the press. Only when it returns false
            // does the screen run its own back handling. Either way the item counts as handled.
            android.R.id.home -> {
                // handle back press
                if (!toolbar.handleBackPressed()) {
                    handleBackPressed("back on action bar")
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        if (!toolbar.handleBackPressed()) {
            handleBackPressed("hardware back")
        }
    }

    override val uiMode: UiMode

        get() = UiMode.FIRST_UX

    private fun handleBackPressed(source: String) {
        log.info("FuxAllContactsActivity action: navigation: back")
        _analytics.backPressed(_viewModel.variant)
        checkHasConnected()
    }

    /**
     * hasConnected becomes true only when a registered contact is tapped or an invite is
     * confirmed. Until then, any attempt to leave shows the skip prompt instead of finishing.
     */
    private fun checkHasConnected() {
        if (_viewModel.hasConnected) {
            finishActivity()
        } else {
            showSkipAlert("zero selected")
        }
    }

    private fun finishActivity() {
        MPApplication.getFUXCoordinator().didFinish(this)
        setResult(ResultCode.Ok)
        finish()
    }

    /**
     * The positive button only dismisses, which keeps the user on this screen. The negative button
     * logs the cancel with the given context and finishes as if done.
     */
    private fun showSkipAlert(context: String) {
        SuggestedFriendsAnalytics.instance.skipAlert()
        AlertDialog.Builder(this).setTitle(getString(R.string.fux_all_friends_find_friends_skip_prompt_header))
            .setMessage(getString(R.string.fux_all_friends_find_friends_skip_prompt_alt_msg))
            .setPositiveButton(getString(R.string.fux_all_friends_find_friends_skip_prompt_pos_btn)) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.fux_all_friends_find_friends_skip_prompt_neg_btn)) { _: DialogInterface?, _: Int ->
                _analytics.canceled(_viewModel.variant, context)
                finishActivity()
            }.create().show()
    }

    /**
     * The result is set before any branch runs, so it is in place even if the invite dialog is
     * later cancelled.
     */
    @SuppressLint("StringFormatInvalid")
    private fun inviteUser(user: User) {
        // code of -1 means something positive happened
        setResult(-1)

        // Registered users are connected at once with no prompt. The conversation location depends
        // on whether the login was as a new user. notifyChanges on the user DAO lets list queries
        // observing users pick up the change.
        if (user.isRegistered) {
            _viewModel.invitedContactsSet.add(user)
            _analytics.connect(user)
            _viewModel.hasConnected = true
            Conversation.queryOrCreateByRecipient(
                user, false, true, false,
                if (ApplicationIntf.getUserManager()
                        ?.didLoginAsNewUser() == true
                ) ConversationCreationLocation.FUX_SELECT_FRIENDS else ConversationCreationLocation.LOGIN_SELECT_FRIENDS
            )
            CommonDaoManager.getInstance().getUserDao().notifyChanges()
        } else {
            _analytics.invitePromptShow()

            // If already invited then do nothing.
            if (!_viewModel.invitedContactsSet.contains(user)) {
                // The user's first name is formatted into the title string.
                val title = getString(R.string.fux_card_invite_confirmation_dialog_title_single, user.firstName)
                val message = getString(R.string.fux_card_invite_confirmation_dialog_msg_single)

                // Confirmation
                AlertDialog.Builder(this).setTitle(title).setMessage(message)
                    .setPositiveButton(R.string.ok) { dialog, which ->
                        _analytics.invitePromptSuccess()
                        _viewModel.invitedContactsSet.add(user)
                        sendInvite(user)
                        _viewModel.hasConnected = true
                    }.setNegativeButton(R.string.cancel) { dialog, which ->
                        _analytics.invitePromptCancel()
                        // Declining or dismissing the dialog calls deselect on the list, so the
                        // row does not stay shown as invited.
                        allContactsList.deselect(user)
                    }.setOnCancelListener { allContactsList.deselect(user) }.create().show()
            }
        }
    }

    private fun sendInvite(user: User) {
        // The non-null assertion throws if no source batch is available, before any invite is
        // sent.
        val sourceBatchInfo = ApplicationIntf.getSourceBatch()!!.batchIndividual(InviteSource.SF_SEE_ALL)
        MPStatic.appComponent.inviteUtils.sendInviteSingle(
            this.wrap(),
            user,
            sourceBatchInfo,
            null,
            if (ApplicationIntf.getUserManager()?.didLoginAsNewUser() == true) ConversationCreationLocation.FUX_SELECT_FRIENDS else ConversationCreationLocation.LOGIN_SELECT_FRIENDS,
            null,
            false,
            true,
            inviteSource = inviteSource
        )
        // Logged in addition to invitePromptSuccess, which the confirm button records before
        // calling this method.
        _analytics.connect(user)
    }

    /**
     * Uses the same new-user check as the conversation creation location, so both values always
     * point to the same flow.
     */
    private val inviteSource: SenderSourceOfInteraction
        get() = if (ApplicationIntf.getUserManager()?.didLoginAsNewUser() == true) {
            SenderSourceOfInteraction.FUX_SELECT_FRIENDS
        } else {
            SenderSourceOfInteraction.LOGIN_SELECT_FRIENDS
        }

    companion object {
        /**
         * Caps how many suggested contacts show above the full list when no search query is
         * active.
         */
        private const val SUGGESTIONS_LIMIT = 20L
    }
}
