/*
 * Host callbacks through which a tooltip dismisses itself or starts activities.
 */
package co.prisator.marcopolo.ui.screens.home.tooltips

import android.content.Intent

interface TooltipViewDelegate {
    fun dismissTooltip(tooltip: TooltipViewIntf)
    fun startActivity(intent: Intent)
    fun startActivityForResult(intent: Intent, requestCode: Int)
}
