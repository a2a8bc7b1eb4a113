/*
 * Holds the state and text for a find-friends screen, keyed on inviteSource. Only GIFT_PLUS_PASS
 * turns on the invite-and-gift flow, which has its own share text, dialog strings, analytics
 * events and location and source values. Other sources fall back to new-user versus
 * returning-login values. Set inviteSource before the first read of inviteTextOverride, because
 * that lazy value is computed once. Guest passes go through the paid product manager, and each
 * result status becomes an error string for the caller's callback.
 */
package co.prisator.marcopolo.ui.screens.fux

import androidx.lifecycle.ViewModel
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.FuxInviteMetadata
import co.prisator.hbmx.mp.GiveGuestPassStatus
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.ShareLinkChannel
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.utils.UserManagerUtils
import co.prisator.marcopolo.utils.pass

class FindFriendsViewModel(
    private val _resourceProvider: ResourceProviderIntf,
    private val _paidProductManager: PaidProductManager,
    private val analyticTracker: AnalyticTracker
) : ViewModel() {
    var didConnectWithSomeone = false
    var inviteSource: InviteSource = InviteSource.SF_SEE_ALL
    /**
     * Computed on first read from inviteSource at that moment and never recomputed. Null outside
     * the gift flow, or when no share link exists; with GIFT_PLUS_PASS and a link, the template is
     * filled with the URL.
     */
    val inviteTextOverride: String? by lazy {
        if (inviteAndGiftPlusFlowActive) {
            UserManagerUtils.retrieveShareLink(ShareLinkChannel.TELL_A_FRIEND)?.let { shareUrl ->
                val messageTemplate = when (inviteSource) {
                    InviteSource.GIFT_PLUS_PASS -> R.string.plus_pass_all_friends_sms_message
                    else -> null
                }
                messageTemplate?.let {
                    _resourceProvider.stringResource(it, shareUrl)
                }
            }
        } else {
            null
        }
    }

    val inviteAndGiftPlusFlowActive: Boolean
        get() = when (inviteSource) {
            InviteSource.GIFT_PLUS_PASS -> true
            else -> false
        }

    /**
     * Both branches give true, so this is true for every source.
     */
    val dismissActivityOnInviteSuccess: Boolean
        get() = when (inviteSource) {
            InviteSource.GIFT_PLUS_PASS -> true
            else -> true
        }

    val conversationCreationLocation: ConversationCreationLocation get() {
        if (inviteAndGiftPlusFlowActive) {
            return when (inviteSource) {
                InviteSource.GIFT_PLUS_PASS -> ConversationCreationLocation.GIFT_PLUS_PASS
                else -> throw IllegalArgumentException("InviteSource $inviteSource does not have a corresponding ConversationCreationLocation")
            }
        }

        // Outside the gift flow the value depends on whether the user manager reports a new-user
        // login; getUserManager() must not be null here, or !! throws.
        return if (ApplicationIntf.getUserManager()!!.didLoginAsNewUser()) {
            ConversationCreationLocation.FUX_SELECT_FRIENDS
        } else {
            ConversationCreationLocation.LOGIN_SELECT_FRIENDS
        }
    }

    val senderSourceOfInteraction: SenderSourceOfInteraction get() {
        // Same rule as conversationCreationLocation: a flow source missing from this when
        // throws.
        if (inviteAndGiftPlusFlowActive) {
            return when (inviteSource) {
                InviteSource.GIFT_PLUS_PASS -> SenderSourceOfInteraction.GIFT_PLUS_PASS
                else -> throw IllegalArgumentException("InviteSource $inviteSource does not have a corresponding SenderSourceOfInteraction")
            }
        }

        return if (ApplicationIntf.getUserManager()!!.didLoginAsNewUser()) {
            SenderSourceOfInteraction.FUX_SELECT_FRIENDS
        } else {
            SenderSourceOfInteraction.LOGIN_SELECT_FRIENDS
        }
    }

    /**
     * True exactly when an override exists, since every override is built from the share URL.
     */
    val inviteTextOverrideIncludesUrl: Boolean get() = inviteTextOverride != null

    val showExitInsteadOfSkip: Boolean get() = inviteSource == InviteSource.GIFT_PLUS_PASS

    fun getInvitePromptTitle(user: User): String {
        return when (inviteSource) {
            // Non-gift sources get an empty title; a missing first name becomes an empty string in
            // the template.
            InviteSource.GIFT_PLUS_PASS -> _resourceProvider.stringResource(
                R.string.plus_pass_all_friends_confirmation_dialog_title_single,
                user.firstName ?: ""
            )
            else -> ""
        }
    }

    fun getInvitePromptMessage(user: User): String {
        return when (inviteSource) {
            InviteSource.GIFT_PLUS_PASS -> {
                // One pass goes to this recipient, so the message shows the rest: with 3 remaining
                // it reports 2.
                val extraPasses = _paidProductManager.guestPassesRemaining() - 1
                _resourceProvider.stringResource(
                    R.string.plus_pass_all_friends_confirmation_dialog_msg_single,
                    user.firstName ?: "",
                    extraPasses.toString()
                )
            }
            else -> ""
        }
    }

    /**
     * dialogShow, dialogOk and dialogCancel record guest-pass analytics only for GIFT_PLUS_PASS
     * and do nothing for other sources.
     */
    fun dialogShow() {
        when (inviteSource) {
            InviteSource.GIFT_PLUS_PASS ->
                analyticTracker.track(AnalyticSchema.GuestPassInvite.DialogShow)
            else -> pass
        }
    }

    fun dialogOk() {
        when (inviteSource) {
            InviteSource.GIFT_PLUS_PASS ->
                analyticTracker.track(AnalyticSchema.GuestPassInvite.DialogOk)
            else -> pass
        }
    }

    fun dialogCancel() {
        when (inviteSource) {
            InviteSource.GIFT_PLUS_PASS ->
                analyticTracker.track(AnalyticSchema.GuestPassInvite.DialogCancel)
            else -> pass
        }
    }

    fun sendGuestPass(
        recipient: User,
        onGuestPassSendFinished: ((recipient: User, success: Boolean, errorMessage: String) -> Unit)?
    ) {
        // Each reply status maps to an error string, empty for NO_ERROR, and the three unknown
        // kinds share one message. The callback gets response.success as sent, not a value derived
        // from the status.
        _paidProductManager.giveGuestPass(recipient) { response ->
            val errorMessage = when (response.status) {
                GiveGuestPassStatus.NO_ERROR -> ""
                GiveGuestPassStatus.GUEST_PASS_LIMIT_EXCEEEDED -> {
                    _resourceProvider.stringResource(R.string.guest_pass_error_limit_exceeded)
                }
                GiveGuestPassStatus.NETWORK_ERROR -> {
                    _resourceProvider.stringResource(R.string.guest_pass_error_network)
                }
                GiveGuestPassStatus.RECIPIENT_CANNOT_RECEIVE_GUEST_PASS -> {
                    _resourceProvider.stringResource(
                        R.string.guest_pass_error_recipient_cannot_receive,
                        recipient.firstName ?: ""
                    )
                }
                GiveGuestPassStatus.UNKNOWN_CLIENT_ERROR,
                GiveGuestPassStatus.UNKNOWN_SERVER_ERROR,
                GiveGuestPassStatus.UNKNOWN_ERROR -> {
                    _resourceProvider.stringResource(R.string.guest_pass_error_unknown)
                }
            }
            onGuestPassSendFinished?.invoke(recipient, response.success, errorMessage)
        }
    }

    /**
     * onInviteSent is the only writer and fuxInviteMetadata the only reader. As a Short, the count
     * wraps from 32767 to -32768.
     */
    private var totalInvitesSent: Short = 0
    fun onInviteSent() {
        ++totalInvitesSent
    }

    val fuxInviteMetadata: FuxInviteMetadata get() {
        // The first field is always 0; the second is the running invite count.
        return FuxInviteMetadata(
            0.toShort(),
            totalInvitesSent
        )
    }
}
