/*
 * Draws one experiment flag as a row in a diffable list: the base class gets the id, view entity
 * and flag row layout, initialize wraps the inflated view in its generated binding, and bind
 * writes the flag name into it.
 */
package co.prisator.marcopolo.experiments

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.AmplitudeXpFlagItemBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

@StabilityInferred(parameters = 0)
class AmplitudeXPFlagItem(
    id: Long,
    private val _viewEntity: AmplitudeXPFlagViewEntity,
) : DiffableViewItem<AmplitudeXpFlagItemBinding, AmplitudeXPFlagViewEntity>(
    id,
    _viewEntity,
    R.layout.amplitude_xp_flag_item
) {
    override fun initialize(view: View): AmplitudeXpFlagItemBinding {
        return AmplitudeXpFlagItemBinding.bind(view)
    }

    override fun bind(viewBinding: AmplitudeXpFlagItemBinding, position: Int) {
        // The escaped pair forms one character, placed before the name with a space.
        viewBinding.amplitudeXpFlagText.text = "\uD83C\uDFC1 ${_viewEntity.xpFlagName}"
    }
}
