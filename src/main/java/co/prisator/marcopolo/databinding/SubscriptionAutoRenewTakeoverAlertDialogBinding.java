/*
 * Binds the subscription_auto_renew_takeover_alert_dialog layout. It has a LinearLayout root with
 * a cancel Button, an emoji TextView, a family-perk image and text, and a MarcoPoloPlusButton.
 * inflate hands the inflated view to bind, which requires the five children by ID and returns a
 * binding whose fields hold them.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;

public final class SubscriptionAutoRenewTakeoverAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView emoji;

  @NonNull
  public final ImageView familyPerkImage;

  @NonNull
  public final TextView familyPerkTextView;

  @NonNull
  public final MarcoPoloPlusButton keepSubscriptionButton;

  /**
   * This is the same object as rootView, because bind assigns it by casting the root, so it needs
   * no lookup and cannot be missing.
   */
  @NonNull
  public final LinearLayout root;

  private SubscriptionAutoRenewTakeoverAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull TextView emoji, @NonNull ImageView familyPerkImage,
      @NonNull TextView familyPerkTextView, @NonNull MarcoPoloPlusButton keepSubscriptionButton,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.emoji = emoji;
    this.familyPerkImage = familyPerkImage;
    this.familyPerkTextView = familyPerkTextView;
    this.keepSubscriptionButton = keepSubscriptionButton;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionAutoRenewTakeoverAlertDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. Attaching is a separate addView call,
   * which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static SubscriptionAutoRenewTakeoverAlertDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_auto_renew_takeover_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionAutoRenewTakeoverAlertDialogBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in the order cancel, emoji, perk image, perk text, keep button, and the
    // first null jumps past the return with id still set. For example, a missing emoji view yields
    // a message with the emoji ID's resource name.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.emoji;
      TextView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.family_perk_image;
      ImageView familyPerkImage = ViewBindings.findChildViewById(rootView, id);
      if (familyPerkImage == null) {
        break missingId;
      }

      id = R.id.family_perk_text_view;
      TextView familyPerkTextView = ViewBindings.findChildViewById(rootView, id);
      if (familyPerkTextView == null) {
        break missingId;
      }

      id = R.id.keep_subscription_button;
      MarcoPoloPlusButton keepSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (keepSubscriptionButton == null) {
        break missingId;
      }

      // This cast comes after all lookups succeed, so a root that is not a LinearLayout gives
      // ClassCastException, not the missing-view exception.
      LinearLayout root = (LinearLayout) rootView;

      return new SubscriptionAutoRenewTakeoverAlertDialogBinding((LinearLayout) rootView,
          cancelButton, emoji, familyPerkImage, familyPerkTextView, keepSubscriptionButton, root);
    }
    // Converts the failed int ID to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
