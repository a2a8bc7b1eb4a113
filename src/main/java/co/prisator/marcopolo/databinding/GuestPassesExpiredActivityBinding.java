/*
 * Binds a layout whose root is a ScrollView to final fields for its five required children. Two of
 * these children are app widget classes, not framework views. inflate creates the tree and hands
 * it to bind. bind alone calls the private constructor, after confirming each child exists, so
 * callers can use every field without null checks.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

public final class GuestPassesExpiredActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Guideline guestPassesExpiredActivityCenterGuide;

  @NonNull
  public final ImageButton guestPassesExpiredActivityCloseButton;

  @NonNull
  public final TextView guestPassesExpiredActivityDescriptionText;

  @NonNull
  public final EmphasizedTextView guestPassesExpiredActivityTitle;

  /**
   * Declared with the app's own button class, so the view with this ID in the layout must be that
   * class or a subclass of it.
   */
  @NonNull
  public final MarcoPoloPlusButton guestPassesExpiredActivityUpgradeButton;

  private GuestPassesExpiredActivityBinding(@NonNull ScrollView rootView,
      @NonNull Guideline guestPassesExpiredActivityCenterGuide,
      @NonNull ImageButton guestPassesExpiredActivityCloseButton,
      @NonNull TextView guestPassesExpiredActivityDescriptionText,
      @NonNull EmphasizedTextView guestPassesExpiredActivityTitle,
      @NonNull MarcoPoloPlusButton guestPassesExpiredActivityUpgradeButton) {
    this.rootView = rootView;
    this.guestPassesExpiredActivityCenterGuide = guestPassesExpiredActivityCenterGuide;
    this.guestPassesExpiredActivityCloseButton = guestPassesExpiredActivityCloseButton;
    this.guestPassesExpiredActivityDescriptionText = guestPassesExpiredActivityDescriptionText;
    this.guestPassesExpiredActivityTitle = guestPassesExpiredActivityTitle;
    this.guestPassesExpiredActivityUpgradeButton = guestPassesExpiredActivityUpgradeButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestPassesExpiredActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent and never attaches; the caller adds the returned root wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestPassesExpiredActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and uses parent only for layout params; attaching is done afterwards so
    // that bind gets the ScrollView root itself. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.guest_passes_expired_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuestPassesExpiredActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // Lookups run in this order: center guide, close button, description, title, upgrade button.
    // The first one not found ends the block, and its ID is the one reported.
    missingId: {
      id = R.id.guest_passes_expired_activity_center_guide;
      Guideline guestPassesExpiredActivityCenterGuide = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesExpiredActivityCenterGuide == null) {
        break missingId;
      }

      id = R.id.guest_passes_expired_activity_close_button;
      ImageButton guestPassesExpiredActivityCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesExpiredActivityCloseButton == null) {
        break missingId;
      }

      id = R.id.guest_passes_expired_activity_description_text;
      TextView guestPassesExpiredActivityDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesExpiredActivityDescriptionText == null) {
        break missingId;
      }

      id = R.id.guest_passes_expired_activity_title;
      // findChildViewById is generic, so its result is assigned straight to EmphasizedTextView
      // with no cast in the source. If the view with this ID has another class, the failure is a
      // ClassCastException here, not the missing-view error below.
      EmphasizedTextView guestPassesExpiredActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesExpiredActivityTitle == null) {
        break missingId;
      }

      id = R.id.guest_passes_expired_activity_upgrade_button;
      MarcoPoloPlusButton guestPassesExpiredActivityUpgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesExpiredActivityUpgradeButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast fails with ClassCastException if
      // bind was handed a view that is not a ScrollView.
      return new GuestPassesExpiredActivityBinding((ScrollView) rootView,
          guestPassesExpiredActivityCenterGuide, guestPassesExpiredActivityCloseButton,
          guestPassesExpiredActivityDescriptionText, guestPassesExpiredActivityTitle,
          guestPassesExpiredActivityUpgradeButton);
    }
    // Converts the failed ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
