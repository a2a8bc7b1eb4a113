/*
 * Shows a header row for the share link that has no data to bind. It uses the stable id as both
 * identity and model, and can take on a view type the caller passes in.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.requestSubscription

import android.view.View

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsRequestSubscriptionShareLinkHeaderCellBinding
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.HeaderFooterDiffableViewItem
import co.prisator.marcopolo.utils.pass

class SecondsRequestSubscriptionShareLinkHeaderCell(
    stableId: Long,
    val sectionViewType: Int? = null
) : HeaderFooterDiffableViewItem<SecondsRequestSubscriptionShareLinkHeaderCellBinding, Long>(
    stableId,
    stableId,
    R.layout.seconds_request_subscription_share_link_header_cell
) {
    /**
     * Uses the caller's view type when given, and otherwise falls back to the base class's type.
     */
    override fun getViewType(): Int {
        return sectionViewType ?: super.getViewType()
    }

    override fun initialize(view: View): SecondsRequestSubscriptionShareLinkHeaderCellBinding {
        return SecondsRequestSubscriptionShareLinkHeaderCellBinding.bind(view)
    }

    /**
     * The header layout is static, so configuring it does nothing.
     */
    override fun configure(model: Any?) = pass
}
