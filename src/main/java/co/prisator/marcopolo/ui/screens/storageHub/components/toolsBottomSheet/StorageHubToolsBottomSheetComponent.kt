/*
 * Binds a bottom sheet to a flow of view entities once install() starts observing. Each emission
 * sets the title, configures the button views paired by position with the entity's buttons, and
 * then shows or hides the sheet. While the sheet is shown, a callback answers every drag or state
 * change by requesting the collapsed state. While it is hidden, that callback is removed.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.toolsBottomSheet

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import co.prisator.common.utils.getString
import co.prisator.common.utils.observe
import co.prisator.marcopolo.databinding.StorageHubControlButtonBinding
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubToolButtonComponentProcessor

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.coroutines.flow.Flow

class StorageHubToolsBottomSheetComponent(
    private val fragment: Fragment,
    private val binding: Binding,
    private val viewEntity: Flow<StorageHubToolsBottomSheetComponentProcessor.ToolBottomSheetViewEntity>,
) {
    data class Binding(
        val root: View,
        val title: TextView,
        val buttonBindings: List<StorageHubControlButtonBinding>
    )

    private val context: Context = fragment.requireContext()

    /**
     * BottomSheetBehavior.from throws if the root is not a CoordinatorLayout child with a bottom
     * sheet behaviour, so the layout must provide one.
     */
    private val selectionBottomSheetBehaviour: BottomSheetBehavior<View> = BottomSheetBehavior.from(binding.root)
    /**
     * A single callback instance is reused across all emissions.
     */
    private val visibleBottomSheetCallback = VisibleBottomSheetCallback(selectionBottomSheetBehaviour)

    fun install() {
        fragment.observe(
            viewEntity,
            block = {viewEntity ->
                with(binding) {
                    title.setText(viewEntity.title.getString(context))
                    // zip stops at the shorter list. With 4 bindings and 3 buttons, the fourth
                    // view keeps whatever it showed before.
                    buttonBindings.zip(viewEntity.buttons) { binding, buttonViewEntity ->
                        binding.configure(buttonViewEntity.button)
                        binding.root.isActivated = buttonViewEntity.isActivated
                        binding.root.isEnabled = buttonViewEntity.isEnabled
                    }
                }
                with(selectionBottomSheetBehaviour) {
                    // The callback is attached before the sheet is expanded, so later slides and
                    // state changes pull the sheet back to collapsed.
                    if (viewEntity.isVisible) {
                        setBottomSheetCallback(visibleBottomSheetCallback)
                        state = BottomSheetBehavior.STATE_EXPANDED
                    } else {
                        // The callback is removed first so that it cannot answer the hide by
                        // requesting COLLAPSED.
                        setBottomSheetCallback(null)
                        state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }
            }
        )
    }

    // Forces the sheet back to the collapsed state on any state change or slide.
    class VisibleBottomSheetCallback(
        private val bottomSheetBehavior: BottomSheetBehavior<View>
    ) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun StorageHubControlButtonBinding.configure(
        button: StorageHubToolButtonComponentProcessor.ToolbarButton
    ) {
        controlButtonImageview.setImageResource(button.icon)
        controlButtonTextview.setText(button.label)
        // The listener is replaced on every emission, so a click runs the most recent entity's
        // clickListener.
        root.setOnClickListener {
            button.clickListener.invoke()
        }
    }
}
