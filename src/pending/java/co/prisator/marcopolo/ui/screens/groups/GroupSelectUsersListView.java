/*
 * A vertical list with two user sections, suggested users and all users. Each section is filled
 * from a prepared query over the user DAO, and both share one selection handler. Rows are drawn by
 * GroupSelectUsersCell using two pieces of state kept here: conversations for non-contact users,
 * and the users already added. Callers supply the queries and that state, and row clicks are
 * forwarded to the adapter.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSelectionHandler;
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter;
import co.prisator.marcopolo.utils.DevUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import org.lucasr.twowayview.b_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupSelectUsersListView extends RecyclerView {
  /**
   * Keyed by User, so lookups rely on User's equals and hashCode. It is package-private so the
   * section binders can read it.
   */
  final HashMap<User, Conversation> _nonContactConversations = new HashMap();
  /**
   * Users whose rows are shown as already added and disabled; filled by setUsersAlreadyAdded.
   */
  final HashSet<User> _usersAlreadyAdded = new HashSet();
  final SectionedRecyclerAdapter _adapter;
  /**
   * A single handler is shared by both sections, so getSelected returns one set covering rows from
   * either section.
   */
  private final RecyclerAdapterSelectionHandler<User> _selectionHandler;
  private final PreparedQueryRecyclerAdapterSection<User, GroupSelectUsersCell> _allUsersSection;
  private final PreparedQueryRecyclerAdapterSection<User, GroupSelectUsersCell> _suggestedSection;

  public GroupSelectUsersListView(final Context context) {
    this(context, null);
  }

  public GroupSelectUsersListView(final Context context, AttributeSet attrs) {
    super(context, attrs);

    // In the layout editor nothing is built and all four fields stay null, so the methods below
    // must not be called there.
    if (isInEditMode()) {
      _adapter = null;
      _selectionHandler = null;
      _allUsersSection = null;
      _suggestedSection = null;
    } else {
      // The view's context must be a FragmentActivity, or this cast throws.
      final FragmentActivity activity = (FragmentActivity)getContext();

      setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

      _adapter = new SectionedRecyclerAdapter(activity);
      _selectionHandler = new RecyclerAdapterSelectionHandler();

      RecyclerAdapterSection.HeaderFactory suggestedHeaderFactory = new RecyclerAdapterSection.HeaderFactory() {
        @Override
        public View onCreateHeaderView() {
          GroupSelectUsersHeaderCell headerCell = new GroupSelectUsersHeaderCell(activity);
          headerCell.getTextView().setText(context.getString(2131099965));
          return headerCell;
        }
      };
      // Both sections read from the same user DAO. What each one shows is set later through
      // setSuggestedUsersQuery and setAllUsersQuery.
      Dao<User, Integer> userDao = CommonDaoManager.getInstance().getUserDao();
      _suggestedSection = new PreparedQueryRecyclerAdapterSection<User, GroupSelectUsersCell>(_adapter, suggestedHeaderFactory, userDao) {
        @Override
        public GroupSelectUsersCell onCreateView() {
          return new GroupSelectUsersCell(context);
        }

        @Override
        public void onBindView(GroupSelectUsersCell view, User item) {
          DevUtils.AssertMainThread();
          // A user with no map entry gets a null conversation, and its secondary line is hidden
          // unless it is a contact.
          view.setUser(item, _nonContactConversations.get(item), _usersAlreadyAdded.contains(item));
        }
      };
      _suggestedSection.setSelectionHandler(_selectionHandler);

      RecyclerAdapterSection.HeaderFactory allUsersHeaderFactory = new RecyclerAdapterSection.HeaderFactory() {
        @Override
        public View onCreateHeaderView() {
          GroupSelectUsersHeaderCell headerCell = new GroupSelectUsersHeaderCell(activity);
          headerCell.getTextView().setText(context.getString(2131099963));
          return headerCell;
        }
      };
      _allUsersSection = new PreparedQueryRecyclerAdapterSection<User, GroupSelectUsersCell>(_adapter, allUsersHeaderFactory, userDao) {
        @Override
        public GroupSelectUsersCell onCreateView() {
          return new GroupSelectUsersCell(context);
        }

        @Override
        public void onBindView(GroupSelectUsersCell view, User item) {
          DevUtils.AssertMainThread();
          view.setUser(item, _nonContactConversations.get(item), _usersAlreadyAdded.contains(item));
        }
      };
      _allUsersSection.setSelectionHandler(_selectionHandler);

      // The listener assigned here forwards every item click to the adapter with the clicked view
      // and its position.
      b_2.a(this).a = new b_2.a_2() {
        @Override
        public void onItemClick(RecyclerView parent, View view, int position, long id) {
          _adapter.deliverClickEvent(view, position);
        }
      };

      // The suggested section is added before the all-users section, and the adapter is set only
      // after both are in place.
      _adapter.addSection(_suggestedSection);
      _adapter.addSection(_allUsersSection);
      setAdapter(_adapter);
    }
  }

  /**
   * Shows or hides the headers of both sections at once.
   */
  public void setHeadersVisible(boolean visible) {
    _allUsersSection.setHeaderVisible(visible);
    _suggestedSection.setHeaderVisible(visible);
  }

  RecyclerAdapterSelectionHandler<User> getSelectionHandler() {
    return _selectionHandler;
  }

  Set<User> getSelected() {
    return _selectionHandler.getSelected();
  }

  void setSuggestedUsersQuery(PreparedQuery<User> query) {
    _suggestedSection.setQuery(query);
  }

  void setAllUsersQuery(PreparedQuery<User> query) {
    _allUsersSection.setQuery(query);
  }

  /**
   * Replaces the whole map instead of merging into it. Rows already bound are not redrawn here, so
   * a refresh has to follow, as GroupSelectUsersView does after calling this.
   */
  void setNonContactConversations(Map<User, Conversation> conversations) {
    DevUtils.AssertMainThread();
    _nonContactConversations.clear();
    _nonContactConversations.putAll(conversations);
  }

  /**
   * Set expected to be in the UI thread
   */
  void setUsersAlreadyAdded(List<User> usersAlreadyAdded) {
    DevUtils.AssertMainThread();
    // Replaces the whole set; duplicate users in the list collapse to one entry. Visible rows are
    // not redrawn by this call.
    _usersAlreadyAdded.clear();
    _usersAlreadyAdded.addAll(usersAlreadyAdded);
  }
}
