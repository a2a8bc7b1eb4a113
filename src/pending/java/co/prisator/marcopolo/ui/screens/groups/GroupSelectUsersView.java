/*
 * Combines a chips text field with a GroupSelectUsersListView for picking users. List selections
 * become chips, removed chips deselect users, and typed text rebuilds the list queries through a
 * QueryDelegate. The constructor wires these listeners and starts an asynchronous load of
 * conversations for non-contact users. This class passes no query to the list until
 * setQueryDelegate is called, and selection changes are also reported to an optional
 * SelectionListener.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSelectionHandler;
import co.prisator.marcopolo.ui.widgets.chips.ChipsTextView;
import co.prisator.marcopolo.ui.widgets.chips.UserChipsTextView;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.DevUtils;

import com.j256.ormlite.stmt.PreparedQuery;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupSelectUsersView extends FrameLayout {
  @BindView(2131558783)
  UserChipsTextView _chipsView;
  @BindView(2131558784)
  GroupSelectUsersListView _usersList;

  /**
   * Optional; it is read on every selection change and skipped while null.
   */
  SelectionListener _selectionListener;

  /**
   * Supplies the section queries; while it is null, updateQuery sets both queries to null.
   */
  private QueryDelegate _queryDelegate;

  public GroupSelectUsersView(@NonNull Context context) {
    this(context, null);
  }

  public GroupSelectUsersView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    ButterKnife.bind(this, ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2130903129, this,true));

    _chipsView.setHint(2131099964);
    // Removing a chip deselects the user in the list, so the chips and the selection handler stay
    // in step.
    _chipsView.setItemRemovedListener(new ChipsTextView.ItemRemovedListener<User>() {
      @Override
      public void itemRemoved(User obj) {
        _usersList.getSelectionHandler().deselectItem(obj);
      }
    });
    _chipsView.setSearchTextListener(new ChipsTextView.SearchTextListener<User>() {
      @Override
      public void searchTextChanged(String text) {
        updateQuery(text);
      }
    });

    // Every selection change first updates the chips, then the outer listener, so the chips are
    // current when that listener runs.
    _usersList.getSelectionHandler().setSelectionListener(new RecyclerAdapterSelectionHandler.SelectionListener<User>() {
      @Override
      public void onItemSelectionChange(@NonNull User user, boolean selected) {
        DevUtils.AssertMainThread();
        if (selected) {
          _chipsView.addObject(user);
        } else {
          _chipsView.removeObject(user);
        }

        if (_selectionListener != null) {
          _selectionListener.onItemSelectionChange(user, selected);
        }
      }
    });

    _usersList.addOnScrollListener(new RecyclerView.k() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
          ActivityUtils.hideKeyboard(_chipsView);
        }
      }
    });

    // The query runs asynchronously and its result is delivered on the main thread, which the
    // list's setter asserts.
    User.queryMostRecentlyModifiedGroupsForNonContactUsers().completeOnMain(new TaskResult<Map<User, Conversation>>() {
      @Override
      public void onResult(@NonNull Map<User, Conversation> result) {
        _usersList.setNonContactConversations(result);

        // Send notification so the UI updates
        CommonDaoManager.getInstance().getUserDao().notifyChanges();
      }
    });
  }

  TextView getChipsView() {
    return _chipsView;
  }

  public void setInitialUsers(List<Integer> initialUsers) {
    // Users are loaded by id asynchronously, so they are selected only after the query completes,
    // not when this method returns.
    User.queryByIds(initialUsers).completeOnMain(new TaskResult<List<User>>() {
      @Override
      public void onResult(@NonNull List<User> result) {
        for(User user : result) {
          _usersList.getSelectionHandler().selectItem(user);
        }
      }
    });
  }

  public Set<User> getSelectedUsers() {
    return _usersList.getSelected();
  }

  public GroupSelectUsersListView getListView() {
    return _usersList;
  }

  /**
   * Set expected to be in the UI thread
   */
  public void setConversation(Conversation conversation) {
    DevUtils.AssertMainThread();
    // conversation must not be null, since its users are read directly. Rows already shown are not
    // redrawn by this call.
    _usersList.setUsersAlreadyAdded(conversation.getUsers());
  }

  public void setQueryDelegate(QueryDelegate queryDelegate) {
    DevUtils.AssertMainThread();
    _queryDelegate = queryDelegate;
    // Runs the queries at once with no filter, so both sections get queries, including the
    // suggested one, as soon as a delegate is set.
    updateQuery(null);
  }

  public void setSelectionListener(SelectionListener selectionListener) {
    DevUtils.AssertMainThread();
    _selectionListener = selectionListener;
  }

  /**
   * For example, text "an" gives the all-users query returned by updateAllUsersQuery("an") and a
   * null suggested query. A null or empty text also sets the delegate's suggested query. Without a
   * delegate, both queries are set to null.
   */
  final void updateQuery(String text) {
    DevUtils.AssertMainThread();

    if (_queryDelegate != null) {
      PreparedQuery<User> allUsersQuery = _queryDelegate.updateAllUsersQuery(text);
      _usersList.setAllUsersQuery(allUsersQuery);

      if (text == null || text.isEmpty()) {
        _usersList.setSuggestedUsersQuery(_queryDelegate.getSuggestedUsersQuery());
      } else {
        _usersList.setSuggestedUsersQuery(null);
      }
    } else {
      _usersList.setAllUsersQuery(null);
      _usersList.setSuggestedUsersQuery(null);
    }
  }

  /**
   * Receives each selection change after the chips field has already been updated.
   */
  public interface SelectionListener {
    void onItemSelectionChange(@NonNull User user, boolean selected);
  }

  /**
   * updateAllUsersQuery receives the current filter text, which is null on the first call from
   * setQueryDelegate. Either method may return null.
   */
  public interface QueryDelegate {
    @Nullable
    PreparedQuery<User> updateAllUsersQuery(@Nullable String filter);
    @Nullable PreparedQuery<User> getSuggestedUsersQuery();
  }
}
