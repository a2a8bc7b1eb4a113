package co.prisator.marcopolo.ui.screens.groups.create.legacyGroupCreate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.ui.widgets.chips.UserChipsTextView;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.DevUtils;

import com.j256.ormlite.stmt.PreparedQuery;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Search box of chips over a user list. The list's selection handler holds the selection and the
 * chips follow it. Removing a chip is sent back to the list as a deselection.
 */
public class GroupSelectUsersView extends FrameLayout {
    @BindView(R.id.chips_view) UserChipsTextView chipsView;
    @BindView(R.id.user_list_view) GroupSelectUsersListView usersList;

    private SelectionListener _selectionListener;
    private QueryDelegate _queryDelegate;

    public GroupSelectUsersView(Context context) {
        this(context, null);
    }

    public GroupSelectUsersView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.group_select_users_layout, this, true);
        ButterKnife.a(this, root);

        chipsView.setHint(R.string.group_select_users_hint);
        chipsView.setItemRemovedListener(object -> usersList.getSelectionHandler().deselectItem(object));
        chipsView.setSearchTextListener(searchText -> {
            updateQuery(searchText);
        });

        // Chips are updated before the outside listener is told, so by the time the listener runs
        // they already match the new selection.
        usersList.getSelectionHandler().setSelectionListener((user, selected) -> {
            DevUtils.AssertMainThread();

            if (selected) {
                chipsView.addObject(user);
            }
            else {
                chipsView.removeObject(user);
            }

            if (_selectionListener != null) {
                _selectionListener.onItemSelectionChange(user, selected);
            }
        });

        // The keyboard is hidden only when a drag starts, not on every scroll step or when
        // scrolling settles.
        usersList.addOnScrollListener(new RecyclerView.k() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ActivityUtils.hideKeyboard(chipsView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        // Loaded off the main thread and applied on it. The user DAO is notified only after the
        // map is set, so anything reacting to that change sees the new map.
        User.queryMostRecentlyModifiedGroupsForNonContactUsers().completeOnMain(nonContactConversations -> {
            usersList.setNonContactConversations((Map)nonContactConversations);
            CommonDaoManager.getInstance().getUserDao().notifyChanges();
        });
    }

    TextView getChipsView() {
        return chipsView;
    }

    /**
     * Runs asynchronously. Each loaded user is selected through the same handler a tap uses, so
     * chips and the listener update as if the user had been picked.
     */
    public void setInitialUsers(List<Integer> userIds) {
        User.queryByIds(userIds).completeOnMain(result -> {
            List<User> users = (List<User>)result;
            for (User user : users) {
                usersList.getSelectionHandler().selectItem(user);
            }
        });
    }

    public Set<User> getSelectedUsers() {
        return usersList.getSelected();
    }

    public GroupSelectUsersListView getListView() {
        return usersList;
    }

    /**
     * Members of the conversation are given to the list as already added. Main thread only.
     */
    public void setConversation(Conversation conversation) {
        DevUtils.AssertMainThread();

        List<User> users = conversation.getUsers();
        usersList.setUsersAlreadyAdded(users);
    }

    /**
     * Setting a delegate runs an unfiltered query right away so the list fills before any typing.
     */
    public void setQueryDelegate(QueryDelegate delegate) {
        DevUtils.AssertMainThread();

        _queryDelegate = delegate;
        updateQuery(null);
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        DevUtils.AssertMainThread();

        _selectionListener = selectionListener;
    }

    /**
     * Null and empty text are treated alike and both show suggested users. Without a delegate,
     * both queries are cleared.
     */
    final void updateQuery(String searchText) {
        DevUtils.AssertMainThread();

        if (_queryDelegate != null) {
            usersList.setAllUsersQuery(_queryDelegate.updateAllUsersQuery(searchText));

            // don't show suggested users while searching 
            if (searchText == null || searchText.isEmpty()) {
                usersList.setSuggestedUsersQuery(_queryDelegate.getSuggestedUsersQuery());
            }
            else {
                usersList.setSuggestedUsersQuery(null);
            }
        }
        else {
            usersList.setAllUsersQuery(null);
            usersList.setSuggestedUsersQuery(null);
        }
    }

    public interface SelectionListener {
        void onItemSelectionChange(User user, boolean selected);
    }

    public interface QueryDelegate {
        PreparedQuery<User> getSuggestedUsersQuery();
        PreparedQuery<User> updateAllUsersQuery(String filter);
    }
}
