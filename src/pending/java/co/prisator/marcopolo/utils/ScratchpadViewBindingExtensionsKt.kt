/*
 * Shows or hides the scratchpad overlay toolbar and its individual buttons by setting constraint
 * visibility through updateConstraints. The change can be animated with a Fade transition, lasting
 * 150 ms for the whole toolbar and 100 ms for buttons.
 */
package co.prisator.marcopolo.utils

import android.view.View
import androidx.transition.Fade
import androidx.transition.Transition
import co.prisator.marcopolo.databinding.ScratchpadViewBinding
import co.prisator.marcopolo.ui.screens.conversation.scratchpad.ScratchpadToolbarButton

@JvmOverloads
fun ScratchpadViewBinding.showToolbar(animated: Boolean = true) {
    root.updateConstraints(animate = animated, transition = defaultToolbarAnimation) {
        setVisibility(scratchpadOverlayToolbar.id, View.VISIBLE)
    }
}

@JvmOverloads
fun ScratchpadViewBinding.hideToolbar(animated: Boolean = true) {
    root.updateConstraints(animate = animated, transition = defaultToolbarAnimation) {
        // GONE rather than INVISIBLE removes the toolbar from the layout, so it takes no space
        // while hidden.
        setVisibility(scratchpadOverlayToolbar.id, View.GONE)
    }
}

@JvmOverloads
fun ScratchpadViewBinding.setToolbarButtonVisibility(
    buttonVisibilityMap: Map<ScratchpadToolbarButton, Boolean>,
    animated: Boolean = true
) {
    scratchpadOverlayToolbar.updateConstraints(animate = animated, transition = defaultToolbarButtonAnimation) {
        // Only buttons present in the map change; the others keep their visibility, and an empty
        // map changes nothing. For example, mapping UNDO to false and SHARE to true hides undo,
        // shows share and leaves clear-all as it is.
        buttonVisibilityMap.forEach { (button, isVisible) ->
            val buttonView = when (button) {
                ScratchpadToolbarButton.CLEAR_ALL -> scratchpadClearAllButton
                ScratchpadToolbarButton.UNDO -> scratchpadUndoButton
                ScratchpadToolbarButton.SHARE -> scratchpadShareButton
            }
            setVisibility(buttonView.id, if (isVisible) View.VISIBLE else View.GONE)
        }
    }
}

/**
 * Default animation for the toolbar visibility changes
 */
private val defaultToolbarAnimation: Transition = Fade().apply { duration = 150 }

/**
 * Default animation for the toolbar buttons visibility changes
 */
private val defaultToolbarButtonAnimation: Transition = Fade().apply { duration = 100 }
