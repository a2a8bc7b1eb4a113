/*
 * Turns the broadcast_create_get_started layout into typed references: a get-started button, two
 * images (image and sharecastIcon) and three text views (title, top subtitle and bottom subtitle).
 * The inflate overloads inflate the layout and hand the root to bind. bind resolves the six ids in
 * a fixed order and throws at the first absent one. The create activity binding also calls bind on
 * its included get_started_layout view, so that include must contain all six ids under a
 * ConstraintLayout root.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BroadcastCreateGetStartedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button getStartedButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView sharecastIcon;

  @NonNull
  public final TextView subtitleBottom;

  @NonNull
  public final TextView subtitleTop;

  @NonNull
  public final TextView title;

  /**
   * Private, reached only from bind once every lookup has returned non-null.
   */
  private BroadcastCreateGetStartedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button getStartedButton, @NonNull ImageView image,
      @NonNull ImageView sharecastIcon, @NonNull TextView subtitleBottom,
      @NonNull TextView subtitleTop, @NonNull TextView title) {
    this.rootView = rootView;
    this.getStartedButton = getStartedButton;
    this.image = image;
    this.sharecastIcon = sharecastIcon;
    this.subtitleBottom = subtitleBottom;
    this.subtitleTop = subtitleTop;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastCreateGetStartedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastCreateGetStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. parent, if given, only shapes layout params, and addView below
    // needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.broadcast_create_get_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastCreateGetStartedBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Order of checks: button, image, sharecast_icon, subtitle_bottom, subtitle_top, title. Only
      // the first missing one in this order is reported.
      id = R.id.get_started_button;
      Button getStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (getStartedButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.sharecast_icon;
      ImageView sharecastIcon = ViewBindings.findChildViewById(rootView, id);
      if (sharecastIcon == null) {
        break missingId;
      }

      id = R.id.subtitle_bottom;
      TextView subtitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (subtitleBottom == null) {
        break missingId;
      }

      id = R.id.subtitle_top;
      TextView subtitleTop = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTop == null) {
        break missingId;
      }

      // The title id is shared with other layouts, but the search is limited to this root.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even with all views
      // present.
      return new BroadcastCreateGetStartedBinding((ConstraintLayout) rootView, getStartedButton,
          image, sharecastIcon, subtitleBottom, subtitleTop, title);
    }
    // Example: with subtitle_top absent, the first four lookups pass and id holds
    // R.id.subtitle_top. The message names it, and title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
