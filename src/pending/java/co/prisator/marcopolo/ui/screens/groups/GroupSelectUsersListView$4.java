/*
 * A user section over a DAO and prepared query. It creates a GroupSelectUsersCell for each row and
 * fills it from the owning list view's conversation map and already-added set.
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

class GroupSelectUsersListView$4 extends PreparedQueryRecyclerAdapterSection<User, GroupSelectUsersCell> {
  final GroupSelectUsersListView listView;
  final Context context;

  GroupSelectUsersListView$4(GroupSelectUsersListView listView, SectionedRecyclerAdapter adapter, RecyclerAdapterSection.HeaderFactory headerFactory, Dao dao, Context context) {
    super(adapter, headerFactory, dao);
    this.listView = listView;
    this.context = context;
  }

  public GroupSelectUsersCell onCreateView()
  {
    // A new cell is created per call, using the stored context.
    return new GroupSelectUsersCell(this.context);
  }

  public void onBindView(GroupSelectUsersCell cell, User user)
  {
    DevUtils.AssertMainThread();
    // Users missing from the map get a null conversation, which setUser treats as having no
    // conversation.
    Conversation conversation = (Conversation)this.listView._nonContactConversations.get(user);
    // Users found in the already-added set are shown marked and disabled; all others are shown
    // enabled.
    cell.setUser(user, conversation, this.listView._usersAlreadyAdded.contains(user));
  }
}
