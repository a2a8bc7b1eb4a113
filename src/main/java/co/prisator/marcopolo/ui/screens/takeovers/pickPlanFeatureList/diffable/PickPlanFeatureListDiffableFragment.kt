/*
 * Shows a RecyclerView list of plan cells and passes plan choices between the list, a view model
 * and an outside listener. Taps on a PickPlanCell and calls to onPlanSelected both end in
 * viewModel.selectPlan. Values observed on viewModel.planSelected are handed on to
 * planSelectedDelegate. The public setters pass prices, the plan term, the description and the
 * offer straight to the view model, and most of them return its Job. The view binding exists only
 * between onCreateView and onDestroyView, so recyclerView and anything else that reads viewBinding
 * must be used within that span.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.utils.observe
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.databinding.PickPlanFeatureListDiffableFragmentBinding
import co.prisator.marcopolo.ui.diffable.DiffableFragment
import co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.PickPlanFeatureListViewModel
import co.prisator.marcopolo.utils.pass
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.domain.SubscriptionPlanTerm
import com.xwray.groupie.Item
import kotlinx.coroutines.Job

class PickPlanFeatureListDiffableFragment :
    DiffableFragment<
        PickPlanFeatureListDiffableViewModel.Section,
        PickPlanFeatureListDiffableViewModel.Type,
        PickPlanFeatureListDiffableCellFactory,
        PickPlanFeatureListDiffableViewModel
        >(),
    PickPlanSelectionDelegate {

    private var _viewBinding: PickPlanFeatureListDiffableFragmentBinding? = null
    // Throws if read before onCreateView or after onDestroyView, because the backing field is null
    // outside that span.
    private val viewBinding get() = _viewBinding!!
    override val viewModel: PickPlanFeatureListDiffableViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Refuses any requested class that this view model cannot be assigned to, so the
                // unchecked cast below never returns an unrelated type.
                if (!modelClass.isAssignableFrom(PickPlanFeatureListDiffableViewModel::class.java)) {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
                @Suppress("UNCHECKED_CAST")
                return PickPlanFeatureListDiffableViewModel(
                    MPApplication.getInstance().appComponent.paidProductManager,
                ) as T
            }
        }
    }
    // This is a getter, so every read builds a new factory; it passes in this fragment, which also
    // implements PickPlanSelectionDelegate.
    override val cellFactory: PickPlanFeatureListDiffableCellFactory get() = PickPlanFeatureListDiffableCellFactory(this)
    override val recyclerView: RecyclerView get() = viewBinding.root
    // This does not survive the view being recreated: onDestroyView clears it, so the host must
    // set it again.
    var planSelectedDelegate: PlanSelectedDelegate? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentBinding = PickPlanFeatureListDiffableFragmentBinding.inflate(
            inflater, container, false
        )

        _viewBinding = fragmentBinding

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns off the RecyclerView's item animations when cells change.
        viewBinding.root.itemAnimator = null

        observe(viewModel.planSelected) {
            planSelectedDelegate?.onPlanSelected(it)
        }
    }

    override fun onDestroyView() {
        // Dropping the binding lets go of the inflated views once the view is destroyed.
        _viewBinding = null
        planSelectedDelegate = null
        super.onDestroyView()
    }

    override fun onClick(item: Item<*>, view: View) {
        // Only a PickPlanCell with a non-null model selects a plan; every other click is ignored.
        when (item) {
            is PickPlanCell -> item.model?.let(viewModel::selectPlan)
            else -> pass
        }
    }

    /************* DiffableViewModel ************/

    fun setSubscriptionPlanTerm(planTerm: SubscriptionPlanTerm) {
        viewModel.setSubscriptionPlanTerm(planTerm)
    }

    fun setFamilyPlanPriceText(price: String?): Job = viewModel.setFamilyPlanPriceText(price)
    fun setFamilyPlanPriceByMonthText(price: String?): Job = viewModel.setFamilyPlanPriceByMonthText(price)

    fun setIndividualPlanPriceByMonthText(price: String?): Job = viewModel.setIndividualPlanPriceByMonthText(price)
    fun setIndividualPlanPriceText(price: String?): Job = viewModel.setIndividualPlanPriceText(price)

    fun setStoragePlanPriceByMonthText(price: String?): Job = viewModel.setStoragePlanPriceByMonthText(price)
    fun setStoragePlanPriceText(price: String?): Job = viewModel.setStoragePlanPriceText(price)

    fun setPurchasePlanDescription(description: Int): Job = viewModel.setPurchasePlanDescription(description)

    fun setOffer(offer: PickPlanFeatureListViewModel.Offer) {
        viewModel.setOffer(offer)
    }

    /************* PickPlanSelectionDelegate ************/

    override fun onPlanSelected(plan: SelectablePlanType) {
        viewModel.selectPlan(plan)
    }
}
