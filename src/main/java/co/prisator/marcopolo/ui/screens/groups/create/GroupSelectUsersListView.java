/*
 * Shows the group-creation user picker as a RecyclerView split into three sections, in this order:
 * a contacts-permission prompt, a multi-select list of users filled from a database query, and an
 * add-contact row. The prompt appears only while contact permission is missing, and the
 * add-contact row only while a search query is typed. Taps go through the sectioned adapter, and
 * selections live in one RecyclerAdapterSelectionHandler that callers read through getSelected or
 * getSelectionHandler. The owning screen supplies the query, a map from non-contact users to
 * conversations used for row subtitles, and the click listeners.
 */
package co.prisator.marcopolo.ui.screens.groups.create;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.databinding.UserImageCellViewBinding;
import co.prisator.marcopolo.models.CommonDao;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSelectionHandler;
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter;
import co.prisator.marcopolo.ui.recyclerAdapter.ViewCell;
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection;
import co.prisator.marcopolo.ui.screens.contacts.ContactsNoPermissionsView;
import co.prisator.marcopolo.ui.screens.groups.multiCreate.GroupMultiSelectUsersCell;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellViewBindingExtensionsKt;
import co.prisator.marcopolo.utils.PermissionsUtils;
import co.prisator.marcopolo.utils.PhoneUtils;
import co.prisator.marcopolo.utils.UserUtils;

import com.j256.ormlite.stmt.PreparedQuery;

import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lucasr.twowayview.ItemClickSupport;

public class GroupSelectUsersListView extends RecyclerView {

    /**
     * Callbacks raised by the permission prompt and the add-contact row; the owning screen sets
     * them through the setters at the end.
     */
    public interface AddFromContactsClickListener {
        void onClick();
    }

    public interface AddContactClickListener {
        void onClick();
    }

    public interface AllowContactsPermissionsClickListener {
        void onClick();
    }

    /**
     * Section whose only header is the prebuilt add-contact cell. As an inner class, its click
     * handler reads the outer listener field when tapped, so a listener set later still applies.
     */
    public class AddContactRecyclerAdapterSection extends ViewRecyclerAdapterSection {

        private final TextView _addContactMsg;

        public AddContactRecyclerAdapterSection(final SectionedRecyclerAdapter adapter, final ViewCell headerCell) {
            super(adapter, new RecyclerAdapterSection.HeaderFactory() {
                @Override
                public View onCreateHeaderView() {
                    return headerCell;
                }
            });

            _addContactMsg = (TextView) headerCell.findViewById(R.id.conversation_create_add_contact_cell_message);

            // With no listener set, a tap does nothing.
            headerCell.findViewById(R.id.conversation_create_add_contact_cell_root).setOnClickListener(view -> {

                if (_addContactClickListener != null) {
                    _addContactClickListener.onClick();
                }

            });

            final UserImageCellViewBinding binding = UserImageCellViewBinding.bind(headerCell.findViewById(R.id.conversation_create_add_contact_cell_avatar));
            UserImageCellViewBindingExtensionsKt.setPlaceholder(binding, UserUtils.getDefaultUserAvatar(true, false));
        }

        public void setMessage(final String msg) {
            _addContactMsg.setText(msg);
        }
    }

    private final SectionedRecyclerAdapter _adapter;
    private final RecyclerAdapterSelectionHandler<User> _selectionHandler;
    private PreparedQueryRecyclerAdapterSection<User, GroupSelectUsersCell> _allUsersSection = null;
    private PreparedQueryRecyclerAdapterSection<User, GroupMultiSelectUsersCell> _allUsersMultiSelectSection = null;
    private ViewRecyclerAdapterSection _noPermissionsSection;
    private AddContactRecyclerAdapterSection _addContactSection;
    /**
     * Looked up per user at bind time to build the subtitle. A user missing from the map gets a
     * null conversation.
     */
    private final HashMap<User, Conversation> _nonContactConversations = new HashMap<>();
    private final HashSet<User> _usersAlreadyAdded = new HashSet<>();
    private AddFromContactsClickListener _addFromContactsClickListener;
    private AllowContactsPermissionsClickListener _allowContactsPermissionsClickListener;
    private AddContactClickListener _addContactClickListener;

    public GroupSelectUsersListView(final Context context) {
        this(context, null);
    }

