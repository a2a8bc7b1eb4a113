/*
 * Turns the subscription request screen's section models into Groupie groups for the diffable
 * list. The share link section has no header and a single link cell. The known-users and
 * invite-contacts sections each get a text header and one user cell per item. Headers and the
 * share link cell use fixed ids from CellIds, and user cells use the user's id, so the diffing can
 * match the same rows across updates.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.requestSubscription

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.diffable.DiffableCellFactory
import co.prisator.marcopolo.ui.diffable.view.TextViewEntity
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.SectionHeaderView
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.SectionHeaderViewEntity

import com.xwray.groupie.Group

class SecondsRequestSubscriptionCellFactory(
    private val resourceProvider: ResourceProviderIntf
) : DiffableCellFactory<SecondsRequestSubscriptionViewModel.Sections, SecondsRequestSubscriptionViewModel.Type>() {

    /**
     * Returning null leaves the share link section without a header row.
     */
    override fun headerForSection(sectionType: SecondsRequestSubscriptionViewModel.Type): SectionHeaderView? {
        return when (sectionType) {
            is SecondsRequestSubscriptionViewModel.Type.ShareLink -> null
            is SecondsRequestSubscriptionViewModel.Type.UsersSection -> createHeaderCell(sectionType)
        }
    }

    private fun createHeaderCell(sectionType: SecondsRequestSubscriptionViewModel.Type.UsersSection): SectionHeaderView {
        // The two users-section kinds each get their own fixed header id and title, so both
        // headers can be on screen at once and still be told apart when the list is diffed.
        val headerId = when (sectionType) {
            is SecondsRequestSubscriptionViewModel.Type.KnownUsers -> CellIds.KNOWN_USERS_SECTION_HEADER.id
            is SecondsRequestSubscriptionViewModel.Type.InviteContacts -> CellIds.INVITE_CONTACTS_SECTION_HEADER.id
        }

        val headerText = when (sectionType) {
            is SecondsRequestSubscriptionViewModel.Type.KnownUsers -> resourceProvider.stringResource(R.string.seconds_request_subscription_known_users_title)
            is SecondsRequestSubscriptionViewModel.Type.InviteContacts -> resourceProvider.stringResource(R.string.seconds_request_subscription_invite_contacts_title)
        }

        return SectionHeaderView(
            viewEntity = SectionHeaderViewEntity(
                headerId,
                title = TextViewEntity(
                    text = headerText,
                    textColor = R.color.gull,
                    textSize = R.dimen.font_14
                ),
                titleVisible = sectionType.isVisible,
                dividerVisible = false,
                backgroundColor = R.color.walter
            )
        )
    }

    /**
     * The share link section always yields exactly one cell, while a users section yields as many
     * cells as it has items, or none if empty.
     */
    override fun itemsForSection(sectionType: SecondsRequestSubscriptionViewModel.Type): List<Group> {
        return when (sectionType) {
            is SecondsRequestSubscriptionViewModel.Type.ShareLink -> listOf<Group>(
                createShareLinkCell(sectionType)
            )
            is SecondsRequestSubscriptionViewModel.Type.UsersSection -> createCells(sectionType)
        }
    }

    /**
     * Each cell's stable id is the user's id, and its pending-subscription flag is passed on to
     * the view entity.
     */
    private fun createCells(sectionType: SecondsRequestSubscriptionViewModel.Type.UsersSection): List<Group> {
        return sectionType.items.map { entity ->
            SecondsRequestSubscriptionUserCell(
                entity.user.userId,
                SecondsRequestSubscriptionUserCellViewEntityType.createInstance(
                    entity.user,
                    entity.hasPendingSubscription,
                    resourceProvider
                )
            )
        }
    }

    private fun createShareLinkCell(sectionType: SecondsRequestSubscriptionViewModel.Type.ShareLink): Group {
        return SecondsRequestSubscriptionShareLinkCell(
            CellIds.SHARE_LINK_SECTION_CELL.id,
            SecondsRequestSubscriptionShareLinkCellViewEntity(sectionType.url)
        )
    }

    /**
     * Fixed stable ids for rows that do not come from data, so those rows keep the same identity
     * across rebuilds.
     */
    enum class CellIds(val id: Long) {
        KNOWN_USERS_SECTION_HEADER(1),
        INVITE_CONTACTS_SECTION_HEADER(2),
        SHARE_LINK_SECTION_CELL(3);
    }
}
