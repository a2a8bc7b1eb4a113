/*
 * Inflates the group add-people layout into this FrameLayout and exposes its user-selection view,
 * so callers can reach that view without touching the binding.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.databinding.GroupAddPeopleActivityViewBinding
import co.prisator.marcopolo.ui.screens.groups.create.GroupSelectUsersView

@StabilityInferred(parameters = 0)
class GroupAddPeopleActivityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflating with attachToParent set to true adds the layout as this view's child during
     * construction, so selectUsersView works as soon as the constructor returns.
     */
    private val _viewBinding = GroupAddPeopleActivityViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    val selectUsersView: GroupSelectUsersView
        get() = _viewBinding.groupAddPeopleSelectUsers
}
