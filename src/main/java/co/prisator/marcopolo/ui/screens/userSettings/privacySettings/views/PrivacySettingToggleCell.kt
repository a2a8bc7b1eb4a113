/*
 * A privacy toggle row with emphasized text, a loading indicator and a switch whose taps go to a
 * delegate along with the row's setting. Each bind reapplies the entity's switch state and
 * clickability.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views

import android.view.View
import androidx.core.view.isVisible
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PrivacySettingToggleCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingToggleCellViewEntity
import co.prisator.marcopolo.utils.emphasize

/**
 * The id hashes the text resource, so toggles that share one text share an id.
 */
class PrivacySettingToggleCell(
    private val viewEntity: PrivacySettingToggleCellViewEntity,
    private val delegate: PrivacySettingToggleCellDelegate,
) : DiffableViewItem<PrivacySettingToggleCellBinding, PrivacySettingToggleCellViewEntity>(
    modelId = viewEntity.text.res.hashCode().toLong(),
    model = viewEntity,
    layoutRes = R.layout.privacy_setting_toggle_cell,
) {

    override fun initialize(view: View): PrivacySettingToggleCellBinding {
        return PrivacySettingToggleCellBinding.bind(view)
    }

    override fun bind(viewBinding: PrivacySettingToggleCellBinding, position: Int) {
        viewBinding.textView.emphasize(viewEntity.text)
        viewBinding.loadingIndicator.isVisible = viewEntity.isLoadingIndicatorAnimating

        // Writes only when the state differs: a switch showing on for an entity that is off gets
        // flipped, while one that already matches is left alone.
        if (viewBinding.toggleSwitch.isChecked != viewEntity.isSwitchOn) {
            viewBinding.toggleSwitch.isChecked = viewEntity.isSwitchOn
        }

        viewBinding.toggleSwitch.setOnClickListener {
            delegate.privacySettingToggleCellDidToggleSwitchFor(viewEntity.setting, viewBinding.toggleSwitch.isChecked)
        }
        // Set after the listener, which makes the switch clickable. When not clickable, taps neither
        // flip the switch nor reach the click listener.
        viewBinding.toggleSwitch.isClickable = viewEntity.isSwitchEnabled
    }
}
