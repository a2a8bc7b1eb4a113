/*
 * Binds R.layout.home_suggested_chat_invite_cell: a ConstraintLayout root with four children found
 * by id, namely two buttons, a UserImageView and a TextView. Either inflate overload loads the
 * layout and hands the root to bind. bind checks the children in the order dismiss, image, invite,
 * name and calls the private constructor only once all four are present. Otherwise it throws with
 * the resource name of the first one missing.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class HomeSuggestedChatInviteCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton dismissButton;

  @NonNull
  public final UserImageView imageView;

  @NonNull
  public final Button inviteButton;

  @NonNull
  public final TextView nameTextView;

  /**
   * Private, so every instance holds four non-null child views checked by bind.
   */
  private HomeSuggestedChatInviteCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton dismissButton, @NonNull UserImageView imageView,
      @NonNull Button inviteButton, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.imageView = imageView;
    this.inviteButton = inviteButton;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSuggestedChatInviteCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSuggestedChatInviteCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below so that bind always gets the inflated
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.home_suggested_chat_invite_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSuggestedChatInviteCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.dismiss_button;
      ImageButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.image_view;
      // R.id.image_view is typed as UserImageView here, so the view under that id in this layout
      // must be of that class, or this assignment throws ClassCastException.
      UserImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.invite_button;
      Button inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // The root cast comes last, after the child checks, so a wrong root class surfaces only when
      // all four children were found.
      return new HomeSuggestedChatInviteCellBinding((ConstraintLayout) rootView, dismissButton,
          imageView, inviteButton, nameTextView);
    }
    // Example: with the invite button missing, the first two lookups succeed, id is
    // R.id.invite_button at the break, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
