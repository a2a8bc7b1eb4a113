/*
 * Drives a transcripts upsell screen that offers the annual family plan, on top of UpsellViewModel
 * with a fixed variant, plan and term. The purchase button label and the bullet list are derived
 * from the base class's flows. The isFreeTrialAvailable flag picks the trial wording, and
 * pricingEngine supplies prices for the selected plan and term. Bullets wait until
 * isPriceRefreshing reports false. The button handlers add a ToS analytics event and raise a
 * pick-plan action.
 */
package co.prisator.monetization_ui.transcriptupsell

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope

import co.prisator.common.utils.StringResObject
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.domain.PricingEngine
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization_ui.R
import co.prisator.monetization_ui.core.UpsellViewModel
import co.prisator.monetization_ui.domain.UpsellDependencies
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@StabilityInferred(parameters = 0)
class TranscriptsFamilyUpsellViewModel(
    referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    dependencies: UpsellDependencies
) : UpsellViewModel(
    referrer = referrer,
    variant = AnalyticSchema.Properties.SubPlusOfferVariant.TRANSCRIPTS,
    promos = emptyList(),
    plan = SelectablePlanType.FAMILY,
    planTerm = SubscriptionPlanTerm.ANNUAL,
    shouldLogOfferShowEvent = true,
    shouldLogOfferFamilyShowEvent = true,
    dependencies = dependencies
) {

    // region Bottom area - purchase button

    override val purchaseButtonText = isFreeTrialAvailable.map {
        // True selects the free-trial label. Until the first flag arrives, stateIn holds the blank
        // string resource.
        if (it) StringResObject(R.string.try_plus_family_for_free) else StringResObject(R.string.purchase_plus_family)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), StringResObject(R.string.blank_string))

    // endregion

    // region Price and Bullets

    private val priceScheme = combine(selectedPlan, selectedPlanTerm) { selectablePlan, term ->
        val subscriptionType = selectablePlan.subscriptionType ?: return@combine arrayOf<Any>("", "")
        // Only the first value of each pricing flow is taken, so a new price shows only when the
        // plan or term changes. A null price becomes an empty string, and a plan without a
        // subscriptionType yields two empty strings.
        val basePrice = pricingEngine.pricing(PricingEngine.Format.Total, subscriptionType, term).first() ?: ""
        // The array order, total first and per-month second, is the argument order the price
        // bullet receives.
        val monthlyPrice = pricingEngine.pricing(PricingEngine.Format.ByMonth, subscriptionType, term).first() ?: ""
        arrayOf<Any>(basePrice, monthlyPrice)
    }

    // Gates price & bullet string formatting (excluding try free trial text) by !isPriceRefreshing.
    val bulletPoints = isPriceRefreshing.filter { !it }.flatMapLatest { priceScheme }
        .combine(isFreeTrialAvailable) { priceArgs, freeTrialAvailable ->
            val bullets = listOf(
                StringResObject(R.string.transcript_takeover_unlimited_transcripts),
                StringResObject(R.string.transcript_takeover_price, priceArgs),
                StringResObject(R.string.transcript_takeover_add_up_to)
            )

            // The trial bullet is put at the front, giving four bullets with a trial and three
            // without.
            if (freeTrialAvailable)
                listOf(StringResObject(R.string.transcript_takeover_try_free_for_7_days)) + bullets
            else
                bullets
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    // endregion

    override fun termsAndConditionsButtonPressed() {
        // The base handling runs before the ToS view is tracked.
        super.termsAndConditionsButtonPressed()
        analyticTracker.track(AnalyticSchema.View.Tos)
    }

    override fun planOptionsButtonPressed() {
        // If the selected plan has no subscription type, no action is raised.
        val subscriptionType = selectedPlan.value.subscriptionType ?: return
        _baseAction.event = Action.PresentPickPlanOption(subscriptionType, PickPlanViewModel.Offer.Transcript)
    }
}
