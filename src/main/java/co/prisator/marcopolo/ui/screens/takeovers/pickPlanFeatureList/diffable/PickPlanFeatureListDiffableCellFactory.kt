/*
 * Builds the Groupie header and cells for each section of the pick-plan feature list. The diffable
 * base class calls headerForSection and itemsForSection with a section's Type. Plan cells read the
 * purchased-storage-plan flag from the application component each time they are built. Benefit
 * rows and the benefits header both take their columns from the sections' headers list, so each
 * row's checkmarks follow the same tier order as the header titles.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.diffable.DiffableCellFactory
import co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.PickPlanFeatureListViewModel
import co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable.PickPlanFeatureListDiffableViewModel.Benefit
import co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable.PickPlanFeatureListDiffableViewModel.BenefitSection
import co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable.PickPlanFeatureListDiffableViewModel.Type
import com.xwray.groupie.Group

class PickPlanFeatureListDiffableCellFactory(
    private val pickPlanSelectionDelegate: PickPlanSelectionDelegate
) : DiffableCellFactory<PickPlanFeatureListDiffableViewModel.Section, Type>() {

    /**
     * Ids given to the cells and headers built by this factory.
     */
    enum class CellId(val id: Long) {
        /**
         * Every plan cell from this factory gets this same id, whichever plan it shows.
         */
        Plan(1L),
        BenefitHeader(2L),
        /**
         * Base for benefit rows: each row adds its index, so rows get 3, 4, 5 and so on, never
         * colliding with 1 or 2.
         */
        Benefit(3L)
    }

    override fun headerForSection(sectionType: Type): PickPlanBenefitsHeaderView? {
        return when (sectionType) {
            is Type.Benefits -> {
                PickPlanBenefitsHeaderView(
                    stableId = CellId.BenefitHeader.id,
                    viewEntity = getBenefitHeaderViewEntity(sectionType.benefits)
                )
            }
            else -> {
                // Plan sections are built without a header.
                null
            }
        }
    }

    override fun itemsForSection(sectionType: Type): List<Group> {
        // Used as an expression with no else branch, so this when must cover every Type variant.
        return when (sectionType) {
            is Type.MonthlyUpsellPlans -> getMonthlyUpsellCell(sectionType)

            is Type.StoragePlans -> getStoragePlanCell(sectionType)

            is Type.Benefits -> getBenefitCell(sectionType)
        }
    }

    private fun getMonthlyUpsellCell(sectionType: Type.MonthlyUpsellPlans): List<Group> = listOf(
        MonthlyUpsellPickPlanCell(
            stableId = CellId.Plan.id,
            viewEntity = sectionType.toMonthlyUpsellPickPlanCellViewEntity(),
            delegate = pickPlanSelectionDelegate
        )
    )

    /**
     * Builds one cell per plan, in list order, and each one has the id CellId.Plan.id.
     */
    private fun getStoragePlanCell(sectionType: Type.StoragePlans): List<Group> = sectionType.plans.map { plan ->
        PickPlanCell(
            stableId = CellId.Plan.id,
            viewEntity = PickPlanCellViewEntityFactory().createViewEntity(
                plan,
                MPApplication.getInstance().appComponent.paidProductManager.isOnPurchasedStoragePlan
            )
        )
    }

    /**
     * The stable id is offset by position, so the third benefit section gets 3 + 2 = 5.
     */
    private fun getBenefitCell(sectionType: Type.Benefits): List<Group> = sectionType.benefits.mapIndexed { index, section ->
        PickPlanBenefitCell(
            stableId = CellId.Benefit.id + index,
            viewEntity = section.toBenefitCellViewEntity()
        )
    }

    private fun Type.MonthlyUpsellPlans.toMonthlyUpsellPickPlanCellViewEntity(): MonthlyUpsellPickPlanCell.MonthlyUpsellPickPlanCellViewEntity {
        // One factory builds both the family and individual view entities, each with the same
        // purchased-plan flag.
        val factory = MonthlyUpsellPickPlanViewEntityFactory()
        return with(this) {
            MonthlyUpsellPickPlanCell.MonthlyUpsellPickPlanCellViewEntity(
                familyPlanCellViewEntity = factory.createViewEntity(
                    familyPlan,
                    MPApplication.getInstance().appComponent.paidProductManager.isOnPurchasedStoragePlan
                ),
                individualPlanCellViewEntity = factory.createViewEntity(
                    individualPlan,
                    MPApplication.getInstance().appComponent.paidProductManager.isOnPurchasedStoragePlan
                )

            )
        }
    }

    private fun BenefitSection.toBenefitCellViewEntity(): PickPlanBenefitCell.PickPlanBenefitCellViewEntity {
        return with(this) {
            PickPlanBenefitCell.PickPlanBenefitCellViewEntity(
                offer = offer,
                text = text,
                checkedColumns = headers
                    .mapIndexed { index, tier ->
                        availableTiers.contains(tier) to getCheckmarkDrawable(tier)
                    }
            )
        }
    }

    private fun getBenefitHeaderViewEntity(sectionTypes: List<BenefitSection>): PickPlanBenefitsHeaderView.PickPlanBenefitsHeaderViewEntity {
        // Only the first section supplies the offer and column headers. first() throws
        // NoSuchElementException if the list is empty.
        return PickPlanBenefitsHeaderView.PickPlanBenefitsHeaderViewEntity(
            offer = sectionTypes.first().offer,
            headers = sectionTypes.first().headers.map { tier -> getStringRes(tier) },
            typeface = when (sectionTypes.first().offer) {
                // The typeface value depends only on the offer: 0 for MONTHLY_UPSELL and 1 for
                // STORAGE.
                PickPlanFeatureListViewModel.Offer.MONTHLY_UPSELL -> 0
                PickPlanFeatureListViewModel.Offer.STORAGE -> 1
            }
        )
    }

    private fun getCheckmarkDrawable(tier: Benefit.Tier) = when (tier) {
        // Plus and Storage share one checkmark drawable. Free uses the basic one.
        Benefit.Tier.Plus, Benefit.Tier.Storage -> R.drawable.ic_plus_checkmark
        Benefit.Tier.Free -> R.drawable.ic_basic_checkmark
    }

    private fun getStringRes(tier: Benefit.Tier) = when (tier) {
        // Maps each tier to the string resource for its column title in the benefits header.
        Benefit.Tier.Plus -> R.string.plus
        Benefit.Tier.Storage -> R.string.pick_plan_feature_list_unlimited_storage_title
        Benefit.Tier.Free -> R.string.pick_plan_feature_list_free_title
    }
}
