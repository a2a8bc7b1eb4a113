/*
 * Builds a vertical, sectioned list of users to pick friends from: a preview header with a
 * clickable phrase, a suggested section filled in code, and an all-contacts section fed by a
 * database query. Both user sections share one selection handler, so a user selected in one shows
 * as checked in the other, and every selection change redraws the whole adapter. Row clicks go
 * from the list's item-click hook to the adapter, and from a section's onRowClicked to the
 * ClickListener, which gets the user and its current selection; the list itself never toggles
 * anything. The owner must call configureAdapter to attach the adapter and setAllContactsQuery to
 * fill the contacts section.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSelectionHandler;
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter;
import co.prisator.marcopolo.ui.recyclerAdapter.ViewCell;
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection;
import co.prisator.marcopolo.utils.DevUtils;
import co.prisator.marcopolo.utils.StringUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import org.lucasr.twowayview.b_2;

import java.util.Set;

public class SuggestedFriendsListView extends RecyclerView {

    /**
     * Shared by all three sections, but not attached to the list until configureAdapter runs.
     */
    final SectionedRecyclerAdapter _adapter;
    private final ViewRecyclerAdapterSection _previewSection;
    private final ArrayRecyclerAdapterSection<User, SuggestedFriendsUserCell> _suggestedSection;
    private final PreparedQueryRecyclerAdapterSection<User, SuggestedFriendsUserCell> _allContactsSection;
    /**
     * One handler serves both user sections, so selection is tracked per User and not per row
     * position.
     */
    final RecyclerAdapterSelectionHandler<User> _selectionHandler;

    /**
     * Stays null until setClickListener is called; every click path checks it and does nothing
     * while it is unset.
     */
    ClickListener _clickListener;

    public SuggestedFriendsListView(Context context) {
        this(context, null);
    }

    public SuggestedFriendsListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor every section field stays null and nothing is wired, so the
        // package-level methods below are meant for runtime use only.
        if (isInEditMode()) {
            _adapter = null;
            _previewSection = null;
            _suggestedSection = null;
            _allContactsSection = null;
            _selectionHandler = null;
        } else {
            // Precondition: the view must be inflated with a SuggestedFriendsActivity as its
            // context, otherwise this cast throws ClassCastException.
            final SuggestedFriendsActivity activity = (SuggestedFriendsActivity) getContext();
            setLayoutManager(new LinearLayoutManager(
                    activity,
                    LinearLayoutManager.VERTICAL,
                    false));

            _adapter = new SectionedRecyclerAdapter(activity);
            _selectionHandler = new RecyclerAdapterSelectionHandler<User>();
            _previewSection = new ViewRecyclerAdapterSection(_adapter,
                    new RecyclerAdapterSection.HeaderFactory() {
                        @Override
                        public View onCreateHeaderView() {
                            View footer = new ViewCell(activity, R.layout.view_suggested_friends_preview_header);
                            TextView previewText = (TextView) footer.findViewById(R.id.tv_suggested_friends_preview_header);

                            String preview = activity.getString(R.string.tell_contacts_preview);
                            // The flag only picks which button word the header text quotes, the
                            // next string when on and the continue string when off; both it and
                            // the preview word are passed as format arguments.
                            String next = FeatureManager.selectFriendsNextTextAndroid.get()
                                    ? activity.getString(R.string.next)
                                    : activity.getString(R.string.continue_label);
                            String format = activity.getString(R.string.tell_contacts_preview_header, next, preview);
                            previewText.setText(format);
                            // The preview word is handed over as the part to make clickable;
                            // tapping it calls onPreviewButtonClicked on the listener, if one is
                            // set.
                            StringUtils.clickifyTextView(previewText, new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    DevUtils.AssertMainThread();
                                    if (_clickListener != null) {
                                        _clickListener.onPreviewButtonClicked();
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    // Runs after super so the span keeps the link styling from
                                    // ClickableSpan but loses the underline.
                                    ds.setUnderlineText(false);
                                }
                            }, preview);
                            return footer;
                        }
                    });
            // The all-contacts section runs its prepared query against this DAO.
            Dao<User, Integer> userDao = CommonDaoManager.getInstance().getUserDao();

            _suggestedSection = new ArrayRecyclerAdapterSection<User, SuggestedFriendsUserCell>(_adapter, R.layout.view_suggested_friends_suggested_header) {
                @Override
                public SuggestedFriendsUserCell onCreateView() {
                    return new SuggestedFriendsUserCell(activity);
                }

                @Override
                public void onBindView(SuggestedFriendsUserCell view, User item) {
                    DevUtils.AssertMainThread();

                    view.setUser(item);
                    // The checkbox state comes from the shared handler and not from the cell, so a
                    // recycled cell always shows the selection of the user now bound to it.
                    view.setSelected(_selectionHandler.isSelected(item));
                }

                @Override
                public void onRowClicked(SuggestedFriendsUserCell cell) {
                    DevUtils.AssertMainThread();

                    if (_clickListener != null) {
                        // Reports the selection state from before any change; deciding whether to
                        // toggle is left to the listener.
                        _clickListener.onUserClicked(cell.getUser(), _selectionHandler.isSelected(cell.getUser()));
                    }
                }
            };
            _suggestedSection.setSelectionHandler(_selectionHandler);

            _allContactsSection = new PreparedQueryRecyclerAdapterSection<User, SuggestedFriendsUserCell>(_adapter, R.layout.view_suggested_friends_all_header, userDao) {
                @Override
                public SuggestedFriendsUserCell onCreateView() {
                    return new SuggestedFriendsUserCell(activity);
                }

                @Override
                public void onBindView(SuggestedFriendsUserCell view, User item) {
                    view.setUser(item);
                    view.setSelected(_selectionHandler.isSelected(item));
                }

                @Override
                public void onRowClicked(SuggestedFriendsUserCell cell) {
                    DevUtils.AssertMainThread();

                    if (_clickListener != null) {
                        _clickListener.onUserClicked(cell.getUser(), _selectionHandler.isSelected(cell.getUser()));
                    }
                }
            };
            _allContactsSection.setSelectionHandler(_selectionHandler);

            // Any selection change, from either section or from addSuggestedUser, refreshes the
            // whole adapter so the checkboxes in both sections match the shared state.
            _selectionHandler.setSelectionListener(new RecyclerAdapterSelectionHandler.SelectionListener<User>() {
                @Override
                public void onItemSelectionChange(User user, boolean selected) {
                    _adapter.notifyChanged();
                }
            });

            // Item clicks on this list are passed to the adapter together with the clicked view
            // and its position.
            b_2.a(this).a = new b_2.a_2() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position, long id) {
                    _adapter.deliverClickEvent(view, position);
                }
            };

            _adapter.addSection(_previewSection);
            _adapter.addSection(_suggestedSection);
            _adapter.addSection(_allContactsSection);
        }
    }

    /**
     * Must be called before the list shows anything; until then it has no adapter.
     */
    void configureAdapter() {
        setAdapter(_adapter);
    }

    /**
     * Replaces the query that feeds the all-contacts section; the section reads users through the
     * DAO it was given at construction.
     */
    void setAllContactsQuery(PreparedQuery<User> query) {
        _allContactsSection.setQuery(query);
    }

    void setClickListener(ClickListener clickListener) {
        DevUtils.AssertMainThread();
        _clickListener = clickListener;
    }

    /**
     * Applies the same header visibility to all three sections.
     */
    void setHeadersVisible(boolean visible) {
        _previewSection.setHeaderVisible(visible);
        _suggestedSection.setHeaderVisible(visible);
        _allContactsSection.setHeaderVisible(visible);
    }

    /**
     * Only the suggested section can be hidden as a whole; the other two can only lose their
     * headers.
     */
    void setSuggestedVisible(boolean visible) {
        _suggestedSection.setSectionVisible(visible);
    }

    /**
     * A newly suggested user starts out selected; the selection listener then refreshes the
     * adapter, so the added row shows as checked.
     */
    void addSuggestedUser(User user) {
        _suggestedSection.addItem(user);
        _selectionHandler.selectItem(user);
    }

    /**
     * Covers users selected in either section, since both share this handler.
     */
    Set<User> getSelected() {
        return _selectionHandler.getSelected();
    }

    /**
     * Implemented by the owner; checked is the user's selection state at the moment of the click.
     */
    interface ClickListener {
        void onPreviewButtonClicked();

        void onUserClicked(User user, boolean checked);
    }
}
