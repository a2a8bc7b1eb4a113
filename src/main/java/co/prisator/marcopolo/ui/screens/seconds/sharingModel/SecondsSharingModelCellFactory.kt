/*
 * Builds the rows and section headers for a list of users split into subscribed and unsubscribed
 * sections, as the cell factory for the diffable list. Each section type yields an optional header
 * and one user cell per entry. The header's action text is "unselect all" for subscribed users and
 * "select all" for unsubscribed ones. Each user row takes its subscribed flag from the second
 * value of that entry's pair.
 */
package co.prisator.marcopolo.ui.screens.seconds.sharingModel

import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.diffable.DiffableCellFactory
import co.prisator.marcopolo.ui.diffable.view.TextViewEntity
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.SectionHeaderView
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.SectionHeaderViewEntity
import co.prisator.marcopolo.ui.diffable.view.userCell.UserCellView
import co.prisator.marcopolo.ui.diffable.view.userCell.UserCellViewEntityMapper
import com.xwray.groupie.Group

class SecondsSharingModelCellFactory(
    private val resourceProvider: ResourceProvider,
    private val userCellViewEntityMapper: UserCellViewEntityMapper
) : DiffableCellFactory<SecondsSharingModelViewModel.Sections, SecondsSharingModelViewModel.Type>() {

    /**
     * Fixed header ids, one per section, so each header keeps the same identity each time the list
     * is rebuilt and diffed.
     */
    enum class RequestCellIds(val id: Long) {
        SUBSCRIBED_USERS(1),
        UNSUBSCRIBED_USERS(2)
    }

    /**
     * Returns null for a section whose isVisible flag is false, so that section shows no header;
     * its rows still come from itemsForSection.
     */
    override fun headerForSection(sectionType: SecondsSharingModelViewModel.Type): SectionHeaderView? {
        when (sectionType) {
            is SecondsSharingModelViewModel.Type.Subscribed -> {
                // Both headers share the same styling (gull title, summer_sky action, 13 size
                // font) and differ only in id, title and action text.
                if (sectionType.isVisible) {
                    return SectionHeaderView(
                        SectionHeaderViewEntity(
                            RequestCellIds.SUBSCRIBED_USERS.id, TextViewEntity(
                                resourceProvider.stringResource(R.string.seconds_sharing_model_contact_header_subscribed_users),
                                textColor = R.color.gull,
                                textSize = R.dimen.font_13,
                            ), titleVisible = true, actionVisible = true, action = TextViewEntity(
                                resourceProvider.stringResource(R.string.seconds_sharing_model_contact_header_unselect_all),
                                textColor = R.color.summer_sky,
                                textSize = R.dimen.font_13
                            )
                            // The header has no checked state of its own: whether any subscribed
                            // user is selected (sectionType.items?.any { it.second }) only shows in
                            // the rows.
                        )
                    )
                }
                // Also reached after a visible header has been returned from the branch above? No:
                // the return inside the if ends the method, so this runs only when the section is
                // hidden.
                return null
            }
            is SecondsSharingModelViewModel.Type.Unsubscribed -> {
                if (sectionType.isVisible) {
                    return SectionHeaderView(
                        SectionHeaderViewEntity(
                            RequestCellIds.UNSUBSCRIBED_USERS.id, TextViewEntity(
                                resourceProvider.stringResource(R.string.seconds_sharing_model_contact_header_unsubscribed_users),
                                textColor = R.color.gull,
                                textSize = R.dimen.font_13,
                            ), titleVisible = true, actionVisible = true, action = TextViewEntity(
                                resourceProvider.stringResource(R.string.seconds_sharing_model_contact_header_select_all),
                                textColor = R.color.summer_sky,
                                textSize = R.dimen.font_13
                            )
                        )
                    )
                }
                return null
            }
        }
    }

    /**
     * The when has no else branch, so adding a Type subtype will not compile here until it is
     * handled.
     */
    override fun itemsForSection(sectionType: SecondsSharingModelViewModel.Type): List<Group> {
        return when (sectionType) {
            is SecondsSharingModelViewModel.Type.Subscribed -> getSubscribed(sectionType)
            is SecondsSharingModelViewModel.Type.Unsubscribed -> getUnsubscribed(sectionType)
        }
    }

    /**
     * Maps each (user, flag) pair to a UserCellView in list order; an empty list gives no rows.
     */
    private fun getSubscribed(item: SecondsSharingModelViewModel.Type.Subscribed) =
        item.items.map {
            UserCellView(
                userCellViewEntityMapper.convertUserToUserCellViewEntity(
                    it.first,
                    isSeconds = true,
                    isSubscribed = it.second
                )
            )
        }

    /**
     * Same mapping as getSubscribed; only the section type it reads from differs.
     */
    private fun getUnsubscribed(item: SecondsSharingModelViewModel.Type.Unsubscribed) =
        item.items.map {
            UserCellView(
                userCellViewEntityMapper.convertUserToUserCellViewEntity(
                    it.first,
                    isSeconds = true,
                    isSubscribed = it.second
                )
            )
        }
}
