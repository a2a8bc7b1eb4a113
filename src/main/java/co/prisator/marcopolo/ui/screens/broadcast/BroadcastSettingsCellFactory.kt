/*
 * Turns a broadcast-settings section into list cells. For the owner-options section, each option
 * is passed with the section's conversation to the view-entity mapper, and the result is wrapped
 * in a SettingCellView that shares this factory's delegate. InfoCellIds holds the fixed cell ids
 * the mapper assigns.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import co.prisator.marcopolo.ui.diffable.DiffableCellFactory
import co.prisator.marcopolo.ui.diffable.view.settingCell.SettingCellView
import co.prisator.marcopolo.ui.diffable.view.settingCell.SettingViewDelegate
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastSettingsViewModel.Sections
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastSettingsViewModel.Type

import com.xwray.groupie.Group

class BroadcastSettingsCellFactory(
    private val viewEntityMapper: BroadcastSettingsViewEntityMapper,
    private val delegate: Delegate
) : DiffableCellFactory<Sections, Type>() {
    /**
     * Fixed ids the mapper puts on each owner-option cell; the mapper gives the
     * VIEWERS_CAN_MESSAGE option the PARTICIPANTS_CAN_MESSAGE id.
     */
    enum class InfoCellIds(val id: Long) {
        INVITE_PARTICIPANTS(0),
        SWITCH_TO_INVITE_ONLY(1),
        PENDING_INVITES(2),
        SHARE_LINK(3),
        VIEWERS_CAN_INVITE(4),
        PARTICIPANTS_CAN_MESSAGE(5)
    }

    interface Delegate : SettingViewDelegate

    /**
     * The when has no else branch, so every new Type subtype must get a branch here or this stops
     * compiling.
     */
    override fun itemsForSection(sectionType: Type): List<Group> {
        return when (sectionType) {
            is Type.OwnerOptions -> getOwnerOptions(sectionType)
        }
    }

    /**
     * Keeps the order of ownerOptions and makes one cell per entry, so an option listed twice
     * yields two cells with the same id.
     */
    private fun getOwnerOptions(sectionType: Type.OwnerOptions): List<SettingCellView> {
        return sectionType.ownerOptions.mapTo(mutableListOf()) {
            SettingCellView(delegate, viewEntityMapper.getSettingCellViewEntityForOwnerOption(it, sectionType.conversation))
        }
    }
}
