/*
 * Builds the screen area where users are picked for a new conversation: a chip text field on top,
 * a sectioned user list below, and an overlay slot over the list. Selection flows both ways.
 * Checking a list row adds a chip and notifies the outside listener, and removing a chip deselects
 * the row. Text typed in the chip field goes through updateQuery, which sorts it into a search
 * mode and asks the QueryDelegate for new list queries. setInitialUsers preselects users while the
 * _loadingInitialUsers flag keeps the outside listener silent.
 */
package co.prisator.marcopolo.ui.screens.conversation.create.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.databinding.ConversationCreateSelectUsersViewBinding;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateAnalytics;
import co.prisator.marcopolo.ui.widgets.chips.UserChipsTextView;
import co.prisator.marcopolo.utils.ActivityExtensionsKt;
import co.prisator.marcopolo.utils.PermissionsUtils;
import co.prisator.marcopolo.utils.PhoneUtils;
import co.prisator.marcopolo.utils.ToastExtensionsKt;

import com.j256.ormlite.stmt.PreparedQuery;

import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Contains a list of users and a chip view where the users can get selected.
 * All logic handling the two views is in this class.
 */
public final class ConversationCreateSelectUsersView extends FrameLayout {

    /**
     * Whole-string match of digits, whitespace, '-', '+', parentheses and '.'; for example
     * "555-0100" counts as a phone search and "Ann" as a name search.
     */
    private static final String POSSIBLE_PHONE_PATTERN = "[\\s\\d\\-+\\(\\)\\.]*";

    @NonNull
    private final ConversationCreateSelectUsersViewBinding _viewBinding;

    @NonNull public final UserChipsTextView chipsView;
    @NonNull public final ConversationCreateSelectUsersListView usersList;
    @NonNull public final TextView prompt;

    public ConversationCreateSelectUsersView(@NonNull Context context) {
        this(context, null);
    }

