/*
 * Turns the privacy settings view model's section types into Groupie rows for a diffable list. It
 * does this through three overrides of DiffableCellFactory. For each BaseSection, one builds a
 * header view, one builds a spacer footer, and one builds a cell for every item. Section and item
 * data pass through static convert methods on view entity classes, all using the shared resource
 * provider. The two delegates are passed into the header and toggle cells, so the screen can get
 * their user actions.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.diffable.DiffableCellFactory
import co.prisator.marcopolo.ui.diffable.view.SpacerDiffableHeaderFooterView
import co.prisator.marcopolo.ui.diffable.view.spacerCell.DiffableSpacerCell
import co.prisator.marcopolo.ui.diffable.view.spacerCell.DiffableSpacerCellViewEntity
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views.PrivacySettingEditCell
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views.PrivacySettingSectionHeaderView
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views.PrivacySettingSectionHeaderViewDelegate
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views.PrivacySettingStorageUpsellCell
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views.PrivacySettingTextCell
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views.PrivacySettingTextDisclosureCell
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views.PrivacySettingToggleCell
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views.PrivacySettingToggleCellDelegate
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views.PrivacySettingUserCell
import com.xwray.groupie.Group

/**
 * One resourceProvider and one delegate of each kind are shared by every header and toggle cell
 * this factory creates.
 */
@StabilityInferred(parameters = 0)
class PrivacySettingsCellFactory(
    private val resourceProvider: ResourceProviderIntf,
    private val sectionHeaderViewDelegate: PrivacySettingSectionHeaderViewDelegate,
    private val settingToggleCellDelegate: PrivacySettingToggleCellDelegate,
) : DiffableCellFactory<PrivacySettingsViewModel.Sections, PrivacySettingsViewModel.Type>() {

    /**
     * The when has a single BaseSection branch but is still used as an expression, so adding
     * another Type subtype means adding a branch here and in the other two overrides.
     */
    override fun headerForSection(sectionType: PrivacySettingsViewModel.Type): PrivacySettingSectionHeaderView? =
        when (sectionType) {
            is PrivacySettingsViewModel.Type.BaseSection -> {
                PrivacySettingSectionHeaderView(
                    PrivacySettingHeaderViewEntity.convert(sectionType.data, resourceProvider),
                    sectionHeaderViewDelegate
                )
            }
        }

    /**
     * The footer id is the hash of the section's data, so two sections with equal data would get
     * footers with the same id.
     */
    override fun footerForSection(sectionType: PrivacySettingsViewModel.Type): SpacerDiffableHeaderFooterView =
        when (sectionType) {
            is PrivacySettingsViewModel.Type.BaseSection -> {
                SpacerDiffableHeaderFooterView(
                    sectionType.data.hashCode().toLong(),
                    R.dimen.privacy_settings_section_spacing
                )
            }
        }

    override fun itemsForSection(sectionType: PrivacySettingsViewModel.Type): List<Group> =
        when (sectionType) {
            is PrivacySettingsViewModel.Type.BaseSection -> {
                createCells(sectionType)
            }
        }

    /**
     * Maps items one to one, so the cell order matches the order of sectionType.items.
     */
    private fun createCells(sectionType: PrivacySettingsViewModel.Type.BaseSection): List<Group> {
        return sectionType
            .items
            .map {
                when (it) {
                    is PrivacySettingsViewModel.Type.ItemType.Spacer -> {
                        // Each spacer takes its id from its own hash and is drawn with a fixed
                        // colour and a twelve-dp size.
                        DiffableSpacerCell(
                            it.hashCode().toLong(),
                            DiffableSpacerCellViewEntity(R.color.walter, R.dimen.twelve_dp)
                        )
                    }
                    is PrivacySettingsViewModel.Type.ItemType.StorageUpsell -> {
                        PrivacySettingStorageUpsellCell(it.hashCode().toLong())
                    }
                    is PrivacySettingsViewModel.Type.ItemType.Text -> {
                        // The id comes from the item's section name, while the text is converted
                        // from the enclosing sectionType.data.section.
                        PrivacySettingTextCell(
                            it.section.name.hashCode().toLong(),
                            PrivacySettingTextCellViewEntity.convert(
                                sectionType.data.section,
                                resourceProvider
                            )
                        )
                    }
                    is PrivacySettingsViewModel.Type.ItemType.TextDisclosure -> {
                        // Subscription plan features are read from the application singleton
                        // rather than injected, so the application component must already exist
                        // when the cells are built.
                        PrivacySettingTextDisclosureCell(
                            it.section.name.hashCode().toLong(),
                            PrivacySettingTextDisclosureCellViewEntity.convert(
                                sectionType.data.section,
                                resourceProvider,
                                MPApplication.getInstance().appComponent.subscriptionPlanFeatures
                            )
                        )
                    }
                    is PrivacySettingsViewModel.Type.ItemType.Toggle -> {
                        // Unlike the other cells, no id is passed here; the toggle cell gets only
                        // its view entity and the shared delegate.
                        PrivacySettingToggleCell(
                            PrivacySettingToggleCellViewEntity.convert(
                                it.data,
                                resourceProvider
                            ),
                            settingToggleCellDelegate
                        )
                    }
                    is PrivacySettingsViewModel.Type.ItemType.EditUserList -> {
                        // The edit cell takes the item's data as it is, with no conversion.
                        PrivacySettingEditCell(it.data)
                    }
                    is PrivacySettingsViewModel.Type.ItemType.User -> {
                        // User rows convert the item's data with the resource provider before it
                        // reaches the cell.
                        PrivacySettingUserCell(
                            PrivacySettingUserCellViewEntity.convert(it.data, resourceProvider)
                        )
                    }
                }
            }
    }
}
