/*
 * Shows the broadcast info header as a diffable list item. Binding copies the blur radius, title
 * and visibility flags from the view entity into the views, points both images at the
 * conversation, and wires the icon editor and tap handlers. When the editor delivers a new image,
 * the code logs analytics on the main thread and submits a task that sets it as the conversation
 * icon. Once that task completes on main, both images reload. Taps on the image container and the
 * title go to the delegate.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ImageContentType
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastInfoHeaderBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastHeaderViewEntity
import co.prisator.marcopolo.ui.screens.home.TileImageAnalytics
import co.prisator.marcopolo.utils.ImageUtils
import co.prisator.marcopolo.utils.imageEditor.GroupIconEditor

@StabilityInferred(parameters = 0)
class BroadcastInfoHeader(
    val delegate: BroadcastInfoHeaderDelegate,
    val iconEditor: GroupIconEditor,
    val viewEntity: BroadcastHeaderViewEntity
) : DiffableViewItem<BroadcastInfoHeaderBinding, BroadcastHeaderViewEntity>(
    viewEntity.stableId,
    viewEntity,
    R.layout.broadcast_info_header
) {

    /**
     * Set by bind; the private configure methods read it, so calling them before bind throws on
     * the uninitialized lateinit.
     */
    private lateinit var viewBinding: BroadcastInfoHeaderBinding

    override fun initialize(view: View): BroadcastInfoHeaderBinding {
        return BroadcastInfoHeaderBinding.bind(view)
    }

    override fun bind(viewBinding: BroadcastInfoHeaderBinding, position: Int) {
        // Must be stored before the two configure calls, because both read this field rather than
        // the parameter.
        this.viewBinding = viewBinding
        configureViews()
        configureClickListeners()
    }

    private fun configureViews() {
        viewBinding.backgroundImage.blurRadius = viewEntity.blurRadius
        viewBinding.title.text = viewEntity.title
        viewBinding.subtitle.visibility =
            if (viewEntity.subtitleVisible) View.VISIBLE
            else View.GONE
        viewBinding.editOverlay.visibility =
            if (viewEntity.editOverlayVisible) View.VISIBLE
            else View.GONE

        // A local copy means the listener closures reload the views bound here, even if a later
        // bind reassigns viewBinding.
        val binding = viewBinding
        // The xid and data from the editor are saved as a JPEG icon for this entity's
        // conversation, with BroadcastInfo as the analytics source.
        iconEditor.setNewIconListener { xid, data ->
            PlatformUtils.AssertMainThread()
            BroadcastAnalytics().infoChangeImage()
            Task.submit {
                ImageUtils.setImageAsConversationIcon(
                    xid, data, ImageContentType.JPEG, viewEntity.conversation,
                    TileImageAnalytics.Source.BroadcastInfo
                )
            }
                .completeOnMain {
                    binding.conversationImage.reload()
                    binding.backgroundImage.reload()
                }
        }
        // The GIF path only reloads both images; it submits no task and logs no analytics here.
        iconEditor.setNewGifListener {
            binding.conversationImage.reload()
            binding.backgroundImage.reload()
        }

        // Both images take the same conversation, so one reload pair after an icon change
        // refreshes the foreground and the blurred background together.
        viewBinding.backgroundImage.setConversation(viewEntity.conversation)
        viewBinding.conversationImage.setConversation(viewEntity.conversation)
    }

    private fun configureClickListeners() {
        viewBinding.imageContainer.setOnClickListener { delegate.onEditPhotoClicked() }
        viewBinding.title.setOnClickListener { delegate.onEditTitleClicked() }
    }
}
