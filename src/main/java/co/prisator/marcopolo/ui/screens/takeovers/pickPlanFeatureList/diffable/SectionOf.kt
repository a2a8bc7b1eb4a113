package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable

/* Combines the plan and benefit sections into one Section. */
internal suspend fun sectionOf(
    plans: PickPlanFeatureListDiffableViewModel.Type.Plans,
    benefits: PickPlanFeatureListDiffableViewModel.Type.Benefits
): PickPlanFeatureListDiffableViewModel.Section = PickPlanFeatureListDiffableViewModel.Section(plans, benefits)
