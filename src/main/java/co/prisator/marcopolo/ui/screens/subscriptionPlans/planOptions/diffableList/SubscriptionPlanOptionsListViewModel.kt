/*
 * Keeps the list's inputs in state flows and merges them into one Sections value that is exposed
 * as LiveData. Each update method replaces one flow's value, which makes the combine step rebuild
 * a family and an individual SubscriptionPlanOptionData. Both share the theme, term, selected plan
 * type and trial flag. The four text flows start as null and are filtered, so nothing is emitted
 * until each of the four text update methods has been called at least once. The other flows
 * already have defaults, so their update methods can be called in any order or not at all.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.diffableList

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import co.prisator.common.utils.combine
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.ui.diffable.DiffableViewModel
import co.prisator.marcopolo.ui.diffable.Orientation
import co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.SubscriptionPlanOptionsViewModel.Theme
import co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.diffableList.SubscriptionPlanOptionsListViewModel.Sections
import co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.diffableList.SubscriptionPlanOptionsListViewModel.Type
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class SubscriptionPlanOptionsListViewModel : DiffableViewModel<Sections, Type>() {

    /**
     * Defaults are a standard theme, an annual term, family selected and no free trial; as state
     * flows, setting the same value again does not trigger a rebuild.
     */
    private val theme = MutableStateFlow(Theme.STANDARD)
    private val planTerm = MutableStateFlow(SubscriptionPlanTerm.ANNUAL)
    private val selectedPlanType = MutableStateFlow(SubscriptionPlanType.FAMILY)
    private val freeTrialAvailable = MutableStateFlow(false)
    /**
     * Null means the text has not been provided yet; the update methods take non-null Strings, so
     * once set a text never returns to null.
     */
    private val familyPricingText = MutableStateFlow<String?>(null)
    private val individualPricingText = MutableStateFlow<String?>(null)
    private val familyPricingDescription = MutableStateFlow<String?>(null)
    private val individualPricingDescription = MutableStateFlow<String?>(null)

    // Emits only once all pricing texts and descriptions have been set
    override val sections: LiveData<Sections> by lazy {
        combine(
            theme,
            planTerm,
            selectedPlanType,
            freeTrialAvailable,
            familyPricingText.filterNotNull(),
            individualPricingText.filterNotNull(),
            familyPricingDescription.filterNotNull(),
            individualPricingDescription.filterNotNull(),
        ) {
            // The lambda's parameters match the eight flows by position, so both lists must be
            // kept in the same order; swapping the two pricing texts, for example, would put the
            // family price on the individual cell.
            theme,
            planTerm,
            selectedPlanType,
            freeTrialIsAvailable,
            familyPricingText,
            individualPricingText,
            familyPricingDescription,
            individualPricingDescription,
            ->

            val familyPlanData = SubscriptionPlanOptionData(
                position = 0,
                theme = theme,
                planTerm = planTerm,
                planType = SubscriptionPlanType.FAMILY,
                selectedPlanType = selectedPlanType,
                freeTrialIsAvailable = freeTrialIsAvailable,
                pricingText = familyPricingText,
                pricingDescription = familyPricingDescription,
            )
            // Position 1 matches this entry's index in Plans.items, and the view scrolls to it
            // when this cell is clicked.
            val individualPlanData = SubscriptionPlanOptionData(
                position = 1,
                theme = theme,
                planTerm = planTerm,
                planType = SubscriptionPlanType.INDIVIDUAL,
                selectedPlanType = selectedPlanType,
                freeTrialIsAvailable = freeTrialIsAvailable,
                pricingText = individualPricingText,
                pricingDescription = individualPricingDescription,
            )

            // Sections always holds exactly one section, the two-plan list.
            Sections(
                Type.Plans(
                    familyPlanData,
                    individualPlanData,
                ),
            )
        }.asLiveData()
    }

    fun updateTheme(theme: Theme) {
        this.theme.value = theme
    }

    fun updateFreeTrialAvailable(freeTrialIsAvailable: Boolean) {
        freeTrialAvailable.value = freeTrialIsAvailable
    }

    /**
     * Changing the selection rebuilds both entries, so each cell gets the new selectedPlanType and
     * can show whether it is the chosen one.
     */
    fun updateSelectedPlanType(planType: SubscriptionPlanType) {
        selectedPlanType.value = planType
    }

    fun updatePlanTerm(planTerm: SubscriptionPlanTerm) {
        this.planTerm.value = planTerm
    }

    fun updateFamilyPlanPriceText(text: String) {
        familyPricingText.value = text
    }

    fun updateIndividualPlanPriceText(text: String) {
        individualPricingText.value = text
    }

    fun updateFamilyPricingDescription(text: String) {
        familyPricingDescription.value = text
    }

    fun updateIndividualPricingDescription(text: String) {
        individualPricingDescription.value = text
    }

    /**
     * Wraps the single Type in a one-element list for the diffable base.
     */
    class Sections(planTypes: Type) : DiffableSections<Type> {
        override val sections: List<Type> = listOf(planTypes)
    }

    sealed class Type : DiffableSections.Type {
        sealed class CellType {
            class Plan(val data: SubscriptionPlanOptionData) : CellType()
        }

        /**
         * Orientation defaults to vertical unless a caller passes another value.
         */
        class Plans(
            family: SubscriptionPlanOptionData,
            individual: SubscriptionPlanOptionData,
            override val orientation: Orientation = Orientation.VERTICAL,
        ) : Type() {
            /**
             * Family comes first and individual second, matching the positions 0 and 1 given in
             * the view model.
             */
            val items: List<CellType.Plan> = listOf(
                CellType.Plan(family),
                CellType.Plan(individual),
            )
        }
    }
}
