/*
 * Builds the home chat list as one RecyclerView whose SectionedRecyclerAdapter stacks many
 * sections in a fixed top-to-bottom order. The order is: banner or tab spacer, favorites header,
 * grid and footer, reminders, an optional broadcast invite tile, conversation rows from a prepared
 * query, create-family and create-group tiles, a show-old-chats button, suggested contacts,
 * spacing and a footer. configure must run once before any other method, because it creates the
 * adapter and every section; the other methods only toggle section visibility or swap queries.
 * Visibility is driven by callbacks from the favorites grid, the conversation cursor, the banner
 * coordinator and the broadcast tile controller. User actions go to the single ClickListener set
 * by setClickListener, and rows are bound with a shared animation snapshot and open counter.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.ConversationCreationLocation;
import co.prisator.hbmx.mp.InviteSource;
import co.prisator.hbmx.mp.SenderSourceOfInteraction;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ResourceManager;
import co.prisator.marcopolo.analytics.AnalyticSchema;
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.models.CommonDao;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter;
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastFlows;
import co.prisator.marcopolo.ui.screens.contacts.ContactsHeaderCell;
import co.prisator.marcopolo.ui.screens.contacts.StackedSuggestedInvitesController;
import co.prisator.marcopolo.ui.screens.contacts.StackedSuggestedInvitesSectionCell;
import co.prisator.marcopolo.ui.screens.conversation.ConversationOpenContext;
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics;
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator;
import co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInviteTile.BroadcastInviteTileCell;
import co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInviteTile.BroadcastInviteTileCellDelegate;
import co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInviteTile.BroadcastInviteTileCellViewModel;
import co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInviteTile.BroadcastInviteTileController;
import co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInviteTile.BroadcastInviteTileControllerDelegate;
import co.prisator.marcopolo.ui.screens.home.plus.BannerView;
import co.prisator.marcopolo.ui.screens.homescreenFavorites.FavoritesAnalytics;
import co.prisator.marcopolo.ui.screens.homescreenFavorites.FavoritesListActivity;
import co.prisator.marcopolo.ui.screens.homescreenFavorites.FavoritesListMode;
import co.prisator.marcopolo.ui.screens.homescreenFavorites.HomescreenFavoritesListView;
import co.prisator.marcopolo.ui.screens.homescreenFavorites.HomescreenListHeader;
import co.prisator.marcopolo.ui.widgets.ScrollNestingRecyclerView;
import co.prisator.marcopolo.utils.ExperimentUtils;
import co.prisator.marcopolo.utils.FileUtils;
import co.prisator.marcopolo.utils.PermissionsUtils;
import co.prisator.marcopolo.utils.Preferences;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All content lives in _adapter, so the list shows nothing until configure has called setAdapter.
 */
public final class ConversationsListView extends ScrollNestingRecyclerView
{
    private static final Logger Log = LoggerFactory.getLogger(ConversationsListView.class);

    /**
     * Receiver for user actions; onConversationLongClicked also gets the broadcast tile's
     * info-button tap, and onConversationClicked gets the tile's tap once auto-join finishes.
     */
    public interface ClickListener {
        void onConversationClicked(Conversation conversation, @NonNull ConversationOpenContext openContext);
        void onConversationLongClicked(View view, Conversation conversation);
        void onCreateFamilyGroupClicked();
        void onCreateFamilyGroupLongClicked(View view);
        void onCreateGroupClicked();
        void onRemindersClicked();
    }

    /**
     * Owns every section; stays null until configure runs.
     */
    private SectionedRecyclerAdapter _adapter;
    /**
     * Holds the real conversation rows; setActiveQuery swaps its query, so the rows shown depend
     * on whether the old-chats filter is in effect.
     */
    private PreparedQueryRecyclerAdapterSection<Conversation, ConversationsListBaseCell> _activeSection;
    private ClickListener _clickListener;
    /**
     * Snapshot taken by snapAnimationSetting and read in onBindView, so all rows bound between two
     * snapshots use the same value.
     */
    private boolean _animationsEnabled;

    /**
     * Current banner, replaced by onBannerControllerUpdated, which removes the previous view from
     * _bannerViewContainer first.
     */
    @Nullable
    private BannerView _bannerView;
    /**
     * The single long-lived header view of _bannerSection; banners are swapped inside it instead
     * of replacing the section's view.
     */
    private ViewGroup _bannerViewContainer;
    @Nullable
    private ViewRecyclerAdapterSection _bannerSection;
    @Nullable
    private ViewRecyclerAdapterSection _stackedBottomInvitesSection = null;
    /**
     * Every place that changes it sets it to the opposite of _bannerSection, so exactly one of the
     * two shows.
     */
    private ViewRecyclerAdapterSection _tabLayoutSpacingSection;

