/*
 * A list row that inflates its own icon, title and description views and fills them from a cell
 * view model in configure. It keeps that view model so that the type property can report which
 * action the row represents. Reading type before configure throws, because the stored view model
 * is lateinit. Each configure call sets all five visual properties, so a reused row keeps nothing
 * from the item it showed before.
 */
package co.prisator.marcopolo.ui.screens.shareLinkDetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.databinding.ShareLinkDetailCellBinding

class ShareLinkDetailCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), LogProducer {

    /**
     * Attaching to this view makes the inflated layout its child, so the cell needs no separate
     * setContentView-style step.
     */
    private val _viewBinding = ShareLinkDetailCellBinding.inflate(LayoutInflater.from(context), this, true)
    private val iconImageView
        get() = _viewBinding.shareLinkDetailCellIcon
    private val titleTextView
        get() = _viewBinding.shareLinkDetailCellTitle
    private val descriptionTextView
        get() = _viewBinding.shareLinkDetailCellDescription

    private lateinit var _viewModel: ShareLinkDetailCellViewModel

    /**
     * The activity's click handling reads this to decide which action a tapped row triggers.
     */
    val type: ShareLinkDetailItemType
        get() = _viewModel.type

    fun configure(viewModel: ShareLinkDetailCellViewModel) {
        _viewModel = viewModel

        log.trace("Configuring with viewmodel: title=${viewModel.title}")
        if (::_viewModel.isInitialized) {
            updateIcon(_viewModel.iconRes)
            updateTitle(_viewModel.title)
            updateTitleColor(_viewModel.titleTextColor)
            updateDescription(_viewModel.description)
            updateDescriptionVisibility(_viewModel.shouldHideDescriptionLabel)
        }
    }

    private fun updateIcon(@DrawableRes iconRes: Int) {
        // The icon is resolved from a drawable resource id using the cell's context.
        iconImageView.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
    }

    private fun updateTitle(title: String?) {
        // A null title clears the text.
        titleTextView.text = title
    }

    private fun updateTitleColor(@ColorInt titleTextColor: Int) {
        titleTextView.setTextColor(titleTextColor)
    }

    private fun updateDescription(description: String?) {
        descriptionTextView.text = description
    }

    private fun updateDescriptionVisibility(shouldHideDescriptionLabel: Boolean) {
        // GONE removes the description's space from the layout entirely, so the title-only action
        // rows collapse to a shorter height.
        descriptionTextView.visibility = if (shouldHideDescriptionLabel) View.GONE else View.VISIBLE
    }
}
