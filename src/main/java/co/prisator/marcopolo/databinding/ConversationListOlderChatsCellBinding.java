/*
 * Binds the conversation_list_older_chats_cell layout, whose ConstraintLayout root doubles as the
 * cell root and holds one required label. The inflate overloads create the layout and pass its
 * root to bind, which performs a single id lookup before constructing the binding.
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

public final class ConversationListOlderChatsCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns both from the root.
   */
  @NonNull
  public final ConstraintLayout conversationsListCellRoot;

  @NonNull
  public final TextView showOlderChatsLabel;

  private ConversationListOlderChatsCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conversationsListCellRoot,
      @NonNull TextView showOlderChatsLabel) {
    this.rootView = rootView;
    this.conversationsListCellRoot = conversationsListCellRoot;
    this.showOlderChatsLabel = showOlderChatsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationListOlderChatsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationListOlderChatsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.conversation_list_older_chats_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationListOlderChatsCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is taken as the cell root, so it needs no lookup and cannot be reported
      // missing; a root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout conversationsListCellRoot = (ConstraintLayout) rootView;

      // The only lookup; if it fails, the exception names show_older_chats_label.
      id = R.id.show_older_chats_label;
      TextView showOlderChatsLabel = ViewBindings.findChildViewById(rootView, id);
      if (showOlderChatsLabel == null) {
        break missingId;
      }

      return new ConversationListOlderChatsCellBinding((ConstraintLayout) rootView,
          conversationsListCellRoot, showOlderChatsLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
