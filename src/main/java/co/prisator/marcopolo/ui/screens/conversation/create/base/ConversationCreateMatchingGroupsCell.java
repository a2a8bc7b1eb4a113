/*
 * Shows one existing conversation as a row in the create-conversation flow: its avatar, its full
 * title and a comma-separated member list. The members that match the current selection are listed
 * first. The caller passes the matched set along with each conversation, and getConversation
 * returns the conversation bound most recently.
 */
package co.prisator.marcopolo.ui.screens.conversation.create.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.databinding.ConversationCreateMatchingGroupsCellBinding;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;

import java.util.List;
import java.util.Set;

public final class ConversationCreateMatchingGroupsCell extends RelativeLayout {
    private final Context _context;

    @NonNull
    private final ConversationCreateMatchingGroupsCellBinding _viewBinding;

    private Conversation _conversation;

    public ConversationCreateMatchingGroupsCell(@NonNull final Context context) {
        super(context);
        _context = context;

        _viewBinding = ConversationCreateMatchingGroupsCellBinding.inflate(LayoutInflater.from(context), this, true);
        _viewBinding.conversationCreateMatchingGroupsCellMembers.setTextColor(getResources().getColor(R.color.gull));
    }

    public Conversation getConversation() {
        PlatformUtils.AssertMainThread();

        return _conversation;
    }

    public void setConversation(final Conversation conversation, final Set<User> matchedUsers) {
        PlatformUtils.AssertMainThread();

        _conversation = conversation;

        _viewBinding.conversationCreateMatchingGroupsCellAvatar.setConversation(conversation);
        _viewBinding.conversationCreateMatchingGroupsCellName.setText(conversation.buildFullTitle());

        // Two passes keep each group in conversation order. For example, users A, B and C with
        // matched set {C} produce "C, A, B".
        List<User> conversationUsers = conversation.getUsers();
        StringBuilder builder = new StringBuilder();
        for (final User user : conversationUsers) {
            if (matchedUsers.contains(user)) {
                builder.append(user.getShortName());
                builder.append(", ");
            }
        }
        for (final User user : conversationUsers) {
            if (!matchedUsers.contains(user)) {
                builder.append(user.getShortName());
                builder.append(", ");
            }
        }
        // Removes the trailing ", ". With no users the builder stays empty and the members text is
        // set to an empty string.
        if (builder.length() >= 2) { builder.delete(builder.length() - 2, builder.length()); }
        _viewBinding.conversationCreateMatchingGroupsCellMembers.setText(builder.toString());
    }


}
