/*
 * Binds a full-screen prompt layout with a conversation image, a headline, yes and no buttons and
 * a LinearLayout container under a ConstraintLayout root. inflate creates the tree, optionally
 * adds it to a parent, then calls bind. bind resolves the five children by id in declaration order
 * and builds the instance, or throws a NullPointerException naming the first id it cannot find.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public final class CapturePushNotificationPermissionsTakeoverActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConversationImageView conversationImageView;

  @NonNull
  public final TextView headlineTextView;

  @NonNull
  public final Button noButton;

  /**
   * Only the container itself is bound here; the binding holds no separate field for anything
   * inside it.
   */
  @NonNull
  public final LinearLayout whiteContainerLayout;

  @NonNull
  public final Button yesButton;

  /**
   * Private, so every instance comes from bind after all five lookups succeed, which keeps each
   * field non-null.
   */
  private CapturePushNotificationPermissionsTakeoverActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConversationImageView conversationImageView,
      @NonNull TextView headlineTextView, @NonNull Button noButton,
      @NonNull LinearLayout whiteContainerLayout, @NonNull Button yesButton) {
    this.rootView = rootView;
    this.conversationImageView = conversationImageView;
    this.headlineTextView = headlineTextView;
    this.noButton = noButton;
    this.whiteContainerLayout = whiteContainerLayout;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CapturePushNotificationPermissionsTakeoverActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created without a container's layout params
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CapturePushNotificationPermissionsTakeoverActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses attachToRoot false even when attaching, so the inflater always returns the
    // layout's own root, which bind then casts.
    View root = inflater.inflate(R.layout.capture_push_notification_permissions_takeover_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CapturePushNotificationPermissionsTakeoverActivityBinding bind(
      @NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error below.
    int id;
    // Five lookups in field order: conversation_image_view, headline_text_view, no_button,
    // white_container_layout, yes_button. The first null result breaks out and skips the rest.
    missingId: {
      id = R.id.conversation_image_view;
      // The ConversationImageView type is enforced at this assignment, so a view with this id of
      // another class throws ClassCastException rather than the missing-view error.
      ConversationImageView conversationImageView = ViewBindings.findChildViewById(rootView, id);
      if (conversationImageView == null) {
        break missingId;
      }

      id = R.id.headline_text_view;
      TextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      id = R.id.no_button;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.white_container_layout;
      LinearLayout whiteContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (whiteContainerLayout == null) {
        break missingId;
      }

      id = R.id.yes_button;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; the cast runs only after all
      // five children were found.
      return new CapturePushNotificationPermissionsTakeoverActivityBinding((ConstraintLayout) rootView,
          conversationImageView, headlineTextView, noButton, whiteContainerLayout, yesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat joins the fixed prefix with the resource name, so the exception message identifies
    // exactly which id was absent from the inflated tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