    public ConversationCreateSelectUsersView(@NonNull final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        _viewBinding = ConversationCreateSelectUsersViewBinding.inflate(LayoutInflater.from(context), this, true);
        chipsView = _viewBinding.conversationCreateSelectUsersChipsTextView;
        usersList = _viewBinding.conversationCreateSelectUsersListView;
        prompt = _viewBinding.conversationCreateSelectUsersChipsPrompt;

        // Removing a chip deselects the matching row, so chip field and list stay in step.
        chipsView.setItemRemovedListener(user -> usersList.getSelectionHandler().deselectItem(user));
        chipsView.setSearchTextListener(this::updateQuery);

        // The layout editor preview stops here, skipping listeners and database queries that need
        // the running app.
        if(isInEditMode()) return;

        // Selecting a row runs validation before a chip is added; deselecting removes the chip and
        // notifies the outside listener unless initial users are being loaded.
        usersList.getSelectionHandler().setSelectionListener((user, isSelected) -> {
            PlatformUtils.AssertMainThread();
            if (isSelected) {
                handleUserSelection(user, context);
            } else {
                chipsView.removeObject(user);
                if (_selectionListener != null && !_loadingInitialUsers) {
                    _selectionListener.onItemSelectionChange(user, false);
                }
            }
        });

        // Starting a drag on the list hides the keyboard opened for the chip field.
        usersList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {}
            @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ActivityExtensionsKt.hideKeyboard(MPApplication.getInstance().getCurrentActivity(), chipsView);
                }
            }
        });

        // Fetches recently modified groups for non-contact users asynchronously, hands them to the
        // list on the main thread, and then signals a change on the user DAO.
        User.queryMostRecentlyModifiedGroupsForNonContactUsers()
                .completeOnMain(results -> {
                    usersList.setNonContactConversations(results);
                    CommonDaoManager.getInstance().getUserDao().notifyChanges();
                });

        // Reacts only to full onChanged notifications: it shows the empty view when the adapter
        // has no items. It also shows the no-permissions section exactly when contact permission
        // is missing, setting it only when its state differs.
        usersList.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                PlatformUtils.AssertMainThread();

                if (usersList.getAdapter().getItemCount() == 0) {
                    _viewBinding.conversationCreateSelectUsersListEmptyView.setVisibility(VISIBLE);
                } else {
                    _viewBinding.conversationCreateSelectUsersListEmptyView.setVisibility(GONE);
                }

                if (PermissionsUtils.hasContactPermissions()) {
                    if (usersList.getNoPermissionsSection().isSectionVisible()) {
                        usersList.getNoPermissionsSection().setSectionVisible(false);
                    }
                } else {
                    if (!usersList.getNoPermissionsSection().isSectionVisible()) {
                        usersList.getNoPermissionsSection().setSectionVisible(true);
                    }
                }
            }
        });

    }

    /**
     * True only during the synchronous selection loop in setInitialUsers.
     */
    private boolean _loadingInitialUsers;

    /**
     * Users load asynchronously, so the preselection lands later than this call returns. Each user
     * still passes handleUserSelection, so one without an XID and with an invalid phone is
     * deselected with a toast.
     */
    public void setInitialUsers(List<Integer> userIds) {
        User.queryByIds(userIds).completeOnMain(users -> {
            _loadingInitialUsers = true;
            for (User user : users) {
                usersList.getSelectionHandler().selectItem(user);
            }
            _loadingInitialUsers = false;
        });
    }

    public Set<User> getSelectedUsers() {
        return usersList.getSelected();
    }

    /**
     * Returns the live selection when exclusion is requested, otherwise null.
     */
    public @Nullable Set<User> getUsersToExclude(boolean excludeSelectedUsers) {
        return excludeSelectedUsers ? usersList.getSelected() : null;
    }

    private boolean _isSearching;
    private @Nullable SelectionListener _selectionListener;
    private @Nullable QueryDelegate _queryDelegate;
    private @Nullable GroupCreateAnalytics.SearchMode _searchMode;

    /**
     * Runs an empty query at once, so the list is filled with the delegate's default queries.
     */
    @MainThread
    public void setQueryDelegate(@Nullable QueryDelegate queryDelegate) {
        PlatformUtils.AssertMainThread();

        _queryDelegate = queryDelegate;
        updateQuery(null);
    }

    @MainThread
    public void setSelectionListener(@Nullable SelectionListener selectionListener) {
        PlatformUtils.AssertMainThread();
        _selectionListener = selectionListener;
    }

    /**
     * Clears the overlay first, so each call replaces the previous overlay instead of stacking it.
     */
    public void setListOverlay(@LayoutRes int layoutRes) {
        _viewBinding.conversationCreateListOverlay.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, _viewBinding.conversationCreateListOverlay, true);
    }

    public void setListOverlayVisibility(int visibility) {
        _viewBinding.conversationCreateListOverlay.setVisibility(visibility);
    }

    @Nullable
    public GroupCreateAnalytics.SearchMode getSearchMode() {
        return _searchMode;
    }

    /**
     * A user with no XID must have a valid phone number to be chosen. Otherwise a toast explains
     * the error and the row is deselected again, so no chip is added.
     */
    @MainThread
    private void handleUserSelection(@NonNull User selectedUser, @NonNull Context context) {
        if (selectedUser.getXID() == null && !PhoneUtils.validateNumber(selectedUser.getPhone())) {
            Toast toast = new Toast(context);
            ToastExtensionsKt.makeTextMultiLine(toast, LayoutInflater.from(getContext()),
                                                context.getString(R.string.add_friends_invalid_phone_number_error_title),
                                                context.getString(R.string.add_friends_invalid_phone_number_error_msg),
                                                Toast.LENGTH_LONG).show();
            usersList.getSelectionHandler().deselectItem(selectedUser);
        } else {
            chipsView.addObject(selectedUser);
            if (_selectionListener != null && !_loadingInitialUsers) {
                _selectionListener.onItemSelectionChange(selectedUser, true);
            }
        }
    }

    /**
     * Null and empty text are treated the same: no search mode, plus the default queries. The
     * scroll position is saved before the list's queries are swapped.
     */
    @MainThread
    private void updateQuery(@Nullable String query) {
        PlatformUtils.AssertMainThread();

        usersList.saveCurrentScrollPosition();

        boolean wasSearching = _isSearching;
        _isSearching = query != null && !query.isEmpty();
        usersList.setIsSearching(_isSearching);

        if (query == null || query.isEmpty()) {
            _searchMode = null;
        } else if (Pattern.matches(POSSIBLE_PHONE_PATTERN, query)) {
            _searchMode = GroupCreateAnalytics.SearchMode.PHONE;
        } else {
            _searchMode = GroupCreateAnalytics.SearchMode.NAME;
        }
        usersList.updateAddContactMessage(query, _searchMode);

        // The all-users query is always refreshed. The empty state adds registered and suggested
        // users, with groups matched to the current selection. While searching, those two sections
        // are cleared and groups are matched by text.
        if (_queryDelegate != null) {
            usersList.setAllUsersQuery(_queryDelegate.updateAllUsersQuery(query));

            if (query == null || query.isEmpty()) {
                usersList.setRegisteredQuery(_queryDelegate.updateRegisteredUsersQuery(query));
                usersList.setSuggestedUsersQuery(_queryDelegate.getSuggestedUsersQuery());
                usersList.setMatchingGroupsQuery(_queryDelegate.getMatchingGroupsQuery(getSelectedUsers()));
            } else {
                // Tracks only the switch from not searching to searching. Typing "a" then "ab"
                // tracks once, and this requires the context to be a ConversationCreateActivity.
                if (!wasSearching && _isSearching) {
                    ((ConversationCreateActivity) getContext()).trackStartSearch();
                }
                usersList.setRegisteredQuery(null);
                usersList.setSuggestedUsersQuery(null);
                usersList.setMatchingGroupsQuery(_queryDelegate.getMatchingGroupsQuery(query));
            }
        } else {
            // Without a delegate every section's query is cleared.
            usersList.setAllUsersQuery(null);
            usersList.setRegisteredQuery(null);
            usersList.setSuggestedUsersQuery(null);
            usersList.setMatchingGroupsQuery(null);
        }
    }

    /**
     * Receives selection changes made after initial loading, with selected true for additions and
     * false for removals.
     */
    public interface SelectionListener {
        void onItemSelectionChange(User user, boolean selected);
    }

    public interface QueryDelegate {

        @Nullable
        PreparedQuery<User> getSuggestedUsersQuery();

        /**
         * Used with the current selection when the search text is empty.
         */
        @Nullable
        PreparedQuery<Conversation> getMatchingGroupsQuery(@Nullable Set<User> users);

        @Nullable
        PreparedQuery<User> updateAllUsersQuery(@Nullable String query);

        @Nullable
        PreparedQuery<User> updateRegisteredUsersQuery(@Nullable String query);

        /**
         * Used with the search text while searching.
         */
        @Nullable
        PreparedQuery<Conversation> getMatchingGroupsQuery(@Nullable String query);
    }
}
