/*
 * Gives typed access to the views of test_drive_done_takeover_activity under a ConstraintLayout
 * root: a close button, an EmphasizedTextView description, a go-to-free TextView, a confetti
 * background image and a MarcoPoloPlusButton purchase button. inflate always hands off to bind.
 * bind resolves the five ids in order and either returns a filled holder or throws naming the
 * first id it could not find.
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
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

public final class TestDriveDoneTakeoverActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final EmphasizedTextView descriptionTextView;

  @NonNull
  public final TextView goToFreeTextView;

  @NonNull
  public final ImageView guestPassPurchaseActivityConfettiBackgroundImageView;

  @NonNull
  public final MarcoPoloPlusButton purchaseButton;

  /**
   * Private; instances come only from bind, after all five views are found.
   */
  private TestDriveDoneTakeoverActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull EmphasizedTextView descriptionTextView,
      @NonNull TextView goToFreeTextView,
      @NonNull ImageView guestPassPurchaseActivityConfettiBackgroundImageView,
      @NonNull MarcoPoloPlusButton purchaseButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.descriptionTextView = descriptionTextView;
    this.goToFreeTextView = goToFreeTextView;
    this.guestPassPurchaseActivityConfettiBackgroundImageView = guestPassPurchaseActivityConfettiBackgroundImageView;
    this.purchaseButton = purchaseButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestDriveDoneTakeoverActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestDriveDoneTakeoverActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Using false keeps the
    // inflated layout root, not the parent, as the view given to bind.
    View root = inflater.inflate(R.layout.test_drive_done_takeover_activity, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestDriveDoneTakeoverActivityBinding bind(@NonNull View rootView) {
    // Kept outside the block so the throw below can still read the last id tried.
    int id;
    missingId: {
      // Checked first; a missing close button ends the lookup before any other id is searched.
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      EmphasizedTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.go_to_free_text_view;
      TextView goToFreeTextView = ViewBindings.findChildViewById(rootView, id);
      if (goToFreeTextView == null) {
        break missingId;
      }

      // Example: if this lookup fails, id holds
      // R.id.guest_pass_purchase_activity_confetti_background_image_view, and the exception
      // message carries its resource name.
      id = R.id.guest_pass_purchase_activity_confetti_background_image_view;
      ImageView guestPassPurchaseActivityConfettiBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassPurchaseActivityConfettiBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.purchase_button;
      // The generic result is cast to MarcoPoloPlusButton on assignment, so a view with this id of
      // another class fails with ClassCastException rather than returning null.
      MarcoPoloPlusButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      // The root cast assumes the layout's root element is a ConstraintLayout.
      return new TestDriveDoneTakeoverActivityBinding((ConstraintLayout) rootView, closeButton,
          descriptionTextView, goToFreeTextView, guestPassPurchaseActivityConfettiBackgroundImageView,
          purchaseButton);
    }
    // Only reached after a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
