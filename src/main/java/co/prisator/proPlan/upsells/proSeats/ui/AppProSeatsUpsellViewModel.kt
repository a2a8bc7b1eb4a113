/*
 * Drives the pro seats upsell screen. On creation it loads purchasing information into the seat
 * state. It then turns user events into analytics events and emitted actions, which either open a
 * URL or dismiss the upsell. A purchase tap sets a flag and fetches a purchase URL for the
 * selected seat count. When the view later resumes with that flag set, it checks for a paid pro
 * plan and dismisses the upsell if one is found. A loading toast is shown around each of these
 * calls.
 */
package co.prisator.proPlan.upsells.proSeats.ui

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.environment.EnvironmentUrlIntf
import co.prisator.designsystem.common.UIText
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ProUpsellDismissalMethod
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubProOfferVariant
import co.prisator.marcopolo.analytics.AnalyticSchema.SubProOffer
import co.prisator.proPlan.R
import co.prisator.proPlan.upsells.core.domain.ProUpsellUseCases
import co.prisator.proPlan.upsells.core.ui.ProUpsellUIModel
import co.prisator.proPlan.upsells.proSeats.domain.ProSeatsState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 1)
class AppProSeatsUpsellViewModel(
    private val referrer: AnalyticSchema.Properties.SubProOfferReferrer,
    private val analyticTracker: AnalyticTracker,
    private val useCases: ProUpsellUseCases,
    private val environment: EnvironmentUrlIntf,
    private val variant: AnalyticSchema.Properties.SubProOfferVariant = AnalyticSchema.Properties.SubProOfferVariant.BASELINE,
) : ProSeatsUpsellViewModel() {

    /**
     * Set by a purchase tap and consumed by onViewResumed, so the paid-plan check runs once per
     * tap.
     */
    private var purchaseButtonTapped: Boolean = false

    init {
        viewModelScope.launch {
            _toastState.loading()
            useCases.getProPurchasingInformation()
                .onSuccess {
                    // A successful call with a null DTO leaves the seat state null, so purchase
                    // taps are ignored and onFirstAppear never tracks Show.
                    _seatState.value = it?.let { dto -> ProSeatsState.fromDTO(dto) }
                    _toastState.dismiss()
                }
                .onFailure { throwable ->
                    _toastState.dismiss()
                    // The error's dismiss action closes the whole upsell, with
                    // FAILED_PRICING_INFO_RESPONSE as the reason.
                    _errorState.show(
                        title = UIText(R.string.error),
                        description = UIText(R.string.pro_seats_upsell_error_purchasing_info),
                    ) { dismiss(ProUpsellDismissalMethod.FAILED_PRICING_INFO_RESPONSE) }

                    // A throwable without a message is reported with an empty error string.
                    analyticTracker.track(SubProOffer.Fail(proOfferReferrer = referrer, variant = variant, error = throwable.message.orEmpty()))
                }
        }
    }

    override fun onFirstAppear() {
        viewModelScope.launch {
            // Tracks the first non-null seat state, then stops collecting.
            _seatState.filterNotNull().collect {
                analyticTracker.track(
                    SubProOffer.Show(
                        proOfferReferrer = referrer,
                        variant = SubProOfferVariant.BASELINE,
                        seatPriceAnnual = it.perSeatPrice.toString(),
                    )
                )
                // Throwing cancellation ends this coroutine after the first emission, so Show is
                // tracked at most once per call even if the seat state changes later.
                throw CancellationException()
            }
        }
    }

    override fun onViewResumed() {
        viewModelScope.launch {
            // Resumes that do not follow a purchase tap do nothing.
            if (!purchaseButtonTapped) {
                return@launch
            }

            // The flag is cleared before the check, so a further resume does not repeat it even
            // when no paid plan is found.
            purchaseButtonTapped = false

            _toastState.loading()
            // Waits half a second with the loading toast shown before asking whether the account
            // is now on a paid pro plan.
            delay(500)
            if (useCases.isOnPaidProPlanAfterSyncing()) {
                dismiss(ProUpsellDismissalMethod.DETECTED_PRO_PURCHASE)
            }

            // The loading toast is hidden whether or not a paid plan was found.
            _toastState.dismiss()
        }
    }

    override fun onBackPressed() {
        dismiss(ProUpsellDismissalMethod.BACK_PRESS)
    }

    override fun onCloseClicked() {
        dismiss(ProUpsellDismissalMethod.DISMISS_BUTTON)
    }

    override fun onPurchaseButtonClick() {
        // Without loaded seat state, the tap is ignored: it is neither tracked nor flagged.
        val seatInfo = _seatState.value ?: return

        analyticTracker.track(SubProOffer.BuyStart(referrer, variant))
        // The flag is set before the URL request, so it stays set even if the request fails, and
        // the next resume still runs the paid-plan check.
        purchaseButtonTapped = true

        viewModelScope.launch {
            _toastState.loading()

            // Requests a purchase URL for the current seat count; with 3 seats in the seat state,
            // it asks for a URL for 3 seats.
            useCases.getProPurchaseUrl(seatInfo.seatCount)
                .onSuccess {
                    _toastState.dismiss()
                    // A null URL is passed to setEvent as null instead of as an OpenUrl action.
                    _action.setEvent(it?.let { url -> ProUpsellUIModel.Action.OpenUrl(url) })
                }
                .onFailure { throwable ->
                    _toastState.dismiss()
                    // Unlike the error in init, this one has no dismiss action, so the upsell
                    // stays open.
                    _errorState.show(
                        title = UIText(R.string.error),
                        description = UIText(R.string.pro_seats_upsell_error_purchase_info),
                    )

                    analyticTracker
                        .track(
                            SubProOffer.StartFail(
                                proOfferReferrer = referrer,
                                variant = variant,
                                error = throwable.message.orEmpty(),
                            )
                        )
                }
        }
    }

    override fun onWhatProHasToOfferClick() {
        analyticTracker.track(SubProOffer.FeaturesTap)
        // Each link tap tracks its own event and opens a fixed environment URL, without touching
        // the purchase flag.
        _action.setEvent(ProUpsellUIModel.Action.OpenUrl(environment.proEarlyAccessFeatures))
    }

    override fun onTermsClick() {
        analyticTracker.track(SubProOffer.TermsTap)
        _action.setEvent(ProUpsellUIModel.Action.OpenUrl(environment.proTerms))
    }

    override fun onPrivacyClick() {
        analyticTracker.track(SubProOffer.PrivacyTap)
        _action.setEvent(ProUpsellUIModel.Action.OpenUrl(environment.proPrivacyTerms))
    }

    override fun onFAQClick() {
        analyticTracker.track(SubProOffer.FaqTap)
        _action.setEvent(ProUpsellUIModel.Action.OpenUrl(environment.proFAQ))
    }

    /**
     * Every dismissal goes through here, tracking the reason with the referrer and variant before
     * emitting the Dismiss action.
     */
    private fun dismiss(reason: AnalyticSchema.Properties.ProUpsellDismissalMethod) {
        analyticTracker.track(SubProOffer.Dismiss(referrer, variant, reason))
        _action.setEvent(ProUpsellUIModel.Action.Dismiss)
    }
}
