/*
 * A grid of conversation cells made of three adapter sections: active conversations, auto-created
 * conversations, and a create-group tile. The column count and cell size come from the display
 * width, and every cell is given the same fixed size. The two conversation sections show the
 * results of ORMLite prepared queries that are supplied later through setActiveQuery and
 * setAutoCreatedQuery. The create-group tile is shown when the active section's cursor loads and
 * hidden when that cursor is invalidated. Taps and long-presses are handed to the adapter, and the
 * sections report them to the optional ClickListener.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import co.prisator.marcopolo.CommonApplication;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter;
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection;
import co.prisator.marcopolo.utils.DevUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.lucasr.twowayview.ItemClickSupport;

public class ConversationsGridView extends RecyclerView{

    //region Constructor
    public ConversationsGridView(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            _adapter = null;
            _activeSection = null;
            _autoCreatedSection = null;
            _createGroupSection = null;

        } else {
            // getColumnCount reads only the context and the application, so it can run before any
            // field is assigned.
            final int columnCount = getColumnCount();
            setLayoutManager(new GridLayoutManager(context, columnCount));

            // The grid must be hosted by a HomeActivity, or this cast throws ClassCastException.
            final HomeActivity activity = (HomeActivity) getContext();
            _adapter = new SectionedRecyclerAdapter(activity);

            // Determine sizes for all cells
            final int cellWidth = CommonApplication.getInstance().getDisplaySize().x / columnCount;
            final int cellHeight = (int) (cellWidth / 0.75f);

            // Create sections
            final Dao<Conversation, Integer> dao = CommonDaoManager.getInstance().getConversationDao();
            // Only this section toggles the create-group tile: it is shown once this section's
            // cursor loads and hidden when that cursor is invalidated.
            _activeSection = new ConversationPreparedQueryRecyclerAdapterSection(_adapter, dao, activity, cellWidth, cellHeight) {
                @Override
                public void onCursorLoaded() {
                    _createGroupSection.setSectionVisible(true);
                }

                @Override
                public void onCursorInvalidated() {
                    _createGroupSection.setSectionVisible(false);
                }
            };
            // A plain section with no visibility callbacks, so its cursor state never affects the
            // tile.
            _autoCreatedSection = new ConversationPreparedQueryRecyclerAdapterSection(_adapter, dao, activity, cellWidth, cellHeight);
            // The tile is built in code at the same size as the conversation cells so that it
            // lines up with the grid.
            _createGroupSection = new ViewRecyclerAdapterSection(_adapter, new RecyclerAdapterSection.HeaderFactory() {
                @Override
                public View onCreateHeaderView() {
                    return new ConversationsGridCreateGroupCell(activity, cellWidth, cellHeight);
                }
            }) {
                @Override
                public void onHeaderClicked(View header) {
                    DevUtils.AssertMainThread();
                    if (_clickListener != null) {
                        _clickListener.onCreateGroupClicked();
                    }
                }
            };
            // The tile starts hidden; after this, only the active section's cursor callbacks
            // change its visibility.
            _createGroupSection.setSectionVisible(false);  // Hide to begin with
            final ItemClickSupport itemClickSupport = ItemClickSupport.addTo(this);
            itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View child, int position, long id) {
                    _adapter.deliverClickEvent(child, position);
                }
            });
            itemClickSupport.setOnItemLongClickListener(new ItemClickSupport.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(RecyclerView parent, View child, int position, long id) {
                    _adapter.deliverLongClickEvent(child, position);
                    return true;
                }
            });
            // Sections are registered in the order active, auto-created, then the create-group
            // tile, and all are registered before the adapter is attached.
            _adapter.addSection(_activeSection);
            _adapter.addSection(_autoCreatedSection);
            _adapter.addSection(_createGroupSection);

            setAdapter(_adapter);
        }
    }

    public ConversationsGridView(Context context) {
        this(context, null);
    }
    //endregion

    //region Public Methods
    void setActiveQuery(PreparedQuery<Conversation> query) {
        _activeSection.setQuery(query);
    }

    void setAutoCreatedQuery(PreparedQuery<Conversation> query) {
        _autoCreatedSection.setQuery(query);
    }

    /**
     * The listener is read at click time, so it may be set or replaced after construction, or set
     * to null to ignore clicks.
     */
    void setClickListener(final ClickListener clickListener) {
        DevUtils.AssertMainThread();
        _clickListener = clickListener;
    }

    /**
     * Columns aim for about 0.65 inch each: densityDpi times 0.65 gives the column width in
     * pixels, and integer division drops the remainder. For example, a 1080 px wide display at 480
     * dpi gives 1080 / 312 = 3 columns.
     */
    int getColumnCount() {
        float density = getContext().getResources().getDisplayMetrics().densityDpi;
        return CommonApplication.getInstance().getDisplaySize().x / (int)(density * 0.65f);
    }
    //endregion

    //region Interfaces
    interface ClickListener {
        /**
         * Receives the tapped cell and the conversation that was bound to it at the moment of the
         * tap.
         */
        void onConversationClicked(View row, Conversation conversation);
        void onConversationLongClicked(View row, Conversation conversation);
        /**
         * Called when the create-group tile is tapped.
         */
        void onCreateGroupClicked();
    }
    //endregion

    //region Private Classes
    class ConversationPreparedQueryRecyclerAdapterSection
            extends PreparedQueryRecyclerAdapterSection<Conversation, ConversationsGridCell> {

        /**
         * Each instance creates every cell at the width and height fixed by the grid.
         */
        public ConversationPreparedQueryRecyclerAdapterSection(SectionedRecyclerAdapter adapter, Dao<Conversation, Integer> dao,
                                                               Activity activity, int cellWidth, int cellHeight) {
            super(adapter, dao);
            _activity = activity;
            _columnWidthInPixels = cellWidth;
            _rowHeightInPixels = cellHeight;
        }

        //region Abstract Interface Implementation
        @Override
        public ConversationsGridCell onCreateView() {
            return new ConversationsGridCell(_activity, _columnWidthInPixels, _rowHeightInPixels);
        }

        @Override
        public void onBindView(ConversationsGridCell view, Conversation conversation) {
            // Recycled cells are rebound here; setConversation skips resubscribing when the
            // conversation object is unchanged.
            view.setConversation(conversation);
        }

        @Override
        public void onRowClicked(ConversationsGridCell view) {
            DevUtils.AssertMainThread();
            if (_clickListener != null) {
                // The conversation is taken from the cell, which holds the one most recently given
                // to it by onBindView.
                _clickListener.onConversationClicked(view, view.getConversation());
            }
        }

        @Override
        public void onRowLongClicked(ConversationsGridCell view) {
            DevUtils.AssertMainThread();
            if (_clickListener != null) {
                _clickListener.onConversationLongClicked(view, view.getConversation());
            }
        }
        //endregion

        //region Fields
        private final Activity _activity;
        private final int _columnWidthInPixels;
        private final int _rowHeightInPixels;
        //endregion
    }
    //endregion

    //region Fields
    ClickListener _clickListener;
    /**
     * Package-visible so the anonymous active section can reach _createGroupSection from its
     * cursor callbacks.
     */
    final SectionedRecyclerAdapter _adapter;
    final ViewRecyclerAdapterSection _createGroupSection;
    private final PreparedQueryRecyclerAdapterSection<Conversation, ConversationsGridCell> _activeSection;
    private final PreparedQueryRecyclerAdapterSection<Conversation, ConversationsGridCell> _autoCreatedSection;

    private static final Logger Log = LoggerFactory.getLogger(ConversationsGridView.class);
    //endregion
}
