/*
 * Binds the conversation_image_view layout: a ConstraintLayout root holding an MPImageView, a
 * plus-badge ImageView and a Guideline. The inflate overloads build the view tree and pass it to
 * bind, which looks up the three ids in order and either returns a fully populated instance or
 * throws naming the first id it could not find.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.MPImageView;

public final class ConversationImageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MPImageView imageView;

  @NonNull
  public final ImageView plusBadge;

  /**
   * The Guideline is looked up like any other view, so a layout without plus_badge_guideline fails
   * in bind even though the guideline only serves as a positioning anchor.
   */
  @NonNull
  public final Guideline plusBadgeGuideline;

  private ConversationImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MPImageView imageView, @NonNull ImageView plusBadge,
      @NonNull Guideline plusBadgeGuideline) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.plusBadge = plusBadge;
    this.plusBadgeGuideline = plusBadgeGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root for bind; when attachToParent
    // is true, the root is added by hand, so parent must be non-null.
    View root = inflater.inflate(R.layout.conversation_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationImageViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run image_view, plus_badge, then plus_badge_guideline; if both badge views are
      // missing, only plus_badge is named, because the first break ends the block.
      id = R.id.image_view;
      MPImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.plus_badge;
      ImageView plusBadge = ViewBindings.findChildViewById(rootView, id);
      if (plusBadge == null) {
        break missingId;
      }

      id = R.id.plus_badge_guideline;
      Guideline plusBadgeGuideline = ViewBindings.findChildViewById(rootView, id);
      if (plusBadgeGuideline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ConversationImageViewBinding((ConstraintLayout) rootView, imageView, plusBadge,
          plusBadgeGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
