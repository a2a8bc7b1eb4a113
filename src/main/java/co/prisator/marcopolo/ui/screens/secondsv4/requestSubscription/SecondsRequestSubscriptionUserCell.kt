/*
 * Shows one user row on the subscription request screen. It binds the avatar, the registered
 * indicator, the name, the subtitle and the action button from its view entity each time the row
 * is bound.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.requestSubscription

import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsRequestSubscriptionUserCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.secondsv4.subscriptions.SecondsSubscriptionsCellFactory

class SecondsRequestSubscriptionUserCell(
    stableId: Long,
    private val viewEntity: SecondsRequestSubscriptionUserCellViewEntityType
) : DiffableViewItem<SecondsRequestSubscriptionUserCellBinding, SecondsRequestSubscriptionUserCellViewEntityType>(
    stableId,
    viewEntity,
    R.layout.seconds_request_subscription_user_cell
) {

    override fun initialize(view: View): SecondsRequestSubscriptionUserCellBinding {
        return SecondsRequestSubscriptionUserCellBinding.bind(view)
    }

    /**
     * This row shares the REQUEST_SUBSCRIPTION_USER ordinal from the subscriptions screen's enum,
     * so views of that type are recycled among rows of both kinds.
     */
    override fun getViewType(): Int {
        return SecondsSubscriptionsCellFactory.ViewType.REQUEST_SUBSCRIPTION_USER.ordinal
    }

    override fun bind(viewBinding: SecondsRequestSubscriptionUserCellBinding, position: Int) {
        viewBinding.userAvatar.configure(viewEntity.userImageViewEntity)
        viewBinding.isRegisteredIndicator.isVisible = viewEntity.isRegisteredAndReachable
        viewBinding.displayName.text = viewEntity.displayName
        viewBinding.subtitle.text = viewEntity.subtitle
        // The button is made visible on every bind, so a recycled view shows it whatever its
        // earlier state. Its color and background ids are turned into values through the button's
        // own context.
        viewBinding.actionButton.apply {
            visibility = View.VISIBLE
            setTextColor(ContextCompat.getColor(context, viewEntity.actionButtonTextColorRes))
            background = ContextCompat.getDrawable(context, viewEntity.actionButtonBackgroundRes)
            text = viewEntity.actionButtonText
        }
    }
}
