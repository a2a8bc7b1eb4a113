/*
 * Lets ArrayRecyclerAdapterSection hold the users while this subclass supplies only view creation
 * and binding. It mirrors the query-backed section so rows from either source look and behave
 * alike under the activity's configureUserCell. Row order and contents follow whatever list the
 * base section holds.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.screens.groups.multiCreate.GroupMultiSelectUsersCell

/**
 * Same cell and binding as the query-backed section, but rows come from an in-memory list. The
 * header factory may be null.
 */
class MultiSelectUserArraySection(
    adapter: SectionedRecyclerAdapter,
    headerFactory: RecyclerAdapterSection.HeaderFactory?,
    private val activity: BroadcastInviteViewersActivity,
    private val defaultSubtitle: GroupMultiSelectUsersCell.Subtitle,
) : ArrayRecyclerAdapterSection<User, GroupMultiSelectUsersCell>(adapter, headerFactory) {
    /**
     * Each cell is built with the activity as its context.
     */
    override fun onCreateView(): GroupMultiSelectUsersCell {
        return GroupMultiSelectUsersCell(activity)
    }

    override fun onBindView(view: GroupMultiSelectUsersCell, user: User) {
        PlatformUtils.AssertMainThread()
        // Every row here receives the same defaultSubtitle; anything that varies per user is left
        // to the activity.
        activity.configureUserCell(view, user, defaultSubtitle)
    }
}
