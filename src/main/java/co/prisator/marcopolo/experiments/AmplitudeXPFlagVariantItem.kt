/*
 * Draws one variant of an expanded flag as a row in a diffable list, below its flag's row. The
 * base class gets the id, view entity and variant row layout; initialize binds the view, and bind
 * applies the entity's font and variant name.
 */
package co.prisator.marcopolo.experiments

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.AmplitudeXpFlagVariantItemBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

@StabilityInferred(parameters = 0)
class AmplitudeXPFlagVariantItem(
    id: Long,
    private val _viewEntity: AmplitudeXPFlagVariantViewEntity,
) : DiffableViewItem<AmplitudeXpFlagVariantItemBinding, AmplitudeXPFlagVariantViewEntity>(
    id,
    _viewEntity,
    R.layout.amplitude_xp_flag_variant_item
) {
    override fun initialize(view: View): AmplitudeXpFlagVariantItemBinding {
        return AmplitudeXpFlagVariantItemBinding.bind(view)
    }

    override fun bind(viewBinding: AmplitudeXpFlagVariantItemBinding, position: Int) {
        // The font is medium for the selected variant and light for the rest, so the weight alone
        // marks the choice; it may be null.
        viewBinding.amplitudeXpFlagVariantText.typeface = _viewEntity.font
        viewBinding.amplitudeXpFlagVariantText.text = _viewEntity.variantName
    }
}
