/*
 * Renders one settings row from a SettingCellViewEntity into a recycled SettingListCellBinding,
 * and forwards switch toggles and end-action taps to a SettingViewDelegate. initialize only binds
 * the inflated view. bind stores the binding, then applies text, icons and switch state, dividers
 * and footer, and finally listeners, in that order. The entity's stableId is both the diff model
 * ID and viewId, and the entity itself is the compared model.
 */
package co.prisator.marcopolo.ui.diffable.view.settingCell

import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SettingListCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.utils.configure

class SettingCellView(
    private val delegate: SettingViewDelegate,
    private val viewEntity: SettingCellViewEntity,
) : DiffableViewItem<SettingListCellBinding, SettingCellViewEntity>(
    modelId = viewEntity.stableId,
    model = viewEntity,
    layoutRes = R.layout.setting_list_cell,
) {

    /**
     * Assigned on each bind call, so reading it before the first bind throws; the configure
     * helpers must only run from bind.
     */
    private lateinit var _viewBinding: SettingListCellBinding

    /**
     * Exposes the same value passed as modelId, so a delegate that receives this view can tell
     * which row changed.
     */
    val viewId: Long
        get() = viewEntity.stableId

    override fun initialize(view: View): SettingListCellBinding {
        val viewBinding = SettingListCellBinding.bind(view)

        return viewBinding
    }

    override fun bind(viewBinding: SettingListCellBinding, position: Int) {
        _viewBinding = viewBinding
        configureText()
        configureIcons()
        configureDividers()
        // Listeners are attached last, after configureIcons clears the recycled view's listener and
        // sets isChecked, so restoring the switch state calls no item's switch listener.
        configureClickListeners()
    }

    private fun configureText() {
        _viewBinding.settingTitle.visibility = if (viewEntity.titleVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        _viewBinding.settingSubtitle.visibility = if (viewEntity.subtitleVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        _viewBinding.settingEndActionText.visibility = if (viewEntity.endActionTextVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        _viewBinding.settingTitle.configure(viewEntity.title)
        _viewBinding.settingSubtitle.configure(viewEntity.subtitle)
        _viewBinding.settingEndActionText.configure(viewEntity.endActionText)
    }

    private fun configureDividers() {
        // Both dividers get the same height, read as whole pixels from the entity's dimension
        // resource; assigning layoutParams back makes the view lay out again with the new height.
        with(_viewBinding.settingTopDivider.layoutParams) {
            height = _viewBinding.root.context.resources
                .getDimensionPixelSize(viewEntity.dividerHeight)
            _viewBinding.settingTopDivider.layoutParams = this
        }
        with(_viewBinding.settingBottomDivider.layoutParams) {
            height = _viewBinding.root.resources
                .getDimensionPixelSize(viewEntity.dividerHeight)
            _viewBinding.settingBottomDivider.layoutParams = this
        }
        _viewBinding.settingDescription.text = viewEntity.footerDescription
        // The footer shows only when its flag is set and its text is non-empty, so a set flag with
        // no text still hides it.
        _viewBinding.settingDescription.visibility = if (
            viewEntity.footerDescriptionVisible &&
            viewEntity.footerDescription.isNotEmpty()
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        _viewBinding.settingTopDivider.visibility = if (viewEntity.topDividerVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        _viewBinding.settingBottomDivider.visibility = if (viewEntity.bottomDividerVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun configureIcons() {
        // A null icon hides the start icon rather than leaving a recycled view's previous image
        // showing.
        viewEntity.icon?.let { icon ->
            _viewBinding.settingStartIcon.setImageResource(icon)
            _viewBinding.settingStartIcon.visibility = View.VISIBLE
        } ?: run {
            _viewBinding.settingStartIcon.visibility = View.GONE
        }
        _viewBinding.settingSwitch.setOnCheckedChangeListener(null)
        _viewBinding.settingSwitch.isChecked = viewEntity.switchSelected
        _viewBinding.settingSwitch.visibility =
            if (viewEntity.showSwitch) { View.VISIBLE } else { View.GONE }
        _viewBinding.settingEndAction.visibility =
            if (viewEntity.showEndAction) { View.VISIBLE } else { View.GONE }
        // With a null endActionIcon the image is not touched, so a recycled view keeps whatever
        // icon it last showed.
        viewEntity.endActionIcon?.let { icon ->
            _viewBinding.settingEndAction.setImageResource(icon)
        }
        // The two scrim flags are applied independently, so both scrims can be visible at once.
        _viewBinding.settingDisabledScrimFull.visibility =
            if (viewEntity.showCellDisabled) { View.VISIBLE } else { View.GONE }
        _viewBinding.settingDisabledScrimWithoutEndButton.visibility =
            if (viewEntity.showCellPartiallyDisabled) { View.VISIBLE } else { View.GONE }
    }

    private fun configureClickListeners() {
        // The delegate receives this cell rather than the entity, and can read viewId to find the
        // row.
        _viewBinding.settingSwitch.setOnCheckedChangeListener { _, isChecked ->
            delegate.onSettingSwitchChanged(this, isChecked)
        }
        _viewBinding.settingEndAction.setOnClickListener { delegate.onSettingActionClick() }
    }
}
