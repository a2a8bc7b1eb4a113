/*
 * A plain text row: bind copies the entity's text into the single text view, and the caller
 * supplies the stable id separately from the content.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views

import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PrivacySettingTextCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingTextCellViewEntity

class PrivacySettingTextCell(
    stableId: Long,
    private val viewEntity: PrivacySettingTextCellViewEntity
) : DiffableViewItem<PrivacySettingTextCellBinding, PrivacySettingTextCellViewEntity>(
    modelId = stableId,
    model = viewEntity,
    layoutRes = R.layout.privacy_setting_text_cell
) {

    override fun initialize(view: View): PrivacySettingTextCellBinding {
        return PrivacySettingTextCellBinding.bind(view)
    }

    /**
     * The text is written on every bind, so a recycled view never keeps an earlier row's text.
     */
    override fun bind(viewBinding: PrivacySettingTextCellBinding, position: Int) {
        viewBinding.textView.text = viewEntity.text
    }
}
