/*
 * A list cell showing one group conversation: avatar, title, member count, an unread badge and a
 * muted icon. Taps on the container and on the more view go to a GroupsListView.ClickListener
 * together with the stored conversation. The handlers read the listener and the conversation only
 * when tapped, so both can be set or replaced after construction. getConversation and
 * setConversation assert the main thread, and setConversation refreshes every view, so a reused
 * cell shows only the latest conversation.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public class GroupsTabGroupCell extends RelativeLayout {
    public final Context _context;
    public GroupsListView.ClickListener _clickListener;
    public Conversation _conversation;
    public ConversationImageView avatarView;
    public TextView nameView;
    public TextView membersView;
    public TextView unreadCountView;
    public View moreView;
    public View containerView;
    public ImageView mutedView;

    public GroupsTabGroupCell(Context context) {
        super(context);
        _context = context;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.a(this, inflater.inflate(R.layout.groups_tab_group_cell, this, true));
        // Until a listener is set, taps on either view are ignored.
        moreView.setOnClickListener(view -> {
            if (_clickListener != null) {
                _clickListener.onMoreClicked(view, _conversation);
            }
        });

        containerView.setOnClickListener(v -> {
            if (_clickListener != null) {
                _clickListener.onGroupClicked(v, _conversation);
            }
        });
    }

    public void setClickListener(GroupsListView.ClickListener clickListener) {
        _clickListener = clickListener;
    }

    public Conversation getConversation() {
        PlatformUtils.AssertMainThread();
        return _conversation;
    }

    /**
     * The conversation must be non-null, because the title, user list, unread count and mute flag
     * are all read from it.
     */
    public void setConversation(Conversation conversation) {
        PlatformUtils.AssertMainThread();
        _conversation = conversation;
        avatarView.setConversation(conversation);
        nameView.setText(conversation.buildFullTitle(_context, false));
        // The count is the conversation's users plus one; for example, 3 users shows 4 through the
        // number_of_members format.
        final int memberCount = conversation.getUsers().size() + 1;
        membersView.setText(_context.getString(R.string.number_of_members, memberCount));

        int count = conversation.getUnreadMessageCount();
        // The badge shows only for a positive count; zero or a negative value hides it with GONE,
        // so it takes no space.
        if (count > 0) {
            unreadCountView.setText(Integer.toString(count));
            unreadCountView.setVisibility(VISIBLE);
        } else {
            unreadCountView.setVisibility(GONE);
        }
        mutedView.setVisibility(conversation.isMuted() ? VISIBLE : GONE);
    }
}
