/*
 * Turns the Subscribers section of the immutable subscriber list into Groupie cells. Each
 * subscriber's user becomes one SecondsImmutableSubscriberListItemCell holding the user, an avatar
 * view entity, the full name and a stable id. The cells come out in the same order as the
 * section's items.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.settings.albumprivacy.ui

import co.prisator.marcopolo.ui.diffable.DiffableCellFactory
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageViewEntity

import com.xwray.groupie.Group

class SecondsImmutableSubscriberListCellFactory :
    DiffableCellFactory<SecondsImmutableSubscriberListViewModel.Sections, SecondsImmutableSubscriberListViewModel.Type>() {

    /**
     * Type has only the Subscribers case, so this when needs no else, and any new case must get a
     * branch here before the code compiles.
     */
    override fun itemsForSection(sectionType: SecondsImmutableSubscriberListViewModel.Type): List<Group> = when (sectionType) {
        is SecondsImmutableSubscriberListViewModel.Type.Subscribers -> createCells(sectionType)
    }

    private fun createCells(sectionType: SecondsImmutableSubscriberListViewModel.Type.Subscribers): List<Group> = sectionType.items.map {
        // The id comes from the user rather than the list position, so a cell keeps the same
        // identity when the list is reordered.
        val identifier = it.user.getStableID()
        val cell = SecondsImmutableSubscriberListItemCell(
            viewEntity = SecondsImmutableSubscriberListItemCellViewEntity(
                user = it.user,
                userImageViewEntity = UserImageViewEntity(
                    user = it.user,
                ),
                displayName = it.user.fullName,
            ),
            stableId = identifier,
        )

        cell
    }
}
