/*
 * Turns the broadcast_conversation_prompt_view layout into typed references: a dismiss image
 * button and three text views. Both inflate overloads end in bind, and bind can also take a root
 * inflated elsewhere. bind looks up the four ids in a fixed order and throws on the first one
 * absent, so every instance that gets built holds all four views.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BroadcastConversationPromptViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton promptDismissButton;

  @NonNull
  public final TextView promptLeftButton;

  @NonNull
  public final TextView promptRightButton;

  @NonNull
  public final TextView promptTitle;

  /**
   * Private, so the only instances are the ones bind builds after all four lookups have succeeded.
   */
  private BroadcastConversationPromptViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton promptDismissButton, @NonNull TextView promptLeftButton,
      @NonNull TextView promptRightButton, @NonNull TextView promptTitle) {
    this.rootView = rootView;
    this.promptDismissButton = promptDismissButton;
    this.promptLeftButton = promptLeftButton;
    this.promptRightButton = promptRightButton;
    this.promptTitle = promptTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastConversationPromptViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets attachToParent false, so parent only supplies layout params and the
   * attaching happens below. If attachToParent is true, parent must be non-null or addView throws
   * NullPointerException.
   */
  @NonNull
  public static BroadcastConversationPromptViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.broadcast_conversation_prompt_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastConversationPromptViewBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.prompt_dismiss_button;
      ImageButton promptDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (promptDismissButton == null) {
        break missingId;
      }

      id = R.id.prompt_left_button;
      TextView promptLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (promptLeftButton == null) {
        break missingId;
      }

      id = R.id.prompt_right_button;
      TextView promptRightButton = ViewBindings.findChildViewById(rootView, id);
      if (promptRightButton == null) {
        break missingId;
      }

      id = R.id.prompt_title;
      TextView promptTitle = ViewBindings.findChildViewById(rootView, id);
      if (promptTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even if every
      // id was found.
      return new BroadcastConversationPromptViewBinding((ConstraintLayout) rootView,
          promptDismissButton, promptLeftButton, promptRightButton, promptTitle);
    }
    // Example: if prompt_left_button is absent, the dismiss-button lookup has already passed and
    // id still holds R.id.prompt_left_button. The message then carries that resource name, and the
    // right button and title are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
