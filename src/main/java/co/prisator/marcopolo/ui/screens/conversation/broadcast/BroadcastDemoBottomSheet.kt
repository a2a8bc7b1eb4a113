/*
 * Bottom sheet for the broadcast demo, built on BroadcastBottomSheetView. It inflates its view
 * binding in onCreateView, exposes the binding's action button to the base class, allows dragging,
 * and closes its dialog when the not-now button is tapped. The delegate is supplied through
 * newInstance.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import co.prisator.marcopolo.databinding.BroadcastDemoBottomViewBinding
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastBottomSheetView
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastBottomSheetViewDelegate

class BroadcastDemoBottomSheet() : BroadcastBottomSheetView<BroadcastDemoBottomViewBinding>() {
    /**
     * lateinit: it must be assigned before anything reads it, as newInstance does through the
     * secondary constructor. An instance made with the no-argument constructor has no delegate
     * until one is set.
     */
    override lateinit var delegate: BroadcastBottomSheetViewDelegate

    constructor(delegate: BroadcastBottomSheetViewDelegate) : this() {
        this.delegate = delegate
    }

    companion object {
        const val TAG = "BroadcastDemoBottomSheet"

        fun newInstance(delegate: BroadcastBottomSheetViewDelegate): BroadcastDemoBottomSheet {
            return BroadcastDemoBottomSheet(delegate)
        }
    }

    override var viewBinding: BroadcastDemoBottomViewBinding? = null
    /**
     * Null until onCreateView has created the binding.
     */
    override val actionButton: Button?
        get() = viewBinding?.actionButton

    override var draggingEnabled = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = BroadcastDemoBottomViewBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.notNowButton?.setOnClickListener {
            dialog?.dismiss()
        }
    }
}
