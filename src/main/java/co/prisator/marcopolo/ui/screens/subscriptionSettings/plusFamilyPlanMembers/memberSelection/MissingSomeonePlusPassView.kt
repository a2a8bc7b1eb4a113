/*
 * A row view that inflates its layout into itself and forwards taps on its button to an optional
 * listener. The list view assigns that listener each time the row binds, and while it is null,
 * taps do nothing.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import co.prisator.marcopolo.databinding.MissingSomeonePlusPassViewBinding

class MissingSomeonePlusPassView(context: Context) : FrameLayout(context) {
    var missingSomeonePlusViewListener: MissingSomeonePlusViewListener? = null

    private val _viewBinding: MissingSomeonePlusPassViewBinding =
        MissingSomeonePlusPassViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        _viewBinding.missingSomeonePlusPassButton.setOnClickListener {
            missingSomeonePlusViewListener?.onInviteTapped()
        }
    }
}
