/*
 * Turns the nudge_connection_takeover_activity layout into an object with one typed field per
 * required child view. Either inflate overload creates the tree and passes its root to bind. Bind
 * looks up seven children by id in a fixed order, gives up at the first one absent, and otherwise
 * hands them all with the root to the private constructor. The root must be a ConstraintLayout,
 * since bind casts it and getRoot returns that type.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public final class NudgeConnectionTakeoverActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageButton activityCloseButton;

  @NonNull
  public final ImageView confettiBackgroundImage;

  @NonNull
  public final ConversationImageView conversationImageView;

  @NonNull
  public final TextView invitationAcceptedTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView userNameTextView;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null;
   * nothing is rechecked here.
   */
  private NudgeConnectionTakeoverActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionButton, @NonNull ImageButton activityCloseButton,
      @NonNull ImageView confettiBackgroundImage,
      @NonNull ConversationImageView conversationImageView,
      @NonNull TextView invitationAcceptedTextView, @NonNull TextView titleTextView,
      @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.activityCloseButton = activityCloseButton;
    this.confettiBackgroundImage = confettiBackgroundImage;
    this.conversationImageView = conversationImageView;
    this.invitationAcceptedTextView = invitationAcceptedTextView;
    this.titleTextView = titleTextView;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NudgeConnectionTakeoverActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NudgeConnectionTakeoverActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, which would then return the parent. Adding the view
    // below keeps root pointing at the inflated layout for bind, while parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.nudge_connection_takeover_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, as addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NudgeConnectionTakeoverActivityBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // id always holds the last id tried, so after a break it is the failing one. For example, with
    // action_button present but activity_close_button absent, the message names
    // activity_close_button.
    missingId: {
      id = R.id.action_button;
      // The result is assigned to a Button, so a view with this id of another class throws
      // ClassCastException instead of breaking out.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.activity_close_button;
      ImageButton activityCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (activityCloseButton == null) {
        break missingId;
      }

      id = R.id.confetti_background_image;
      ImageView confettiBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (confettiBackgroundImage == null) {
        break missingId;
      }

      id = R.id.conversation_image_view;
      ConversationImageView conversationImageView = ViewBindings.findChildViewById(rootView, id);
      if (conversationImageView == null) {
        break missingId;
      }

      id = R.id.invitation_accepted_text_view;
      TextView invitationAcceptedTextView = ViewBindings.findChildViewById(rootView, id);
      if (invitationAcceptedTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.user_name_text_view;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new NudgeConnectionTakeoverActivityBinding((ConstraintLayout) rootView, actionButton,
          activityCloseButton, confettiBackgroundImage, conversationImageView,
          invitationAcceptedTextView, titleTextView, userNameTextView);
    }
    // getResourceName gives the id's full package:type/entry name; for an id these resources do
    // not know, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
