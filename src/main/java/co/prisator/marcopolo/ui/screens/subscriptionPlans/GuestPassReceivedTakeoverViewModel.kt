/*
 * Supplies the text for a takeover screen shown when a guest pass is received: a title, a subtitle
 * with the plus word highlighted, a button label and a tracker key. Strings are resolved through
 * the injected provider. The init block starts a user lookup by xid and stores the owner's name in
 * a state flow. When the pass was not sent from an admin, the subtitle maps that name into its
 * text.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import androidx.lifecycle.ViewModel
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.marcopolo.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class GuestPassReceivedTakeoverViewModel(
    _fromUserXid: String,
    _isSentFromAdmin: Boolean,
    private val _repository: SubscriptionCongratsResourceProviderIntf,
) : ViewModel() {

    /**
     * A single-value flow whose string is resolved once, on first access, through the provider.
     */
    val titleText: Flow<String> by lazy {
        MutableStateFlow(_repository.stringResource(R.string.guest_pass_received_takeover_title))
    }

    val emphasizedSubtitleText: Flow<EmphasizedString> by lazy {
        val emphasizedPart = EmphasizedString.EmphasizedPart(
            R.string.plus,
            colorRes = co.prisator.marcopolo.R.color.pumpkin_plus
        )
        // Admin-sent passes use a fixed message and never depend on the owner lookup.
        if (_isSentFromAdmin) {
            MutableStateFlow(
                EmphasizedString(
                    R.string.subscription_congrats_guest_pass_from_mp,
                    parts = listOf(emphasizedPart)
                )
            )
        } else {
            // Re-emits whenever the lookup updates the name; until the lookup completes the name
            // is empty, so the default name shows first.
            _guestPassOwnerName.map { userName ->
                if (userName.isNotBlank()) {
                    EmphasizedString(
                        R.string.guest_pass_received_takeover_body,
                        listOf(userName),
                        listOf(emphasizedPart),
                    )
                } else {
                    EmphasizedString(
                        R.string.guest_pass_received_takeover_body,
                        listOf(
                            _repository.stringResource(R.string.guest_pass_received_takeover_default_name)
                        ),
                        listOf(emphasizedPart),
                    )
                }
            }
        }
    }

    val buttonText: Flow<String> by lazy {
        MutableStateFlow(_repository.stringResource(R.string.guest_pass_received_takeover_tour))
    }

    /**
     * Starts empty. It is declared after the lazy subtitle, which reads it safely only because the
     * lazy body runs after construction has finished.
     */
    private val _guestPassOwnerName = MutableStateFlow("")

    val trackerKey = TakeoverTrackerKey.GUEST_PASS_RECEPTION

    /**
     * The lookup result is written into _guestPassOwnerName, and a null owner becomes an empty
     * name.
     */
    init {
        _repository
            .queryUserBy(_fromUserXid)
            .completeOnMain { owner ->
                _guestPassOwnerName.value = owner?.fullName ?: ""
            }
    }
}
