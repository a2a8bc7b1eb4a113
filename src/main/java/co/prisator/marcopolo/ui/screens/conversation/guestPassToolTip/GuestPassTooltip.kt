/*
 * A tooltip view that inflates its layout into itself and shows another user's first name once
 * configure is called. A click anywhere on the view goes to an optional listener.
 */
package co.prisator.marcopolo.ui.screens.conversation.guestPassToolTip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.GuestPassTooltipLayoutBinding
import co.prisator.marcopolo.models.User

class GuestPassTooltip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var listener: GuestPassTooltipListener? = null

    private val _viewBinding: GuestPassTooltipLayoutBinding

    init {
        _viewBinding =
            GuestPassTooltipLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        // The listener is read when the click happens, and the click is ignored while it is null.
        setOnClickListener { listener?.guestPassTooltipClicked() }
    }

    /**
     * Puts the user's first name into the guest_pass_tooltip string and sets that as the text.
     */
    fun configure(otherUser: User) {
        _viewBinding.guestPassTooltipText.text =
            context.getString(R.string.guest_pass_tooltip, otherUser.firstName)
    }
}
