/*
 * Binds the views of the plus_triggered_takeover_top_image_activity layout to typed public fields
 * for the close button, description, footer, header, image, pricing, subscribe button, title and
 * terms text. inflate inflates that layout, optionally adds it to a parent, and then calls bind.
 * bind searches for each of the nine ids in sequence and constructs the binding only after all of
 * them are found. The first id that cannot be found stops the search and is reported in a
 * NullPointerException.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

public final class PlusTriggeredTakeoverTopImageActivityBinding implements ViewBinding {
  /**
   * Holds the bound root, cast to ConstraintLayout. It is exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton plusTriggeredTakeoverActivityCloseButton;

  @NonNull
  public final TextView plusTriggeredTakeoverActivityDescriptionTextView;

  @NonNull
  public final LinearLayout plusTriggeredTakeoverActivityFooter;

  @NonNull
  public final EmphasizedTextView plusTriggeredTakeoverActivityHeaderTextView;

  @NonNull
  public final ImageView plusTriggeredTakeoverActivityImageView;

  @NonNull
  public final TextView plusTriggeredTakeoverActivityPricingTextView;

  @NonNull
  public final MarcoPoloPlusButton plusTriggeredTakeoverActivitySubscribeButton;

  @NonNull
  public final TextView plusTriggeredTakeoverActivityTitleTextView;

  @NonNull
  public final TextView plusTriggeredTakeoverActivityTosTextView;

  /**
   * Reachable only from bind, which guarantees that every argument is non-null.
   */
  private PlusTriggeredTakeoverTopImageActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton plusTriggeredTakeoverActivityCloseButton,
      @NonNull TextView plusTriggeredTakeoverActivityDescriptionTextView,
      @NonNull LinearLayout plusTriggeredTakeoverActivityFooter,
      @NonNull EmphasizedTextView plusTriggeredTakeoverActivityHeaderTextView,
      @NonNull ImageView plusTriggeredTakeoverActivityImageView,
      @NonNull TextView plusTriggeredTakeoverActivityPricingTextView,
      @NonNull MarcoPoloPlusButton plusTriggeredTakeoverActivitySubscribeButton,
      @NonNull TextView plusTriggeredTakeoverActivityTitleTextView,
      @NonNull TextView plusTriggeredTakeoverActivityTosTextView) {
    this.rootView = rootView;
    this.plusTriggeredTakeoverActivityCloseButton = plusTriggeredTakeoverActivityCloseButton;
    this.plusTriggeredTakeoverActivityDescriptionTextView = plusTriggeredTakeoverActivityDescriptionTextView;
    this.plusTriggeredTakeoverActivityFooter = plusTriggeredTakeoverActivityFooter;
    this.plusTriggeredTakeoverActivityHeaderTextView = plusTriggeredTakeoverActivityHeaderTextView;
    this.plusTriggeredTakeoverActivityImageView = plusTriggeredTakeoverActivityImageView;
    this.plusTriggeredTakeoverActivityPricingTextView = plusTriggeredTakeoverActivityPricingTextView;
    this.plusTriggeredTakeoverActivitySubscribeButton = plusTriggeredTakeoverActivitySubscribeButton;
    this.plusTriggeredTakeoverActivityTitleTextView = plusTriggeredTakeoverActivityTitleTextView;
    this.plusTriggeredTakeoverActivityTosTextView = plusTriggeredTakeoverActivityTosTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusTriggeredTakeoverTopImageActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is neither attached nor given parent-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusTriggeredTakeoverTopImageActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false resolves the layout params without adding the view; the addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.plus_triggered_takeover_top_image_activity, parent, false);
    // parent must not be null when attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusTriggeredTakeoverTopImageActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Breaking out of this block skips construction and lands on the throw with id naming the
    // failed lookup. For example, if the image view is missing, four lookups succeed, and id ends
    // as R.id.plus_triggered_takeover_activity_image_view. The pricing, subscribe, title and terms
    // lookups are never made.
    missingId: {
      // Lookups are sequential, so when several ids are missing only the earliest in this order
      // appears in the error.
      id = R.id.plus_triggered_takeover_activity_close_button;
      ImageButton plusTriggeredTakeoverActivityCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (plusTriggeredTakeoverActivityCloseButton == null) {
        break missingId;
      }

      id = R.id.plus_triggered_takeover_activity_description_text_view;
      TextView plusTriggeredTakeoverActivityDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusTriggeredTakeoverActivityDescriptionTextView == null) {
        break missingId;
      }

      // Assigning the generic lookup result to a LinearLayout checks its type. A view with a
      // different type under this id throws ClassCastException instead of the missing-view error.
      id = R.id.plus_triggered_takeover_activity_footer;
      LinearLayout plusTriggeredTakeoverActivityFooter = ViewBindings.findChildViewById(rootView, id);
      if (plusTriggeredTakeoverActivityFooter == null) {
        break missingId;
      }

      id = R.id.plus_triggered_takeover_activity_header_text_view;
      EmphasizedTextView plusTriggeredTakeoverActivityHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusTriggeredTakeoverActivityHeaderTextView == null) {
        break missingId;
      }

      id = R.id.plus_triggered_takeover_activity_image_view;
      ImageView plusTriggeredTakeoverActivityImageView = ViewBindings.findChildViewById(rootView, id);
      if (plusTriggeredTakeoverActivityImageView == null) {
        break missingId;
      }

      id = R.id.plus_triggered_takeover_activity_pricing_text_view;
      TextView plusTriggeredTakeoverActivityPricingTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusTriggeredTakeoverActivityPricingTextView == null) {
        break missingId;
      }

      // The view with this id must be a MarcoPoloPlusButton or a subclass of it, or the typed
      // assignment throws ClassCastException.
      id = R.id.plus_triggered_takeover_activity_subscribe_button;
      MarcoPoloPlusButton plusTriggeredTakeoverActivitySubscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (plusTriggeredTakeoverActivitySubscribeButton == null) {
        break missingId;
      }

      id = R.id.plus_triggered_takeover_activity_title_text_view;
      TextView plusTriggeredTakeoverActivityTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusTriggeredTakeoverActivityTitleTextView == null) {
        break missingId;
      }

      // This is the final check. Reaching the constructor call means all nine views were found.
      id = R.id.plus_triggered_takeover_activity_tos_text_view;
      TextView plusTriggeredTakeoverActivityTosTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusTriggeredTakeoverActivityTosTextView == null) {
        break missingId;
      }

      // The root passed to bind must itself be a ConstraintLayout, or this cast fails after the
      // lookups have succeeded.
      return new PlusTriggeredTakeoverTopImageActivityBinding((ConstraintLayout) rootView,
          plusTriggeredTakeoverActivityCloseButton, plusTriggeredTakeoverActivityDescriptionTextView,
          plusTriggeredTakeoverActivityFooter, plusTriggeredTakeoverActivityHeaderTextView,
          plusTriggeredTakeoverActivityImageView, plusTriggeredTakeoverActivityPricingTextView,
          plusTriggeredTakeoverActivitySubscribeButton, plusTriggeredTakeoverActivityTitleTextView,
          plusTriggeredTakeoverActivityTosTextView);
    }
    // The resource name, in "package:id/entry" form, is used so the message identifies which
    // required view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
