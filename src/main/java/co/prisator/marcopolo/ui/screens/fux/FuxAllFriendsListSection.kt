/*
 * Supplies the rows of the users list as FuxAllFriendsCell views under a pick-people header. Each
 * cell's selected state is mirrored from the owning list's selection handler, and row ids come
 * from each user's stable ID. Clicks on selected rows are passed to the list's click listener.
 */
package co.prisator.marcopolo.ui.screens.fux

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.CommonDao
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter

class FuxAllFriendsListSection(
    dao: CommonDao<User, Int>?,
    private val list: FuxAllFriendsList,
    adapter: SectionedRecyclerAdapter?
) : PreparedQueryRecyclerAdapterSection<User, FuxAllFriendsCell>(
    adapter!!,
    R.layout.fux_all_friends_pick_people_header,
    dao!!
) {
    override fun onCreateView(): FuxAllFriendsCell {
        return FuxAllFriendsCell(list.context)
    }

    override fun onBindView(view: FuxAllFriendsCell, user: User) {
        view.isSelected = list._selectionHandler.isSelected(user)
        view.setUser(user)
    }

    override fun getStableItemId(position: Int): Long {
        // The cast assumes every item in this section is a User; the stable ID is widened to Long
        // for RecyclerView's item ids.
        return (getTypedItem(position) as User).getStableID().toLong()
    }

    override fun onRowClicked(view: FuxAllFriendsCell) {
        PlatformUtils.AssertMainThread()
        // Only selected users are reported to the click listener
        if (list._selectionHandler.isSelected(view.user)) {
            list._clickListener.onUserClicked(view.user)
        }
    }
}
