/*
 * A user section over a DAO and prepared query. It creates one GroupSelectUsersCell per row and
 * binds each user using state held by the owning list view.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.content.Context;

import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter;
import co.prisator.marcopolo.utils.DevUtils;

import com.j256.ormlite.dao.Dao;

class GroupSelectUsersListView$2 extends PreparedQueryRecyclerAdapterSection<User, GroupSelectUsersCell> {
  final GroupSelectUsersListView listView;
  final Context context;

  GroupSelectUsersListView$2(GroupSelectUsersListView listView, SectionedRecyclerAdapter adapter, RecyclerAdapterSection.HeaderFactory headerFactory, Dao dao, Context context) {
    super(adapter, headerFactory, dao);
    this.listView = listView;
    this.context = context;
  }

  public GroupSelectUsersCell onCreateView()
  {
    // Each call builds a new cell; the cell inflates its own layout.
    return new GroupSelectUsersCell(this.context);
  }

  public void onBindView(GroupSelectUsersCell cell, User user)
  {
    DevUtils.AssertMainThread();
    // The map holds conversations only for some users, and get returns null for the rest. setUser
    // then hides the secondary line unless the user is a contact.
    Conversation conversation = (Conversation)this.listView._nonContactConversations.get(user);
    // Membership in the already-added set decides whether the row is marked and disabled.
    cell.setUser(user, conversation, this.listView._usersAlreadyAdded.contains(user));
  }
}
