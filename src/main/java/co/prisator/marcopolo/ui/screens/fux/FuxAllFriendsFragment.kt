/*
 * Shows the device's contacts in a searchable list and lets the user connect with registered users
 * or invite unregistered ones, with an extra guest-pass path. onCreate resolves the invite source
 * from the arguments. onResume seeds _invitedContactsSet from the database and wires the toolbar,
 * search text, click and scroll listeners onto the user list. Each tap goes through inviteUser,
 * which leads to a direct conversation, a confirmation dialog or showInviteAndSendPrompt, and
 * sendInvite performs the actual send. Back navigation reports analytics based on the set and then
 * hands control to the flow's backFromAllFriends.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.rx.ViewObservable
import co.prisator.common.utils.log
import co.prisator.hbmx.analyticValue
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.FuxAllFriendsFragmentBinding
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.CommonDaoModel
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.marcopolo.utils.wrap
import java.util.Date
import java.util.LinkedHashSet
import kotlinx.coroutines.launch

/**
 * Intent extra key holding the InviteSource ordinal written by buildStartIntent.
 * The same key holds either an Int ordinal or a Serializable InviteSource.
 */
const val INVITE_SOURCE_EXTRA = "INVITE_SOURCE_EXTRA"

class FuxAllFriendsFragment : FirstUserExperienceFragment(R.layout.fux_all_friends_fragment) {
    /**
     * Created lazily on first access by a factory that needs the context's resource provider, so
     * it must not be read before the fragment is attached.
     */
    private val _viewModel: FindFriendsViewModel by viewModels {
        val context = requireContext()
        val asResourceProvider = context.asResourceProvider
        FindFriendsViewModelFactory(asResourceProvider)
    }
    private var _binding: FuxAllFriendsFragmentBinding? = null
    override val uiMode = UiMode.FIRST_UX
    override val actionBarCustomView: FuxAllFriendsToolbarWithSearch
        get() = _toolbar

    /**
     * Users counted as already connected or invited. Insertion order is kept, and adding the same
     * User twice leaves one entry under User equality.
     */
    private val _invitedContactsSet: MutableSet<User> = LinkedHashSet()
    private lateinit var _toolbar: FuxAllFriendsToolbarWithSearch
    private lateinit var _toast: Toast
    private var _userScrolled = false
    private var _scrollListener: RecyclerView.OnScrollListener? = null
    private val _textObservable = ViewObservable()

