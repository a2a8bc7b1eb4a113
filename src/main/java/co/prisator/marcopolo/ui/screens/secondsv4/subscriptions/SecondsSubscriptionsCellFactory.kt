/*
 * Turns each section of the subscriptions screen into Groupie cells for a diffable list.
 * itemsForSection builds a section's rows and headerForSection its optional header, and both
 * dispatch on the sealed Type with a when. Subscription entries pass through one shared entity
 * mapper, which can drop entries. Share-link, hidden-album and user cells are built straight from
 * section data and the resource provider. Header stable ids and view types come from ViewType
 * ordinals, so reordering that enum changes them.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.subscriptions

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.diffable.DiffableCellFactory
import co.prisator.marcopolo.ui.diffable.view.TextViewEntity
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.EmptySectionHeaderView
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.EmptySectionHeaderViewEntity
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.HeaderFooterDiffableViewItem
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.SectionHeaderView
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.SectionHeaderViewEntity
import co.prisator.marcopolo.ui.screens.secondsv4.requestSubscription.SecondsRequestSubscriptionCellFactory
import co.prisator.marcopolo.ui.screens.secondsv4.requestSubscription.SecondsRequestSubscriptionShareLinkCell
import co.prisator.marcopolo.ui.screens.secondsv4.requestSubscription.SecondsRequestSubscriptionShareLinkCellViewEntity
import co.prisator.marcopolo.ui.screens.secondsv4.requestSubscription.SecondsRequestSubscriptionShareLinkHeaderCell
import co.prisator.marcopolo.ui.screens.secondsv4.requestSubscription.SecondsRequestSubscriptionUserCell
import co.prisator.marcopolo.ui.screens.secondsv4.requestSubscription.SecondsRequestSubscriptionUserCellViewEntityType
import com.xwray.groupie.Group

class SecondsSubscriptionsCellFactory(private val _resourceProvider: ResourceProviderIntf) : DiffableCellFactory<SecondsSubscriptionsViewModel.Sections, SecondsSubscriptionsViewModel.Type>() {

    /**
     * Ordinals double as stable ids and view-type ints for headers, for example SHARE_LINK_HEADER
     * has ordinal 3 and so gets stable id 3L.
     */
    enum class ViewType {
        SUBSCRIPTION,
        SHOW_MORE,
        HIDDEN_ALBUMS,
        SHARE_LINK_HEADER,
        SHARE_LINK,
        REQUEST_SUBSCRIPTION_USER;

        companion object {
            // Maps an ordinal back to its view type, or null when out of range
            fun fromValue(value: Int): ViewType? {
                // With six entries, fromValue(5) gives REQUEST_SUBSCRIPTION_USER and fromValue(6)
                // gives null.
                return if (value < ViewType.values().size) ViewType.values()[value] else null
            }
        }
    }
    /**
     * One mapper, built from the same resource provider, is shared by the subscription,
     * hidden-subscription and current-user builders.
     */
    private val _mapper = SecondsSubscriptionItemEntityMapper(_resourceProvider)

    /**
     * Only ShareLink and HiddenSubscriptions sections get a header, and every other section type
     * returns null, meaning no header.
     */
    override fun headerForSection(sectionType: SecondsSubscriptionsViewModel.Type): HeaderFooterDiffableViewItem<*, *>? {
        return when (sectionType) {
            is SecondsSubscriptionsViewModel.Type.ShareLink -> {
                // A ShareLink section gets a header object whether or not it is visible, and
                // createShareLinkHeaderCell picks which kind.
                createShareLinkHeaderCell(sectionType)
            }
            is SecondsSubscriptionsViewModel.Type.HiddenSubscriptions -> {
                createHiddenSubscriptionHeaderCell(sectionType)
            }
            else -> null
        }
    }

    /**
     * The when has no else branch, so a new Type subclass fails to compile until it is handled
     * here.
     */
    override fun itemsForSection(sectionType: SecondsSubscriptionsViewModel.Type): List<Group> {
        return when (sectionType) {
            is SecondsSubscriptionsViewModel.Type.Subscriptions -> {
                createSubscriptionCells(sectionType)
            }
            is SecondsSubscriptionsViewModel.Type.CurrentUserCell -> {
                createCurrentUserAlbumCell(sectionType)
            }
            is SecondsSubscriptionsViewModel.Type.ShowHiddenSubscriptionsHeader -> {
                createShowHiddenSubscriptionHeaderCell(sectionType)
            }
            is SecondsSubscriptionsViewModel.Type.HiddenSubscriptions -> {
                createHiddenSubscriptionCells(sectionType)
            }
            is SecondsSubscriptionsViewModel.Type.ShareLink -> {
                createShareLinkCells(sectionType)
            }
            is SecondsSubscriptionsViewModel.Type.KnownUsers -> {
                createRequestSubscriptionUserCells(sectionType)
            }
        }
    }

    private fun createSubscriptionCells(sectionType: SecondsSubscriptionsViewModel.Type.Subscriptions): List<Group> {
        // mapNotNull drops entries the mapper cannot convert, so the row count can be lower than
        // items.size, and each kept row carries its section item's id.
        return sectionType.items.mapNotNull { item ->
            _mapper.convert(item.item)?.let {
                SecondsSubscriptionItem(item.id, it)
            }
        }
    }

    private fun createCurrentUserAlbumCell(sectionType: SecondsSubscriptionsViewModel.Type.CurrentUserCell): List<Group> {
        // The section always yields exactly one row, and the mapper's result is passed on as is,
        // null included.
        return listOf(SecondsCurrentUserItem(_mapper.convert(sectionType.mappableItem.item)))
    }

    private fun createShowHiddenSubscriptionHeaderCell(
        sectionType: SecondsSubscriptionsViewModel.Type.ShowHiddenSubscriptionsHeader
    ): List<Group> {
        // When showHeader is false the section contributes no rows at all.
        return if (sectionType.showHeader) {
            listOf(SecondsShowHiddenSubscriptionHeaderItem())
        } else {
            emptyList()
        }
    }

    private fun createShareLinkHeaderCell(
        sectionType: SecondsSubscriptionsViewModel.Type.ShareLink
    ): HeaderFooterDiffableViewItem<*, *> {
        // When the section is hidden, an empty header with the same stable id 3 and a walter
        // background takes its place, so the section keeps a header slot under one id either way.
        return if (sectionType.isVisible) {
            SecondsRequestSubscriptionShareLinkHeaderCell(
                ViewType.SHARE_LINK_HEADER.ordinal.toLong(),
                ViewType.SHARE_LINK_HEADER.ordinal,
            )
        } else {
            EmptySectionHeaderView(
                EmptySectionHeaderViewEntity(
                    ViewType.SHARE_LINK_HEADER.ordinal.toLong(),
                    backgroundColor = R.color.walter,
                )
            )
        }
    }

    private fun createHiddenSubscriptionHeaderCell(
        sectionType: SecondsSubscriptionsViewModel.Type.HiddenSubscriptions
    ): SectionHeaderView {
        // The title is always shown, and only the divider depends on showHeader.
        return SectionHeaderView(
            SectionHeaderViewEntity(
                stableId = ViewType.HIDDEN_ALBUMS.ordinal.toLong(),
                title = TextViewEntity(
                    text = _resourceProvider.stringResource(R.string.seconds_hidden_albums_header_opened),
                    textSize = R.dimen.font_13,
                    textColor = R.color.gull,
                ),
                titleVisible = true,
                // The header view draws its divider in its own colour (walter).
                dividerVisible = sectionType.showHeader,
            ),
            ViewType.HIDDEN_ALBUMS.ordinal,
        )
    }

    private fun createHiddenSubscriptionCells(sectionType: SecondsSubscriptionsViewModel.Type.HiddenSubscriptions): List<Group> {
        // This follows the same conversion as createSubscriptionCells: unconvertible entries are
        // dropped and item.id is kept for each row.
        return sectionType.items.mapNotNull { item ->
            _mapper.convert(item.item)?.let {
                SecondsSubscriptionItem(item.id, it)
            }
        }
    }

    private fun createShareLinkCells(sectionType: SecondsSubscriptionsViewModel.Type.ShareLink): List<Group> {
        // The cell id comes from the request-subscription factory's CellIds rather than ViewType,
        // and the link text is the section's url.
        return if (sectionType.isVisible) {
            listOf(
                SecondsRequestSubscriptionShareLinkCell(
                    SecondsRequestSubscriptionCellFactory.CellIds.SHARE_LINK_SECTION_CELL.id,
                    SecondsRequestSubscriptionShareLinkCellViewEntity(sectionType.url)
                )
            )
        } else { emptyList() }
    }

    private fun createRequestSubscriptionUserCells(sectionType: SecondsSubscriptionsViewModel.Type.KnownUsers): List<Group> {
        // map is used here, not mapNotNull, so there is one cell per known user, keyed by userId.
        // The pending-subscription flag and resource provider go into the cell's view entity.
        return sectionType.items.map { user ->
            SecondsRequestSubscriptionUserCell(
                user.user.userId,
                SecondsRequestSubscriptionUserCellViewEntityType.createInstance(
                    user.user,
                    user.hasPendingSubscription,
                    _resourceProvider
                )
            )
        }
    }
}
