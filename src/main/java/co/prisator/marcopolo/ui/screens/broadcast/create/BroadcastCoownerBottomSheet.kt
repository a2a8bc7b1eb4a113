/*
 * Builds a bottom sheet whose title is a formatted string resource filled with the given user's
 * first name. The secondary constructor supplies the user and the delegate. onCreateView inflates
 * the binding, and onViewCreated, which runs after it, reads the user to set the title. The action
 * button and every view access go through the nullable binding.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastCoownerBottomViewBinding
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastBottomSheetView
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastBottomSheetViewDelegate

class BroadcastCoownerBottomSheet() : BroadcastBottomSheetView<BroadcastCoownerBottomViewBinding>() {
    private lateinit var user: User
    override lateinit var delegate: BroadcastBottomSheetViewDelegate

    constructor(user: User, delegate: BroadcastBottomSheetViewDelegate) : this() {
        this.user = user
        this.delegate = delegate
    }

    override var viewBinding: BroadcastCoownerBottomViewBinding? = null

    override var draggingEnabled: Boolean = false

    /**
     * Null until onCreateView has inflated the binding.
     */
    override val actionButton: Button?
        get() = viewBinding?.button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot set to false, because the root is returned for the caller to
        // attach rather than added to the container here.
        viewBinding =
            BroadcastCoownerBottomViewBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no context, the title text is set to null, which clears it.
        viewBinding?.titleText?.text =
            context?.getString(R.string.braodcast_coowner_alert_title, user.firstName)
    }

    companion object {
        const val TAG = "BroadcastCoownerBottomSheet"

        /**
         * The user and delegate are held as constructor fields, not passed as Bundle arguments, so
         * a sheet rebuilt after a rotation or a process restore has neither and dismisses itself.
         */
        fun newInstance(user: User, delegate: BroadcastBottomSheetViewDelegate) =
            BroadcastCoownerBottomSheet(user, delegate)
    }
}
