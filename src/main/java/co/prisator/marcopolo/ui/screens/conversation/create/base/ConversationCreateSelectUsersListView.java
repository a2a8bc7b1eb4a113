/*
 * Builds a vertical list for choosing users when starting a conversation, out of sections on one
 * SectionedRecyclerAdapter, most of them backed by ORMLite prepared queries, plus a
 * contacts-permission prompt and an add-contact row. A styled boolean picks one of two layouts: a
 * multi-select one with the prompt, all users and add-contact, and a single-select one that also
 * has registered, suggested and matching-group sections. Callers supply the queries, click
 * listeners and a user-to-conversation map, and every user section shares one selection handler.
 * Callers save the scroll position; in single-select it is restored when the matching-groups
 * cursor finishes loading, or reset to the top after a click during a search or an add-contact
 * tap.
 */
package co.prisator.marcopolo.ui.screens.conversation.create.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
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
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateAnalytics;
import co.prisator.marcopolo.ui.screens.groups.multiCreate.GroupMultiSelectUsersCell;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellViewBindingExtensionsKt;
import co.prisator.marcopolo.utils.PhoneUtils;
import co.prisator.marcopolo.utils.UserUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.lucasr.twowayview.ItemClickSupport;

public class ConversationCreateSelectUsersListView extends RecyclerView {
  /**
   * Fixed at construction and decides which sections exist, so the fields for the other mode stay
   * null and several public methods check for that before use.
   */
  private final boolean _isMultiSelect;
  private final SectionedRecyclerAdapter _adapter;
  private final RecyclerAdapterSelectionHandler<User> _userSelectionHandler;
  private PreparedQueryRecyclerAdapterSection<User, ConversationCreateSelectUsersCell> _allUsersSection;
  private AddContactRecyclerAdapterSection _addContactSection;
  private PreparedQueryRecyclerAdapterSection<Conversation, ConversationCreateMatchingGroupsCell> _matchingGroupsSection;
  private PreparedQueryRecyclerAdapterSection<User, ConversationCreateSelectUsersCell> _suggestedSection;
  private PreparedQueryRecyclerAdapterSection<User, ConversationCreateSelectUsersCell> _registeredSection;
  private PreparedQueryRecyclerAdapterSection<User, GroupMultiSelectUsersCell> _allUsersMultiSelectSection;
  private ViewRecyclerAdapterSection _noPermissionsSection;
  private MatchingGroupClickListener _matchingGroupClickListener;
  private AddContactClickListener _addContactClickListener;
  private AddFromContactsClickListener _addFromContactsClickListener;
  private AllowContactsClickListener _allowContactsClickListener;
  /**
   * Set by a row click during a search or by an add-contact tap. The next save then records no
   * position, so the next restore scrolls to the top. Restore clears it again.
   */
  private boolean _resetScrollPosition;
  /**
   * A value of -1 in these two fields means no scroll position is saved.
   */
  private int _firstVisibleItem  = -1;
  private int _firstVisibleOffset = -1;
  private boolean _isSearching;

  /**
   * Read while binding user rows and filled by setNonContactConversations. Both sides assert the
   * main thread, so the map needs no locking. Rows already bound see a change only when they are
   * bound again.
   */
  private final HashMap<User, Conversation> _nonContactConversations = new HashMap<>();

  public ConversationCreateSelectUsersListView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // In the layout editor preview the constructor stops before the activity cast and the DAO
    // lookups. The final fields still need a value, so each is set to null and no adapter is
    // attached.
    if(isInEditMode()) {
      _adapter = null;
      _userSelectionHandler = null;
      _matchingGroupsSection = null;
      _registeredSection = null;
      _suggestedSection = null;
      _allUsersSection = null;
      _addContactSection = null;
      _allUsersMultiSelectSection = null;
      _noPermissionsSection = null;
      _isMultiSelect = false;
      return;
    }

    if(attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConversationCreateSelectUsersListView);
      // Index 0 is the first attribute declared in the styleable. When it is absent, or no attrs
      // are given, the list is single-select.
      _isMultiSelect = a.getBoolean(0, false);

