/*
 * Merges the latest plan list and selected index into one Plans item, building a Plan for each
 * entry with prices, description, a selection flag and free-trial availability, then shaping the
 * result by the current offer. The combine call waits until every flow has emitted, then runs
 * again on each later emission, reading the offer and plan term from the view model at that
 * moment.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable

import co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.PickPlanFeatureListViewModel
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.domain.SubscriptionPlanTerm
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class PlansCombinedFlow(
    private val flows: Array<Flow<*>>,
    private val viewModel: PickPlanFeatureListDiffableViewModel
) : Flow<PickPlanFeatureListDiffableViewModel.Type.Plans> {
    override suspend fun collect(collector: FlowCollector<PickPlanFeatureListDiffableViewModel.Type.Plans>) {
        combine(*flows) {
            // Order matters: the first flow must supply the plan list, and the second must supply
            // the selected index as an Int.
            val plan = it[0] as List<SelectablePlanType>
            val selected = it[1] as Int
            // A plan is selected when its index equals the selected index, so index 1 over three
            // plans selects the second; a plan with no subscription type gets no free trial.
            val items = plan.mapIndexed { index, planType ->
                PickPlanFeatureListDiffableViewModel.Plan(
                    viewModel._offer.value as PickPlanFeatureListViewModel.Offer,
                    planType,
                    viewModel.getMonthlyPrice(planType),
                    if (viewModel._planTerm.value == SubscriptionPlanTerm.ANNUAL) viewModel.getAnnualPrice(planType) else null,
                    viewModel.getPlanDescription(planType),
                    index == selected,
                    planType.subscriptionType?.let { type ->
                        viewModel.paidProductManager.hasFreeTrialAvailable(type)
                    } ?: false
                )
            }
            when (viewModel._offer.value as PickPlanFeatureListViewModel.Offer) {
                PickPlanFeatureListViewModel.Offer.MONTHLY_UPSELL -> {
                    // This shape needs at least two plans and takes the first two in order.
                    PickPlanFeatureListDiffableViewModel.Type.MonthlyUpsellPlans(items[0], items[1])
                }
                PickPlanFeatureListViewModel.Offer.STORAGE -> {
                    PickPlanFeatureListDiffableViewModel.Type.StoragePlans(items)
                }
            }
        }
            .collect(collector)
    }
}