    @Nullable
    private ViewRecyclerAdapterSection _suggestedContactsHeader = null;
    @Nullable
    private ContactsHeaderCell _suggestedHeader = null;
    /**
     * Drives the stacked suggested-invites cell and its section; reloaded only through
     * reloadStackedInvites.
     */
    private StackedSuggestedInvitesController _stackedBottomInvitesController;

    private ViewRecyclerAdapterSection _createFamilyGroupSection;
    private ConversationsListCreateFamilyGroupCell _createFamilyGroupCell;

    private ViewRecyclerAdapterSection _createGroupSection;
    private ConversationsListCreateGroupCell _createGroupHeaderCell;

    @Nullable
    private HomescreenFavoritesListView _favoritesGridCell;

    private ViewRecyclerAdapterSection _oldChatsSection;
    private ShowOldChatsButtonCell _oldChatsHeader;

    private ViewRecyclerAdapterSection _remindersSection;
    private ConversationsListRemindersCell _remindersHeader;

    // Homescreen favorites are shown as a header, a grid and a footer section,
    // all visible only when there are favorites
    private ViewRecyclerAdapterSection _homescreenFavoritesHeaderSection;
    private ViewRecyclerAdapterSection _homescreenFavoritesFooterSection;
    private ViewRecyclerAdapterSection _homescreenFavoritesSection;

    /**
     * Passed to every cell on bind; bumped by updateOpenCounter and wraps at 10000.
     */
    private int _openingsCounter = 0;

    /**
     * Conversation the broadcast invite tile stands for, or null while the tile is hidden;
     * onBindView collapses that conversation's own row to zero height.
     */
    @Nullable
    private Conversation _broadcastInviteTileConversation;

    /**
     * Created only when the bcastInviteTileAndroid flag is on during configure; otherwise null,
     * which onBindView checks before collapsing rows.
     */
    private BroadcastInviteTileController _bcastTileInviteController;
    private ViewRecyclerAdapterSection _bcastInviteTileSection;

    /**
     * Set when a conversation was opened from a suggested invite; didBecomeActive consumes it to
     * scroll to the bottom exactly once.
     */
    private boolean scrollToSuggestedInvitesWhenVisible = false;

