/*
 * Shows users read from an ORMLite Dao, which is handed to the base section with the header, as
 * rows of GroupMultiSelectUsersCell. The section only creates cells and delegates each bind to the
 * activity's configureUserCell. Every row gets this section's defaultSubtitle, so two sections
 * over different data can differ only in subtitle and header.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.screens.groups.multiCreate.GroupMultiSelectUsersCell
import com.j256.ormlite.dao.Dao

class MultiSelectPreparedQueryUsersSection(
    adapter: SectionedRecyclerAdapter,
    query: Dao<User, Int>,
    private val activity: BroadcastInviteViewersActivity,
    private val defaultSubtitle: GroupMultiSelectUsersCell.Subtitle,
    header: BroadcastInviteViewersActivity.SectionHeader,
) : PreparedQueryRecyclerAdapterSection<User, GroupMultiSelectUsersCell>(adapter, header, query) {

    override fun onCreateView(): GroupMultiSelectUsersCell {
        return GroupMultiSelectUsersCell(activity)
    }

    override fun onBindView(view: GroupMultiSelectUsersCell, user: User) {
        // The main-thread check runs before the activity touches the cell's views.
        PlatformUtils.AssertMainThread()

        activity.configureUserCell(view, user, defaultSubtitle)
    }
}
