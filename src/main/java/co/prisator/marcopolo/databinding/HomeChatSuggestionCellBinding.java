/*
 * Wraps the home_chat_suggestion_cell layout. inflate builds the view tree and hands its root to
 * bind, which looks up each required child by id and keeps it in a final field, so callers reach
 * the title, status text, image and the chat, wave and close buttons without repeated lookups. The
 * only state is those references, fixed at construction, and getRoot returns the top
 * ConstraintLayout.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.MPImageView;

public final class HomeChatSuggestionCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final Button chatButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ConstraintLayout conversationsListCellRoot;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MPImageView userImageView;

  @NonNull
  public final Button waveButton;

  /**
   * Private, so instances come only from bind after it has found every child view.
   */
  private HomeChatSuggestionCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull Button chatButton,
      @NonNull ImageButton closeButton, @NonNull ConstraintLayout conversationsListCellRoot,
      @NonNull LinearLayout layoutInfo, @NonNull TextView statusText, @NonNull TextView titleText,
      @NonNull MPImageView userImageView, @NonNull Button waveButton) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.chatButton = chatButton;
    this.closeButton = closeButton;
    this.conversationsListCellRoot = conversationsListCellRoot;
    this.layoutInfo = layoutInfo;
    this.statusText = statusText;
    this.titleText = titleText;
    this.userImageView = userImageView;
    this.waveButton = waveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeChatSuggestionCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no LayoutParams from its XML until something adds
    // it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeChatSuggestionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout's own root rather than parent, while parent
    // is still used to build matching layout params; the manual addView then does the attaching.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.home_chat_suggestion_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeChatSuggestionCellBinding bind(@NonNull View rootView) {
    // Leaving the labeled block reports the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.buttonsLayout;
      // findChildViewById searches only below rootView, not rootView itself, and returns null when
      // rootView is not a ViewGroup.
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.chatButton;
      Button chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The cell root is rootView itself, cast rather than searched for, because the child search
      // skips rootView; a root of another type throws ClassCastException here.
      ConstraintLayout conversationsListCellRoot = (ConstraintLayout) rootView;

      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.userImageView;
      MPImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      id = R.id.waveButton;
      Button waveButton = ViewBindings.findChildViewById(rootView, id);
      if (waveButton == null) {
        break missingId;
      }

      return new HomeChatSuggestionCellBinding((ConstraintLayout) rootView, buttonsLayout,
          chatButton, closeButton, conversationsListCellRoot, layoutInfo, statusText, titleText,
          userImageView, waveButton);
    }
    // Example: if only the wave button is absent, id still holds R.id.waveButton and the message
    // ends with its full resource name, such as package:id/waveButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
