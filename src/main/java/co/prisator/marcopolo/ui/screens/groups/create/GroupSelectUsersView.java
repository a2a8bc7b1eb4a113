/*
 * A group-member picker that pairs a chip text field with a selectable user list and keeps the two
 * in step. Selecting a list row adds a chip, or shows a toast and undoes the selection if the user
 * has neither an XID nor a valid phone number. Removing a chip deselects its row. Search text
 * typed into the chip field goes to a caller-supplied QueryDelegate, which builds the list's
 * all-users query. Callers read the outcome back through getSelectedUsers and getUsersToExclude.
 */
package co.prisator.marcopolo.ui.screens.groups.create;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.databinding.GroupSelectUsersViewBinding;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.utils.ActivityExtensionsKt;
import co.prisator.marcopolo.utils.PhoneUtils;
import co.prisator.marcopolo.utils.ToastExtensionsKt;

import com.j256.ormlite.stmt.PreparedQuery;

import java.util.Set;

public final class GroupSelectUsersView extends FrameLayout {
    @Nullable
    private QueryDelegate _queryDelegate;

    @NonNull
    private final GroupSelectUsersViewBinding _viewBinding;

    /**
     * Inner rather than static so it can reach the outer view's binding to find the chip field
     * whose keyboard should close.
     */
    class HideKeyboardOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        HideKeyboardOnScrollListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Hide the keyboard once the user starts dragging the list
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // The keyboard is hidden through the application's current activity, not through
                // this view's own context.
                ActivityExtensionsKt.hideKeyboard(MPApplication.getInstance().getCurrentActivity(), GroupSelectUsersView.this._viewBinding.groupSelectUsersChipsTextView);
            }
        }
    }

    /**
     * Turns the chip field's search text into the ORMLite query that feeds the list; it receives
     * null when the delegate is first installed.
     */
    public interface QueryDelegate {
        PreparedQuery<User> updateAllUsersQuery(String query);
    }

    public GroupSelectUsersView(@NonNull Context context) {
        this(context, null);
    }

    public GroupSelectUsersView(@NonNull final Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        // Passing true attaches the inflated layout directly under this FrameLayout, so no
        // separate addView is needed.
        this._viewBinding = GroupSelectUsersViewBinding.inflate(LayoutInflater.from(context), this, true);
        ((TextView) findViewById(R.id.group_select_users_chips_text_view_title)).setText(context.getString(R.string.sftr_group_select_users_add_prompt));
        this._viewBinding.groupSelectUsersChipsTextView.setHint(R.string.sftr_group_select_users_search_hint);
        // This is the chip-to-list direction of the sync: removing a chip clears the matching
        // row's selection.
        this._viewBinding.groupSelectUsersChipsTextView.setItemRemovedListener(user ->
                GroupSelectUsersView.this._viewBinding.groupSelectUsersListView.getSelectionHandler().deselectItem(user));
        this._viewBinding.groupSelectUsersChipsTextView.setSearchTextListener(this::updateQuery);
        this._viewBinding.groupSelectUsersListView.setVisibility(View.VISIBLE);
        // This is the list-to-chips direction: a selected row goes through validation before it
        // becomes a chip, and a deselected row drops its chip.
        this._viewBinding.groupSelectUsersListView.getSelectionHandler().setSelectionListener((user, selected) -> {
            PlatformUtils.AssertMainThread();
            if (selected) {
                GroupSelectUsersView.this.handleUserSelection(user, context);
            } else {
                GroupSelectUsersView.this._viewBinding.groupSelectUsersChipsTextView.removeObject(user);
            }
        });
        this._viewBinding.groupSelectUsersListView.addOnScrollListener(new HideKeyboardOnScrollListener());
        // Recent groups with non-contact users load asynchronously and arrive on the main thread.
        // They are set on the list before the user DAO announces changes, so anything reacting to
        // that announcement already sees them.
        User.queryMostRecentlyModifiedGroupsForNonContactUsers().completeOnMain(nonContactConversations -> {
            this._viewBinding.groupSelectUsersListView.setNonContactConversations(nonContactConversations);
            CommonDaoManager.getInstance().getUserDao().notifyChanges();
        });
    }

    public Set<User> getSelectedUsers() {
        return this._viewBinding.groupSelectUsersListView.getSelected();
    }

    /**
     * With allowSelected true, the current selection is taken out of the already-added set; for
     * example, added {A, B} and selected {B} returns {A}. With false, the already-added set is
     * returned unchanged.
     */
    public Set<User> getUsersToExclude(boolean allowSelected) {
        Set<User> usersAlreadyAdded = this._viewBinding.groupSelectUsersListView.getUsersAlreadyAdded();
        if (allowSelected) {
            usersAlreadyAdded.removeAll(this._viewBinding.groupSelectUsersListView.getSelected());
        }
        return usersAlreadyAdded;
    }

    public GroupSelectUsersListView getListView() {
        return this._viewBinding.groupSelectUsersListView;
    }

    public void setConversation(@NonNull Conversation conversation) {
        PlatformUtils.AssertMainThread();
        this._viewBinding.groupSelectUsersListView.setUsersAlreadyAdded(conversation.getUsers());
    }

    /**
     * Installing a delegate immediately runs an empty search so the list receives its first query
     * without any typing.
     */
    public void setQueryDelegate(QueryDelegate queryDelegate) {
        PlatformUtils.AssertMainThread();
        this._queryDelegate = queryDelegate;
        updateQuery(null);
    }

    /**
     * The failure branch deselects the row so the list's selection does not include a user who
     * never got a chip.
     */
    private void handleUserSelection(@NonNull User user, Context context) {
        if (user.getXID() != null || PhoneUtils.validateNumber(user.getPhone())) {
            this._viewBinding.groupSelectUsersChipsTextView.addObject(user);
        } else {
            Toast toast = new Toast(context);
            ToastExtensionsKt.makeTextMultiLine(toast, LayoutInflater.from(context), context.getString(R.string.add_friends_invalid_phone_number_error_title), context.getString(R.string.add_friends_invalid_phone_number_error_msg), Toast.LENGTH_LONG).show();
            this._viewBinding.groupSelectUsersListView.getSelectionHandler().deselectItem(user);
        }
    }

    /**
     * Called both from the chip field's search listener and from setQueryDelegate. The add-contact
     * message is updated before the delegate check, so it follows the text even when there is no
     * delegate.
     */
    private void updateQuery(String query) {
        PlatformUtils.AssertMainThread();
        getListView().updateAddContactMessage(query);
        if (this._queryDelegate != null) {
            this._viewBinding.groupSelectUsersListView.setAllUsersQuery(this._queryDelegate.updateAllUsersQuery(query));
        } else {
            this._viewBinding.groupSelectUsersListView.setAllUsersQuery(null);
        }
    }

    public String getCurrentText() {
        return this._viewBinding.groupSelectUsersChipsTextView.getText().toString();
    }

    /**
     * Acts on the list's selection handler rather than on the chips themselves.
     */
    public void deselect(User user) {
        this._viewBinding.groupSelectUsersListView.getSelectionHandler().deselectItem(user);
    }

    public void select(User user) {
        this._viewBinding.groupSelectUsersListView.getSelectionHandler().selectItem(user);
    }
}