    public GroupSelectUsersListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // In edit mode setup is skipped and the final fields are set to null. Otherwise the
        // context must be a FragmentActivity, or the cast throws.
        if (!isInEditMode()) {
            final FragmentActivity activity = (FragmentActivity) getContext();
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

            _adapter = new SectionedRecyclerAdapter(activity);
            _selectionHandler = new RecyclerAdapterSelectionHandler<>();
            final CommonDao<User, Integer> userDao = CommonDaoManager.getInstance().getUserDao();

            // Each call builds a new header cell with the all-friends title.
            final RecyclerAdapterSection.HeaderFactory headerFactory = new RecyclerAdapterSection.HeaderFactory() {
                @Override
                public View onCreateHeaderView() {
                    final GroupSelectUsersHeaderCell headerCell = new GroupSelectUsersHeaderCell(activity);
                    headerCell.getTextView().setText(context.getString(R.string.sftr_group_select_users_all_friends_header));
                    return (headerCell);
                }
            };

            //Multi-select variation
            (_allUsersMultiSelectSection = new PreparedQueryRecyclerAdapterSection<User, GroupMultiSelectUsersCell>(_adapter, headerFactory, userDao) {


                @Override
                public GroupMultiSelectUsersCell onCreateView() {
                    return new GroupMultiSelectUsersCell(context);
                }

                @Override
                public void onBindView(final GroupMultiSelectUsersCell cell, final User user) {
                    PlatformUtils.AssertMainThread();
                    // The conversation from the map may be null and is passed to makePhoneOrFrom
                    // as is.
                    cell.setUser(user, GroupMultiSelectUsersCell.Subtitle.makePhoneOrFrom(user, _nonContactConversations.get(user)));
                }
            }).setSelectionHandler(_selectionHandler);

            final ContactsNoPermissionsView.NoPermissionsViewClickListener noPermissionsViewClickListener = new ContactsNoPermissionsView.NoPermissionsViewClickListener() {
                @Override
                public void onAllowContactsClicked() {
                    // These listeners are called without a null check, so the matching setter must
                    // run before the prompt can be tapped.
                    GroupSelectUsersListView.this._allowContactsPermissionsClickListener.onClick();
                }

                @Override
                public void onAddFromContactsClicked() {
                    GroupSelectUsersListView.this._addFromContactsClickListener.onClick();
                }
            };

            final ContactsNoPermissionsView noContactsPermissions = new ContactsNoPermissionsView(activity, noPermissionsViewClickListener);
            _adapter.addSection(_noPermissionsSection = new ViewRecyclerAdapterSection(_adapter, noContactsPermissions));
            // Shown only while contact permission is missing; toggleNoPermissionsSection checks
            // this again later.
            _noPermissionsSection.setSectionVisible(!PermissionsUtils.hasContactPermissions());

            _adapter.addSection(_allUsersMultiSelectSection);

            // Taps go through the adapter so each section handles clicks on its own rows.
            ItemClickSupport.addTo(this)
                .setOnItemClickListener((parent, view, position, id) -> {
                    _adapter.deliverClickEvent(view, position);
                });

            // The add-contact row is added last, after the user list, and starts hidden until
            // updateAddContactMessage shows it.
            final ViewCell inviteCell = new ViewCell(getContext(), R.layout.conversation_create_add_contact_cell);
            _addContactSection = new AddContactRecyclerAdapterSection(_adapter, inviteCell);
            _addContactSection.setSectionVisible(false);
            _adapter.addSection(_addContactSection);

            setAdapter(_adapter);
        } else {
            _adapter = null;
            _selectionHandler = null;
            _allUsersSection = null;
            _allUsersMultiSelectSection = null;
            _noPermissionsSection = null;
            _addContactSection = null;
        }
    }

    public void updateAddContactMessage(final String query) {
        // A null or empty query hides the row; any other text shows it with a formatted number.
        if (query == null || query.isEmpty()) {
            _addContactSection.setSectionVisible(false);
            return;
        }

        ///TODO: This does not have to be formatted every time, we should store this info for display only
        _addContactSection.setSectionVisible(true);
        String phone = null;
        // Without a leading '+', the query is formatted for the region of the current user's own
        // number; for example, country code 44 gives region GB. If the own number cannot be
        // parsed, or formatting returns null, the raw query is shown instead.
        if (!query.startsWith("+")) {
            final Phonenumber.PhoneNumber ownPhoneNumber = PhoneUtils.parsePhoneNumber(User.currentUser().getPhone());
            if (ownPhoneNumber != null) {
                final String user_region = PhoneUtils.getPhoneNumberUtil().getRegionCodeForCountryCode(ownPhoneNumber.getCountryCode());
                phone = PhoneUtils.getFormattedNumber(query, user_region);
            }
        } else {
            phone = PhoneUtils.getFormattedNumber(query);
        }

        if (phone == null) {
            phone = query;
        }
        _addContactSection.setMessage(getContext().getString(R.string.conversation_create_add_contact, phone));
    }

    public RecyclerAdapterSelectionHandler<User> getSelectionHandler() {
        return _selectionHandler;
    }

    public Set<User> getSelected() {
        return _selectionHandler.getSelected();
    }

    public void setAllUsersQuery(final PreparedQuery<User> query) {
        // Only the multi-select section receives the query, since it is the list section added to
        // the adapter.
        _allUsersMultiSelectSection.setQuery(query);
    }

    /**
     * Call after the permission state may have changed; it checks again and refreshes the whole
     * adapter.
     */
    public void toggleNoPermissionsSection() {
        _noPermissionsSection.setSectionVisible(!PermissionsUtils.hasContactPermissions());
        _adapter.notifyChanged();
    }

    /**
     * Copies the entries, so later changes to the caller's map are not seen. The adapter is not
     * notified, so only rows bound afterwards pick up the new subtitles.
     */
    public void setNonContactConversations(final Map<User, Conversation> nonContactConversations) {
        PlatformUtils.AssertMainThread();
        _nonContactConversations.clear();
        _nonContactConversations.putAll(nonContactConversations);
    }

    /**
     * Clears and refills the set; since it is a HashSet, duplicate users collapse into one entry.
     */
    public void setUsersAlreadyAdded(final List<User> users) {
        PlatformUtils.AssertMainThread();
        _usersAlreadyAdded.clear();
        _usersAlreadyAdded.addAll(users);
    }

    /**
     * Returns the live set rather than a copy, so a caller's changes alter this view's state.
     */
    public Set<User> getUsersAlreadyAdded() {
        PlatformUtils.AssertMainThread();
        return _usersAlreadyAdded;
    }

    public void setAddFromContactsClickListener(final AddFromContactsClickListener addFromContactsClickListener) {
        _addFromContactsClickListener = addFromContactsClickListener;
    }

    public void setAllowContactsPermissionsClickListener(final AllowContactsPermissionsClickListener allowContactsPermissionsClickListener) {
        _allowContactsPermissionsClickListener = allowContactsPermissionsClickListener;
    }

    public void setAddContactClickListener(final AddContactClickListener addContactClickListener) {
        _addContactClickListener = addContactClickListener;
    }
}
