/*
 * Builds the view entities that the cell factory displays. Header entities get a fixed id and a
 * localized title for each header kind, on top of one shared style. User cells are handed off to
 * UserCellViewEntityMapper, which is built on the same resource provider.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.ui.diffable.view.TextViewEntity
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.SectionHeaderViewEntity
import co.prisator.marcopolo.ui.diffable.view.userCell.UserCellViewEntity
import co.prisator.marcopolo.ui.diffable.view.userCell.UserCellViewEntityMapper
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastPendingInvitesCellFactory.InfoCellIds
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastPendingInvitesViewModel.Type

class BroadcastPendingInvitesEntityMapper(
    val resourceProvider: ResourceProviderIntf
) {
    private val userCellEntityMapper = UserCellViewEntityMapper(resourceProvider)

    fun convertSectionToHeaderViewEntity(sectionType: Type.Header): SectionHeaderViewEntity {
        // These vals start unassigned, and each branch of the when assigns each one exactly once.
        // If a new Header subtype is added, the code will not compile until it gets a branch here.
        val id: Long
        val headerText: String
        when (sectionType) {
            is Type.Header.Unregistered -> {
                id = InfoCellIds.UNREGISTERED_HEADER.id
                headerText =
                    resourceProvider.stringResource(resource = R.string.broadcast_individual_invites_not_registered)
            }
            is Type.Header.Registered -> {
                id = InfoCellIds.REGISTERED_HEADER.id
                headerText =
                    resourceProvider.stringResource(resource = R.string.broadcast_invite_contacts_section)
            }
        }
        // Only the id and the title text vary between headers. Colour, the 14 font size, the
        // background, the hidden divider and the missing action are the same for both.
        return SectionHeaderViewEntity(
            stableId = id,
            title = TextViewEntity(
                text = headerText,
                textColor = R.color.gull,
                textSize = R.dimen.font_14
            ),
            titleVisible = true,
            action = null,
            dividerVisible = false,
            backgroundColor = R.color.walter
        )
    }

    /**
     * Plain delegation, so user rows on this screen look the same as wherever else
     * UserCellViewEntityMapper is used.
     */
    fun convertConversationUserToUserCellViewEntity(conversationUser: ConversationUser): UserCellViewEntity =
        userCellEntityMapper.convertConversationUserToUserCellViewEntity(conversationUser)
}
