/*
 * Builds the pick-plan takeover's two sections, the plan cards and the benefit table, from state
 * the host fragment sets. The offer, plan term, selected index, six price texts and the
 * description id each sit in a StateFlow. The plan section is combined from all of them, and the
 * benefit section is derived from the offer. sectionsFlow joins the two with combine, so it emits
 * only once both sections have emitted, and again each time either one changes. The getters
 * compute per-offer plan lists, benefit rows and price texts from the flows' current values.
 * selectPlan turns a plan into its index in getPlans and stores that index.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import co.prisator.marcopolo.R
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.diffable.DiffableFlowViewModel
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.PickPlanFeatureListViewModel
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.domain.SubscriptionPlanTerm
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Holds the plan cards and the benefit table of the pick-plan takeover. The host fragment feeds it
 * the offer, the plan term, the price texts and the description; the list is rebuilt whenever one
 * of them changes.
 */
class PickPlanFeatureListDiffableViewModel(
    val paidProductManager: PaidProductManager,
) : DiffableFlowViewModel<PickPlanFeatureListDiffableViewModel.Section, PickPlanFeatureListDiffableViewModel.Type>() {

    /**
     * Public and null until the host sets them. Both are passed on only after filterNotNull, so
     * nothing is built before they are set.
     */
    val _offer = MutableStateFlow<PickPlanFeatureListViewModel.Offer?>(null)
    val _planTerm = MutableStateFlow<SubscriptionPlanTerm?>(null)

    /**
     * An index into getPlans for the current offer. It starts at 0, which is FAMILY for both
     * offers.
     */
    private val _selectedIndex = MutableStateFlow(0)

    /**
     * Null until the host sends a price. Unlike the offer and term, these flows are not filtered,
     * so nulls reach the plan section.
     */
    private val _familyPlanPriceText = MutableStateFlow<String?>(null)
    private val _familyPlanPriceByMonthText = MutableStateFlow<String?>(null)
    private val _individualPlanPriceText = MutableStateFlow<String?>(null)
    private val _individualPlanPriceByMonthText = MutableStateFlow<String?>(null)
    private val _storagePlanPriceText = MutableStateFlow<String?>(null)
    private val _storagePlanPriceByMonthText = MutableStateFlow<String?>(null)
    /**
     * A string resource id, shared by every paid plan; see getPlanDescription.
     */
    private val _purchasePlanDescription = MutableStateFlow<Int?>(null)

    /**
     * Built on first use, and shared by the plan section and the benefit section.
     */
    private val offerFlow: Flow<Any?> by lazy { _offer.filterNotNull() }

    /**
     * The plan chosen by index, for the host to follow.
     */
    val planSelected: Flow<SelectablePlanType> by lazy {
        PlanSelectedFlow(_selectedIndex, this)
    }

    /**
     * Lazy, so the ten-flow combination is built only when sectionsFlow is first collected.
     */
    private val plansSection: Flow<Type.Plans> by lazy {
        PlansCombinedFlow(
            arrayOf(
                PlansFlow(offerFlow, this),
                _selectedIndex,
                _planTerm.filterNotNull(),
                _familyPlanPriceText,
                _familyPlanPriceByMonthText,
                _individualPlanPriceText,
                _individualPlanPriceByMonthText,
                _storagePlanPriceText,
                _storagePlanPriceByMonthText,
                _purchasePlanDescription,
            ),
            this
        )
    }

    /**
     * Depends only on the offer, so price or selection changes do not alter the benefit input.
     */
    private val benefitsSection: Flow<Type.Benefits> by lazy {
        BenefitSectionsFlow(BenefitsPairFlow(offerFlow, this), this)
    }

    /**
     * Lazy, so nothing is combined until the base class first reads it.
     */
    override val sectionsFlow: Flow<Section> by lazy {
        combine(plansSection, benefitsSection) { plans, benefits -> sectionOf(plans, benefits) }
    }

    /**
     * A StateFlow skips equal values, so setting the same offer again triggers no rebuild.
     */
    fun setOffer(offer: PickPlanFeatureListViewModel.Offer) {
        _offer.value = offer
    }

    fun setSubscriptionPlanTerm(planTerm: SubscriptionPlanTerm) {
        _planTerm.value = planTerm
    }

    /**
     * The value lands when the launched coroutine runs, not when the call returns. Callers that
     * need it in place can join the returned Job. An equal value again causes no emission.
     */
    fun setFamilyPlanPriceText(price: String?): Job = viewModelScope.launch { _familyPlanPriceText.emit(price) }
    fun setFamilyPlanPriceByMonthText(price: String?): Job = viewModelScope.launch { _familyPlanPriceByMonthText.emit(price) }
    fun setIndividualPlanPriceText(price: String?): Job = viewModelScope.launch { _individualPlanPriceText.emit(price) }
    fun setIndividualPlanPriceByMonthText(price: String?): Job = viewModelScope.launch { _individualPlanPriceByMonthText.emit(price) }
    fun setStoragePlanPriceText(price: String?): Job = viewModelScope.launch { _storagePlanPriceText.emit(price) }
    fun setStoragePlanPriceByMonthText(price: String?): Job = viewModelScope.launch { _storagePlanPriceByMonthText.emit(price) }
    fun setPurchasePlanDescription(description: Int): Job = viewModelScope.launch { _purchasePlanDescription.emit(description) }

    /**
     * A plan that the current offer does not list leaves the selection as it is.
     */
    fun selectPlan(plan: SelectablePlanType) {
        // With no offer set yet, there is no list to index, and the call does nothing.
        val offer = _offer.value ?: return
        // For example, with the STORAGE offer and no purchased storage plan, FREE is index 3. With
        // MONTHLY_UPSELL, STORAGE gives -1 and is ignored.
        val index = getPlans(offer).indexOf(plan)
        if (index >= 0) {
            _selectedIndex.value = index
        }
    }

    fun selectPlan(viewEntity: PickPlanCell.PickPlanCellViewEntity) {
        selectPlan(viewEntity.selectablePlanType)
    }

    /**
     * The monthly upsell shows family then individual; the storage offer adds storage and free,
     * unless a storage plan is already purchased.
     */
    fun getPlans(offer: PickPlanFeatureListViewModel.Offer): List<SelectablePlanType> = when (offer) {
        // Family comes first in every list, which is what the default index 0 relies on.
        PickPlanFeatureListViewModel.Offer.MONTHLY_UPSELL -> listOf(
            SelectablePlanType.FAMILY,
            SelectablePlanType.INDIVIDUAL
        )
        // Read at each call, so the same offer can give two or four plans over time. The stored
        // index is read against whichever list is current.
        PickPlanFeatureListViewModel.Offer.STORAGE -> if (paidProductManager.isOnPurchasedStoragePlan) {
            listOf(SelectablePlanType.FAMILY, SelectablePlanType.INDIVIDUAL)
        } else {
            listOf(
                SelectablePlanType.FAMILY,
                SelectablePlanType.INDIVIDUAL,
                SelectablePlanType.STORAGE,
                SelectablePlanType.FREE
            )
        }
    }

    /**
     * The tier columns, in header order. The monthly upsell has no Storage column.
     */
    fun getBenefitTiers(offer: PickPlanFeatureListViewModel.Offer): List<Benefit.Tier> = when (offer) {
        PickPlanFeatureListViewModel.Offer.MONTHLY_UPSELL -> listOf(Benefit.Tier.Plus, Benefit.Tier.Free)
        PickPlanFeatureListViewModel.Offer.STORAGE -> listOf(Benefit.Tier.Plus, Benefit.Tier.Storage, Benefit.Tier.Free)
    }

    /**
     * Rows in display order; the unlimited storage row only shows with the storage offer.
     */
    fun getBenefits(offer: PickPlanFeatureListViewModel.Offer): List<Benefit> {
        // all covers every tier, and plusOnly only Plus.
        val all = listOf(Benefit.Tier.Plus, Benefit.Tier.Storage, Benefit.Tier.Free)
        val plusOnly = listOf(Benefit.Tier.Plus)
        // The two rows every tier has come first.
        val list = mutableListOf(
            Benefit(R.string.pick_plan_benefit_ad_free, all),
            Benefit(R.string.pick_plan_benefit_no_selling_data, all),
        )
        // MONTHLY_UPSELL yields 7 rows and STORAGE yields 8, with unlimited storage third, shared
        // by Plus and Storage.
        if (offer == PickPlanFeatureListViewModel.Offer.STORAGE) {
            list.add(Benefit(R.string.pick_plan_benefit_unlimited_storage, listOf(Benefit.Tier.Plus, Benefit.Tier.Storage)))
        }
        list.add(Benefit(R.string.pick_plan_benefit_transcripts, plusOnly))
        list.add(Benefit(R.string.pick_plan_benefit_save_time, plusOnly))
        list.add(Benefit(R.string.pick_plan_benefit_multitask, plusOnly))
        list.add(Benefit(R.string.pick_plan_benefit_custom_emojis, plusOnly))
        list.add(Benefit(R.string.pick_plan_benefit_bookmarks, plusOnly))
        return list
    }

    /**
     * The price shown large on a card: the per-month text. The free plan costs nothing.
     */
    fun getMonthlyPrice(planType: SelectablePlanType): String = when (planType) {
        // An unset price gives "" through the elvis below. Every type outside these three gets
        // FREE_PRICE.
        SelectablePlanType.FAMILY -> _familyPlanPriceByMonthText.value
        SelectablePlanType.INDIVIDUAL -> _individualPlanPriceByMonthText.value
        SelectablePlanType.STORAGE -> _storagePlanPriceByMonthText.value
        else -> FREE_PRICE
    } ?: ""

    /**
     * The yearly total, shown under the per-month price while the annual term is chosen.
     */
    fun getAnnualPrice(planType: SelectablePlanType): String? = when (planType) {
        // Null for the free plan and for any price not yet set.
        SelectablePlanType.FAMILY -> _familyPlanPriceText.value
        SelectablePlanType.INDIVIDUAL -> _individualPlanPriceText.value
        SelectablePlanType.STORAGE -> _storagePlanPriceText.value
        else -> null
    }

    @StringRes
    fun getPlanDescription(planType: SelectablePlanType): Int? = when (planType) {
        // Every plan but FREE gets the one shared description, and null until it is set.
        SelectablePlanType.FREE -> null
        else -> _purchasePlanDescription.value
    }

    /**
     * Plans first, then benefits; the list has exactly two entries.
     */
    class Section(
        plans: Type.Plans,
        benefits: Type.Benefits
    ) : DiffableSections<Type> {
        override val sections: List<Type> = listOf(plans, benefits)
    }

    sealed class Type : DiffableSections.Type {
        /**
         * A plan section takes one of two shapes: a fixed family/individual pair, or a list.
         */
        sealed class Plans : Type()

        /**
         * The two-card shape, with fields for the monthly upsell's family and individual plans.
         */
        data class MonthlyUpsellPlans(
            val familyPlan: Plan,
            val individualPlan: Plan
        ) : Plans()

        /**
         * The list shape, fitting the storage offer's two or four plans.
         */
        data class StoragePlans(val plans: List<Plan>) : Plans()

        /**
         * The table, as a list of rows.
         */
        data class Benefits(val benefits: List<BenefitSection>) : Type()
    }

    /**
     * One card. price is text, optional subtitle text and an optional string resource description;
     * isSelected and hasFreeTrial are flags.
     */
    data class Plan(
        val offer: PickPlanFeatureListViewModel.Offer,
        val planType: SelectablePlanType,
        val price: String,
        val priceSubtitle: String?,
        @StringRes val description: Int?,
        val isSelected: Boolean,
        val hasFreeTrial: Boolean
    )

    /**
     * One benefit row. availablePlanTypes lists the tiers that include it.
     */
    data class Benefit(
        @StringRes val title: Int,
        val availablePlanTypes: List<Tier>
    ) {
        enum class Tier { Plus, Storage, Free }
    }

    /**
     * A table row tied to its offer. headers are the offer's tier columns, and availableTiers the
     * columns that get a mark.
     */
    data class BenefitSection(
        val offer: PickPlanFeatureListViewModel.Offer,
        val headers: List<Benefit.Tier>,
        @StringRes val text: Int,
        val availableTiers: List<Benefit.Tier>
    )

    private companion object {
        /**
         * A fixed literal used for any plan type outside family, individual and storage.
         */
        const val FREE_PRICE = "$0"
    }
}
