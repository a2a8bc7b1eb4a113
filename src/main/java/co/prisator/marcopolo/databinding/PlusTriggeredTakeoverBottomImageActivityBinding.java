/*
 * Binds the views of the plus_triggered_takeover_bottom_image_activity layout to typed fields: a
 * close button, a footer, an image and several text views, including the header and the subscribe
 * button. Both inflate overloads inflate that layout and hand the root to bind. bind looks up nine
 * ids one after another in alphabetical field order and stores them through the private
 * constructor. A missing id ends the lookup at the first gap and throws a NullPointerException
 * naming it, so no partly filled binding is ever returned. The fields are final and public, and
 * they are set once.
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

public final class PlusTriggeredTakeoverBottomImageActivityBinding implements ViewBinding {
  /**
   * The root view from bind, cast to ConstraintLayout and returned by getRoot.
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
   * Private: only bind calls it, after each of the nine lookups has returned non-null.
   */
  private PlusTriggeredTakeoverBottomImageActivityBinding(@NonNull ConstraintLayout rootView,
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
  public static PlusTriggeredTakeoverBottomImageActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusTriggeredTakeoverBottomImageActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the inflater only uses parent for layout params. Attaching
    // happens below, if it is asked for.
    View root = inflater.inflate(R.layout.plus_triggered_takeover_bottom_image_activity, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusTriggeredTakeoverBottomImageActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the id it was searching for. For example, if the header view is absent, the close
    // button, description and footer are found, and the break leaves id equal to
    // R.id.plus_triggered_takeover_activity_header_text_view. The views after it are never
    // searched.
    missingId: {
      // The checks run in this fixed order, and only the first missing id is reported, even if
      // several are absent.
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

      // The generic lookup result is checked against the declared type when it is assigned. A view
      // with this id that is not a LinearLayout throws ClassCastException here rather than
      // reaching the error path.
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

      // The same typed assignment applies to the custom button class. The view carrying this id in
      // the layout must be a MarcoPoloPlusButton or a subclass of it.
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

      // This is the last required id. Once it is found, all nine locals are non-null.
      id = R.id.plus_triggered_takeover_activity_tos_text_view;
      TextView plusTriggeredTakeoverActivityTosTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusTriggeredTakeoverActivityTosTextView == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a ConstraintLayout; otherwise
      // ClassCastException is thrown after all lookups have succeeded.
      return new PlusTriggeredTakeoverBottomImageActivityBinding((ConstraintLayout) rootView,
          plusTriggeredTakeoverActivityCloseButton, plusTriggeredTakeoverActivityDescriptionTextView,
          plusTriggeredTakeoverActivityFooter, plusTriggeredTakeoverActivityHeaderTextView,
          plusTriggeredTakeoverActivityImageView, plusTriggeredTakeoverActivityPricingTextView,
          plusTriggeredTakeoverActivitySubscribeButton, plusTriggeredTakeoverActivityTitleTextView,
          plusTriggeredTakeoverActivityTosTextView);
    }
    // This converts the integer id into its "package:id/entry" resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
