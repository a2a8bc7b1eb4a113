/*
 * A static edit row for one grouped section of the privacy settings list: it binds the layout and
 * writes nothing into its views.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views

import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PrivacySettingEditCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingsViewModel
import co.prisator.marcopolo.utils.pass

/**
 * The id hashes the section name, so each section gets one stable id, and two data objects for the
 * same section count as the same item.
 */
class PrivacySettingEditCell(
    val data: PrivacySettingsViewModel.EditUserListData,
) : DiffableViewItem<PrivacySettingEditCellBinding, PrivacySettingsViewModel.EditUserListData>(
    modelId = data.section.name.hashCode().toLong(),
    model = data,
    layoutRes = R.layout.privacy_setting_edit_cell,
) {

    override fun initialize(view: View): PrivacySettingEditCellBinding {
        return PrivacySettingEditCellBinding.bind(view)
    }

    override fun bind(viewBinding: PrivacySettingEditCellBinding, position: Int) = pass
}
