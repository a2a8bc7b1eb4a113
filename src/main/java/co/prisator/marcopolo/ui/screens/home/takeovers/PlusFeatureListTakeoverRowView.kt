/*
 * Shows one benefit row: bind writes the row's description into the inflated layout and toggles
 * its free-benefit checkbox.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.marcopolo.databinding.PlusFeatureListTakeoverRowBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider

@StabilityInferred(parameters = 0)
class PlusFeatureListTakeoverRowView @JvmOverloads constructor(
    context: Context
) : FrameLayout(context) {
    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * FrameLayout as the view is built.
     */
    private val _viewBinding: PlusFeatureListTakeoverRowBinding = PlusFeatureListTakeoverRowBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    // Strings
    private val _contextRepository = ResourceProvider(context)

    //region Binding
    fun bind(row: PlusFeatureListTakeoverRow) {
        _viewBinding.benefitDescriptionTextView.text = row.description(_contextRepository)
        // INVISIBLE rather than GONE keeps the checkbox's space in the layout on rows where it is
        // hidden.
        _viewBinding.freeCheckboxImageView.visibility = if (row.isFreeBenefit()) View.VISIBLE else View.INVISIBLE
    }
    //endregion
}
