/*
 * Turns the view model's section types into list content: a header view and one cell per user.
 * Both methods switch on the sealed Type with when expressions, so a new Type subtype needs a
 * branch in each. The header takes its stable ID from a fixed enum and each row takes its ID from
 * its user, which lets the diffable list match items across updates.
 */
package co.prisator.marcopolo.ui.screens.userSelection

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.diffable.DiffableCellFactory
import co.prisator.marcopolo.ui.diffable.view.TextViewEntity
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.SectionHeaderView
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.SectionHeaderViewEntity
import co.prisator.marcopolo.ui.screens.userSelection.UserSelectionViewModel.Sections
import co.prisator.marcopolo.ui.screens.userSelection.UserSelectionViewModel.Type
import com.xwray.groupie.Group

class UserSelectionCellFactory(private val resourceProvider: ResourceProviderIntf) : DiffableCellFactory<Sections, Type>() {

    /**
     * A fixed ID lets the header keep its identity whether or not it shows a title.
     */
    enum class CellIds(val id: Long) {
        USERS_HEADER(1);
    }

    override fun headerForSection(sectionType: Type): SectionHeaderView {
        val sectionHeaderViewEntity = when (sectionType) {
            is Type.Users -> {
                // With at least one user the header gets a styled title on a background. With no
                // users only the ID and divider flag are set and the other fields keep their
                // defaults, but the ID stays the same.
                when {
                    sectionType.users.isNotEmpty() -> {
                        SectionHeaderViewEntity(
                            stableId = CellIds.USERS_HEADER.id,
                            title = TextViewEntity(
                                text = resourceProvider.stringResource(R.string.user_selection_connections_header),
                                textColor = R.color.gull,
                                textSize = R.dimen.font_13
                            ),
                            titleVisible = true,
                            dividerVisible = false,
                            backgroundColor = R.color.walter
                        )
                    }
                    else -> SectionHeaderViewEntity(
                        stableId = CellIds.USERS_HEADER.id,
                        dividerVisible = false
                    )
                }
            }
        }

        return SectionHeaderView(sectionHeaderViewEntity)
    }

    override fun itemsForSection(sectionType: Type): List<Group> {
        return when (sectionType) {
            is Type.Users -> {
                getUserCells(sectionType)
            }
        }
    }

    private fun getUserCells(sectionType: Type.Users): List<Group> {
        // Produces one cell per user in list order, so an empty users list yields no rows.
        return sectionType.users.map {
            UserSelectionCell(
                stableId = it.user.getStableID(),
                viewEntity = UserSelectionCellViewEntity(it, resourceProvider)
            )
        }
    }
}
