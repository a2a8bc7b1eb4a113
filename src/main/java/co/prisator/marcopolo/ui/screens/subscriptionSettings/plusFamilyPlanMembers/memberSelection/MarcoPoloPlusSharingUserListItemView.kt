/*
 * Renders one user row in a member-selection list from a CellInfo value. Each bind call builds a
 * fresh view model from the info and a new ResourceProvider, then copies its derived title,
 * subtitle, visibilities, alpha and background onto the inflated child views. Reading viewModel
 * before the first bind throws, because it is a lateinit property that only bind assigns.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout

import co.prisator.marcopolo.databinding.MarcoPoloPlusSharingUserListViewBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.widgets.imageviews.setUser

@StabilityInferred(parameters = 0)
class MarcoPoloPlusSharingUserListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Picks which subtitle the view model shows, and FAMILY_PLAN_OWNER also keeps a non-selectable
     * row at full opacity.
     */
    enum class Status {
        HAS_ENTHUSIAST_ACCESS,
        HAS_GUEST_PASS,
        HAS_UNLIMITED_STORAGE,
        BASIC,
        FAMILY_PLAN_OWNER,
        FAMILY_PLAN_MEMBER
    }

    /**
     * Holds all the input one bind needs. allowsSelection affects the background, the alpha, the
     * subtitle for two statuses and the enabled state.
     */
    data class CellInfo(
        val user: User,
        val status: Status,
        val showChevronIndicator: Boolean,
        val showKeyline: Boolean,
        val allowsSelection: Boolean
    )

    /**
     * Inflates the row layout and attaches it as this layout's children, so the child references
     * below are ready once construction finishes.
     */
    private val _viewBinding =
        MarcoPoloPlusSharingUserListViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val cellRoot = _viewBinding.plusSharingCellRoot
    private val avatarImageView = _viewBinding.plusSharingCellAvatar
    private val titleTextView = _viewBinding.plusSharingCellTitle
    private val subtitleTextView = _viewBinding.plusSharingCellSubtitle
    private val chevronIndicatorImageView = _viewBinding.plusSharingCellChevronIndicator
    private val keylineView = _viewBinding.plusSharingCellKeyline

    lateinit var viewModel: MarcoPoloPlusSharingUserListItemViewModel

    fun bind(info: CellInfo) {
        viewModel = MarcoPoloPlusSharingUserListItemViewModel(info, ResourceProvider(context))

        avatarImageView.setUser(info.user, false)
        titleTextView.text = viewModel.titleText
        subtitleTextView.text = viewModel.subtitleText
        subtitleTextView.visibility = viewModel.subtitleTextViewVisibility

        chevronIndicatorImageView.visibility = viewModel.chevronIndicatorImageViewVisibility
        keylineView.visibility = viewModel.keylineViewVisibility

        cellRoot.alpha = viewModel.contentViewAlpha
        cellRoot.setBackgroundResource(viewModel.backgroundResource)

        // Mirrors allowsSelection in the enabled state, alongside the dimmed alpha and grey
        // background the view model picks for rows that can't be selected.
        isEnabled = info.allowsSelection
    }
}
