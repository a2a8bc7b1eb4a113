/*
 * A static header row in the subscriptions list that reports the SHOW_MORE view type to
 * SecondsSubscriptionsCellFactory and only binds its layout; it carries no data.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.subscriptions

import android.view.View

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsShowHiddenSubscriptionHeaderItemBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

class SecondsShowHiddenSubscriptionHeaderItem :
        DiffableViewItem<SecondsShowHiddenSubscriptionHeaderItemBinding, Long>(
                0L, 0L, R.layout.seconds_show_hidden_subscription_header_item
        ) {
    override fun getViewType(): Int {
        return SecondsSubscriptionsCellFactory.ViewType.SHOW_MORE.ordinal
    }

    override fun initialize(view: View): SecondsShowHiddenSubscriptionHeaderItemBinding {
        return SecondsShowHiddenSubscriptionHeaderItemBinding.bind(view)
    }

    /**
     * Left empty: the header has no per-item data, so nothing is set after the binding is created.
     */
    override fun bind(viewBinding: SecondsShowHiddenSubscriptionHeaderItemBinding, position: Int) {}
}
