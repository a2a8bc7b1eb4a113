/*
 * Shows one user as an icon and full name. The layout is inflated into this ConstraintLayout when
 * the view is constructed, and callers fill it later by calling configure on the main thread.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.databinding.FuxFindFriendsUserCellBinding
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView

@StabilityInferred(parameters = 0)
class FuxFindFriendsUserCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this cell
     * as soon as the view is constructed.
     */
    private val _viewBinding: FuxFindFriendsUserCellBinding =
        FuxFindFriendsUserCellBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each read goes through the binding rather than holding its own view reference.
     */
    private val iconView: UserImageView
        get() = _viewBinding.fuxFindFriendsUserCellIcon

    private val nameView: TextView
        get() = _viewBinding.fuxFindFriendsUserCellName

    @MainThread
    fun configure(user: User) {
        // Checks the thread before touching any view, so configure must not be called from a
        // background thread.
        PlatformUtils.AssertMainThread()
        iconView.setUser(user)
        nameView.text = user.fullName
    }
}
