package co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PlusFamilyMembersFooterViewBinding

/**
 * The row after the family members that offers to add one more. The list adapter sets its click
 * listener; the row only shows the "add family members" label.
 */
class PlusFamilyMembersFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        val binding = PlusFamilyMembersFooterViewBinding.inflate(LayoutInflater.from(context), this, true)
        val label = TextView(context).apply {
            setText(R.string.family_group_tile_add_family_members)
            gravity = Gravity.CENTER
            val padding = resources.getDimensionPixelSize(R.dimen.twelve_dp)
            setPadding(padding, padding, padding, padding)
        }
        binding.root.addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
