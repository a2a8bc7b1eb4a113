/*
 * Turns the broadcast_coowner_bottom_view layout into typed references: one button, one image, a
 * title, a subtitle and three numbered tip text views. The inflate overloads inflate the layout
 * and pass its root to bind. bind resolves the seven ids in a fixed order and stops at the first
 * absent one, so the private constructor only ever receives non-null views. The root is exposed
 * through getRoot as the ConstraintLayout it was cast to.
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

public final class BroadcastCoownerBottomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView subtitleTextTip1;

  @NonNull
  public final TextView subtitleTextTip2;

  @NonNull
  public final TextView subtitleTextTip3;

  @NonNull
  public final TextView titleText;

  /**
   * Reached only from bind, and only once all seven lookups have returned non-null.
   */
  private BroadcastCoownerBottomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button, @NonNull ImageView image, @NonNull TextView subtitleText,
      @NonNull TextView subtitleTextTip1, @NonNull TextView subtitleTextTip2,
      @NonNull TextView subtitleTextTip3, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.subtitleText = subtitleText;
    this.subtitleTextTip1 = subtitleTextTip1;
    this.subtitleTextTip2 = subtitleTextTip2;
    this.subtitleTextTip3 = subtitleTextTip3;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastCoownerBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastCoownerBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater uses parent only for layout params. Attaching is done
    // by the explicit addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.broadcast_coowner_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastCoownerBottomViewBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // The button, image and title_text ids are plain names. Each lookup is confined to this
      // root, so views with the same id in other layouts don't interfere.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The three tip views are checked in order tip1, tip2, tip3, and that order decides which
      // one is reported when several are missing.
      id = R.id.subtitle_text_tip1;
      TextView subtitleTextTip1 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextTip1 == null) {
        break missingId;
      }

      id = R.id.subtitle_text_tip2;
      TextView subtitleTextTip2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextTip2 == null) {
        break missingId;
      }

      id = R.id.subtitle_text_tip3;
      TextView subtitleTextTip3 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextTip3 == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException after all
      // lookups have passed.
      return new BroadcastCoownerBottomViewBinding((ConstraintLayout) rootView, button, image,
          subtitleText, subtitleTextTip1, subtitleTextTip2, subtitleTextTip3, titleText);
    }
    // Example: with subtitle_text_tip2 absent, id holds R.id.subtitle_text_tip2 when the block is
    // left. The message names it, and tip3 and title_text are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
