/*
 * Turns user-info sections into list items. A Header section becomes one BroadcastUserHeader. An
 * Actions section becomes one SettingCellView per action, all sharing this factory's delegate.
 * Both paths pass the section's conversation, user and conversationUser to the mapper, which
 * builds each view entity.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import co.prisator.marcopolo.ui.diffable.DiffableCellFactory
import co.prisator.marcopolo.ui.diffable.view.settingCell.SettingCellView
import co.prisator.marcopolo.ui.diffable.view.settingCell.SettingViewDelegate
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastUserInfoViewModel.Sections
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastUserInfoViewModel.Type

import com.xwray.groupie.Group

class BroadcastUserInfoCellFactory(
    private val viewEntityMapper: BroadcastUserInfoViewEntityMapper,
    private val delegate: Delegate
) : DiffableCellFactory<Sections, Type>() {
    /**
     * The header id 100 lies outside the 0 to 5 range used by the settings factory's cell ids.
     */
    enum class UserInfoCellIds(val id: Long) {
        HEADER(100)
    }

    interface Delegate : SettingViewDelegate

    /**
     * With no else branch, each new Type subtype needs a branch here.
     */
    override fun itemsForSection(sectionType: Type): List<Group> {
        return when (sectionType) {
            is Type.Header -> getUserInfoHeader(sectionType)
            is Type.Actions -> getActions(sectionType)
        }
    }

    /**
     * Always returns exactly one header item per Header section.
     */
    private fun getUserInfoHeader(sectionType: Type.Header): List<BroadcastUserHeader> {
        return listOf(
            BroadcastUserHeader(
                viewEntityMapper.convertConversationUserToBroadcastUserInfoHeaderViewEntity(
                    sectionType.conversation,
                    sectionType.user,
                    sectionType.conversationUser
                )
            )
        )
    }

    /**
     * Keeps the order of actions and makes one cell per action, each mapped with the same
     * conversation, user and conversationUser.
     */
    private fun getActions(sectionType: Type.Actions): List<SettingCellView> {
        return sectionType.actions.mapTo(mutableListOf()) {
            SettingCellView(delegate, viewEntityMapper.convertUserActionToSettingCellViewEntity(it, sectionType.conversation, sectionType.user, sectionType.conversationUser))
        }
    }
}
