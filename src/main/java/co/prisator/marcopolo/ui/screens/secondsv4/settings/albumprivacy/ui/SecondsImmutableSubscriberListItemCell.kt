/*
 * Turns one view entity into a list row by setting the avatar from the entity's image view entity
 * and setting the display name text.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.settings.albumprivacy.ui

import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsImmutableSubscriberListUserCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

class SecondsImmutableSubscriberListItemCell(
    stableId: Long,
    private val viewEntity: SecondsImmutableSubscriberListItemCellViewEntity) : DiffableViewItem<SecondsImmutableSubscriberListUserCellBinding, SecondsImmutableSubscriberListItemCellViewEntity>(
        stableId, viewEntity, R.layout.seconds_immutable_subscriber_list_user_cell) {
    /**
     * Binds to the views already present in the inflated row layout instead of inflating new ones.
     */
    override fun initialize(view: View) = SecondsImmutableSubscriberListUserCellBinding.bind(view)

    /**
     * Reads only the entity given to the constructor and ignores position, so showing different
     * data needs a new cell.
     */
    override fun bind(viewBinding: SecondsImmutableSubscriberListUserCellBinding, position: Int) {
        viewBinding.userAvatar.configure(viewEntity.userImageViewEntity)
        viewBinding.displayName.text = viewEntity.displayName
    }
}
