/*
 * Lists conversations from the database in a vertical RecyclerView, using one adapter section
 * driven by an ORMLite PreparedQuery. Each row is a ForwardMessageConversationCell. Row clicks are
 * passed to the adapter, and the selection handler attached to the section tracks which
 * conversations are selected. The owner swaps the query with setQuery and reads the selection
 * through getSelected or through a listener set on the handler.
 */
package co.prisator.marcopolo.ui.screens.forwardMessage;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSelectionHandler;
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import java.util.Set;

import org.lucasr.twowayview.b_2;

public class ForwardMessageConversationListView extends RecyclerView {
    private static final org.slf4j.Logger Log = org.slf4j.LoggerFactory.getLogger(ForwardMessageConversationCell.class);

    final SectionedRecyclerAdapter _adapter;

    private final RecyclerAdapterSelectionHandler<Conversation> _selectionHandler;
    private final PreparedQueryRecyclerAdapterSection<Conversation, ForwardMessageConversationCell> _section;

    public ForwardMessageConversationListView(final Context context) {
        this(context, null);
    }

    public ForwardMessageConversationListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor there is no activity or database, so all three final fields are set
        // to null and nothing is wired. The getters and setQuery must not be used there.
        if (isInEditMode()) {
            _adapter = null;
            _selectionHandler = null;
            _section = null;
            return;
        }

        // Assumes the context is the ForwardMessageActivity; inflating this view under any other
        // context throws ClassCastException here.
        final ForwardMessageActivity activity = (ForwardMessageActivity) getContext();

        LinearLayoutManager lm = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(lm);

        _adapter = new SectionedRecyclerAdapter(activity);
        _selectionHandler = new RecyclerAdapterSelectionHandler<>();

        Dao<Conversation, Integer> dao = CommonDaoManager.getInstance().getConversationDao();
        // The section loads conversations from the conversation DAO with whatever query is set.
        // Each row gets a new cell, which is bound to its conversation through setConversation.
        _section = new PreparedQueryRecyclerAdapterSection<Conversation, ForwardMessageConversationCell>(_adapter, dao) {
            @Override
            public ForwardMessageConversationCell onCreateView() {
                ForwardMessageConversationCell cell = new ForwardMessageConversationCell(activity);
                return cell;
            }

            @Override
            public void onBindView(final ForwardMessageConversationCell view, final Conversation item) {
                view.setConversation(item);
            }
        };
        // The same handler instance is returned by getSelectionHandler, so a listener set on it
        // observes this section's selection.
        _section.setSelectionHandler(_selectionHandler);

        // Clicks are passed to the adapter with the child and its position rather than handled
        // here, and the item id argument is ignored.
        b_2.a(this).a = new b_2.a_2() {
            @Override
            public void onItemClick(final RecyclerView parent, final View child, final int position, final long id) {
                _adapter.deliverClickEvent(child, position);
            }
        };

        _adapter.addSection(_section);
        setAdapter(_adapter);
    }

    RecyclerAdapterSelectionHandler<Conversation> getSelectionHandler() {
        return _selectionHandler;
    }

    Set<Conversation> getSelected() {
        return _selectionHandler.getSelected();
    }

    /**
     * A null query is passed through unchanged; the activity view sends null when no delegate is
     * set.
     */
    void setQuery(final PreparedQuery<Conversation> preparedQuery) {
        _section.setQuery(preparedQuery);
    }
}
