/*
 * A row for one user showing their image and name, with the user's id reused as the item's stable
 * id.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views

import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PrivacySettingUserCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingUserCellViewEntity

/**
 * Because the id is the user id, the same user placed in two rows would give both rows one id.
 */
class PrivacySettingUserCell(
    private val viewEntity: PrivacySettingUserCellViewEntity
) : DiffableViewItem<PrivacySettingUserCellBinding, PrivacySettingUserCellViewEntity>(
    modelId = viewEntity.user.userId,
    model = viewEntity,
    layoutRes = R.layout.privacy_setting_user_cell,
) {
    override fun initialize(view: View): PrivacySettingUserCellBinding {
        return PrivacySettingUserCellBinding.bind(view)
    }

    override fun bind(viewBinding: PrivacySettingUserCellBinding, position: Int) {
        viewBinding.userImageView.setUser(viewEntity.user)
        viewBinding.nameTextView.text = viewEntity.name
    }
}
