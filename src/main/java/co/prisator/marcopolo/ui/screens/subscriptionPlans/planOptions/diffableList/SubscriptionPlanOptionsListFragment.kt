/*
 * Hosts the plan options list view. onCreateView inflates the binding, and onViewCreated then
 * configures the list with a new view model tied to the view lifecycle. listViewModel and
 * configure both read the lateinit viewBinding, so calling either before onCreateView throws.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.diffableList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.prisator.common.fragment.BaseFragment
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.databinding.SubscriptionPlanOptionsListFragmentBinding

class SubscriptionPlanOptionsListFragment : BaseFragment() {

    private lateinit var viewBinding: SubscriptionPlanOptionsListFragmentBinding

    val listViewModel: SubscriptionPlanOptionsListViewModel
        get() = viewBinding.listView.viewModel

    override val uiMode: UiMode get() = UiMode.SUBSCRIPTIONS

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = SubscriptionPlanOptionsListFragmentBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.listView.configure(
            viewModel = SubscriptionPlanOptionsListViewModel(),
            layoutInflater = layoutInflater,
            lifecycleOwner = viewLifecycleOwner
        )
    }

    fun configure(delegate: SubscriptionPlanOptionsListView.Delegate) {
        // The delegate is set on the current binding's list view, so a recreated view needs
        // configure called again.
        viewBinding.listView.delegate = delegate
    }
}
