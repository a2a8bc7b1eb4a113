/*
 * Binds the views of the plus_testimonials_takeover_card_no_avatar layout to typed fields, so
 * callers do not look each view up by id themselves. Both inflate overloads inflate the layout and
 * pass the result to bind. bind looks up the two text views, the two guidelines and the dash text
 * view in a fixed order, then builds the binding through the private constructor. A missing view
 * stops the lookup and raises a NullPointerException that names the first absent id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class PlusTestimonialsTakeoverCardNoAvatarBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout. getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commentTextView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView usernameLeadingDashTextView;

  @NonNull
  public final TextView usernameTextView;

  /**
   * Private, so every instance comes from bind, which passes only non-null views.
   */
  private PlusTestimonialsTakeoverCardNoAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentTextView, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull TextView usernameLeadingDashTextView,
      @NonNull TextView usernameTextView) {
    this.rootView = rootView;
    this.commentTextView = commentTextView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.usernameLeadingDashTextView = usernameLeadingDashTextView;
    this.usernameTextView = usernameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusTestimonialsTakeoverCardNoAvatarBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the layout gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusTestimonialsTakeoverCardNoAvatarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it; attaching is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.plus_testimonials_takeover_card_no_avatar, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusTestimonialsTakeoverCardNoAvatarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each lookup sets id before it searches, so a break leaves id at the view that was not found.
    // For example, if only guideline_start is absent, the first two lookups pass and the third
    // breaks with id equal to R.id.guideline_start.
    missingId: {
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

      id = R.id.username_leading_dash_text_view;
      TextView usernameLeadingDashTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameLeadingDashTextView == null) {
        break missingId;
      }

      id = R.id.username_text_view;
      TextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root of the bound view is not a
      // ConstraintLayout.
      return new PlusTestimonialsTakeoverCardNoAvatarBinding((ConstraintLayout) rootView,
          commentTextView, guidelineEnd, guidelineStart, usernameLeadingDashTextView,
          usernameTextView);
    }
    // getResourceName gives the full "package:id/entry" name, so the message names the missing
    // view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
