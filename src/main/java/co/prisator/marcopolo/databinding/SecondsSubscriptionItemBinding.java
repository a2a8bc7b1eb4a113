/*
 * Binds the subscription item row layout. Either inflate overload builds the layout and passes its
 * root to bind; bind finds nine child views by id and keeps them in final fields, so callers reach
 * them without looking them up again. Every instance comes out of bind's checks, so all nine
 * fields are non-null. bind stops at the first id it cannot find and throws an exception naming
 * it, and it needs the root to be a ConstraintLayout because it casts it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondThumbnailView;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class SecondsSubscriptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeTextView;

  @NonNull
  public final View bottomScrim;

  @NonNull
  public final ImageView muteView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageButton optionsButton;

  @NonNull
  public final View pendingOverlay;

  @NonNull
  public final SecondThumbnailView thumbnailView;

  @NonNull
  public final View topScrim;

  @NonNull
  public final UserImageView userImageView;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null
   * before calling here.
   */
  private SecondsSubscriptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeTextView, @NonNull View bottomScrim, @NonNull ImageView muteView,
      @NonNull TextView nameTextView, @NonNull ImageButton optionsButton,
      @NonNull View pendingOverlay, @NonNull SecondThumbnailView thumbnailView,
      @NonNull View topScrim, @NonNull UserImageView userImageView) {
    this.rootView = rootView;
    this.badgeTextView = badgeTextView;
    this.bottomScrim = bottomScrim;
    this.muteView = muteView;
    this.nameTextView = nameTextView;
    this.optionsButton = optionsButton;
    this.pendingOverlay = pendingOverlay;
    this.thumbnailView = thumbnailView;
    this.topScrim = topScrim;
    this.userImageView = userImageView;
  }

  /**
   * Returns the root that bind received. Callers add this view to their own hierarchy, and the
   * public fields point to views inside it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to resolve the layout root's layout parameters
   * against, and the result is left detached.
   */
  @NonNull
  public static SecondsSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent without attaching the view. Attaching by hand below keeps root as the layout's own
    // root, so bind never receives the parent instead.
    View root = inflater.inflate(R.layout.seconds_subscription_item, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsSubscriptionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block is a shared exit. A failed lookup breaks out to the throw below with id
    // still holding the id that failed, while success returns from inside the block.
    missingId: {
      id = R.id.badge_text_view;
      // Lookups run in this fixed order and stop at the first miss. If both mute_view and
      // top_scrim were absent, id would hold mute_view's id at the break, so only that one is
      // reported.
      TextView badgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextView == null) {
        break missingId;
      }

      id = R.id.bottom_scrim;
      View bottomScrim = ViewBindings.findChildViewById(rootView, id);
      if (bottomScrim == null) {
        break missingId;
      }

      id = R.id.mute_view;
      ImageView muteView = ViewBindings.findChildViewById(rootView, id);
      if (muteView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.options_button;
      ImageButton optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.pending_overlay;
      View pendingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (pendingOverlay == null) {
        break missingId;
      }

      id = R.id.thumbnailView;
      SecondThumbnailView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.top_scrim;
      View topScrim = ViewBindings.findChildViewById(rootView, id);
      if (topScrim == null) {
        break missingId;
      }

      id = R.id.user_image_view;
      UserImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a ConstraintLayout, even after
      // every child was found.
      return new SecondsSubscriptionItemBinding((ConstraintLayout) rootView, badgeTextView,
          bottomScrim, muteView, nameTextView, optionsButton, pendingOverlay, thumbnailView,
          topScrim, userImageView);
    }
    // Turns the numeric id into its full resource name for the message. Callers see a
    // NullPointerException when the layout lacks a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
