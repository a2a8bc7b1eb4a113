/*
 * Draws one row of the recently-watched list from a RecentlyWatchedSecondsCellViewModel: a viewer
 * row or one of the two header rows. setRecentlyWatchedSecond uses a ViewObservable to bind the
 * view model's Property values to the cell's views. Header rows are set up only through
 * updateViewConfiguration and setHeaderText. The ViewConfig value decides which dividers show and
 * whether the avatar, arrow and debug timestamp appear.
 */
package co.prisator.marcopolo.ui.screens.seconds.player.recentlyWatched

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.marcopolo.databinding.SecondsRecentlyWatchedCellBinding
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView
import co.prisator.marcopolo.utils.StringUtils

class RecentlyWatchedSecondsCell: ConstraintLayout {

    /**
     * Inflated with attach set to true, so the bound layout becomes a child of this
     * ConstraintLayout as soon as the cell is constructed.
     */
    private val _viewBinding: SecondsRecentlyWatchedCellBinding = SecondsRecentlyWatchedCellBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    private val _viewObservable = ViewObservable(this)
    /**
     * Keeps a reference to the bound view model so it stays reachable for as long as its
     * properties are bound.
     */
    private var _viewModel: RecentlyWatchedSecondsCellViewModel? = null

    private val name: TextView
        get() = _viewBinding.secondsRecentlyWatchedCellName
    private val avatar: UserImageCellView
        get() = _viewBinding.secondsRecentlyWatchedCellAvatar
    private val arrowIcon: ImageView
        get() = _viewBinding.rightArrowIcon
    private val cellRoot: View
        get() = _viewBinding.secondsRecentlyWatchedCell
    private val rootDivider: View
        get() = _viewBinding.rootDivider
    private val headerTopDivider: View
        get() = _viewBinding.topHeaderDivider
    private val headerBottomDivider: View
        get() = _viewBinding.bottomDivider


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setRecentlyWatchedSecond(recentlyWatchedSecondsViewModel: RecentlyWatchedSecondsCellViewModel) {
        _viewModel = recentlyWatchedSecondsViewModel
        // A reused cell gets this call again for a new row, so bindings to the previous view model
        // are dropped first; otherwise changes to the old Property values could still write into
        // this row.
        _viewObservable.unbindAll()
        // A new view model's config is DEFAULT unless it is changed, so a data row keeps the
        // DEFAULT layout it was given when created.
        _viewObservable.bind(_viewModel?.viewConfig) { config ->
            updateViewConfiguration(config)
        }
        _viewObservable.bind(_viewModel?.user) { user ->
            avatar.setUser(user, false)
            // A null user sets the name text to null.
            name.text = user?.fullName
        }
        // The timestamp label is shown and bound only when this flag is on; when it is off, the
        // label keeps the visibility and text from the layout.
        if (FeatureManager.recentlyWatchedTimeStampsAndroid.get()) {
            _viewBinding.secondsRecentlyWatchedCellTimestampDebug.visibility = View.VISIBLE
            _viewObservable.bind(_viewModel?.timestamp) {
                _viewBinding.secondsRecentlyWatchedCellTimestampDebug.text =
                    StringUtils.formatSecondsToDateTime(it)
            }
        }
    }

    /**
     * Each branch sets only some of the views, and any view a branch leaves out keeps what the
     * layout or an earlier call gave it; for example, TOP_HEADER does not touch avatar, arrowIcon
     * or rootDivider.
     */
    fun updateViewConfiguration(viewConfig: RecentlyWatchedSecondsCellViewModel.ViewConfig) {
        when (viewConfig) {
            RecentlyWatchedSecondsCellViewModel.ViewConfig.DEFAULT -> {
                headerTopDivider.visibility = View.GONE
                arrowIcon.visibility = View.GONE
                headerBottomDivider.visibility = View.GONE
                cellRoot.visibility = View.VISIBLE
                avatar.visibility = View.VISIBLE
            }
            RecentlyWatchedSecondsCellViewModel.ViewConfig.TOP_HEADER -> {
                headerBottomDivider.visibility = View.GONE
                // The top header hides the whole cell body and leaves only its top divider
                // visible.
                cellRoot.visibility = View.GONE
                headerTopDivider.visibility = View.VISIBLE
            }
            RecentlyWatchedSecondsCellViewModel.ViewConfig.BOTTOM_HEADER -> {
                rootDivider.visibility = View.GONE
                headerBottomDivider.visibility = View.VISIBLE
                cellRoot.visibility = View.VISIBLE
                avatar.visibility = View.GONE
                arrowIcon.visibility = View.VISIBLE
                headerTopDivider.visibility = View.VISIBLE
                _viewBinding.secondsRecentlyWatchedCellTimestampDebug.visibility =
                    View.GONE
            }
        }
    }

    /**
     * Header rows are never passed to setRecentlyWatchedSecond, so no user binding overwrites this
     * text.
     */
    fun setHeaderText(text: String) {
        name.text = text
    }
}
