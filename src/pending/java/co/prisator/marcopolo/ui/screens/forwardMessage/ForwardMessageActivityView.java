/*
 * Builds the forward-message screen: a chips search field above a conversation list, with the two
 * kept in step in both directions. Typed search text goes to a QueryDelegate, which turns it into
 * an ORMLite PreparedQuery that is handed to the list. Selecting a row adds a chip, and removing a
 * chip deselects the row. Until setQueryDelegate is called, the list is given a null query.
 */
package co.prisator.marcopolo.ui.screens.forwardMessage;

import android.content.Context;
import android.support.v7.app.a_2;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSelectionHandler;
import co.prisator.marcopolo.ui.widgets.chips.ChipsTextView;
import co.prisator.marcopolo.ui.widgets.chips.ConversationChipsTextView;
import co.prisator.marcopolo.utils.ActivityUtils;

import com.j256.ormlite.stmt.PreparedQuery;

public class ForwardMessageActivityView extends FrameLayout  {
    @BindView ConversationChipsTextView chipsView;
    @BindView ForwardMessageConversationListView conversationsList;

    /**
     * Supplied later through setQueryDelegate; while it is null, updateQuery clears the list's
     * query instead of asking for one.
     */
    private QueryDelegate _queryDelegate;

    ForwardMessageActivityView(ForwardMessageActivity activity) {
        super(activity);

        final a_2 supportActionBar = activity.getSupportActionBar();
        supportActionBar.a(2131099938);
        supportActionBar.a(getResources().getDrawable(2130837619));
        ActivityUtils.setBackVisible(activity, true);

        // The layout is inflated with this view as its attached root, so its children live inside
        // this FrameLayout.
        ButterKnife.a(this, ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2130903119, this, true));

        chipsView.setHint(2131099937);
        chipsView.setSearchTextListener(new ChipsTextView.SearchTextListener<Conversation>() {
            @Override
            public void searchTextChanged(final String text) {
                updateQuery(text);
            }
        });

        // Removing a chip deselects the matching conversation, so a chip dropped from the field is
        // also dropped from the list selection.
        chipsView.setItemRemovedListener(new ChipsTextView.ItemRemovedListener<Conversation>() {
            @Override
            public void itemRemoved(final Conversation item) {
                conversationsList.getSelectionHandler().deselectItem(item);
            }
        });

        // List selection drives the chips: selecting adds the conversation as a chip, and
        // deselecting removes it. Together with the listener above, both views show the same
        // selected set.
        conversationsList.getSelectionHandler().setSelectionListener(new RecyclerAdapterSelectionHandler.SelectionListener<Conversation>() {
            @Override
            public void onItemSelectionChange(final Conversation item, final boolean isSelected) {
                if (isSelected) {
                    chipsView.addObject(item);
                } else {
                    chipsView.removeObject(item);
                }
            }
        });

        // Only the drag state is handled. As soon as the user starts dragging the list, the
        // keyboard opened for the search field is hidden, and onScrolled stays empty.
        conversationsList.addOnScrollListener(new RecyclerView.k() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            }

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ActivityUtils.hideKeyboard(chipsView);
                }
            }
        });
    }

    void setQueryDelegate(QueryDelegate queryDelegate) {
        _queryDelegate = queryDelegate;
        // Queries at once with null text, so the list shows content as soon as a delegate exists,
        // before any typing.
        updateQuery(null);
    }

    /**
     * Re-runs the query with null text rather than the current search text.
     */
    void refresh() {
        updateQuery(null);
    }

    /**
     * Called on every search text change. For example, typing "an" asks the delegate for a query
     * built from "an", and that query replaces the one in the list.
     */
    final void updateQuery(final String query) {
        if (_queryDelegate != null) {
            PreparedQuery<Conversation> preparedQuery = _queryDelegate.updateQuery(query);
            conversationsList.setQuery(preparedQuery);
        } else {
            conversationsList.setQuery(null);
        }
    }

    /**
     * Implemented by the owner of this view to turn search text, which may be null, into a query
     * over conversations.
     */
    interface QueryDelegate {
        PreparedQuery<Conversation> updateQuery(final String query);
    }
}
