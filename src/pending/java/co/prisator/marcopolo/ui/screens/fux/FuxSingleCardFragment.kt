/*
 * Runs the first-run screen that shows suggested contacts one card at a time so the user can skip,
 * connect with or invite each one. When the view is created it loads up to 100 suggestions and
 * drops any whose id is in the skip list stored in Preferences or that were queued for removal,
 * then fills the card list. Cell callbacks (skip, invite) change three things: the skip list, the
 * connected-user set and the view model's didConnectWithSomeone flag. Next, back and an emptied
 * list all end in requireFuxFlow().finishSingleCard(), sometimes after a skip alert.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.analyticValue
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.FuxSingleCardFragmentBinding
import co.prisator.marcopolo.datalayer.repository.RepositoryBundle
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.wrap
import java.util.Locale

class FuxSingleCardFragment :
    FirstUserExperienceFragment(R.layout.fux_single_card_fragment),
    FuxSingleCardCell.Callback,
    LogProducer {

    /**
     * Fixed when the fragment is constructed, from whether the login created a new user; the !!
     * throws if the user manager is null at that point.
     */
    private val inviteSource: SenderSourceOfInteraction =
        if (ApplicationIntf.getUserManager()!!.didLoginAsNewUser()) {
            SenderSourceOfInteraction.FUX_SELECT_FRIENDS
        } else {
            SenderSourceOfInteraction.LOGIN_SELECT_FRIENDS
        }

    override val uiMode = UiMode.FIRST_UX

    /**
     * Nulled in onDestroyView; every later access goes through ?. so callbacks that land after the
     * view is gone do nothing.
     */
    private var _binding: FuxSingleCardFragmentBinding? = null
    /**
     * True only while delayEmptySuggestionsCheck runs its block, so remove() skips its own empty
     * check and the check runs once afterwards.
     */
    private var _isDelayingEmptySuggestionsCheck = false
    private val _suggestedFriendsAnalytics by lazy { AnalyticSchema.Sf() }
    private val _connectedUsers = mutableSetOf<User>()
    /**
     * Holds cards removed while the fragment is not resumed; onViewCreated filters them out and
     * then clears the queue.
     */
    private val _usersToRemove = ArrayList<User>()
    /**
     * didConnectWithSomeone lives in this ViewModel, which persists across configuration changes,
     * unlike the fragment's own fields.
     */
    private val _viewModel by viewModels<FindFriendsViewModel> {
        FindFriendsViewModelFactory(
            requireContext().asResourceProvider,
            RepositoryBundle()
        )
    }
    /**
     * Assigned in onViewCreated, so any callback or onBackPressed before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _analytics: FuxInviteAnalytics

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _analytics = FuxInviteAnalytics()

        _binding = FuxSingleCardFragmentBinding.bind(view)

        _binding?.fuxSingleCardUserList?.setCellCallback(this)

        _binding?.let { binding ->

            // Non-English titles get a different top margin
            if (Locale.getDefault().language != Locale("en").language) {
                val params = binding.fuxSingleCardTitle.layoutParams
                        as ConstraintLayout.LayoutParams
                params.topMargin =
                    resources.getDimensionPixelOffset(R.dimen.fux_single_card_activity_title_top_margin)
            }

            /**
             * Next button
             */
            binding.fuxSingleCardNextButton.setOnClickListener {
                log.info("FuxSingleCardActivity action: navigation: next")
                // Once someone is connected, Next also puts the current top card on the skip list
                // so it won't come back on a later visit.
                if (_viewModel.didConnectWithSomeone) {
                    binding.fuxSingleCardUserList.topUser?.let { user ->
                        addUserToSkipList(user)
                    }
                }
                checkHasConnected()
            }

            // See all
            binding.fuxSingleCardSeeAll.setOnClickListener {
                log.info("FuxSingleCardActivity action: navigation: seeAllContacts")
                requireFuxFlow().seeAllContacts()
            }

            // Grab all lists
            val suggestedUsers =
                User.runQuery(User.getSuggestedContactsPreparedQuery(100, User.ExcludeRegistered.FALSE))
                    .synchronouslyOnMain as List<User>


            // The skip list holds user ids; if the key has never been set, nothing is filtered.
            val skipList = Preferences.getInstance().getObject("HOME_SCREEN_INVITE_SKIP_LIST") as List<Any?>?
                ?: listOf()

            // Add the suggested users that were neither skipped nor removed
            suggestedUsers.asSequence()
                .filter { !skipList.contains(it.id) }
                .filter { !_usersToRemove.contains(it) }
                .forEach {
                    binding.fuxSingleCardUserList.addSuggestedUser(it)
                }

            // Runs after every suggestion has been added, so the adapter is built from the full
            // filtered list.
            binding.fuxSingleCardUserList.configureAdapter()
            binding.fuxSingleCardUserList.setOnEmptySuggestionsCallback {
                // NO-OP; leave this checking to `delayEmptySuggestionsCheck`
            }

            // Cleared only after filtering, so each queued removal is applied to a single view
            // creation.
            _usersToRemove.clear()
        }
    }

    override fun onResume() {
        super.onResume()

        _suggestedFriendsAnalytics.show(
            InviteSource.SELECT_FRIENDS.analyticValue,
            PermissionsUtils.hasContactPermissions()
        )
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private fun checkHasConnected() {
        // Shows the skip alert when nobody was connected and the list still has cards. "!= false"
        // also treats a null binding as having cards. Example: with no connection and
        // hasMoreSuggestions false, there is no alert and the flow finishes.
        if (!_viewModel.didConnectWithSomeone && _binding?.fuxSingleCardUserList?.hasMoreSuggestions != false) {
            showSkipAlert("zero selected") { _, _ ->
                requireFuxFlow().finishSingleCard()
            }
            return
        }
        // The next analytics event is sent only when at least one user was connected in this
        // fragment instance.
        if (_connectedUsers.isNotEmpty()) {
            _analytics.next(InviteSource.SELECT_FRIENDS, _connectedUsers)
        }

        requireFuxFlow().finishSingleCard()
    }

    /**
     * Reads, appends and writes back the whole list; the id is not checked for duplicates.
     */
    private fun addUserToSkipList(user: User) {
        val skipList = ((Preferences.getInstance().getObject("HOME_SCREEN_INVITE_SKIP_LIST") as List<Any?>?)
            ?: listOf()).toMutableList()
        skipList.add(user.id)
        Preferences.getInstance().setObject("HOME_SCREEN_INVITE_SKIP_LIST", skipList)
    }

    private fun showInviteAlert(user: User, cell: FuxSingleCardCell) {
        _analytics.invitePromptShow()

        AlertDialog.Builder(requireContext())
            .setTitle(
                getString(
                    R.string.fux_card_invite_confirmation_dialog_title_alt_single,
                    user.firstName
                )
            )
            .setMessage(
                getString(
                    R.string.fux_card_invite_confirmation_dialog_msg_alt_single,
                    user.firstName
                )
            )
            .setPositiveButton(getString(R.string.fux_card_invite_confirmation_dialog_pos_btn)) { _, _ ->
                _analytics.invitePromptSuccess()
                sendInvite(user)
            }
            .setOnCancelListener {
                cell.updateConnectedState(false)
                _analytics.invitePromptCancel()
            }
            .create()
            .show()
    }

    private fun sendInvite(user: User) {
        _analytics.connect(user)

        // Marked connected before the invite task finishes, so Next and back treat the user as
        // connected even if the send later fails.
        _viewModel.didConnectWithSomeone = true
        _connectedUsers.add(user)

        // The assert comes before each !! dereference below.
        PlatformUtils.AssertNonnull(ApplicationIntf.getUserManager())

        val createLocation =
            if (ApplicationIntf.getUserManager()!!.didLoginAsNewUser()) ConversationCreationLocation.FUX_SELECT_FRIENDS
            else ConversationCreationLocation.LOGIN_SELECT_FRIENDS

        PlatformUtils.AssertNonnull(ApplicationIntf.getSourceBatch())
        requireAppComponent().inviteUtils.sendInviteSingle(
            wrap(this),
            user,
            ApplicationIntf.getSourceBatch()!!.batchIndividual(InviteSource.SELECT_FRIENDS),
            createLocation,
            null,
            false,
            true,
            null,
            false,
            inviteSource
        ).completeOnMain {
            // Removes the card on the main thread once the task completes; if the view is gone,
            // the call does nothing.
            _binding?.fuxSingleCardUserList?.removeItem(user)
        }
    }

    /**
     * Example from skip(): remove() takes the card away but does not check, the cardSkip analytics
     * then read hasMoreSuggestions, and only after that can the flow finish.
     */
    private fun delayEmptySuggestionsCheck(untilAfter: () -> Unit) {
        _isDelayingEmptySuggestionsCheck = true
        untilAfter()
        _isDelayingEmptySuggestionsCheck = false
        checkEmptySuggestions()
    }

    private fun checkEmptySuggestions() {
        // When no suggestions are left, the skip list is cleared so every contact can be suggested
        // again next time, and the flow finishes.
        if (_binding?.fuxSingleCardUserList?.hasMoreSuggestions == false) {
            // Reset skip list
            Preferences.getInstance().setObject("HOME_SCREEN_INVITE_SKIP_LIST", null)

            requireFuxFlow().finishSingleCard()
        }
    }

    // Removes the card right away while resumed; otherwise it is queued and filtered out
    // when the view is created again.
    private fun remove(user: User) {
        // When not resumed the card is queued; removeItem and the empty check wait until the view
        // is created again.
        if (isResumed) {
            _binding?.fuxSingleCardUserList?.removeItem(user)

            if (!_isDelayingEmptySuggestionsCheck) {
                checkEmptySuggestions()
            }
        } else {
            _usersToRemove.add(user)
        }
    }

    private fun showSkipAlert(
        reason: String,
        onFinishActivityListener: DialogInterface.OnClickListener
    ) {
        // The positive button only dismisses and keeps the user on the screen. The negative button
        // skips the top card, reports the cancel with the reason, then calls the caller's
        // listener.
        _suggestedFriendsAnalytics.skipAlert()

        AlertDialog.Builder(requireContext())
            .setTitle(
                getString(R.string.fux_all_friends_find_friends_skip_prompt_header)
            )
            .setMessage(
                getString(R.string.fux_all_friends_find_friends_skip_prompt_alt_msg)
            )
            .setPositiveButton(
                getString(R.string.fux_all_friends_find_friends_skip_prompt_pos_btn)
            ) { dialog, _ -> dialog.dismiss() }
            .setNegativeButton(
                getString(R.string.fux_all_friends_find_friends_skip_prompt_neg_btn)
            ) { dialog, which ->
                _binding?.fuxSingleCardUserList?.topUser?.let {
                    addUserToSkipList(it)
                }

                _analytics.canceled(
                    InviteSource.SELECT_FRIENDS,
                    reason
                )

                onFinishActivityListener.onClick(dialog, which)
            }
            .create()
            .show()
    }

    override fun skip(user: User) {
        // The skip list is written before remove(), so a finish triggered by the empty check
        // happens with this id already saved.
        delayEmptySuggestionsCheck {
            log.info("FuxSingleCardActivity action: skip")
            addUserToSkipList(user)
            remove(user)

            _analytics.selectionToggle(false)

            _suggestedFriendsAnalytics.cardSkip(
                user.qualityOrdinal,
                user.contactQuality,
                user.isRegistered,
                _binding?.fuxSingleCardUserList?.hasMoreSuggestions == false
            )
        }
    }

    override fun invite(user: User, cell: FuxSingleCardCell) {
        log.info("FuxSingleCardActivity action: invite")
        if (user.isRegistered) {
            // The also block runs right away on the returned task object, not when the task
            // completes, so the card is removed and the connection recorded before the
            // conversation exists.
            Conversation.queryOrCreateByRecipient(user, true)
                .also {
                    CommonDaoManager.getInstance().userDao.notifyChanges()

                    remove(user)

                    _connectedUsers.add(user)
                    _viewModel.didConnectWithSomeone = true

                    _analytics.connect(user)
                }
                .completeInBackground(TaskResult<Conversation> {
                    // Reported in the background once the conversation task completes; the !!
                    // throws if Analytics.instance or otherUser is null.
                    Analytics.instance!!.reportInteraction(
                        it.otherUser!!,
                        it,
                        inviteSource
                    )
                })
        } else {
            // Unregistered users get a confirmation dialog first; sendInvite runs only from its
            // positive button.
            showInviteAlert(user, cell)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // For request code 34 the current top card is removed whatever resultCode is.
        if (requestCode == 34) {
            _binding?.fuxSingleCardUserList?.topUser?.let {
                remove(it)
            }
        }
    }

    /**
     * If the user has connected with someone, back finishes at once. Otherwise the skip alert
     * appears, and the flow finishes only through its negative button.
     */
    fun onBackPressed() {
        _analytics.backPressed(InviteSource.SELECT_FRIENDS)

        val navAction: () -> Unit = {
            log.info("FuxSingleCardActivity action: invited count ${_connectedUsers.size}")
            requireFuxFlow().finishSingleCard()
        }

        if (_viewModel.didConnectWithSomeone) {
            navAction()
        } else {
            showSkipAlert("hardware back") { _, _ -> navAction() }
        }
    }
}
