/*
 * Turns each section type into list rows. A pending-invites section becomes one user cell per
 * conversation user, in list order, and a header section becomes either one header cell or none.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import co.prisator.marcopolo.ui.diffable.DiffableCellFactory
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.SectionHeaderView
import co.prisator.marcopolo.ui.diffable.view.userCell.UserCellView
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastPendingInvitesViewModel.Sections
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastPendingInvitesViewModel.Type
import com.xwray.groupie.Group

class BroadcastPendingInvitesCellFactory(
    private val entityMapper: BroadcastPendingInvitesEntityMapper
) : DiffableCellFactory<Sections, Type>() {
    /**
     * Fixed ids that the entity mapper assigns as the stable ids of the two header rows.
     */
    enum class InfoCellIds(val id: Long) {
        UNREGISTERED_HEADER(0),
        REGISTERED_HEADER(1)
    }

    override fun itemsForSection(sectionType: Type): List<Group> {
        return when (sectionType) {
            is Type.PendingInvites -> {
                sectionType.users.map {
                    UserCellView(entityMapper.convertConversationUserToUserCellViewEntity(it))
                }
            }
            is Type.Header -> {
                // A hidden header returns an empty list, so it takes up no row at all.
                if (sectionType.isVisible) {
                    listOf(SectionHeaderView(entityMapper.convertSectionToHeaderViewEntity(sectionType)))
                } else {
                    listOf()
                }
            }
        }
    }
}
