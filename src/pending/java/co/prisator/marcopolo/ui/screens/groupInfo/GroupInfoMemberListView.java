/*
 * Lists a conversation's members as a vertical RecyclerView. The view has one sectioned adapter
 * holding one section, whose header is a row for the current user. The other rows are
 * GroupInfoMemberListCell views built and bound by the section. setConversation replaces the
 * section's items with the conversation's users on each update the conversation emits. A tapped
 * row goes from ItemClickSupport to the adapter, then to the section's onRowClicked, and finally
 * to _clickListener with that row's user.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.observable.ViewObservable;
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter;
import co.prisator.marcopolo.utils.DevUtils;

import rx.functions.Action1;

import org.lucasr.twowayview.ItemClickSupport;

public class GroupInfoMemberListView extends RecyclerView {

    /**
     * Optional; row clicks are dropped while it is null.
     */
    ClickListener _clickListener;
    /**
     * The only section in the adapter; its items are replaced on every conversation update.
     */
    final ArrayRecyclerAdapterSection<User, GroupInfoMemberListCell> _membersSection;
    private final ViewObservable _viewObservable;
    private Object _conversationBinding;

    public GroupInfoMemberListView(Context context) {
        this(context, null);
    }

    public GroupInfoMemberListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both final fields must be assigned on each branch, so preview mode sets them to null.
        // setConversation would then fail on the null observable.
        if (isInEditMode()) {
            // Layout preview has no hosting activity
            _membersSection = null;
            _viewObservable = null;
        } else {
            // The context must be a GroupInfoActivity, otherwise this cast throws.
            final GroupInfoActivity activity = (GroupInfoActivity) getContext();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            setLayoutManager(linearLayoutManager);
            // Turned off so that the list does not scroll on its own inside the screen's scrolling
            // layout.
            setNestedScrollingEnabled(false);
            this._viewObservable = new ViewObservable(this);
            final SectionedRecyclerAdapter adapter = new SectionedRecyclerAdapter(activity);
            // The header is built once with the current user and does not follow later changes;
            // setShowHeaderIfEmpty keeps it visible before any members arrive.
            RecyclerAdapterSection.HeaderFactory headerFactory = new RecyclerAdapterSection.HeaderFactory() {
                @Override
                public View onCreateHeaderView() {
                    GroupInfoMemberListCell groupInfoMemberListCell = new GroupInfoMemberListCell(activity);
                    groupInfoMemberListCell.setUser(User.currentUser());
                    return groupInfoMemberListCell;
                }
            };
            _membersSection = new ArrayRecyclerAdapterSection<User, GroupInfoMemberListCell>(adapter, headerFactory) {
                @Override
                public GroupInfoMemberListCell onCreateView() {
                    GroupInfoMemberListCell view = new GroupInfoMemberListCell(activity);
                    TypedValue outValue = new TypedValue();
                    // Resolves the theme's selectable background so that tapped rows show touch
                    // feedback.
                    GroupInfoMemberListView.this.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    view.setBackgroundResource(outValue.resourceId);
                    return view;
                }

                @Override
                public void onBindView(GroupInfoMemberListCell groupInfoMemberListCell, User user) {
                    groupInfoMemberListCell.setUser(user);
                }

                @Override
                public void onRowClicked(GroupInfoMemberListCell groupInfoMemberListCell) {
                    DevUtils.AssertMainThread();
                    if (_clickListener != null) {
                        _clickListener.onUserClicked(groupInfoMemberListCell.getUser());
                    }
                }

            };
            _membersSection.setShowHeaderIfEmpty(true);

            // Passes the clicked view and adapter position to the adapter, which routes them to
            // the section's onRowClicked.
            ItemClickSupport.get(this)
                            .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                                @Override
                                public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                                    adapter.deliverClickEvent(view, position);
                                }
                            });
            adapter.addSection(_membersSection);
            setAdapter(adapter);
        }
    }

    void setConversation(final Conversation conversation) {
        DevUtils.AssertMainThread();

        // Releases the previous conversation's binding so that only the latest conversation can
        // fill the list.
        _viewObservable.unbind(_conversationBinding);

        _conversationBinding = _viewObservable.bind(conversation.getUpdateObservable(), new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The whole user list is set again on each update instead of being patched row by
                // row.
                _membersSection.setItems(conversation.getUsers());
            }
        });
    }

    void setClickListener(ClickListener clickListener) {
        DevUtils.AssertMainThread();
        this._clickListener = clickListener;
    }

    interface ClickListener {
        void onUserClicked(User user);
    }
}