    private lateinit var _analytics: FuxInviteAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Example: buildStartIntent stores an ordinal such as 2, so getInt returns 2 and the enum
        // constant at index 2 is used. If the key holds a serialized InviteSource instead, getInt
        // yields the default -1 and the getSerializable branch runs. With no usable value, the
        // view model keeps its own inviteSource.
        if (arguments != null) {
            // The invite source is passed either as an enum ordinal or as a serialized enum
            val inviteSource = (arguments?.getInt(INVITE_SOURCE_EXTRA, -1)?.takeIf { it != -1 })?.let { ordinalValue ->
                InviteSource::class.java.enumConstants?.get(ordinalValue)
            } ?: arguments?.getSerializable(INVITE_SOURCE_EXTRA)

            if (inviteSource != null) {
                _viewModel.inviteSource = inviteSource as InviteSource
            }
        }
        // Tracked after the source is settled, so the event carries the resolved source and
        // whether contacts permission is granted.
        requireAppComponent().analyticTracker
            .track(AnalyticSchema.Sf.Show(_viewModel.inviteSource.analyticValue, PermissionsUtils.hasContactPermissions()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _analytics = FuxInviteAnalytics(requireAppComponent().analyticTracker)
        _binding = FuxAllFriendsFragmentBinding.bind(view)

        // Created before onResume because the host activity's fragment-resumed callback reads
        // actionBarCustomView.
        _toolbar = FuxAllFriendsToolbarWithSearch(requireContext())
        _toast = Toast(activity)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume and blocks the main thread until the query returns. It merges in
        // contacts already in a 1-on-1 conversation or already invited, so the set can be
        // non-empty before the user invites anyone.
        _invitedContactsSet.addAll(User.runQuery(User.getAllContactsIn1On1OrInvited()).getSynchronouslyOnMain())
        _binding?.run {
            fuxAllFriendsFragmentUserList.setUsersIn1On1Conversations(_invitedContactsSet)

            _toolbar.showExitInsteadOfSkip = _viewModel.showExitInsteadOfSkip
            _toolbar.show()
            _toolbar.listener = object : FuxAllFriendsToolbarWithSearchListener {
                override fun onSkip() {
                    // The toolbar gets the first chance at the skip. Only when it does not consume
                    // it is the skip treated as back navigation.
                    if (!_toolbar.handleBackPressed()) {
                        handleBackPressed("toolbar skip")
                    }
                }

                override fun onExit() {
                    requireActivity().finish()
                }
            }

            val text = _toolbar.text
            // Clearing earlier bindings stops repeated resumes from stacking text listeners. Each
            // text change reruns the contacts query filtered by the text and sorted by first name,
            // ascending.
            _textObservable.unbindAll()
            _textObservable.setView(root)
            _textObservable.bind(text) { s ->
                fuxAllFriendsFragmentUserList.setAllContactsQuery(
                    User.getAllContactsBestPhone(
                        s,
                        User.OrderBy.FIRST_NAME,
                        CommonDaoModel.Order.ASCENDING
                    )
                )
            }

            fuxAllFriendsFragmentUserList.setClickListener { user: User ->
                log.info("FuxAllFriendsFragment action: invite")
                inviteUser(user)
            }
            // The previous resume's listener is removed, so only one scroll listener stays
            // attached.
            _scrollListener?.let { fuxAllFriendsFragmentUserList.removeOnScrollListener(it) }
            val scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Only the dragging state records a scroll for analytics. Settling after a
                    // fling or after a programmatic scroll does not.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        _userScrolled = true
                        _analytics.didScroll()
                    }
                }

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val firstVisiblePosition = layoutManager!!.findFirstCompletelyVisibleItemPosition()
                    // The title is hidden while the top item is fully visible or the toolbar is
                    // not in its default state. When no item is fully visible the position is -1,
                    // so the default toolbar shows the title.
                    if (firstVisiblePosition == 0 || !_toolbar.isShowingDefault) {
                        _toolbar.hideTitle()
                    } else {
                        _toolbar.showTitle()
                    }
                }
            }
            _scrollListener = scrollListener
            fuxAllFriendsFragmentUserList.addOnScrollListener(scrollListener)
            fuxAllFriendsFragmentUserList.configureAdapter()
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // In the invite-and-gift flow, request code 34 finishes the activity with RESULT_OK when
        // dismissActivityOnInviteSuccess is set. Every result also reaches super after the when
        // block.
        when (requestCode) {
            34 -> {
                if (_viewModel.inviteAndGiftPlusFlowActive) {
                    if (_viewModel.dismissActivityOnInviteSuccess) {
                        requireActivity().setResult(Activity.RESULT_OK)
                        requireActivity().finish()
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, data)
                }

            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Entry point for the host's back handling, with the same toolbar-first order as the skip
     * button.
     */
    fun onBackPressed(reason: String) {
        if (!_toolbar.handleBackPressed()) {
            handleBackPressed(reason)
        }
    }

    private fun handleBackPressed(reason: String) {
        log.info("FuxAllFriendsFragment action: navigation: back")
        _analytics.backPressed(_viewModel.inviteSource)
        // Any entry in the set, including contacts loaded on resume, reports next with the whole
        // set. Only an empty set reports a cancellation with the reason. backFromAllFriends is
        // called in both cases.
        if (_invitedContactsSet.isNotEmpty()) {
            log.info("FuxAllFriendsFragment action: invited count ${_invitedContactsSet.size}")
            _analytics.next(_viewModel.inviteSource, _invitedContactsSet)
        } else {
            _analytics.canceled(_viewModel.inviteSource, reason)
        }

        requireFuxFlow().backFromAllFriends()
    }

    private fun inviteUser(user: User) {
        // Set before any branch, so it stays true even if the user later cancels a dialog.
        _viewModel.didConnectWithSomeone = true
        if (user.isRegistered) {
            // For registered users in the invite-and-gift flow, the first tap opens the gift
            // prompt. Otherwise the user is recorded and a conversation is queried or created, and
            // notifying the user DAO lets observers of user data refresh.
            if (_viewModel.inviteAndGiftPlusFlowActive && !_invitedContactsSet.contains(user)) {
                showInviteAndSendPrompt(user)
            } else {
                _invitedContactsSet.add(user)
                _analytics.connect(user)

                Conversation.queryOrCreateByRecipient(
                    user,
                    false,
                    true,
                    false,
                    _viewModel.conversationCreationLocation
                )
                CommonDaoManager.getInstance().getUserDao().notifyChanges()
            }
        } else {
            // An unregistered user already in the set gets only the prompt-show event and no
            // dialog.
            _analytics.invitePromptShow()

            if (!_invitedContactsSet.contains(user)) {
                if (_viewModel.inviteAndGiftPlusFlowActive) {
                    showInviteAndSendPrompt(user)
                } else {
                    val dialog = AlertDialog.Builder(requireContext())
                        .setTitle(
                            getString(
                                R.string.fux_card_invite_confirmation_dialog_title_single,
                                user.firstName
                            )
                        )
                        .setMessage(R.string.fux_card_invite_confirmation_dialog_msg_single)
                        .setPositiveButton(R.string.ok) { _, _ ->
                            _analytics.invitePromptSuccess()
                            // Added before sendInvite, which removes the user again if the phone
                            // number cannot be normalized.
                            _invitedContactsSet.add(user)
                            sendInvite(user)
                        }
                        .setNegativeButton(R.string.cancel) { _, _ ->
                            _analytics.invitePromptCancel()
                        }
                        .setOnDismissListener { _binding?.fuxAllFriendsFragmentUserList?.deselect(user) }
                        .setOnCancelListener { _binding?.fuxAllFriendsFragmentUserList?.deselect(user) }
                        .create()

                    // Pressing either button also dismisses the dialog, so the dismiss listener
                    // deselects the row in every outcome.
                    dialog.show()
                }
            }
        }
    }

    private fun showInviteAndSendPrompt(user: User) {
        _viewModel.dialogShow()
        val title = _viewModel.getInvitePromptTitle(user)
        val message = _viewModel.getInvitePromptMessage(user)

        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ ->
                _viewModel.dialogOk()

                // Only GIFT_PLUS_PASS acts on confirmation. Other sources record dialogOk and
                // nothing more.
                when (_viewModel.inviteSource) {
                    InviteSource.GIFT_PLUS_PASS -> {
                        inviteAndSendGuestPass(user)
                    }
                    else -> pass
                }
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                _viewModel.dialogCancel()
            }
            .setOnDismissListener { _binding?.fuxAllFriendsFragmentUserList?.deselect(user) }
            .setOnCancelListener { _binding?.fuxAllFriendsFragmentUserList?.deselect(user) }
            .create().show()
    }

    private fun inviteAndSendGuestPass(user: User) {
        sendInvite(user) {
            // Runs after the invite send completes. launch returns a Job, so the error block below
            // runs only when the recipient xid is null. Otherwise sendGuestPass runs in the view
            // model scope: on success it shows a toast and finishes the activity, and on failure
            // it shows and logs an error alert.
            if (user.xid == null || _viewModel.viewModelScope.launch {
                    _viewModel.sendGuestPass(user) { sentTo, success, reason ->
                        if (success) {
                            Toast(requireContext()).makeText(
                                layoutInflater,
                                getString(R.string.guest_pass_sent_toast, sentTo.firstName)
                            ).show()

                            requireActivity().finish()
                        } else {
                            val errorTitle = getString(R.string.guest_pass_error_title)
                            showNoActionAlert(errorTitle, reason)

                            Analytics.instance?.plusSubscription?.guestPassError(errorTitle, reason)
                        }
                    }
                } == null) {
                log.warn("Unable to send unregistered user a guest pass due to null recipient xid")

                _invitedContactsSet.remove(user)
                _binding?.fuxAllFriendsFragmentUserList?.deselect(user)
                val errorTitle = getString(R.string.guest_pass_error_title)
                val errorMessage = getString(R.string.guest_pass_error_generic)
                showNoActionAlert(errorTitle, errorMessage)
            }
        }
    }

    /**
     * The phone number is normalized first. An unnormalizable number cancels the previous toast,
     * shows an invalid-number toast and undoes the selection. A valid number sends a single
     * high-priority invite and counts a connect for analytics.
     */
    private fun sendInvite(user: User, onInviteSendComplete: (() -> Unit)? = null) {
        val phoneNumber = PhoneUtils.getNormalizedNumber(user.phone)
        if (phoneNumber == null) {
            _toast.cancel()
            _toast = Toast(activity)
                .makeTextMultiLine(
                    layoutInflater,
                    getString(R.string.add_by_phone_friend_invalid_phone),
                    getString(R.string.add_by_phone_friend_enter_valid_phone)
                )
            _toast.show()
            _invitedContactsSet.remove(user)
            _binding?.fuxAllFriendsFragmentUserList?.deselect(user)
        } else {
            // Extra feed metadata is attached only when this feature flag is on, and the same flag
            // gates onInviteSent on completion.
            val activityFeedMetadata = if (FeatureManager.sendExtraFuxInviteDataAndroid.get()) _viewModel.fuxInviteMetadata else null
            // requireNotNull throws IllegalArgumentException if there is no source batch.
            requireAppComponent().inviteUtils
                .sendInviteSingle(
                    this.wrap(),
                    user,
                    requireNotNull(ApplicationIntf.getSourceBatch())
                        .batchIndividual(_viewModel.inviteSource),
                    activityFeedMetadata,
                    _viewModel.conversationCreationLocation,
                    message = null,
                    isReinvite = false,
                    highPriority = true,
                    inviteTextOverride = _viewModel.inviteTextOverride,
                    overrideIncludesUrl = _viewModel.inviteTextOverrideIncludesUrl,
                    inviteSource = _viewModel.senderSourceOfInteraction,
                ).completeInBackground { conversation ->
                    conversation.inviteLinkSentAtSec = Date().time / 1000
                    // Waits for the update that saves the send time, stamped just above in whole
                    // epoch seconds (5999 ms becomes 5 s), before the main-thread step runs.
                    conversation.update().await()
                }.completeOnMain {
                    if (FeatureManager.sendExtraFuxInviteDataAndroid.get()) {
                        _viewModel.onInviteSent()
                    }

                    // The optional callback runs last on the main thread, after onInviteSent.
                    onInviteSendComplete?.invoke()
                }
        }

        if (phoneNumber != null) {
            _analytics.connect(user)
        }
    }
}
