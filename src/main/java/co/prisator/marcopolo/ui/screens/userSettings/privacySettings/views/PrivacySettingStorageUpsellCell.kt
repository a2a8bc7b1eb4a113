/*
 * A static storage upsell row whose only model is its stable id; bind writes nothing, so the row
 * shows just its layout.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views

import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PrivacySettingStorageUpsellCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.utils.pass

/**
 * Id and model are the same Long, so the number the caller picks is all that tells this row apart
 * from others.
 */
class PrivacySettingStorageUpsellCell(stableId: Long) : DiffableViewItem<PrivacySettingStorageUpsellCellBinding, Long>(
    modelId = stableId,
    model = stableId,
    layoutRes = R.layout.privacy_setting_storage_upsell_cell
) {

    override fun initialize(view: View): PrivacySettingStorageUpsellCellBinding {
        return PrivacySettingStorageUpsellCellBinding.bind(view)
    }

    override fun bind(viewBinding: PrivacySettingStorageUpsellCellBinding, position: Int) = pass
}
