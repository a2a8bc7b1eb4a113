/*
 * Shows a vertical list of users split into four query-backed sections (pending, registered,
 * suggested, unregistered), each built in the constructor and added to one sectioned adapter. The
 * owning screen supplies each section's PreparedQuery, toggles headers and suggestion visibility,
 * and pushes three lookup collections that the bind callbacks read when a row is drawn. Row and
 * header taps are routed to a single ClickListener, which may be null, in which case taps are
 * ignored. Most setters assert they run on the main thread, the same thread where binding reads
 * the shared collections.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter;
import co.prisator.marcopolo.utils.DevUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AddContactsUserListView extends RecyclerView {
    /**
     * Callbacks for taps: four per-row methods receive the bound User, and three header methods
     * take no argument because they act on a whole section.
     */
    interface ClickListener {
        void onRegisteredUserClicked(User user);
        void onPendingUserClicked(User user);
        void onSuggestedUnregisteredUserClicked(User user);
        void onUnregisteredUserClicked(User user);

        void onRegisteredUserHeaderAddAllClicked();
        void onUnregisteredUserHeaderInviteAllClicked();
        void onUnregisteredUserHeaderShowMessageClicked();
    }

    private final PreparedQueryRecyclerAdapterSection<User, AddContactsPendingUserCell> _pendingSection;
    private final PreparedQueryRecyclerAdapterSection<User, AddContactsRegisteredUserCell> _registeredSection;
    private final PreparedQueryRecyclerAdapterSection<User, AddContactsUnregisteredUserCell> _suggestedSection;
    private final PreparedQueryRecyclerAdapterSection<User, AddContactsUnregisteredUserCell> _unregisteredSection;

    /**
     * Looked up at bind time for registered rows; get returns null for users without an entry, and
     * that null is passed on to the cell.
     */
    final HashMap<User, Conversation> _nonContactConversations = new HashMap<User, Conversation>();
    /**
     * Membership here and in the high-priority set depends on User's equals and hashCode.
     */
    final HashSet<User> _usersIn1On1Conversation = new HashSet<User>();
    final HashSet<User> _usersWithHighPriorityConversation = new HashSet<User>();

    /**
     * Read on every tap rather than captured at bind time, so replacing it takes effect for rows
     * already on screen.
     */
    ClickListener _clickListener;

    public AddContactsUserListView(Context context) {
        this(context, null);
    }

    /**
     * The host context must be an AddContactsActivity, because it is cast to that type below and a
     * different context throws ClassCastException.
     */
    public AddContactsUserListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor no data layer is built; the final section fields must still be
        // assigned, so they become null and the package setters below would throw if called on
        // such an instance.
        if (isInEditMode()) {
            _pendingSection = null;
            _registeredSection = null;
            _suggestedSection = null;
            _unregisteredSection = null;
            return;
        }
        
        final AddContactsActivity activity = (AddContactsActivity) getContext();
        // Vertical, non-reversed linear layout: rows stack top to bottom in adapter order.
        setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        final SectionedRecyclerAdapter adapter = new SectionedRecyclerAdapter(activity);

        // All four sections share this one user DAO.
        final Dao<User, Integer> userDao = CommonDaoManager.getInstance().getUserDao();

        _pendingSection = new PreparedQueryRecyclerAdapterSection<User, AddContactsPendingUserCell>(adapter,
                2130903070, userDao) {
            @Override
            public AddContactsPendingUserCell onCreateView() {
                return new AddContactsPendingUserCell(activity);
            }

            @Override
            public void onBindView(AddContactsPendingUserCell view, User user) {
                DevUtils.AssertMainThread();
                view.setUser(user);
                view.setOnClickListener(_onPendingCellClick);
                // setOnClickListener marks a view clickable, so this call must come after it to
                // leave the cell non-clickable while the listener stays attached.
                view.setClickable(false);
            }

            private View.OnClickListener _onPendingCellClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_clickListener != null) {
                        // The tapped view's tag must hold the pending cell; a different tag type
                        // throws ClassCastException, and a null tag throws NullPointerException on
                        // getUser.
                        final AddContactsPendingUserCell cell = (AddContactsPendingUserCell)v.getTag();
                        _clickListener.onPendingUserClicked(cell.getUser());
                    }
                }
            };
        };

        // Builds the registered section's header and wires its action view to the add-all
        // callback; the other sections take a numeric argument in this position instead of a
        // factory.
        final RecyclerAdapterSection.HeaderFactory registeredHeaderFactory = new RecyclerAdapterSection.HeaderFactory() {
            @Override
            public View onCreateHeaderView() {
                final AddContactsRegisteredHeaderCell cell = new AddContactsRegisteredHeaderCell(activity);
                cell.actionView.setOnClickListener(_onRegisteredHeaderAddAllClick);
                return cell;
            }

            private View.OnClickListener _onRegisteredHeaderAddAllClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_clickListener != null) {
                        _clickListener.onRegisteredUserHeaderAddAllClicked();
                    }
                }
            };
        };
        
        _registeredSection = new PreparedQueryRecyclerAdapterSection<User, AddContactsRegisteredUserCell>(adapter,
                registeredHeaderFactory, userDao) {
            @Override
            public AddContactsRegisteredUserCell onCreateView() {
                return new AddContactsRegisteredUserCell(activity);
            }

            @Override
            public void onBindView(AddContactsRegisteredUserCell view, User user) {
                DevUtils.AssertMainThread();
                // Passes the matching non-contact conversation (or null) and whether the user is
                // in a one-on-one conversation, both taken from the shared collections at the
                // moment of binding.
                view.setUser(user, _nonContactConversations.get(user), _usersIn1On1Conversation.contains(user));
                view.setOnClickListener(_onRegisteredCellClick);
                view.setClickable(false);
            }

            private View.OnClickListener _onRegisteredCellClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_clickListener != null) {
                        final AddContactsRegisteredUserCell cell = (AddContactsRegisteredUserCell)v.getTag();
                        _clickListener.onRegisteredUserClicked(cell.getUser());
                    }
                }
            };
        };

        // Suggested and unregistered sections reuse the same cell type and bind identically,
        // differing only in which listener method a tap reaches.
        _suggestedSection = new PreparedQueryRecyclerAdapterSection<User, AddContactsUnregisteredUserCell>(adapter,
                2130903074, userDao) {
            @Override
            public AddContactsUnregisteredUserCell onCreateView() {
                return new AddContactsUnregisteredUserCell(activity);
            }

            @Override
            public void onBindView(AddContactsUnregisteredUserCell view, User user) {
                // Unlike the other bind callbacks, this one and the unregistered one do not assert
                // the main thread, though both read the shared high-priority set.
                view.setUser(user, _usersWithHighPriorityConversation.contains(user));
                view.setOnClickListener(_onSuggestedCellClick);
                view.setClickable(false);
            }

            private View.OnClickListener _onSuggestedCellClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_clickListener != null) {
                        final AddContactsUnregisteredUserCell cell = (AddContactsUnregisteredUserCell)v.getTag();
                        _clickListener.onSuggestedUnregisteredUserClicked(cell.getUser());
                    }
                }
            };
        };

        // The unregistered header has two tappable children, one for invite-all and one for
        // show-message.
        final RecyclerAdapterSection.HeaderFactory unregisteredHeaderFactory = new RecyclerAdapterSection.HeaderFactory() {
            @Override
            public View onCreateHeaderView() {
                final AddContactsUnregisteredHeaderCell cell = new AddContactsUnregisteredHeaderCell(activity);
                cell.actionView.setOnClickListener(_onUnregisteredHeaderInviteAllClick);
                cell.showMessageView.setOnClickListener(_onUnregisteredHeaderShowMessageClick);
                return cell;
            }

            private View.OnClickListener _onUnregisteredHeaderInviteAllClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_clickListener != null) {
                        _clickListener.onUnregisteredUserHeaderInviteAllClicked();
                    }
                }
            };

            private View.OnClickListener _onUnregisteredHeaderShowMessageClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_clickListener != null) {
                        _clickListener.onUnregisteredUserHeaderShowMessageClicked();
                    }
                }
            };
        };

        _unregisteredSection = new PreparedQueryRecyclerAdapterSection<User, AddContactsUnregisteredUserCell>(adapter,
                unregisteredHeaderFactory, userDao) {
            @Override
            public AddContactsUnregisteredUserCell onCreateView() {
                return new AddContactsUnregisteredUserCell(activity);
            }

            @Override
            public void onBindView(AddContactsUnregisteredUserCell view, User user) {
                view.setUser(user, _usersWithHighPriorityConversation.contains(user));
                view.setOnClickListener(_onUnregisteredCellClick);
                view.setClickable(false);
            }

            private View.OnClickListener _onUnregisteredCellClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_clickListener != null) {
                        final AddContactsUnregisteredUserCell cell = (AddContactsUnregisteredUserCell)v.getTag();
                        _clickListener.onUnregisteredUserClicked(cell.getUser());
                    }
                }
            };
        };

        // Sections are added in this order: pending, registered, suggested, unregistered.
        adapter.addSection(_pendingSection);
        adapter.addSection(_registeredSection);
        adapter.addSection(_suggestedSection);
        adapter.addSection(_unregisteredSection);

        // Set only after every section is added, so the adapter is attached with its full section
        // list.
        setAdapter(adapter);
    }

    /**
     * Each query setter forwards to its own section; none asserts the main thread here.
     */
    void setPendingQuery(PreparedQuery<User> query) {
        _pendingSection.setQuery(query);
    }

    void setRegisteredQuery(PreparedQuery<User> query) {
        _registeredSection.setQuery(query);
    }

    void setSuggestedQuery(PreparedQuery<User> query) {
        _suggestedSection.setQuery(query);
    }

    void setUnregisteredQuery(PreparedQuery<User> query) {
        _unregisteredSection.setQuery(query);
    }

    /**
     * Hides or shows only the suggested section; the other three have no visibility toggle in this
     * class.
     */
    void setSuggestionsVisible(boolean visible) {
        DevUtils.AssertMainThread();
        _suggestedSection.setSectionVisible(visible);
    }

    /**
     * Applies one flag to all four headers at once; there is no per-section header control.
     */
    void showHeaders(boolean show) {
        _pendingSection.setHeaderVisible(show);
        _registeredSection.setHeaderVisible(show);
        _suggestedSection.setHeaderVisible(show);
        _unregisteredSection.setHeaderVisible(show);
    }

    /**
     * Replaces the whole map rather than merging: clear then putAll, so a user missing from the
     * new map loses its conversation. A null map throws at putAll after the old entries are
     * already cleared. No adapter notification is sent, so rows already bound keep their old state
     * until rebound.
     */
    void setNonContactConversations(Map<User, Conversation> conversations) {
        DevUtils.AssertMainThread();
        _nonContactConversations.clear();
        _nonContactConversations.putAll(conversations);
    }

    /**
     * Same replace pattern as the map; duplicate users in the list collapse into one set entry.
     */
    void setUsersIn1On1Conversations(List<User> oneOnOneUsers) {
        DevUtils.AssertMainThread();
        _usersIn1On1Conversation.clear();
        _usersIn1On1Conversation.addAll(oneOnOneUsers);
    }

    /**
     * Read by both suggested and unregistered rows; an empty list marks no row high priority.
     */
    void setUsersWithHighPriorityConversations(List<User> highPriorityConversationUsers) {
        DevUtils.AssertMainThread();
        _usersWithHighPriorityConversation.clear();
        _usersWithHighPriorityConversation.addAll(highPriorityConversationUsers);
    }

    /**
     * Passing null turns every tap into a no-op, since each click handler checks for null first.
     */
    void setClickListener(ClickListener clickListener) {
        DevUtils.AssertMainThread();
        _clickListener = clickListener;
    }
}