      a.recycle();
    }
    else {
      _isMultiSelect = false;
    }

    // The cast requires inflation with a FragmentActivity context; any other context throws
    // ClassCastException here.
    FragmentActivity activity = (FragmentActivity) getContext();
    setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

    _adapter = new SectionedRecyclerAdapter(activity);
    _userSelectionHandler = new RecyclerAdapterSelectionHandler<>();
    CommonDao<Conversation, Integer> conversationsDao = CommonDaoManager.getInstance().getConversationDao();

    // Both buttons call their listener with no null check, so the add-from-contacts and
    // allow-contacts listeners must be set before the prompt can be tapped.
    ContactsNoPermissionsView noPermissionsView = new ContactsNoPermissionsView(activity, new ContactsNoPermissionsView.NoPermissionsViewClickListener() {
      @Override
      public void onAddFromContactsClicked() {
        _addFromContactsClickListener.onClick();
      }

      @Override
      public void onAllowContactsClicked() {
        _allowContactsClickListener.onClick();
      }
    });

    _noPermissionsSection = new ViewRecyclerAdapterSection(_adapter, noPermissionsView);

    // Rows appear in the order the sections are added.
    if(_isMultiSelect) {
      _adapter.addSection(_noPermissionsSection);

      _allUsersMultiSelectSection = buildMultiSelectUsersSection(activity, R.string.sftr_group_info_add_people);
      _allUsersMultiSelectSection.setSelectionHandler(_userSelectionHandler);
      _adapter.addSection(_allUsersMultiSelectSection);

      ViewCell addContactCell = new ViewCell(getContext(), R.layout.conversation_create_add_contact_cell);
      _addContactSection = new AddContactRecyclerAdapterSection(_adapter, addContactCell);
      // Stays hidden until updateAddContactMessage sees a non-empty phone-mode search.
      _addContactSection.setSectionVisible(false);
      _adapter.addSection(_addContactSection);

      // Row clicks go to the adapter, which routes them to the owning section.
      ItemClickSupport.addTo(this).setOnItemClickListener((parent, child, position, id) -> {
        _adapter.deliverClickEvent(child, position);
      });
    } else {
      _matchingGroupsSection = new MatchingGroupsSection(_adapter, buildEditableHeaderFactory(activity, R.string.conversation_create_matching_groups_header), conversationsDao);

      _registeredSection = buildUsersSection(activity, R.string.sftr_conversation_create_select_users_registered_header);
      _suggestedSection = buildUsersSection(activity, R.string.sftr_suggested_friends);
      _allUsersSection = buildUsersSection(activity, R.string.sftr_new_message_select_users_all_friends_header);

      // One handler instance is shared by all three user sections, so getSelected returns users
      // chosen in any of them.
      _registeredSection.setSelectionHandler(_userSelectionHandler);
      _suggestedSection.setSelectionHandler(_userSelectionHandler);
      _allUsersSection.setSelectionHandler(_userSelectionHandler);

      ViewCell addContactCell = new ViewCell(getContext(), R.layout.conversation_create_add_contact_cell);
      _addContactSection = new AddContactRecyclerAdapterSection(_adapter, addContactCell);
      _addContactSection.setSectionVisible(false);

      ItemClickSupport.addTo(this).setOnItemClickListener((parent, child, position, id) -> {
        _adapter.deliverClickEvent(child, position);
      });

      // Single-select order: permission prompt, registered, suggested, all friends, add contact,
      // then matching groups last.
      _adapter.addSection(_noPermissionsSection);
      _adapter.addSection(_registeredSection);
      _adapter.addSection(_suggestedSection);
      _adapter.addSection(_allUsersSection);
      _adapter.addSection(_addContactSection);
      _adapter.addSection(_matchingGroupsSection);
    }

    setAdapter(_adapter);
    // With no item animator, rows swap in without change animations when a section reloads.
    setItemAnimator(null);
  }

  public ConversationCreateSelectUsersListView(Context context) {
    this(context, null);
  }

  /**
   * Only the single-select all-users header changes; in multi-select this does nothing. The cast
   * holds because buildUsersSection always passes an EditableHeaderFactory.
   */
  public void setAllContactsTitle(@StringRes int resId) {
    if(_allUsersSection != null) {
      ((EditableHeaderFactory) _allUsersSection.getHeaderFactory()).setTitle(resId);
    }
  }

  public ViewRecyclerAdapterSection getNoPermissionsSection() {
    return _noPermissionsSection;
  }

  /**
   * In multi-select only the add-contact rule applies. Showing headers always hides the
   * add-contact row, and hiding them leaves that row as it was.
   */
  public void setHeadersVisible(boolean headersVisible) {
    if(!_isMultiSelect) {
      _matchingGroupsSection.setHeaderVisible(headersVisible);
      _registeredSection.setHeaderVisible(headersVisible);
      _suggestedSection.setHeaderVisible(headersVisible);
      _allUsersSection.setHeaderVisible(headersVisible);
    }

    if(headersVisible) {
      _addContactSection.setSectionVisible(false);
    }
  }

  public interface MatchingGroupClickListener {
    void onClick(Conversation conversation);
  }

  public interface AddContactClickListener {
    void onClick();
  }

  public interface AddFromContactsClickListener{
    void onClick();
  }

  public interface AllowContactsClickListener{
    void onClick();
  }

  public void setMatchingGroupClickListener(MatchingGroupClickListener listener) {
    _matchingGroupClickListener = listener;
  }

  public void setAddContactClickListener(AddContactClickListener listener) {
    _addContactClickListener = listener;
  }

  public void setAddFromContactsClickListener(AddFromContactsClickListener listener){
    _addFromContactsClickListener = listener;
  }

  public void setAllowFromContactsClickListener(AllowContactsClickListener listener){
    _allowContactsClickListener = listener;
  }

  public RecyclerAdapterSelectionHandler<User> getSelectionHandler() {
    return _userSelectionHandler;
  }

  public Set<User> getSelected() {
    return _userSelectionHandler.getSelected();
  }

  /**
   * User-row click handlers read this: a click while it is true sets the scroll-reset flag.
   */
  public void setIsSearching(boolean searching) {
    _isSearching = searching;
  }

  public void setSuggestedUsersQuery(PreparedQuery<User> query) {
    if(_suggestedSection == null){
      // not created in multi-select mode
      return;
    }

    _suggestedSection.setQuery(query);
  }

  public void setRegisteredQuery(PreparedQuery<User> query) {
    if(_registeredSection == null){
      // not created in multi-select mode
      return;
    }

    _registeredSection.setQuery(query);
  }

  /**
   * Unlike the other query setters, this one has a section in both modes, so it branches on the
   * mode instead of checking for null.
   */
  public void setAllUsersQuery(PreparedQuery<User> query) {
    if(_isMultiSelect) {
      _allUsersMultiSelectSection.setQuery(query);
    }
    else {
      _allUsersSection.setQuery(query);
    }
  }

  public void setMatchingGroupsQuery(PreparedQuery<Conversation> query) {
    if(_matchingGroupsSection == null){
      // not created in multi-select mode
      return;
    }

    _matchingGroupsSection.setQuery(query);
  }

  /**
   * Replaces the whole map with the given entries. Later changes to the passed map are not seen,
   * and an empty map clears it.
   */
  public void setNonContactConversations(Map<User, Conversation> nonContactConversations) {
    PlatformUtils.AssertMainThread();

    this._nonContactConversations.clear();
    this._nonContactConversations.putAll(nonContactConversations);
  }

  public void updateAddContactMessage(String query, GroupCreateAnalytics.SearchMode searchMode) {
    // A null or empty query, or any search mode other than PHONE, hides the row and returns
    // without touching its message.
    if(query == null || query.isEmpty() || searchMode != GroupCreateAnalytics.SearchMode.PHONE) {
      _addContactSection.setSectionVisible(false);
      return;
    }

    _addContactSection.setSectionVisible(true);

    String numberMessage = null;
    // A number without a leading plus is formatted for the region of the current user's own
    // country code. For example, a user phone that parses with country code 44 gives region GB,
    // and the query is then formatted as a GB number.
    if(!query.startsWith("+")) {
      // Format relative to the current user's home region
      Phonenumber.PhoneNumber homeNumber = PhoneUtils.parsePhoneNumber(User.currentUser().getPhone());
      if(homeNumber != null) {
        String homeRegion = PhoneUtils.getPhoneNumberUtil().getRegionCodeForCountryCode(homeNumber.getCountryCode());
        numberMessage = PhoneUtils.getFormattedNumber(query, homeRegion);
      }
    }
    else {
      numberMessage = PhoneUtils.getFormattedNumber(query);
    }

    // If the user's phone does not parse or formatting gives null, the raw query text is shown
    // instead.
    if(numberMessage == null) {
      numberMessage = query;
    }

    _addContactSection.setMessage(getContext().getString(R.string.conversation_create_add_contact, numberMessage));
  }

  /**
   * A section with no item rows whose header is the add-contact cell, so it shows as one row that
   * can be hidden or shown as a whole.
   */
  public class AddContactRecyclerAdapterSection extends ViewRecyclerAdapterSection {
    private final TextView _addContactMsg;

    public AddContactRecyclerAdapterSection(SectionedRecyclerAdapter adapter, ViewCell footerCell) {
      // The factory returns the same footerCell on every call, so this one view is reused rather
      // than recreated.
      super(adapter, new RecyclerAdapterSection.HeaderFactory() {
        @Override
        public View onCreateHeaderView() {
          return footerCell;
        }
      });

      _addContactMsg = footerCell.findViewById(R.id.conversation_create_add_contact_cell_message);
      View addContactBtn = footerCell.findViewById(R.id.conversation_create_add_contact_cell_root);

      // With no listener set, a tap does nothing and the reset flag is left alone.
      addContactBtn.setOnClickListener((view) -> {
        if(_addContactClickListener != null) {
          _resetScrollPosition = true;
          _addContactClickListener.onClick();
        }
      });

        // The avatar gets the default user placeholder once, when the section is built.
        UserImageCellViewBindingExtensionsKt.setPlaceholder(
            UserImageCellViewBinding.bind(footerCell.findViewById(R.id.conversation_create_add_contact_cell_avatar)),
            UserUtils.getDefaultUserAvatar(true, false)
        );
    }

    public void setMessage(String adapterMessage) {
      _addContactMsg.setText(adapterMessage);
    }
  }

  /**
   * Does nothing in multi-select. Otherwise it records the adapter position and pixel top of the
   * first visible row. The top is negative when the row is partly scrolled off: row 12 with 40 px
   * hidden saves 12 and -40.
   */
  public void saveCurrentScrollPosition() {
    PlatformUtils.AssertMainThread();

    if(_isMultiSelect) {
      return;
    }

    LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
    View firstVisibleChild = layoutManager.findViewByPosition(firstVisibleItem);

    // The child is null when nothing is laid out, for example when findFirstVisibleItemPosition
    // gives -1 on an empty list. A pending reset also discards the position.
    if(null == firstVisibleChild || _resetScrollPosition) {
      _firstVisibleItem = -1;
      _firstVisibleOffset = -1;
    }
    else {
      float childTop = firstVisibleChild.getTop();

      this._firstVisibleItem = firstVisibleItem;
      this._firstVisibleOffset = ((int) childTop);
    }
  }

  /**
   * Runs when the matching-groups cursor loads, and can also be called directly. Clearing the flag
   * first means a reset sends the list to the top only once.
   */
  public void restoreScrollPosition() {
    PlatformUtils.AssertMainThread();

    if(_isMultiSelect) {
      return;
    }

    _resetScrollPosition = false;

    // Only the item index is tested, so an offset that happens to be -1 is never taken as "nothing
    // saved". For example, saved values 12 and -40 bring row 12 back with 40 px above the top
    // edge.
    if(_firstVisibleItem >= 0) {
      // Matching groups are listed after the users, so groups added or removed since the save
      // move no row above them, and the saved position is restored as it was.
      int newPosition = _firstVisibleItem;
      LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
      layoutManager.scrollToPositionWithOffset(newPosition, _firstVisibleOffset);
    }
    else {
      LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
      // With nothing saved, the list jumps to its first row.
      layoutManager.scrollToPosition(0);
    }
  }

  /**
   * Multi-select user section: each row gets a subtitle made from the user and that user's entry
   * in the conversation map, which is null when there is none.
   */
  private PreparedQueryRecyclerAdapterSection<User, GroupMultiSelectUsersCell> buildMultiSelectUsersSection(final FragmentActivity activity, @StringRes int headerResId) {
    CommonDao<User, Integer> usersDao = CommonDaoManager.getInstance().getUserDao();
    PreparedQueryRecyclerAdapterSection<User, GroupMultiSelectUsersCell> userSection = new PreparedQueryRecyclerAdapterSection<User, GroupMultiSelectUsersCell>(_adapter, buildEditableHeaderFactory(activity, headerResId), usersDao) {
      @Override
      public GroupMultiSelectUsersCell onCreateView() {
        return new GroupMultiSelectUsersCell(activity);
      }
      @Override
      public void onBindView(GroupMultiSelectUsersCell view, User item) {
        PlatformUtils.AssertMainThread();
        GroupMultiSelectUsersCell.Subtitle subtitle = GroupMultiSelectUsersCell.Subtitle.makePhoneOrFrom(
            item, 
            _nonContactConversations.get(item)
        );
        view.setUser(item, subtitle);
      }
      @Override
      public void onRowClicked(GroupMultiSelectUsersCell view) {
        // During a search a click sets the reset flag, so the next save records nothing and the
        // next restore goes to the top. The base class then handles the click.
        if(_isSearching) {
          _resetScrollPosition = true;
        }

        super.onRowClicked(view);
      }
    };

    return userSection;
  }

  /**
   * Single-select user section: each cell gets the user plus that user's conversation from the
   * map, or null when it has none.
   */
  private PreparedQueryRecyclerAdapterSection<User, ConversationCreateSelectUsersCell> buildUsersSection(final FragmentActivity activity, @StringRes int headerResId) {
    CommonDao<User, Integer> usersDao = CommonDaoManager.getInstance().getUserDao();
    PreparedQueryRecyclerAdapterSection<User, ConversationCreateSelectUsersCell> userSection = new PreparedQueryRecyclerAdapterSection<User, ConversationCreateSelectUsersCell>(_adapter, buildEditableHeaderFactory(activity, headerResId), usersDao) {
      @Override
      public ConversationCreateSelectUsersCell onCreateView() {
        return new ConversationCreateSelectUsersCell(activity);
      }
      @Override
      public void onBindView(ConversationCreateSelectUsersCell view, User item) {
        PlatformUtils.AssertMainThread();
        view.setUser(item, _nonContactConversations.get(item));
      }
      @Override
      public void onRowClicked(ConversationCreateSelectUsersCell view) {
        // Same reset rule as the multi-select section: a click during a search discards the next
        // saved position.
        if(_isSearching) {
          _resetScrollPosition = true;
        }

        super.onRowClicked(view);
      }
    };

    return userSection;
  }

  /**
   * Conversation section whose cursor loads drive scroll restoring. It also hands group clicks to
   * the matching-group listener.
   */
  public class MatchingGroupsSection extends PreparedQueryRecyclerAdapterSection<Conversation, ConversationCreateMatchingGroupsCell> {

    public MatchingGroupsSection(SectionedRecyclerAdapter adapter, RecyclerAdapterSection.HeaderFactory headerFactory, Dao<Conversation, Integer> dao) {
      super(adapter, headerFactory, dao);
    }

    @Override
    public void onCursorLoaded() {
      // The base class handles the new cursor first, so the rows exist before
      // restoreScrollPosition scrolls to them.
      super.onCursorLoaded();

      if(_isMultiSelect) {
        return;
      }

      restoreScrollPosition();
    }

    @Override
    public ConversationCreateMatchingGroupsCell onCreateView() {
      return new ConversationCreateMatchingGroupsCell(getContext());
    }

    /**
     * Clicks go only to the listener, with the cell's conversation. The base method is not called,
     * so group rows take no part in user selection. With no listener set, a click does nothing.
     */
    @Override
    public void onRowClicked(ConversationCreateMatchingGroupsCell view) {
      if(_matchingGroupClickListener != null) {
        _matchingGroupClickListener.onClick(view.getConversation());
      }
    }

    @Override
    public void onBindView(ConversationCreateMatchingGroupsCell view, Conversation item) {
      PlatformUtils.AssertMainThread();
      // The cell gets the shared handler's selected set as it stands when the row is bound.
      view.setConversation(item, _userSelectionHandler.getSelected());
    }
  }

  private RecyclerAdapterSection.HeaderFactory buildEditableHeaderFactory(FragmentActivity activity, @StringRes int title) {
    return new EditableHeaderFactory(activity, title);
  }
  /**
   * Keeps the title so a setTitle call made before the header exists still applies when the header
   * is created. After that, it updates the most recently created header directly.
   */
  public static class EditableHeaderFactory extends RecyclerAdapterSection.HeaderFactory {
    private final FragmentActivity _activity;
    @StringRes
    private int _title;
    private ConversationCreateSelectUsersHeaderCell _header;

    public EditableHeaderFactory(FragmentActivity activity, @StringRes int title) {
      _activity = activity;
      _title = title;
    }

    @Override
    public View onCreateHeaderView() {
      _header = new ConversationCreateSelectUsersHeaderCell(_activity);

      setTitle(_title);

      return _header;
    }

    /**
     * Always stores the id; the text is set only once a header view exists.
     */
    public void setTitle(@StringRes int resId) {
      _title = resId;
      if(_header != null) {
        _header.textView.setText(_activity.getString(resId));
      }
    }
  }
}
