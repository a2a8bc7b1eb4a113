/*
 * Turns the broadcast info view model's section types into Groupie items for a diffable list.
 * headerForSection picks an optional header for each section, and itemsForSection builds its rows,
 * handing text, icons and ids to BroadcastInfoViewEntityMapper or UserCellViewEntityMapper.
 * Setting rows and the broadcast header share one Delegate that receives their user actions, while
 * user rows get no delegate. Fixed rows and headers take their ids from InfoCellIds, and user rows
 * take theirs from the user mapper.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.marcopolo.ui.diffable.DiffableCellFactory
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.EmptySectionHeaderView
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.EmptySectionHeaderViewEntity
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.HeaderFooterDiffableViewItem
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.SectionHeaderView
import co.prisator.marcopolo.ui.diffable.view.settingCell.SettingCellView
import co.prisator.marcopolo.ui.diffable.view.settingCell.SettingViewDelegate
import co.prisator.marcopolo.ui.diffable.view.userCell.UserCellView
import co.prisator.marcopolo.ui.diffable.view.userCell.UserCellViewEntityMapper
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastInfoViewModel.Sections
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastInfoViewModel.Type
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastInfoHeader
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastInfoHeaderDelegate
import co.prisator.marcopolo.utils.imageEditor.GroupIconEditor
import com.xwray.groupie.Group

class BroadcastInfoCellFactory(
        private val userCellViewEntityMapper: UserCellViewEntityMapper,
        private val viewEntityMapper: BroadcastInfoViewEntityMapper,
        private val iconEditor: GroupIconEditor,
        private val delegate: Delegate
) : DiffableCellFactory<Sections, Type>() {

    /**
     * Ids 0 to 7, one for each fixed row or header. The mapper picks DELETE_ID or LEAVE_REMOVE_ID
     * by ownership, and INVITE_VIEWERS or NOTIFICATION_ID by viewer option.
     */
    enum class InfoCellIds(val id: Long) {
        BROADCAST_HEADER(0),
        LEAVE_REMOVE_ID(1),
        DELETE_ID(2),
        NOTIFICATION_ID(3),
        VIEWER_SECTION_HEADER(4),
        DELETE_REMOVE_SECTION_HEADER(5),
        INVITE_VIEWERS(6),
        JOIN(7)
    }

    /**
     * A single object handles both the header's callbacks and every setting row's, so the
     * implementer supplies one interface.
     */
    interface Delegate : BroadcastInfoHeaderDelegate, SettingViewDelegate

    /**
     * Only two section kinds get a header. Viewers gets a titled header when visible and none when
     * hidden, and DeleteRemove always gets an empty header with its fixed id. Every other section
     * returns null.
     */
    override fun headerForSection(sectionType: Type): HeaderFooterDiffableViewItem<*, *>? {
        return when (sectionType) {
            is Type.Viewers -> if (sectionType.isVisible) SectionHeaderView(viewEntityMapper.convertViewerSectionToSectionHeaderViewEntity(sectionType)) else null

            is Type.DeleteRemove -> EmptySectionHeaderView(EmptySectionHeaderViewEntity(InfoCellIds.DELETE_REMOVE_SECTION_HEADER.id))
            else -> null
        }
    }

    /**
     * The when has no else branch, so it must cover every Type subclass; adding a new Type means
     * adding a branch here.
     */
    override fun itemsForSection(sectionType: Type): List<Group> {
        return when (sectionType) {
            is Type.Header -> getInfoHeader(sectionType)
            is Type.Admins -> getAdmins(sectionType)
            is Type.Viewers -> viewerItems(sectionType)
            is Type.ViewerOptions -> getViewerOptions(sectionType)
            is Type.InviteeOptions -> getInviteeOptions(sectionType)
            is Type.DeleteRemove -> getDeleteRemove(sectionType)
        }
    }

    /**
     * Always exactly one row; the mapper picks its label, id and icon from join state and
     * ownership.
     */
    private fun getDeleteRemove(sectionType: Type.DeleteRemove): List<SettingCellView> {
        return listOf(SettingCellView(delegate,
                viewEntityMapper.getBroadcastLeaveRemoveSettingCellViewEntity(sectionType.conversation)))
    }

    /**
     * One row per invitee option, in list order; an empty option list gives an empty section.
     */
    private fun getInviteeOptions(sectionType: Type.InviteeOptions): List<SettingCellView> {
        val items = mutableListOf<SettingCellView>()
        sectionType.inviteeOptions.forEach {
            items.add(SettingCellView(delegate,
                    viewEntityMapper.getSettingCellViewEntityForInviteeOption(it, sectionType.conversation)))
        }
        return items
    }

    /**
     * One row per viewer option, in list order; the conversation is passed so the notification row
     * can reflect the mute state.
     */
    private fun getViewerOptions(sectionType: Type.ViewerOptions): List<SettingCellView> {
        val items = mutableListOf<SettingCellView>()
        sectionType.viewerOptions.forEach {
            items.add(SettingCellView(delegate,
                    viewEntityMapper.getSettingCellViewEntityForViewerOption(it, sectionType.conversation)))
        }
        return items
    }

    /**
     * A hidden viewer section yields no rows even when it has viewers, in line with
     * headerForSection giving it no header.
     */
    private fun viewerItems(sectionType: Type.Viewers): List<UserCellView> {
        val items = mutableListOf<UserCellView>()
        if (sectionType.isVisible) {
            val viewers = sectionType.viewers
            viewers.forEach {
                items.add(UserCellView(userCellViewEntityMapper.convertConversationUserToUserCellViewEntity(it)))
            }
        }
        return items
    }

    /**
     * Unlike viewers, admins have no visibility flag, so they are always listed.
     */
    private fun getAdmins(sectionType: Type.Admins): List<UserCellView> {
        // One cell per admin, in the order the section lists them.
        val adminList = mutableListOf<UserCellView>()
        for (user in sectionType.admins) {
            adminList.add(UserCellView(
                    userCellViewEntityMapper.convertConversationUserToUserCellViewEntity(user)))
        }
        return adminList
    }

    /**
     * The header is a single item built from the section's conversation, and it also receives the
     * icon editor and the shared delegate.
     */
    private fun getInfoHeader(sectionType: Type.Header): List<BroadcastInfoHeader> {
        return listOf(BroadcastInfoHeader(delegate,
                iconEditor,
                viewEntityMapper.convertConversationToBroadcastHeaderViewEntity((sectionType
                        .conversation))
        ))
    }
}
