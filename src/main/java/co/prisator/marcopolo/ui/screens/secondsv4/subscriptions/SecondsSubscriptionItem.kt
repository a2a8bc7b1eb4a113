/*
 * Renders one subscription row in the seconds subscriptions list and opens that subscription's
 * settings menu from its options button. The view entity is both the diff content passed to
 * DiffableViewItem and the source for bind, which sets the avatar, name, badge, mute icon, pending
 * overlay and thumbnail. Tapping the options button hands the entity's
 * SecondsAlbumSettingsViewEntity to a new SecondsAlbumSettingsFlow, which shows the menu anchored
 * on the button.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.subscriptions

import android.view.View

import co.prisator.analyticschema.AnalyticComponent
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsSubscriptionItemBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.SecondsAlbumSettingsFlow

class SecondsSubscriptionItem(
        id: Long,
        private val _viewEntity: SecondsSubscriptionItemViewEntity
) : DiffableViewItem<SecondsSubscriptionItemBinding, SecondsSubscriptionItemViewEntity>(
        id, _viewEntity, R.layout.seconds_subscription_item
) {
    override fun getViewType(): Int {
        return SecondsSubscriptionsCellFactory.ViewType.SUBSCRIPTION.ordinal
    }

    override fun initialize(view: View): SecondsSubscriptionItemBinding {
        return SecondsSubscriptionItemBinding.bind(view)
    }

    override fun bind(viewBinding: SecondsSubscriptionItemBinding, position: Int) {
        viewBinding.userImageView.configure(_viewEntity.userImageViewEntity)
        viewBinding.nameTextView.text = _viewEntity.displayName
        viewBinding.badgeTextView.visibility =
                if (_viewEntity.isBadgeVisible) View.VISIBLE
                else View.GONE
        viewBinding.muteView.visibility =
                if (_viewEntity.isMuted) View.VISIBLE
                else View.GONE
        viewBinding.pendingOverlay.visibility =
                if (_viewEntity.isPendingRequestViewGroupVisible) View.VISIBLE
                else View.GONE
        viewBinding.thumbnailView.configure(_viewEntity.thumbnailEntity)
        // The listener is reassigned on every bind, so a recycled view opens the menu for the
        // entity currently bound to it.
        viewBinding.optionsButton.setOnClickListener {
            showPopupMenu(it, _viewEntity.settingsViewEntity)
        }
    }

    private fun showPopupMenu(view: View, settingsViewEntity: SecondsAlbumSettingsViewEntity) {
        val context = view.context
        // A new flow is built on each tap, using the tracker exposed by AnalyticComponent.
        val analyticTracker = AnalyticComponent.analyticTracker
        val popupMenuFlow =
                SecondsAlbumSettingsFlow(context, settingsViewEntity, analyticTracker)
        popupMenuFlow.showMenu(view)
    }
}
