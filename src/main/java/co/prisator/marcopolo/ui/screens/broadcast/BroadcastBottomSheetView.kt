/*
 * Base class for broadcast bottom sheets. A subclass supplies the binding, the delegate, an
 * optional action button and a dragging flag. onCreate sets the sheet theme, onViewCreated wires
 * the action button, and onActivityCreated configures the dialog's design_bottom_sheet behavior so
 * the sheet opens fully expanded. On any dismissal the delegate learns whether the action button
 * caused it.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewbinding.ViewBinding
import co.prisator.marcopolo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@StabilityInferred(parameters = 0)
abstract class BroadcastBottomSheetView<ViewBindingType : ViewBinding> : BottomSheetDialogFragment() {
    /**
     * Nullable so that onDestroyView can release it.
     */
    abstract var viewBinding: ViewBindingType?

    abstract var delegate: BroadcastBottomSheetViewDelegate

    /**
     * When null, no action listener is wired, and each dismissal is reported as not caused by the
     * action.
     */
    abstract val actionButton: Button?

    private var dismissedByAction: Boolean = false
    /**
     * Assigned only when the dialog's design_bottom_sheet view is found.
     */
    private lateinit var _bottomSheetBehavior: BottomSheetBehavior<View>

    abstract var draggingEnabled: Boolean

    private fun configureClickListeners() {
        actionButton?.setOnClickListener {
            // The flag is set before dismiss, so the dismiss listener reports true. Closes by
            // swipe or by code report false.
            dismissedByAction = true
            delegate.onActionClick()
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // A sheet that the fragment manager rebuilt after a rotation or a process restore came
        // through the no-argument constructor and has no delegate, so it dismisses itself.
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureClickListeners()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setBottomSheetBehavior()
    }

    /**
     * By default a tap outside does not close the sheet. Subclasses can override this to change
     * that.
     */
    open fun setCancelOnTouchOutside(dialog: BottomSheetDialog?) {
        dialog?.setCanceledOnTouchOutside(false)
    }

    private fun setBottomSheetBehavior() {
        val dialog = dialog as BottomSheetDialog?
        setCancelOnTouchOutside(dialog)

        // This listener replaces the dialog's own, so it forwards to the fragment's onDismiss
        // after telling the delegate.
        dialog?.setOnDismissListener {
            delegate.onDismiss(dismissedByAction)
            this@BroadcastBottomSheetView.onDismiss(it)
        }

        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.also {
            _bottomSheetBehavior = BottomSheetBehavior.from(it)

            _bottomSheetBehavior.apply {
                // Skipping the collapsed state makes a swipe down from expanded go straight to
                // hidden.
                isFitToContents = true
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }

            // When dragging is on, reaching STATE_HIDDEN dismisses the dialog. When it is off,
            // each callback sets the state back to STATE_COLLAPSED.
            when (draggingEnabled) {
                true -> {
                    _bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            if (_bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                                dialog.dismiss()
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            if (_bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                                dialog.dismiss()
                            }
                        }
                    })
                }
                false -> {
                    _bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            _bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            _bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                    })
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding with the view, so the fragment does not keep the destroyed view
        // hierarchy.
        viewBinding = null
    }
}
