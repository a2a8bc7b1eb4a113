/*
 * A row that pairs primary text with disclosure text and an image, each of the last two shown or
 * hidden by its own flag from the view entity; the caller picks the stable id.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views

import android.view.View
import androidx.core.view.isVisible
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PrivacySettingTextDisclosureCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingTextDisclosureCellViewEntity

class PrivacySettingTextDisclosureCell(
    stableId: Long,
    private val viewEntity: PrivacySettingTextDisclosureCellViewEntity,
) : DiffableViewItem<PrivacySettingTextDisclosureCellBinding, PrivacySettingTextDisclosureCellViewEntity>(
    modelId = stableId,
    model = viewEntity,
    layoutRes = R.layout.privacy_setting_text_disclosure_cell
) {

    override fun initialize(view: View): PrivacySettingTextDisclosureCellBinding {
        return PrivacySettingTextDisclosureCellBinding.bind(view)
    }

    override fun bind(viewBinding: PrivacySettingTextDisclosureCellBinding, position: Int) {
        viewBinding.primaryTextView.text = viewEntity.primaryLabelText
        viewBinding.disclosureTextView.text = viewEntity.disclosureLabelText
        // Both visibility flags are set on every bind, so a recycled view never keeps another
        // row's visibility; both may be false, which leaves only the primary text.
        viewBinding.disclosureTextView.isVisible = viewEntity.isDisclosureTextViewVisible
        viewBinding.disclosureImageView.isVisible = viewEntity.isDisclosureImageViewVisible
    }
}
