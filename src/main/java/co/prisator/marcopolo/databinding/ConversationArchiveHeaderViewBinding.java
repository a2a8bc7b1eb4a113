/*
 * Gives typed access to the conversation_archive_header_view layout, a ConstraintLayout root
 * holding one required TextView. inflate builds the tree and passes the root to bind. bind looks
 * up that text view and either returns a binding or throws with its resource name.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ConversationArchiveHeaderViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView conversationArchiveHeaderTxt;

    /**
     * Private; only bind builds an instance, after the text view is found.
     */
    private ConversationArchiveHeaderViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView conversationArchiveHeaderTxt) {
        this.rootView = rootView;
        this.conversationArchiveHeaderTxt = conversationArchiveHeaderTxt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConversationArchiveHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConversationArchiveHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is attached by hand so bind receives the header's own root; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.conversation_archive_header_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConversationArchiveHeaderViewBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the missing view.
        int id;
        missingId: {
            id = R.id.conversation_archive_header_txt;
            TextView conversationArchiveHeaderTxt = ViewBindings.findChildViewById(rootView, id);
            if (conversationArchiveHeaderTxt == null) {
                break missingId;
            }

            // The cast needs a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new ConversationArchiveHeaderViewBinding((ConstraintLayout) rootView,
                    conversationArchiveHeaderTxt);
        }
        // Reached only when the header text is missing, so id is always
        // R.id.conversation_archive_header_txt here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
