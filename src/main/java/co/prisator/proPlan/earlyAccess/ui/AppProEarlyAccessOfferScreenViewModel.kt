/*
 * Drives the early-access offer screen and its non-business notify steps; each UI callback logs an
 * analytics event, then moves the navigator, emits a one-off action or updates the toast. Opting
 * in shows a loading toast and subscribes through the use cases. On success it emits
 * StartAdminOnboarding; on failure it shows an error toast. Opting out pushes the notify route,
 * and agreeing there pushes the confirm route. The confirm route closes itself after three
 * seconds, or sooner on close or back.
 */
package co.prisator.proPlan.earlyAccess.ui

import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.designsystem.common.UIText
import co.prisator.designsystem.dialogs.ErrorDialogState
import co.prisator.designsystem.dialogs.MutableErrorDialogState
import co.prisator.designsystem.toast.MutableToastState
import co.prisator.designsystem.toast.ToastState
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.proPlan.earlyAccess.domain.ProEarlyAccessUseCases
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.time.Duration

class AppProEarlyAccessOfferScreenViewModel(
    private val referrer: AnalyticSchema.Properties.ProEarlyAccessFreeTrialReferrer,
    private val useCases: ProEarlyAccessUseCases,
    private val tracker: AnalyticTracker,
) : ProEarlyAccessOfferScreenViewModel() {
    /**
     * Carries one-off screen actions; here only StartAdminOnboarding is emitted, after a
     * successful subscribe.
     */
    private val actionEvents =
        MutableActionStateFlow<ProEarlyAccessOfferScreenViewModel.Action>()
    override val action: ActionStateFlow<ProEarlyAccessOfferScreenViewModel.Action> = actionEvents

    private val mutableToastState = MutableToastState()
    override val toastState: StateFlow<ToastState> = mutableToastState.asStateFlow()

    private val mutableErrorState = MutableErrorDialogState()
    override val errorState: StateFlow<ErrorDialogState?> = mutableErrorState.state

    override fun onOfferAppear() {
        tracker.track(
            AnalyticSchema.ProEarlyAccess.FreeTrialOfferShow(
                freeTrialReferrer = referrer,
                freeTrialVariant = AnalyticSchema.Properties.ProEarlyAccessFreeTrialVariant.BUSINESS_GATE,
            ),
        )
    }

    override fun onOfferClose() {
        tracker.track(AnalyticSchema.ProEarlyAccess.FreeTrialDismiss)
        navigator.finish()
    }

    override fun onOfferOptInClick() {
        tracker.track(AnalyticSchema.ProEarlyAccess.FreeTrialOptInTap)
        // The subscribe call suspends, so it runs in viewModelScope and is cancelled if the view
        // model is cleared.
        viewModelScope.launch {
            mutableToastState.loading()
            val res = useCases.subscribeToEarlyAccess()
            if (res.isSuccess) {
                // emit the next step
                actionEvents.setEvent(ProEarlyAccessOfferScreenViewModel.Action.StartAdminOnboarding)
            }
            // A Result holds either a value or an exception, so exactly one of this check and the
            // isSuccess check above passes.
            if (res.exceptionOrNull() != null) {
                mutableToastState.failure(
                    UIText(co.prisator.proPlan.R.string.pro_early_access_offer_subscription_error),
                )
            }
        }
    }

    override fun onOfferOptOutClick() {
        tracker.track(AnalyticSchema.ProEarlyAccess.FreeTrialOptOutTap)
        // Opting out does not close the screen; it pushes the notify step, whose back press pops
        // to the offer again.
        navigator.navigate(ProEarlyAccessOfferRoute.NonBusinessGateNotify)
    }

    override fun onNotifyAppear() {
        tracker.track(AnalyticSchema.ProNonBusiness.NotifyShow)
    }

    override fun onNotifyBackPress() {
        tracker.track(AnalyticSchema.ProNonBusiness.NotifyBack)
        navigator.pop()
    }

    override fun onNotifyYesPress() {
        tracker.track(AnalyticSchema.ProNonBusiness.NotifyOptInTap)
        navigator.navigate(ProEarlyAccessOfferRoute.NonBusinessGateNotifyConfirm)
    }

    override fun onNotifyNoThanksPress() {
        tracker.track(AnalyticSchema.ProNonBusiness.NotifyCancelTap)
        // Declining finishes the whole flow instead of popping back to the offer.
        navigator.finish()
    }

    override fun onConfirmAppear() {
        tracker.track(AnalyticSchema.ProNonBusiness.NotifyConfirmShow)
        viewModelScope.launch {
            // Three seconds becomes 3000 ms for delay before the confirm step closes itself.
            delay(Duration.ofSeconds(3).toMillis())
            dismiss()
        }
    }

    override fun onConfirmCloseOrBackPress() {
        dismiss()
    }

    /**
     * Shared by the confirm timer and the close or back handlers, so both log the same dismiss
     * event as closing the offer, then finish.
     */
    private fun dismiss() {
        tracker.track(AnalyticSchema.ProEarlyAccess.FreeTrialDismiss)
        navigator.finish()
    }
}
