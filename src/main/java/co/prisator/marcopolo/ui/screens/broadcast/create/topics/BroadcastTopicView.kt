/*
 * Shows one broadcast topic as a row in a diffable list. The entity's stableId serves as the item
 * id for diffing, and bind() fills the row's image and title from that entity.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create.topics

import android.view.View

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastTopicItemBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

class BroadcastTopicView(
    val viewEntity: BroadcastTopicViewEntity
) : DiffableViewItem<BroadcastTopicItemBinding, BroadcastTopicViewEntity>(
    modelId = viewEntity.stableId,
    model = viewEntity,
    layoutRes = R.layout.broadcast_topic_item
) {

    override fun initialize(view: View) = BroadcastTopicItemBinding.bind(view)

    override fun bind(viewBinding: BroadcastTopicItemBinding, position: Int) = with(viewBinding) {
        image.setImageResource(viewEntity.image)
        title.setText(viewEntity.title)
    }
}
