/*
 * Backs the screen for picking a guest pass recipient. It takes the title and the after-send
 * behaviour from the sharing type, and sends a pass through PaidProductManager. The send result
 * arrives in a callback and is turned into a localized error message. That message goes, with the
 * recipient and the success flag, to a weakly held delegate, which must be set before sending for
 * the outcome to be seen. inviteTapped only records an analytics event.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses

import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.mp.GiveGuestPassStatus
import co.prisator.hbmx.mp.InviteSource
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.RepositoryBundleIntf
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection.SharingUserListType
import java.lang.ref.WeakReference

@StabilityInferred(parameters = 0)
class SendGuestPassUserSelectionViewModel(
    private val _resourceProvider: ResourceProviderIntf,
    private val _sharingType: SharingUserListType,
    val inviteSource: InviteSource,
    private val _repositoryBundle: RepositoryBundleIntf,
    private val _paidProductManager: PaidProductManager,
    private val analyticTracker: AnalyticTracker
) : androidx.lifecycle.ViewModel() {

    /**
     * Receives the results of guest pass sends
     */
    var delegate: WeakReference<SendGuestPassUserSelectionViewModelDelegate> = WeakReference(null)

    /**
     * Request code for the invite and gift Plus flow.
     */
    val inviteAndGiftPlusRequestCode = 1

    /**
     * Only a give-Plus pass into a group conversation gets the plural title; the standard and
     * family plan types always use the singular one.
     */
    val navigationTitle: String
        get() =
            when (_sharingType) {
                is SharingUserListType.STANDARD,
                is SharingUserListType.FAMILY_PLAN ->
                    _resourceProvider.stringResource(R.string.send_guest_pass_user_selection_activity_title)
                is SharingUserListType.GIVE_PLUS_PASS -> {
                    if (_sharingType.conversation.isOneOnOne) {
                        _resourceProvider.stringResource(R.string.send_guest_pass_user_selection_activity_title)
                    } else {
                        _resourceProvider.stringResource(R.string.send_guest_pass_user_selection_activity_title_plural)
                    }
                }
            }

    /**
     * Counts the pass that is about to be sent, so with 3 passes left this reports 2.
     */
    val remainingGuestPasses: Int
        get() {
            // User is about to use a guest pass
            return _paidProductManager.guestPassesRemaining() - 1
        }

    /**
     * Only group give-Plus sends keep the screen open after sending; every other case dismisses
     * it.
     */
    val dismissAfterSending: Boolean
        get() = when (_sharingType) {
            is SharingUserListType.STANDARD, is SharingUserListType.FAMILY_PLAN -> true
            is SharingUserListType.GIVE_PLUS_PASS -> _sharingType.conversation.isOneOnOne
    }

    @MainThread
    fun sendGuestPass(recipient: User) {
        _paidProductManager.giveGuestPass(recipient) { result ->

            val errorMessage: String = when (result.status) {
                // Success yields an empty message, so the delegate should read the success flag
                // rather than test the string.
                GiveGuestPassStatus.NO_ERROR ->
                    ""
                GiveGuestPassStatus.GUEST_PASS_LIMIT_EXCEEEDED ->
                    _resourceProvider.stringResource(R.string.guest_pass_error_limit_exceeded)
                // A recipient without a first name is put into the message as an empty string.
                GiveGuestPassStatus.RECIPIENT_CANNOT_RECEIVE_GUEST_PASS ->
                    _resourceProvider.stringResource(
                        R.string.guest_pass_error_recipient_cannot_receive,
                        recipient.firstName ?: ""
                    )
                GiveGuestPassStatus.NETWORK_ERROR ->
                    _resourceProvider.stringResource(R.string.guest_pass_error_network)
                // All three unknown statuses share one generic message.
                GiveGuestPassStatus.UNKNOWN_CLIENT_ERROR,
                GiveGuestPassStatus.UNKNOWN_SERVER_ERROR,
                GiveGuestPassStatus.UNKNOWN_ERROR -> {
                    _resourceProvider.stringResource(R.string.guest_pass_error_unknown)
                }
            }
            // If the delegate was never set, or has been collected, the result is dropped without
            // notice.
            delegate.get()?.onGuestPassSendFinished(
                recipient,
                result.success,
                errorMessage
            )
        }
    }

    fun inviteTapped() {
        analyticTracker.track(AnalyticSchema.GuestPassInvite.ToMp)
    }

    /**
     * Always the same unelevated animator, whatever the sharing type.
     */
    fun getAppBarLayoutStateListAnimatorResource(): Int {
        return R.animator.appbar_state_unelevated_animator
    }
}