    public ConversationsListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // No adapter or sections are built here; in the layout editor the fields are left null, so
        // the preview shows an empty list.
        if (isInEditMode()) {
            // In the layout editor, just blank all the member data
            _adapter = null;
            _activeSection = null;
            _bannerSection = null;
            _createFamilyGroupSection = null;
            _createFamilyGroupCell = null;
            _createGroupSection = null;
            _bcastInviteTileSection = null;
            _oldChatsHeader = null;
            _remindersHeader = null;
            _remindersSection = null;
            _oldChatsSection = null;
            _createGroupHeaderCell = null;
            _favoritesGridCell = null;
            _homescreenFavoritesSection = null;
            _stackedBottomInvitesController = null;
        }
    }

    /**
     * Creates every section and adds them to the adapter; the order of the addSection calls is the
     * on-screen order. The context is cast directly to RootNavigationActivity, so any other
     * context throws ClassCastException.
     */
    public <T extends LifecycleOwner & ViewModelStoreOwner> void configure(@Nullable HomeBannerCoordinator.Controller initialBannerController, @NonNull T owner, @NonNull LifecycleOwner viewLifecycleOwner) {
        try {
            // Any failure here, runtime errors included, is logged and swallowed so the rest of
            // configuration still runs.
            FileUtils.copyImageToLocalStorage(getContext(), "family_group.gif", R.drawable.family_group);
        } catch (Throwable ex) {
            Log.error("Failed to copy family_group.gif because " + ex.getMessage(), ex);
        }

        // scrollToYOffset casts the layout manager back to this type, so replacing it would make
        // that cast fail.
        LinearLayoutManagerAccurateOffset layoutManager = new LinearLayoutManagerAccurateOffset(getContext());
        setLayoutManager(layoutManager);

        // Makes the next reloadStackedInvites call reload suggestions once; that method clears the
        // flag after reloading.
        Preferences.getInstance().setBoolean("SHOULD_RELOAD_SUGGESTED_CHATS", true);
        // With no item animator, section visibility toggles take effect without RecyclerView's
        // default change animations.
        setItemAnimator(null);

        final RootNavigationActivity activity = (RootNavigationActivity)getContext();

        _adapter = new SectionedRecyclerAdapter(activity);

        // Container that holds the current banner view
        _bannerViewContainer = (ViewGroup) ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.banner_view_container, null, false);
        _bannerViewContainer.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        // Always returns the same container, so banners swapped into it by
        // onBannerControllerUpdated show in the existing row.
        _bannerSection = new ViewRecyclerAdapterSection(_adapter, new RecyclerAdapterSection.HeaderFactory() {
            @Override
            public View onCreateHeaderView() {
                return _bannerViewContainer;
            }
        });

        // Hidden until a banner controller arrives; the tab spacer added next takes its place
        // meanwhile.
        _bannerSection.setSectionVisible(false);
        _adapter.addSection(_bannerSection);

        // Spacing view with the height of the top tabs, shown when there is no banner
        View tabLayoutSpacingView = new View(getContext());
        tabLayoutSpacingView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.top_tabs_height)));
        _tabLayoutSpacingSection = new ViewRecyclerAdapterSection(_adapter, tabLayoutSpacingView);
        _tabLayoutSpacingSection.setSectionVisible(true);
        _adapter.addSection(_tabLayoutSpacingSection);
        onBannerControllerUpdated(initialBannerController);

        // "Favorite Chats" header, "Sort" button
        RecyclerAdapterSection.HeaderFactory headerFactory = new RecyclerAdapterSection.HeaderFactory() {
            @Override
            public View onCreateHeaderView() {
                HomescreenListHeader headerView = new HomescreenListHeader(getContext());
                headerView.setTitleText(getResources().getString(R.string.home_conversation_header_favorite_chats));
                headerView.setActionText(true, getResources().getString(R.string.home_conversation_header_sort));
                headerView.setHeaderClickListener(v -> {
                    FavoritesAnalytics.getTracker().favoritesSort();
                    BaseActivityLoadIntent intent = FavoritesListActivity.buildStartIntent(activity, FavoritesListMode.Sort);
                    activity.startActivity(intent);
                });
                return headerView;
            }
        };
        // The favorites sections are created here but only added to the adapter further down, in
        // display order.
        _homescreenFavoritesHeaderSection = new ViewRecyclerAdapterSection(_adapter, headerFactory);
        _homescreenFavoritesHeaderSection.setSelectable(true);
        _homescreenFavoritesHeaderSection.setSectionVisible(false);

        // Favorites footer
        _homescreenFavoritesFooterSection = new ViewRecyclerAdapterSection(_adapter, R.layout.homescreen_list_favorites_footer);
        _homescreenFavoritesFooterSection.setSelectable(true);
        _homescreenFavoritesFooterSection.setSectionVisible(false);

        // Grid of favorites
        _favoritesGridCell = new HomescreenFavoritesListView(getContext());
        // Click hooks are empty so row clicks on the grid do nothing at the adapter level.
        _homescreenFavoritesSection = new ViewRecyclerAdapterSection(_adapter, _favoritesGridCell) {
            @Override
            public void onHeaderClicked(View view) {
            }

            @Override
            public void deliverClickEvent(View view, int rowIndex) {
                // The grid view has its own click handlers
            }
        };

        // onFavoritesLoaded toggles header, grid and footer together, so the three are always all
        // shown or all hidden.
        _favoritesGridCell.setAddFavoriteListener(new HomescreenFavoritesListView.AddFavoriteListener() {
            @Override
            public void onFavoritesLoaded(boolean hasFavorites) {
                if (hasFavorites) {
                    // Show the header and footer with a list of favorites
                    _homescreenFavoritesHeaderSection.setSectionVisible(true);
                    _homescreenFavoritesSection.setSectionVisible(true);
                    _homescreenFavoritesFooterSection.setSectionVisible(true);
                } else {
                    // Hide header and footer completely
                    _homescreenFavoritesHeaderSection.setSectionVisible(false);
                    _homescreenFavoritesSection.setSectionVisible(false);
                    _homescreenFavoritesFooterSection.setSectionVisible(false);
                }
            }

            @Override
            public void onAddFavoriteClicked() {
                // Adding a favorite logs the edit event and opens the same activity in Edit mode.
                FavoritesAnalytics.getTracker().favoritesEdit();
                BaseActivityLoadIntent intent = FavoritesListActivity.buildStartIntent(activity, FavoritesListMode.Edit);
                activity.startActivity(intent);
            }
        });
        // The favorites grid section itself isn't selectable
        _homescreenFavoritesSection.setSelectable(false);
        _homescreenFavoritesSection.setSectionVisible(false);

        CommonDao<Conversation, Integer> conversationDao = CommonDaoManager.getInstance().getConversationDao();
        // Ties the create tiles to the rows: when the conversation cursor loads, the family tile
        // (subject to its preferences) and the group tile show, and when it is invalidated both
        // hide until the next load.
        _activeSection = new ConversationPreparedQueryRecyclerAdapterSection(_adapter, conversationDao, activity){
            @Override
            public void onCursorLoaded() {
                ConversationsListView.this.setCreateFamilyTileVisible(true);
                ConversationsListView.this._createGroupSection.setSectionVisible(true);
            }

            @Override
            public void onCursorInvalidated() {
                ConversationsListView.this._createFamilyGroupSection.setSectionVisible(false);
                ConversationsListView.this._createGroupSection.setSectionVisible(false);
            }
        };

        _createFamilyGroupCell = new ConversationsListCreateFamilyGroupCell(activity);
        _createFamilyGroupSection = new ViewRecyclerAdapterSection(_adapter, _createFamilyGroupCell) {
            @Override
            public void onHeaderClicked(View view) {
                // Clicks are forwarded only on the main thread and are dropped while no listener
                // has been set.
                PlatformUtils.AssertMainThread();

                if (_clickListener != null) {
                    _clickListener.onCreateFamilyGroupClicked();
                }
            }

            @Override
            public void onHeaderLongClicked(View view) {
                PlatformUtils.AssertMainThread();

                if (_clickListener != null) {
                    _clickListener.onCreateFamilyGroupLongClicked(view);
                }
            }
        };
        // Hidden until the conversation cursor first loads.
        _createFamilyGroupSection.setSectionVisible(false);

        _createGroupHeaderCell = new ConversationsListCreateGroupCell(activity);
        _createGroupSection = new ViewRecyclerAdapterSection(_adapter, _createGroupHeaderCell) {
            @Override
            public void onHeaderClicked(View view) {
                PlatformUtils.AssertMainThread();

                if (_clickListener != null) {
                    _clickListener.onCreateGroupClicked();
                }
            }
        };
        _createGroupSection.setSectionVisible(false);

        _oldChatsHeader = new ShowOldChatsButtonCell(getContext());
        // Tapping "show old chats" switches to the full active query, which also hides this
        // button.
        _oldChatsHeader.getButton().setOnClickListener(v -> {
            PlatformUtils.runOnMain(this::setActiveQueryWithFFs);
        });
        _oldChatsSection = new ViewRecyclerAdapterSection(_adapter, _oldChatsHeader);
        // Must come after _activeSection, _createFamilyGroupCell and _oldChatsHeader exist,
        // because it reaches them through setActiveQuery and snapAnimationSetting; it picks the
        // first query and whether the old-chats button shows.
        setHideOldChatsQuery();

        // updateReminders is handed to the cell as a callback before _remindersHeader and
        // _remindersSection are assigned; that method's null guard covers any call made that
        // early.
        _remindersHeader = new ConversationsListRemindersCell(getContext(), this::updateReminders);

        _remindersHeader.setOnClickListener(v -> {
            // Opening reminders is forwarded to the click listener.
            _clickListener.onRemindersClicked();
        });

        _remindersSection = new ViewRecyclerAdapterSection(_adapter, _remindersHeader);

        // Created now but added last, so it always sits at the very bottom.
        ViewRecyclerAdapterSection emptyFooterSection = new ViewRecyclerAdapterSection(_adapter, R.layout.home_conversations_list_empty_footer_cell);

        RecyclerAdapterSection.HeaderFactory suggestedRecyclerHeaderFactory = new RecyclerAdapterSection.HeaderFactory() {
            @Override
            public View onCreateHeaderView() {
                // Assigned only when the adapter asks for the header, so _suggestedHeader stays
                // null until then.
                _suggestedHeader = new ContactsHeaderCell(
                        activity,
                        activity.getString(R.string.sftr_suggested_friends),
                        ContactsHeaderCell.HeaderConfig.DEFAULT);
                _suggestedHeader.hideDivider();
                return _suggestedHeader;
            }
        };
        _suggestedContactsHeader = new ViewRecyclerAdapterSection(_adapter, suggestedRecyclerHeaderFactory);

        StackedSuggestedInvitesSectionCell stackedInvitesCell = new StackedSuggestedInvitesSectionCell(activity);
        _stackedBottomInvitesSection = new ViewRecyclerAdapterSection(_adapter, stackedInvitesCell);
        // Not selectable, so taps are left to the invites cell itself.
        _stackedBottomInvitesSection.setSelectable(false);

        _stackedBottomInvitesController = new StackedSuggestedInvitesController(
                activity,
                stackedInvitesCell,
                _stackedBottomInvitesSection,
                InviteSource.CHATS_TAB_BOTTOM_CARD,
                SenderSourceOfInteraction.HOME_SUGGESTED_CARDS,
                ConversationCreationLocation.HOME_SUGGESTED_CARDS,
                false
        );
        _stackedBottomInvitesController.setCallback(new StackedSuggestedInvitesController.Callback() {
            @Override
            public void scrollToStackedSuggestions() {
                // Scrolls to the adapter's last item, which brings the bottom sections, the
                // suggestions included, into view.
                scrollToPosition(_adapter.getItemCount() - 1);
            }

            @Override
            public void shouldRefreshSuggestionsBadge() {

            }

            @Override
            public void conversationScreenShownFromInvite() {
                // Scroll once the list becomes active again
                scrollToSuggestedInvitesWhenVisible = true;
            }
        });

        // Add the actual sections

        if (_homescreenFavoritesHeaderSection != null) {
            // From here sections are added in display order: favorites, reminders, spacing,
            // broadcast tile, conversations, create tiles, old chats, suggestions, spacing,
            // footer.
            _adapter.addSection(_homescreenFavoritesHeaderSection);
        }
        _adapter.addSection(_homescreenFavoritesSection);
        if (_homescreenFavoritesFooterSection != null) {
            _adapter.addSection(_homescreenFavoritesFooterSection);
        }

        _adapter.addSection(_remindersSection);
        ViewRecyclerAdapterSection smallSpacingSection = new ViewRecyclerAdapterSection(_adapter, R.layout.home_conversations_list_spacing_cell);
        _adapter.addSection(smallSpacingSection);

        // The flag is read once here; when it is off, neither the tile section nor its controller
        // exists.
        if (FeatureManager.bcastInviteTileAndroid.get()) {
            _bcastTileInviteController = new BroadcastInviteTileController(
                    new BroadcastInviteTileControllerDelegate() {
                @Override
                public void onInviteTileVisibilityChanged(@Nullable Conversation conv) {
                    // Only a change between shown and hidden toggles the section and reloads; a
                    // switch from one conversation to another updates the field but does not call
                    // notifyChanged.
                    boolean wasShowing = _broadcastInviteTileConversation != null;
                    boolean isShowing = conv != null;
                    _broadcastInviteTileConversation = conv;

                    if (wasShowing != isShowing) {
                        // Re-configure existing sections of conversation cells to hide the conversation that is
                        // represented by the invite tile
                        _bcastInviteTileSection.setSectionVisible(isShowing);
                        // notifyChanged rebinds the conversation rows, so onBindView collapses or
                        // restores the row of the tile's conversation.
                        _adapter.notifyChanged();
                    }
                }

                @NonNull
                @Override
                public LifecycleOwner getViewLifecycleOwner() {
                    return viewLifecycleOwner;
                }
            }, Preferences.getInstance());

            RecyclerAdapterSection.HeaderFactory bcastInviteTileHeaderFactory = new RecyclerAdapterSection.HeaderFactory() {
                @Override
                public View onCreateHeaderView() {
                    // The tile section is made visible only when _broadcastInviteTileConversation
                    // is non-null, which the assert checks; the view keeps the conversation read
                    // at this moment.
                    Conversation conv = _broadcastInviteTileConversation;
                    PlatformUtils.AssertNonnull(conv);

                    View v = new BroadcastInviteTileCell(getContext(),
                            new BroadcastInviteTileCellViewModel(conv, new ResourceProvider(getContext())),
                            viewLifecycleOwner,
                            new BroadcastInviteTileCellDelegate() {
                                @Override
                                public void broadcastInviteTileCellDidTapInfoButton(@NonNull View v, @NonNull Conversation conversation) {
                                    // Surface info button as long-press of the conversation section tile
                                    _clickListener.onConversationLongClicked(v, conversation);
                                }
                    });

                    v.setOnClickListener((clickedView) -> {
                        PlatformUtils.AssertMainThread();
                        BroadcastAnalytics analytics = new BroadcastAnalytics(conv);
                        analytics.inviteOpen();
                        // After the auto-join completes, the tile preference is turned off and the
                        // conversation opens with the broadcast invite tile as its source; the
                        // callback must return a value, so it returns null.
                        BroadcastFlows.autoJoinBroadcast(activity, conv, () -> {
                            Preferences.getInstance().setBoolean("SHOW_BCAST_INVITE_TILE", false);
                            _clickListener.onConversationClicked(conv, new ConversationOpenContext(
                                    SenderSourceOfInteraction.BROADCAST_INVITE_TILE,
                                    AnalyticSchema.Properties.ConversationOpenSource.HOME_CHATS,
                                    null,
                                    null
                            ));
                            return null;
                        });
                    });
                    return v;
                }
            };
            _bcastInviteTileSection = new ViewRecyclerAdapterSection(_adapter, bcastInviteTileHeaderFactory);
            _bcastInviteTileSection.setSectionVisible(false);
            _adapter.addSection(_bcastInviteTileSection);
        }

        // Conversation rows come after the broadcast tile, so the tile sits above the row it
        // replaces.
        _adapter.addSection(_activeSection);

        _adapter.addSection(_createFamilyGroupSection);
        _adapter.addSection(_createGroupSection);

        _adapter.addSection(_oldChatsSection);

        _adapter.addSection(_suggestedContactsHeader);
        _adapter.addSection(_stackedBottomInvitesSection);
        ViewRecyclerAdapterSection bottomSpacingSection = new ViewRecyclerAdapterSection(_adapter, R.layout.home_conversations_list_spacing_cell);
        _adapter.addSection(bottomSpacingSection);

        _adapter.addSection(emptyFooterSection);
        // Attached only after every section is in place.
        setAdapter(_adapter);
    }

    /**
     * Syncs the banner and spacer with the banner's own visibility; does nothing when there is no
     * banner.
     */
    public void willShow() {
        BannerView bannerView = getBannerView();
        if (bannerView != null && _bannerSection != null) {
            bannerView.willShow();
            _bannerSection.setSectionVisible(bannerView.isVisible());
            _tabLayoutSpacingSection.setSectionVisible(!bannerView.isVisible());
        }
    }

    /**
     * Performs the scroll deferred by conversationScreenShownFromInvite, then clears the flag so
     * it happens only once.
     */
    public void didBecomeActive() {
        if (scrollToSuggestedInvitesWhenVisible) {
            scrollToSuggestedInvitesWhenVisible = false;
            // Now that view is visible
            scrollToPosition(_adapter.getItemCount() - 1);
        }
    }

    /**
     * Needs configure to have run. The old banner is removed before the new one is added, so the
     * container never holds two. A null controller hides the banner section and shows the spacer.
     */
    public void onBannerControllerUpdated(@Nullable HomeBannerCoordinator.Controller bannerViewController) {
        if (_bannerView != null) {
            _bannerViewContainer.removeView((View)_bannerView);
            _bannerView = null;
        }

        if (bannerViewController != null) {
            _bannerView = bannerViewController.makeBannerView(getContext());
            _bannerViewContainer.addView((View)_bannerView, new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            _bannerView.willShow();
        }

        _bannerSection.setSectionVisible(bannerViewController != null);
        _tabLayoutSpacingSection.setSectionVisible(bannerViewController == null);
    }

    /**
     * Banner scroll height minus tab height; e.g. a 300 px banner under 120 px tabs gives 180.
     * With no visible banner it is 0.
     */
    public int initialTabLayoutTopOffset() {
        BannerView bannerView = _bannerView;
        if (bannerView != null && bannerView.isVisible()) {
            return _bannerView.getScrollHeight() - getResources().getDimensionPixelOffset(R.dimen.top_tabs_height);
        } else {
            return 0;
        }
    }

    /**
     * Puts item 0 at a negative offset, so a yOffset of 180 places the top of the first row 180 px
     * above the list's top edge.
     */
    public void scrollToYOffset(int yOffset) {
        ((LinearLayoutManagerAccurateOffset) getLayoutManager()).scrollToPositionWithOffset(0, -yOffset);
    }

    /**
     * Section visibility follows contact permission on every call, but the controller reloads only
     * while SHOULD_RELOAD_SUGGESTED_CHATS is set; clearing it first keeps later calls from
     * reloading again.
     */
    public void reloadStackedInvites() {
        toggleBottomSuggestedSectionVisibility();

        if (PermissionsUtils.hasContactPermissions() && _stackedBottomInvitesController != null) {
            if (Preferences.getInstance().getBoolean("SHOULD_RELOAD_SUGGESTED_CHATS")) {
                Preferences.getInstance().setBoolean("SHOULD_RELOAD_SUGGESTED_CHATS", false);
                _stackedBottomInvitesController.reload();
            }
        }
    }

    /**
     * The tile can show only while FAMILY_GROUP_SHOULD_SHOW is true and FAMILY_GROUP_CREATED is
     * false; otherwise it is forced hidden whatever visible is. Each call that makes it visible
     * logs the shown event again.
     */
    public void setCreateFamilyTileVisible(boolean visible) {
        if (Preferences.getInstance().getBoolean("FAMILY_GROUP_SHOULD_SHOW") && !Preferences.getInstance().getBoolean("FAMILY_GROUP_CREATED")) {
            _createFamilyGroupSection.setSectionVisible(visible);

            if (visible == true) {
                ConversationsListAnalytics.getInstance().myFamilyTileShown();
            }
        } else {
            _createFamilyGroupSection.setSectionVisible(false);
        }
    }

    /**
     * Records that the family group was opened and lets the cell refresh its unread state.
     */
    public void markFamilyGroupRead() {
        Preferences.getInstance().setBoolean("FAMILY_GROUP_OPENED", true);
        _createFamilyGroupCell.updateUnread();
    }

    /**
     * Takes a fresh animation snapshot before notifyChanged so rebound rows use it; suggestions
     * are re-checked as well.
     */
    public void reloadData()
    {
        snapAnimationSetting();
        reloadStackedInvites();
        _adapter.notifyChanged();
    }

    /**
     * Hides the reminders view itself as well as the section and its header; it returns early
     * while either field is still null.
     */
    public void updateReminders(boolean hasReminders) {
        if (_remindersHeader == null || _remindersSection == null) {
            return;
        }
        _remindersHeader.setVisibility(hasReminders ? VISIBLE : GONE);
        _remindersSection.setSectionVisible(hasReminders);
        _remindersSection.setHeaderVisible(hasReminders);
    }

    /**
     * The header and the stacked invites show only with contact permission.
     */
    private void toggleBottomSuggestedSectionVisibility() {
        _suggestedContactsHeader.setSectionVisible(PermissionsUtils.hasContactPermissions());
        _stackedBottomInvitesSection.setSectionVisible(PermissionsUtils.hasContactPermissions());
    }

    /**
     * The modulo keeps the counter in 0 to 9999; e.g. 9999 becomes 0.
     */
    public void updateOpenCounter() {
        _openingsCounter = (_openingsCounter + 1) % 10000;
    }

    /**
     * While the old-chats button shows, the filtered query is recomputed, which may hide the
     * button; once the button is hidden, all active chats keep showing.
     */
    public void updateQueries() {
        if (isShowOldChatsSectionVisible()) {
            setHideOldChatsQuery();
        } else {
            setActiveQueryWithFFs();
        }
        setFavoritesQuery(Conversation.getAllFavoritesPreparedQuery());
        setRemindersQuery(Message.getAllWithReminderPreparedQuery());
    }

    /**
     * Runs two count queries synchronously on the main thread. E.g. with a minimum of 10: 40
     * active chats, 30 recent gives oldCount 10 and visibleCount 30, so the exclude-old query runs
     * and the button reads 10. With 6 recent, 6 < 10, so the limit query shows 10 chats and the
     * button text is not updated.
     */
    public void setHideOldChatsQuery() {
        final long count = Conversation.getActiveChatsCount().getSynchronouslyOnMain();
        // At or below the minimum, every active chat shows and the button hides.
        if (count <= ExperimentUtils.getMinimumVisibleChats()) {
            setActiveQueryWithFFs();
            return;
        }

        long oldCount = count - Conversation.getActiveChatsExcludeOldCount(ExperimentUtils.getOldChatsAgeCutoffMs()).getSynchronouslyOnMain();

        if (oldCount > 0) {
            long visibleCount = count - oldCount;
            if (visibleCount < ExperimentUtils.getMinimumVisibleChats()) {
                setActiveQuery(
                        Conversation.getActiveChatsWithLimitPreparedQuery(ExperimentUtils.getMinimumVisibleChats())
                );
            } else {
                setActiveQuery(Conversation.getActiveChatsExcludeOldPreparedQuery(ExperimentUtils.getOldChatsAgeCutoffMs()));
                _oldChatsHeader.setButtonTextCount(String.valueOf(oldCount));
            }
            _oldChatsSection.setSectionVisible(true);
        } else {
            setActiveQueryWithFFs();
        }
    }

    /**
     * Shows every active chat and hides the old-chats button along with its section.
     */
    public void setActiveQueryWithFFs() {
        setActiveQuery(Conversation.getAllActivePreparedQuery());
        if (_oldChatsHeader != null && _oldChatsSection != null) {
            _oldChatsHeader.setVisibility(View.GONE);
            _oldChatsSection.setSectionVisible(false);
        }
    }

    /**
     * The snapshot is taken before the query swap, so rows bound from the new query use the
     * current animation setting.
     */
    public void setActiveQuery(PreparedQuery<Conversation> preparedQuery)
    {
        snapAnimationSetting();
        _activeSection.setQuerySynchronous(preparedQuery);
    }

    /**
     * Only the grid's query changes; its onFavoritesLoaded callback then decides whether the
     * favorites sections show.
     */
    public void setFavoritesQuery(PreparedQuery<Conversation> favoritesQuery) {
        snapAnimationSetting();
        if (_favoritesGridCell != null) {
            _favoritesGridCell.setQuery(favoritesQuery);
        }
    }

    /**
     * Needs configure to have run, since _remindersHeader is created there.
     */
    public void setRemindersQuery(PreparedQuery<Message> messagesQuery) {
        _remindersHeader.setRemindersQuery(messagesQuery);
    }

    public void scrollFavoritesToStart() {
        if (_favoritesGridCell != null) {
            _favoritesGridCell.scrollToStart();
        }
    }

    /**
     * Also pushes the value to the family cell, which is why configure must have created that cell
     * before any query is set.
     */
    private void snapAnimationSetting() {
        // Snapshot whether GIF animation is currently enabled
        _animationsEnabled = ResourceManager.getInstance().isDoingGIFAnimation.get();

        _createFamilyGroupCell.setAnimated(_animationsEnabled);
    }

    /**
     * Also gives the listener to both create cells; they are null-checked so this can run before
     * configure.
     */
    @MainThread
    public void setClickListener(ClickListener clickListener) {
        PlatformUtils.AssertMainThread();
        _clickListener = clickListener;

        if (_createFamilyGroupCell != null) {
            _createFamilyGroupCell.setClickListener(clickListener);
        }

        if (_createGroupHeaderCell != null) {
            _createGroupHeaderCell.setClickListener(clickListener);
        }
    }

    /**
     * Whether the old-chats button section shows; updateQueries uses it to choose a query.
     */
    public boolean isShowOldChatsSectionVisible() {
        return _oldChatsSection.isSectionVisible();
    }

    /**
     * Null when no banner controller has been applied.
     */
    public BannerView getBannerView() {
        return _bannerView;
    }

    /**
     * Being an inner class lets onBindView read the view's current animation snapshot, counter,
     * listener and tile conversation at bind time.
     */
    public class ConversationPreparedQueryRecyclerAdapterSection extends PreparedQueryRecyclerAdapterSection<Conversation, ConversationsListBaseCell> {
        private final FragmentActivity _activity;

        public ConversationPreparedQueryRecyclerAdapterSection(
                SectionedRecyclerAdapter adapter,
                Dao<Conversation, Integer> dao,
                FragmentActivity activity) {
            super(adapter, dao);
            _activity = activity;
        }

        @Override
        public ConversationsListBaseCell onCreateView() {
            // Always a ConversationsListCell, which the cast in onBindView relies on.
            return new ConversationsListCell(_activity);
        }

        @Override
        public void onBindView(ConversationsListBaseCell cell, Conversation model) {
            ((ConversationsListCell)cell).configure(_activity, model, _animationsEnabled, _openingsCounter, _clickListener);

            if (FeatureManager.bcastInviteTileAndroid.get() && _bcastTileInviteController != null)  {
                // Compared by reference, so only the exact instance held in
                // _broadcastInviteTileConversation is collapsed.
                int visibility = (model != _broadcastInviteTileConversation) ? View.VISIBLE : View.GONE;
                // Height and visibility are set on both branches because cells are recycled and
                // may still carry a zero height from a previous bind.
                ViewGroup.LayoutParams lps = cell.getLayoutParams();
                if (visibility == View.GONE) {
                    // In the case we are displaying the broadcast tile the conversation should be removed as an option
                    lps.height = 0;
                } else {
                    // Restore the normal row height
                    lps.height = getResources().getDimensionPixelSize(R.dimen.homescreen_list_row_height);
                }
                cell.setLayoutParams(lps);
                cell.setVisibility(visibility);
            }
        }
    }
}
