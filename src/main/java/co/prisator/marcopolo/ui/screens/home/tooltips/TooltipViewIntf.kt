package co.prisator.marcopolo.ui.screens.home.tooltips

import android.view.View

/**
 * This is the interface / protocol that we will use to summarize various tooltip views
 * in the layout.
 */
interface TooltipViewIntf {
    val view: View
    val rootType: TooltipType
    val desiredPlacement: TooltipPlacementType
    val shouldDismissOnDisappear: Boolean

    fun install(placement: TooltipPlacement)

    /**
     * By default there is no entrance animation, so a given completion is invoked immediately.
     */
    fun animateIn(completion: (() -> Unit)?) {
        completion?.invoke()
    }

    /**
     * By default there is no exit animation, so completion runs synchronously.
     */
    fun animateOut(completion: () -> Unit) {
        completion()
    }

    /**
     * Hook to establish that the tooltip was removed programatically, rather than manually.
     */
    fun onAutomaticallyDismissed() {}
}
