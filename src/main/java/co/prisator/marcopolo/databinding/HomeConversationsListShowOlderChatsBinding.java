/*
 * Binds the show-older-chats layout, whose LinearLayout root holds one required button, to a typed
 * holder. Both inflate methods end in bind, which looks the button up by id and throws a
 * NullPointerException naming that id if it is absent, so a returned binding never has a null
 * button.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class HomeConversationsListShowOlderChatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button homeConversationListShowOlderChatsButton;

  private HomeConversationsListShowOlderChatsBinding(@NonNull LinearLayout rootView,
      @NonNull Button homeConversationListShowOlderChatsButton) {
    this.rootView = rootView;
    this.homeConversationListShowOlderChatsButton = homeConversationListShowOlderChatsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeConversationsListShowOlderChatsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeConversationsListShowOlderChatsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens only through addView below, so bind always
    // receives the layout's own root. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.home_conversations_list_show_older_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeConversationsListShowOlderChatsBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.home_conversation_list_show_older_chats_button;
      Button homeConversationListShowOlderChatsButton = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationListShowOlderChatsButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new HomeConversationsListShowOlderChatsBinding((LinearLayout) rootView,
          homeConversationListShowOlderChatsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
