/*
 * Binds the conversation_create_select_users_header_cell layout, whose root is a RelativeLayout
 * holding one required text view. Either inflate overload builds the view tree and passes it to
 * bind, which either returns a binding with a non-null text field or throws naming the missing id.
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

public final class ConversationCreateSelectUsersHeaderCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView conversationCreateSelectUsersHeaderCellText;

  private ConversationCreateSelectUsersHeaderCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView conversationCreateSelectUsersHeaderCellText) {
    this.rootView = rootView;
    this.conversationCreateSelectUsersHeaderCellText = conversationCreateSelectUsersHeaderCellText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationCreateSelectUsersHeaderCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationCreateSelectUsersHeaderCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the header's own root; a true attachToParent
    // then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.conversation_create_select_users_header_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationCreateSelectUsersHeaderCellBinding bind(@NonNull View rootView) {
    int id;
    // With one view to check, the labeled block either returns the binding or falls through to the
    // exception with id still holding the text view's id.
    missingId: {
      id = R.id.conversation_create_select_users_header_cell_text;
      TextView conversationCreateSelectUsersHeaderCellText = ViewBindings.findChildViewById(rootView, id);
      if (conversationCreateSelectUsersHeaderCellText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ConversationCreateSelectUsersHeaderCellBinding((RelativeLayout) rootView,
          conversationCreateSelectUsersHeaderCellText);
    }
    // The message ends with the full resource name of the text view's id, looked up from
    // rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
