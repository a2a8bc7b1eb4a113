/*
 * Holds typed references to the views of the test_drive_congrats_activity layout under a
 * ScrollView root: a close button, a footer image, a get-started button, a header TextView and an
 * EmphasizedTextView subheader. Both inflate overloads end in bind. bind looks each view up by id,
 * stops at the first one it cannot find and throws an exception naming that id. Otherwise it
 * builds a holder whose fields never change, and callers reach the views through those public
 * fields and the root through getRoot.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

public final class TestDriveCongratsActivityBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton subscriptionCongratsActivityCloseButton;

  @NonNull
  public final ImageView subscriptionCongratsFooterImageView;

  @NonNull
  public final Button subscriptionCongratsGetStartedButton;

  @NonNull
  public final TextView subscriptionCongratsHeaderTextView;

  @NonNull
  public final EmphasizedTextView subscriptionCongratsSubheaderTextView;

  /**
   * Private, so bind is the only way to get an instance, and each argument has already been
   * checked for null there.
   */
  private TestDriveCongratsActivityBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton subscriptionCongratsActivityCloseButton,
      @NonNull ImageView subscriptionCongratsFooterImageView,
      @NonNull Button subscriptionCongratsGetStartedButton,
      @NonNull TextView subscriptionCongratsHeaderTextView,
      @NonNull EmphasizedTextView subscriptionCongratsSubheaderTextView) {
    this.rootView = rootView;
    this.subscriptionCongratsActivityCloseButton = subscriptionCongratsActivityCloseButton;
    this.subscriptionCongratsFooterImageView = subscriptionCongratsFooterImageView;
    this.subscriptionCongratsGetStartedButton = subscriptionCongratsGetStartedButton;
    this.subscriptionCongratsHeaderTextView = subscriptionCongratsHeaderTextView;
    this.subscriptionCongratsSubheaderTextView = subscriptionCongratsSubheaderTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TestDriveCongratsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestDriveCongratsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root rather than the
    // parent; the parent only supplies layout params. Attaching is done by addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.test_drive_congrats_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestDriveCongratsActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // view that was not found.
    int id;
    missingId: {
      // Lookups run in field order, and each miss leaves the block at once. Example: if the close
      // button is found but the footer image is not, id equals
      // R.id.subscription_congrats_footer_image_view when the block exits, and the error names
      // that resource.
      id = R.id.subscription_congrats_activity_close_button;
      ImageButton subscriptionCongratsActivityCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCongratsActivityCloseButton == null) {
        break missingId;
      }

      id = R.id.subscription_congrats_footer_image_view;
      ImageView subscriptionCongratsFooterImageView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCongratsFooterImageView == null) {
        break missingId;
      }

      id = R.id.subscription_congrats_get_started_button;
      Button subscriptionCongratsGetStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCongratsGetStartedButton == null) {
        break missingId;
      }

      id = R.id.subscription_congrats_header_text_view;
      TextView subscriptionCongratsHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCongratsHeaderTextView == null) {
        break missingId;
      }

      id = R.id.subscription_congrats_subheader_text_view;
      EmphasizedTextView subscriptionCongratsSubheaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCongratsSubheaderTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; any other root type raises
      // ClassCastException here.
      return new TestDriveCongratsActivityBinding((ScrollView) rootView,
          subscriptionCongratsActivityCloseButton, subscriptionCongratsFooterImageView,
          subscriptionCongratsGetStartedButton, subscriptionCongratsHeaderTextView,
          subscriptionCongratsSubheaderTextView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
