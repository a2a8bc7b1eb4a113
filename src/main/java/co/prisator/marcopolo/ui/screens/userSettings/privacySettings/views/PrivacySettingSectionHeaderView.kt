/*
 * Renders a privacy section header (title, new badge, arrow and switch) and passes switch taps to
 * a delegate along with the section. configure fills the views from the model it is handed, while
 * the tap handler set in bind uses the entity given at construction.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views

import android.view.View
import androidx.core.view.isVisible
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PrivacySettingSectionHeaderViewBinding
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.HeaderFooterDiffableViewItem
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingHeaderViewEntity
import com.xwray.groupie.viewbinding.GroupieViewHolder

/**
 * Headers with equal titles share this hashed id.
 */
class PrivacySettingSectionHeaderView(
    val viewEntity: PrivacySettingHeaderViewEntity,
    private val delegate: PrivacySettingSectionHeaderViewDelegate
) : HeaderFooterDiffableViewItem<PrivacySettingSectionHeaderViewBinding, PrivacySettingHeaderViewEntity>(
    modelId = viewEntity.title.hashCode().toLong(),
    model = viewEntity,
    layoutRes = R.layout.privacy_setting_section_header_view,
) {
    override fun initialize(view: View): PrivacySettingSectionHeaderViewBinding {
        return PrivacySettingSectionHeaderViewBinding.bind(view)
    }

    override fun unbind(viewHolder: GroupieViewHolder<PrivacySettingSectionHeaderViewBinding>) {
        // Clears any checked-change listener before recycling, so later isChecked writes reach no
        // stale handler.
        viewHolder.binding.toggleSwitch.setOnCheckedChangeListener(null)
        super.unbind(viewHolder)
    }

    override fun bind(viewBinding: PrivacySettingSectionHeaderViewBinding, position: Int) {
        super.bind(viewBinding, position)
        // The handler reads isChecked after the click has flipped the switch, so the delegate gets
        // the new state.
        viewBinding.toggleSwitch.setOnClickListener {
            delegate.privacySettingSectionHeaderViewDidToggleSwitch(viewEntity.section, viewBinding.toggleSwitch.isChecked)
        }
    }

    override fun configure(model: Any?) {
        // A null or other-typed model returns early, leaving the old values on screen.
        val viewEntity = model as? PrivacySettingHeaderViewEntity ?: return

        viewBinding.badgeViewGroup.isVisible = viewEntity.isNewBadgeVisible
        viewBinding.titleLabel.text = viewEntity.title
        viewBinding.arrowIndicator.isVisible = viewEntity.isArrowIndicatorVisible
        viewBinding.toggleSwitch.isChecked = viewEntity.isSwitchOn
        viewBinding.toggleSwitch.isVisible = viewEntity.isSwitchVisible
    }
}
