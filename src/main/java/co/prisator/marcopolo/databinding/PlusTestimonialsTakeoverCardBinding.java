/*
 * Gives typed access to the six id-bearing views of the plus_testimonials_takeover_card layout:
 * two image views, two text views and two guidelines under a ConstraintLayout root. inflate builds
 * the tree, optionally attaches it to a parent, and passes the root to bind. bind resolves each id
 * in turn and constructs the binding only when all six are present; otherwise it throws with the
 * first missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class PlusTestimonialsTakeoverCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView avatarStar;

  @NonNull
  public final TextView commentTextView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView userNameTextView;

  /**
   * Private; reached only from bind, once every view has been found.
   */
  private PlusTestimonialsTakeoverCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImage, @NonNull ImageView avatarStar,
      @NonNull TextView commentTextView, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarStar = avatarStar;
    this.commentTextView = commentTextView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusTestimonialsTakeoverCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusTestimonialsTakeoverCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when passed, shapes the root's layout params. Attaching is left to the addView
    // call below, so inflate returns the card's root rather than the parent.
    View root = inflater.inflate(R.layout.plus_testimonials_takeover_card, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in this order: avatar image, avatar star, comment, end guideline, start guideline,
   * user name. If both the comment and user name views are missing, the comment id is reported
   * because it is checked first.
   */
  @NonNull
  public static PlusTestimonialsTakeoverCardBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id holding the missing view's id.
    int id;
    missingId: {
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_star;
      ImageView avatarStar = ViewBindings.findChildViewById(rootView, id);
      if (avatarStar == null) {
        break missingId;
      }

      id = R.id.comment_text_view;
      TextView commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.user_name_text_view;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout at the top of the card layout.
      return new PlusTestimonialsTakeoverCardBinding((ConstraintLayout) rootView, avatarImage,
          avatarStar, commentTextView, guidelineEnd, guidelineStart, userNameTextView);
    }
    // Produces a name such as "co.prisator.marcopolo:id/avatar_star" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
