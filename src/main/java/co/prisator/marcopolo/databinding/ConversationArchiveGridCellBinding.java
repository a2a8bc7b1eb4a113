/*
 * Gives typed access to the views of the conversation_archive_grid_cell layout, whose root is a
 * FrameLayout. The children are a bookmark icon, a SimpleDraweeView thumbnail and a note area
 * wrapped in NoteCellRenderingViewBinding. inflate builds the tree and hands its root to bind,
 * which finds the three children in order. bind throws with the first missing resource name, so
 * every instance is fully populated.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ConversationArchiveGridCellBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView conversationArchiveBookmarkIcon;

    @NonNull
    public final SimpleDraweeView conversationArchiveGridCellThumb;

    /**
     * Nested binding over the note sub-layout; the plain view found by id is not stored.
     */
    @NonNull
    public final NoteCellRenderingViewBinding conversationArchiveNoteView;

    private ConversationArchiveGridCellBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView conversationArchiveBookmarkIcon,
            @NonNull SimpleDraweeView conversationArchiveGridCellThumb,
            @NonNull NoteCellRenderingViewBinding conversationArchiveNoteView) {
        this.rootView = rootView;
        this.conversationArchiveBookmarkIcon = conversationArchiveBookmarkIcon;
        this.conversationArchiveGridCellThumb = conversationArchiveGridCellThumb;
        this.conversationArchiveNoteView = conversationArchiveNoteView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConversationArchiveGridCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConversationArchiveGridCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself, so bind always gets the cell's root. A
        // given parent only supplies layout params, and parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.conversation_archive_grid_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConversationArchiveGridCellBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // Order is icon, thumbnail, note view. For example, with the icon present but no
        // thumbnail, id stays R.id.conversation_archive_grid_cell_thumb and the note view is never
        // searched.
        missingId: {
            id = R.id.conversation_archive_bookmark_icon;
            ImageView conversationArchiveBookmarkIcon = ViewBindings.findChildViewById(rootView, id);
            if (conversationArchiveBookmarkIcon == null) {
                break missingId;
            }

            id = R.id.conversation_archive_grid_cell_thumb;
            SimpleDraweeView conversationArchiveGridCellThumb = ViewBindings.findChildViewById(rootView, id);
            if (conversationArchiveGridCellThumb == null) {
                break missingId;
            }

            id = R.id.conversation_archive_note_view;
            View conversationArchiveNoteView = ViewBindings.findChildViewById(rootView, id);
            if (conversationArchiveNoteView == null) {
                break missingId;
            }
            // This is the last step before construction, so any exception from the nested bind
            // replaces the normal return.
            NoteCellRenderingViewBinding binding_conversationArchiveNoteView = NoteCellRenderingViewBinding.bind(conversationArchiveNoteView);

            // Requires the layout's root element to be a FrameLayout, or the cast throws
            // ClassCastException.
            return new ConversationArchiveGridCellBinding((FrameLayout) rootView,
                    conversationArchiveBookmarkIcon, conversationArchiveGridCellThumb,
                    binding_conversationArchiveNoteView);
        }
        // Resolves the failing id to its package:id/entry_name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
