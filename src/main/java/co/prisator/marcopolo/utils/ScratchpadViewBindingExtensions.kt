/*
 * Extension functions that show or hide the scratchpad overlay toolbar and its individual buttons
 * by changing view visibility through updateConstraints, optionally animated with short fades. The
 * whole toolbar is toggled on the root layout with a 150 ms fade, while individual buttons are
 * toggled on the toolbar itself with a quicker 100 ms fade.
 */
package co.prisator.marcopolo.utils

import android.view.View
import androidx.transition.Fade
import androidx.transition.Transition
import co.prisator.marcopolo.databinding.ScratchpadViewBinding
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadToolbarButton
import kotlin.jvm.JvmOverloads

@JvmOverloads
fun ScratchpadViewBinding.showToolbar(animated: Boolean = true) {
    root.updateConstraints(animated, defaultToolbarAnimation) {
        it.setVisibility(scratchpadOverlayToolbar.id, View.VISIBLE)
    }
}

@JvmOverloads
fun ScratchpadViewBinding.hideToolbar(animated: Boolean = true) {
    root.updateConstraints(animated, defaultToolbarAnimation) {
        it.setVisibility(scratchpadOverlayToolbar.id, View.GONE)
    }
}

@JvmOverloads
fun ScratchpadViewBinding.setToolbarButtonVisibility(
    buttonVisibilityMap: Map<ScratchpadToolbarButton, Boolean>,
    animated: Boolean = true,
) {
    // Keeps a named reference to the binding so the button views can be reached inside the update
    // block, whose receiver is not the binding.
    val binding = this
    scratchpadOverlayToolbar.updateConstraints(animated, defaultToolbarButtonAnimation) { constraintSet ->
        // Only buttons present in the map change; any others keep their current visibility, and an
        // empty map changes nothing.
        buttonVisibilityMap.forEach { (button, isVisible) ->
            val buttonView: View =
                when (button) {
                    ScratchpadToolbarButton.CLEAR_ALL -> binding.scratchpadClearAllButton
                    ScratchpadToolbarButton.UNDO -> binding.scratchpadUndoButton
                    ScratchpadToolbarButton.SHARE -> binding.scratchpadShareButton
                }
            // Hidden buttons use GONE rather than INVISIBLE, so they take no space in the toolbar.
            constraintSet.setVisibility(buttonView.id, if (isVisible) View.VISIBLE else View.GONE)
        }
    }
}

private val defaultToolbarAnimation: Transition =
    Fade().apply {
        duration = 150L
    }

private val defaultToolbarButtonAnimation: Transition =
    Fade().apply {
        duration = 100L
    }
