/*
 * Turns each section type from the view model into list rows. The Header section gets a single
 * search header item and no section title. The two user sections each get a titled
 * SectionHeaderView and one BroadcastRequestUserCell per user. Every cell gets the same delegate,
 * and the fixed rows take their stable ids from RequestCellIds.
 */
package co.prisator.marcopolo.ui.screens.broadcast.request

import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.diffable.DiffableCellFactory
import co.prisator.marcopolo.ui.diffable.view.TextViewEntity
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.SectionHeaderView
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.SectionHeaderViewEntity
import com.xwray.groupie.Group

class BroadcastRequestCellFactory(
    private val resourceProvider: ResourceProvider,
    private val viewEntityWrapper: BroadcastRequestViewEntityWrapper,
    private val delegate: Delegate
) : DiffableCellFactory<BroadcastRequestViewModel.Sections, BroadcastRequestViewModel.Type>() {

    /**
     * Combines both cell delegates so that one object, the activity, can serve the search header
     * and the user rows.
     */
    interface Delegate :
        BroadcastRequestHeaderViewDelegate,
        BroadcastRequestUserCellDelegate

    /**
     * The when is exhaustive over the Type subclasses, so a new subtype needs a branch here and in
     * itemsForSection; the Header section returns null, so no title appears above the search
     * field.
     */
    override fun headerForSection(sectionType: BroadcastRequestViewModel.Type): SectionHeaderView? =
        when (sectionType) {
            is BroadcastRequestViewModel.Type.Header ->
                null

            is BroadcastRequestViewModel.Type.UsersFrom1on1s ->
                SectionHeaderView(
                    SectionHeaderViewEntity(
                        RequestCellIds.USERS_1_ON_1_HEADER.id,
                        TextViewEntity(
                            resourceProvider.stringResource(R.string.broadcast_people_you_know_on_marco_polo),
                            textColor = R.color.gull,
                            textSize = R.dimen.font_13
                        ),
                        true
                    )
                )

            is BroadcastRequestViewModel.Type.UsersFromGroups ->
                SectionHeaderView(
                    SectionHeaderViewEntity(
                        RequestCellIds.USERS_FROM_GROUPS_HEADER.id,
                        TextViewEntity(
                            resourceProvider.stringResource(R.string.broadcast_people_from_groups),
                            textColor = R.color.gull,
                            textSize = R.dimen.font_13
                        ),
                        true
                    )
                )
        }

    /**
     * Produces the rows for a section; an empty users list produces no user rows for that section.
     */
    override fun itemsForSection(sectionType: BroadcastRequestViewModel.Type): List<Group> =
        when (sectionType) {
            is BroadcastRequestViewModel.Type.Header ->
                getHeader()

            is BroadcastRequestViewModel.Type.UsersFrom1on1s ->
                getUsers(sectionType.users, inGroup = false)

            is BroadcastRequestViewModel.Type.UsersFromGroups ->
                getUsers(sectionType.users, inGroup = true)
        }

    /**
     * Always a single item with the fixed HEADER id, so diffing treats it as the same search row
     * across updates.
     */
    private fun getHeader(): List<BroadcastRequestHeaderView> =
        listOf(
            BroadcastRequestHeaderView(
                delegate,
                BroadcastRequestHeaderViewEntity(RequestCellIds.HEADER.id)
            )
        )

    /**
     * inGroup is true only for the UsersFromGroups section, so the wrapper can build each row's
     * entity for the section the user came from.
     */
    private fun getUsers(users: List<User>, inGroup: Boolean): List<BroadcastRequestUserCell> =
        users.map { user ->
            BroadcastRequestUserCell(
                delegate,
                viewEntityWrapper.convertUserToBroadcastRequestViewEntity(user, inGroup)
            )
        }

    /**
     * Fixed stable ids for the rows that are not users; changing a value changes how diffing
     * identifies that row.
     */
    enum class RequestCellIds(val id: Long) {
        USERS_1_ON_1_HEADER(1),
        USERS_FROM_GROUPS_HEADER(2),
        HEADER(3)
    }
}
