/*
 * Shows a video response player as a child fragment inside a bottom sheet and forwards header taps
 * (title, help, back) to a delegate. The player's xid comes from the arguments, but the delegate
 * is only set by the one-argument constructor, which newInstance uses. The sheet opens expanded
 * and is locked there by a callback until the player's dismiss listener swaps in a callback that
 * dismisses the fragment once the sheet is hidden. _bottomSheetBehavior is only assigned in
 * onActivityCreated, and only if the sheet view is found, so anything touching it must run after
 * that.
 */
package co.prisator.marcopolo.ui.screens.broadcast.recorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastVideoResponseContainerBottomSheetBinding
import co.prisator.marcopolo.ui.navigation.commit
import co.prisator.marcopolo.ui.screens.broadcast.VideoResponsePlayerDialogFragment
import co.prisator.marcopolo.ui.screens.broadcast.owner.BottomSheetDialogHeaderIntf
import co.prisator.marcopolo.utils.pass
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BroadcastVideoResponseContainerBottomSheet() : BottomSheetDialogFragment() {
    private lateinit var bottomSheetDialogHeaderDelegate: BottomSheetDialogHeaderIntf

    /**
     * The delegate is never put in the arguments, so an instance built without this constructor
     * has it unset, and any use throws UninitializedPropertyAccessException.
     */
    constructor(bottomSheetDialogHeaderDelegate: BottomSheetDialogHeaderIntf) : this() {
        this.bottomSheetDialogHeaderDelegate = bottomSheetDialogHeaderDelegate
    }

    companion object {
        private const val ARG_VIDEO_RESPONSE_XID = "VIDEO_RESPONSE_XID"

        const val TAG = "BroadcastVideoResponseContainerBottomSheet"

        fun newInstance(
            videoResponseXID: String,
            bottomSheetDialogHeaderDelegate: BottomSheetDialogHeaderIntf
        ): BroadcastVideoResponseContainerBottomSheet {
            // Only the xid goes into the arguments bundle, which the fragment manager keeps across
            // recreation.
            return BroadcastVideoResponseContainerBottomSheet(bottomSheetDialogHeaderDelegate).apply {
                arguments = bundleOf(
                    ARG_VIDEO_RESPONSE_XID to videoResponseXID
                )
            }
        }
    }

    private var _viewBinding: BroadcastVideoResponseContainerBottomSheetBinding? = null

    /**
     * Assigned only when the dialog's sheet view exists; it is read by the player's dismiss
     * listener and by allowBottomSheetDismissed.
     */
    private lateinit var _bottomSheetBehavior: BottomSheetBehavior<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, theme)
        // A sheet that the fragment manager rebuilt after a rotation or a process restore came
        // through the no-argument constructor and has no delegate, so it dismisses itself.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _viewBinding = BroadcastVideoResponseContainerBottomSheetBinding.inflate(inflater, container, false)
        return _viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing xid argument throws instead of showing an empty sheet.
        val playerFragment = arguments?.getString(ARG_VIDEO_RESPONSE_XID)?.run {
            VideoResponsePlayerDialogFragment.newInstanceAsFragment(
                videoResponseXID = this,
                bottomSheetDialogHeaderDelegate = bottomSheetDialogHeaderDelegate,
                onDismissListener = {
                    allowBottomSheetDismissed(true)
                    _bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
            )
        } ?: throw RuntimeException("Must provide an VIDEO_RESPONSE_XID argument!")

        // If the binding is null, no player is attached, but click setup still runs.
        _viewBinding?.playerFragmentContainer?.let {
            childFragmentManager.commit {
                replace(it.id, playerFragment)
            }
        }

        configureClickListeners()
    }

    private fun configureClickListeners() {
        _viewBinding?.titleClickScrim?.setOnClickListener { bottomSheetDialogHeaderDelegate.onTitleClicked() }
        _viewBinding?.helpClickScrim?.setOnClickListener { bottomSheetDialogHeaderDelegate.onHelpClicked() }
        _viewBinding?.backButtonClickScrim?.setOnClickListener { bottomSheetDialogHeaderDelegate.onBackClicked() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // handle logic for bottom sheet behavior
        setBottomSheetBehavior()
    }

    private fun setBottomSheetBehavior() {
        val dialog = dialog as BottomSheetDialog?
        dialog?.setCanceledOnTouchOutside(false)
        // design_bottom_sheet is the Material id of the sheet's container view inside
        // BottomSheetDialog.
        val bottomSheet: View? = dialog?.findViewById(R.id.design_bottom_sheet)

        bottomSheet?.let {
            _bottomSheetBehavior = BottomSheetBehavior.from(it)
            // With skipCollapsed set, hiding goes straight from expanded to hidden without
            // stopping at collapsed.
            _bottomSheetBehavior.skipCollapsed = true
            // isHideable must be true for the later move to STATE_HIDDEN to be accepted.
            _bottomSheetBehavior.isHideable = true

            // The lock is installed before expanding, so the user cannot drag the sheet away
            // before the player allows it.
            allowBottomSheetDismissed(false)

            _bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun allowBottomSheetDismissed(allow: Boolean) {
        if (allow) {
            _bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Only the hidden state dismisses the sheet; dragging and settling in other
                    // states are ignored.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    pass
                }
            })
        } else {
            // Every state change and every slide resets the sheet to expanded, so a drag snaps
            // back instead of closing it.
            _bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    _bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    _bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            })
        }
    }
}
