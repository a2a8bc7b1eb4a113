/*
 * Gives typed access to the conversation_create_add_contact_cell layout, a RelativeLayout root
 * with an avatar sub-layout and a message TextView. inflate builds the tree and passes its root to
 * bind, which finds the avatar, wraps it in UserImageCellViewBinding, then finds the message. The
 * root is exposed twice, through getRoot and through a public field, and both hold the same
 * object. A missing child makes bind throw with its resource name.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ConversationCreateAddContactCellBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final UserImageCellViewBinding conversationCreateAddContactCellAvatar;

    @NonNull
    public final TextView conversationCreateAddContactCellMessage;

    /**
     * Same object as rootView, assigned in bind without any lookup.
     */
    @NonNull
    public final RelativeLayout conversationCreateAddContactCellRoot;

    private ConversationCreateAddContactCellBinding(@NonNull RelativeLayout rootView,
            @NonNull UserImageCellViewBinding conversationCreateAddContactCellAvatar,
            @NonNull TextView conversationCreateAddContactCellMessage,
            @NonNull RelativeLayout conversationCreateAddContactCellRoot) {
        this.rootView = rootView;
        this.conversationCreateAddContactCellAvatar = conversationCreateAddContactCellAvatar;
        this.conversationCreateAddContactCellMessage = conversationCreateAddContactCellMessage;
        this.conversationCreateAddContactCellRoot = conversationCreateAddContactCellRoot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConversationCreateAddContactCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConversationCreateAddContactCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is attached by hand so bind gets the cell's own root; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.conversation_create_add_contact_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConversationCreateAddContactCellBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // The avatar is checked and bound first. For example, with no message view, id ends at
        // R.id.conversation_create_add_contact_cell_message after the avatar binding was already
        // built.
        missingId: {
            id = R.id.conversation_create_add_contact_cell_avatar;
            View conversationCreateAddContactCellAvatar = ViewBindings.findChildViewById(rootView, id);
            if (conversationCreateAddContactCellAvatar == null) {
                break missingId;
            }
            UserImageCellViewBinding binding_conversationCreateAddContactCellAvatar = UserImageCellViewBinding.bind(conversationCreateAddContactCellAvatar);

            id = R.id.conversation_create_add_contact_cell_message;
            TextView conversationCreateAddContactCellMessage = ViewBindings.findChildViewById(rootView, id);
            if (conversationCreateAddContactCellMessage == null) {
                break missingId;
            }

            // No lookup is needed because the root itself fills this field, so it can never be
            // missing. The cast still needs a RelativeLayout root.
            RelativeLayout conversationCreateAddContactCellRoot = (RelativeLayout) rootView;

            return new ConversationCreateAddContactCellBinding((RelativeLayout) rootView,
                    binding_conversationCreateAddContactCellAvatar, conversationCreateAddContactCellMessage,
                    conversationCreateAddContactCellRoot);
        }
        // Resolves the failing id to its package:id/entry_name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
