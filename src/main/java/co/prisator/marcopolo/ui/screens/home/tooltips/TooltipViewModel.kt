package co.prisator.marcopolo.ui.screens.home.tooltips

import androidx.lifecycle.ViewModel

/**
 * Base view model for tooltips, holding their [TooltipType] and [TooltipPlacementType]
 */
open class TooltipViewModel(
    val rootType: TooltipType,
    val desiredPlacement: TooltipPlacementType
) : ViewModel()
