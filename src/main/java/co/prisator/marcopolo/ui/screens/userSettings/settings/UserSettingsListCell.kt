/*
 * Renders one row of the settings list from a SettingsListCellViewModel. The layout is inflated
 * straight into this ConstraintLayout, and setViewModel fills it in. The icon and separators are
 * set once from plain view-model fields. The title, badge visibility, badge count and row
 * visibility are bound to view-model properties, with the hosting activity passed to each bind.
 * All those bindings are held in disposeBag, which is cleared at the start of each setViewModel
 * call so that a reused cell stops following its previous view model.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ProfileListCellBinding
import co.prisator.marcopolo.utils.DisposeBag

class UserSettingsListCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Passing this with attachToParent set to true adds the inflated layout as a child of the cell
     * itself.
     */
    private val _viewBinding = ProfileListCellBinding.inflate(LayoutInflater.from(context), this, true)

    private val root: View get() = _viewBinding.profileListCellRoot
    private val icon: ImageView get() = _viewBinding.profileListCellIcon
    private val title: TextView get() = _viewBinding.profileListCellTitle
    private val topSeparator: View get() = _viewBinding.profileListCellTopSeparator
    private val bottomSeparator: View get() = _viewBinding.profileListCellBottomSeparator
    private val notificationBadge: TextView get() = _viewBinding.profileListCellNotificationBadge

    private var _viewModel: SettingsListCellViewModel? = null
    private val disposeBag = DisposeBag()

    init {
        // Added by the list without layout params: the row fills the list's width.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setViewModel(viewModel: SettingsListCellViewModel) {
        disposeBag.clear()

        _viewModel = viewModel

        icon.setImageResource(viewModel.iconNameId)

        topSeparator.visibility = if (viewModel.isFirstInSection) View.VISIBLE else View.GONE
        bottomSeparator.visibility = if (viewModel.showBottomSeperator) View.VISIBLE else View.GONE
        val bottomSeparatorLayoutParams = bottomSeparator.layoutParams as ConstraintLayout.LayoutParams
        // Inset the bottom separator unless this is the last cell in its section
        bottomSeparatorLayoutParams.marginStart =
            if (!viewModel.isLastInSection) {
                // marginStart is in pixels, so this inset is not scaled by screen density.
                72
            } else {
                0
            }

        bottomSeparator.layoutParams = bottomSeparatorLayoutParams

        // The cell must be created with a FragmentActivity context, because any other context
        // makes this cast throw.
        val activity = context as FragmentActivity

        disposeBag.bind(viewModel.titleProperty, activity) { title.text = it }
        disposeBag.bind(viewModel.isNotificationBadgeVisible(), activity) {
            notificationBadge.visibility = if (it) View.VISIBLE else View.GONE
        }
        disposeBag.bind(viewModel.isVisible, activity) {
            _viewBinding.root.visibility = if (it) View.VISIBLE else View.GONE
        }
        disposeBag.bind(viewModel.badgeCount, activity) {
            // For example, a count of 99 shows "99", while 100 or more shows the
            // settings_max_badge_count string.
            notificationBadge.text =
                if (it >= 100) context.getString(R.string.settings_max_badge_count) else it.toString()
        }
    }
}
