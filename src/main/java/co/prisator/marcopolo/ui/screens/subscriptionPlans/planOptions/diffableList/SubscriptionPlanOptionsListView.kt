/*
 * Shows the subscription plan options as a vertical RecyclerView list on top of DiffableView, with
 * its layout inflated on first use. Callers must call configure with a view model, inflater and
 * lifecycle owner before the list is used: it sets the lateinit view model and cell factory,
 * attaches a layout manager, then runs the one-argument configure overload. A click on a plan cell
 * reports the cell's plan type to the delegate and scrolls to that cell's position, so the
 * delegate must also be set before the user can tap.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.diffableList

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.databinding.SubscriptionPlanOptionsListViewBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.ui.diffable.DiffableView
import co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.diffableList.SubscriptionPlanOptionsListViewModel.Sections
import co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.diffableList.SubscriptionPlanOptionsListViewModel.Type
import co.prisator.monetization.domain.SubscriptionPlanType
import com.xwray.groupie.Item

class SubscriptionPlanOptionsListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : DiffableView<Sections, Type, SubscriptionPlanOptionsListCellFactory, SubscriptionPlanOptionsListViewModel>(
    context,
    attrs
) {
    /**
     * Inflation attaches the layout to this view (attachToRoot is true) and happens the first time
     * viewBinding or recyclerView is read, not at construction.
     */
    val viewBinding: SubscriptionPlanOptionsListViewBinding by lazy {
        SubscriptionPlanOptionsListViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override val recyclerView: RecyclerView by lazy { viewBinding.recyclerView }

    /**
     * Reading this before configure has run throws UninitializedPropertyAccessException, as does
     * reading cellFactory.
     */
    override lateinit var viewModel: SubscriptionPlanOptionsListViewModel
    override lateinit var cellFactory: SubscriptionPlanOptionsListCellFactory

    /**
     * If this is unset when a plan cell is clicked, onClick throws.
     */
    lateinit var delegate: Delegate

    fun configure(
        viewModel: SubscriptionPlanOptionsListViewModel,
        layoutInflater: LayoutInflater,
        lifecycleOwner: LifecycleOwner,
    ) {
        // Both fields are assigned before the one-argument configure overload runs, so they are
        // set whenever that overload reads them.
        this.viewModel = viewModel
        cellFactory = SubscriptionPlanOptionsListCellFactory(
            layoutInflater,
            ResourceProvider(context.applicationContext),
        )
        // The application context is used here and for the ResourceProvider, so neither holds a
        // reference to this view's context.
        recyclerView.layoutManager = LinearLayoutManager(context.applicationContext)
        configure(lifecycleOwner)
    }

    /**
     * Clicks on other item types are ignored; for plan cells the position is 0 for family and 1
     * for individual, as set by the view model.
     */
    override fun onClick(item: Item<*>, view: View) {
        if (item is SubscriptionPlanOptionCell) {
            delegate.onPlanTypeSelected(item.viewEntity.planType)
            scrollToPosition(item.viewEntity.position)
        }
    }

    interface Delegate {
        fun onPlanTypeSelected(planType: SubscriptionPlanType)
    }
}
