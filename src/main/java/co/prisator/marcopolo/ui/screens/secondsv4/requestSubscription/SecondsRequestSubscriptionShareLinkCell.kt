/*
 * Shows the shareable link as a list row. The cell binds the layout, reports its view type and
 * writes the URL into the text view on each bind.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.requestSubscription

import android.view.View

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsRequestSubscriptionShareLinkCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.secondsv4.subscriptions.SecondsSubscriptionsCellFactory

class SecondsRequestSubscriptionShareLinkCell(
    stableId: Long,
    private val viewEntity: SecondsRequestSubscriptionShareLinkCellViewEntity
) : DiffableViewItem<SecondsRequestSubscriptionShareLinkCellBinding, SecondsRequestSubscriptionShareLinkCellViewEntity>(
    stableId,
    viewEntity,
    R.layout.seconds_request_subscription_share_link_cell
) {

    /**
     * The view type comes from the SHARE_LINK ordinal of another screen's enum, so reordering that
     * enum changes the value reported here.
     */
    override fun getViewType(): Int {
        return SecondsSubscriptionsCellFactory.ViewType.SHARE_LINK.ordinal
    }

    override fun initialize(view: View): SecondsRequestSubscriptionShareLinkCellBinding {
        return SecondsRequestSubscriptionShareLinkCellBinding.bind(view)
    }

    /**
     * A null url gives the text view null text, so the link line is shown empty.
     */
    override fun bind(viewBinding: SecondsRequestSubscriptionShareLinkCellBinding, position: Int) {
        viewBinding.linkUrl.text = viewEntity.url
    }
}
