/*
 * Binds a layout rooted in a ScrollView to five typed fields: a guideline, a close button, a
 * description, a title and an upgrade button. Both inflate overloads create the view and pass it
 * to bind, which looks up the children in declaration order and builds the binding only when all
 * five are found. The first missing child stops the lookups, and the NullPointerException names
 * its ID, so later children go unchecked. A child found under an ID but of the wrong type fails
 * with a ClassCastException instead.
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

/**
 * Instances come only from bind, so the private constructor receives views that have already
 * passed the null checks.
 */
public final class GuestPassesExpiringActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Guideline guestPassesExpiringActivityCenterGuide;

  @NonNull
  public final ImageButton guestPassesExpiringActivityCloseButton;

  @NonNull
  public final TextView guestPassesExpiringActivityDescriptionText;

  @NonNull
  public final TextView guestPassesExpiringActivityTitle;

  /**
   * The generic lookup in bind casts to this project class, so any other view type under that ID
   * fails at the assignment.
   */
  @NonNull
  public final MarcoPoloPlusButton guestPassesExpiringActivityUpgradeButton;

  private GuestPassesExpiringActivityBinding(@NonNull ScrollView rootView,
      @NonNull Guideline guestPassesExpiringActivityCenterGuide,
      @NonNull ImageButton guestPassesExpiringActivityCloseButton,
      @NonNull TextView guestPassesExpiringActivityDescriptionText,
      @NonNull TextView guestPassesExpiringActivityTitle,
      @NonNull MarcoPoloPlusButton guestPassesExpiringActivityUpgradeButton) {
    this.rootView = rootView;
    this.guestPassesExpiringActivityCenterGuide = guestPassesExpiringActivityCenterGuide;
    this.guestPassesExpiringActivityCloseButton = guestPassesExpiringActivityCloseButton;
    this.guestPassesExpiringActivityDescriptionText = guestPassesExpiringActivityDescriptionText;
    this.guestPassesExpiringActivityTitle = guestPassesExpiringActivityTitle;
    this.guestPassesExpiringActivityUpgradeButton = guestPassesExpiringActivityUpgradeButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestPassesExpiringActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing gets attached, and the root has no container to turn its layout
    // attributes into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestPassesExpiringActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachment off makes inflate return the new layout itself, which bind then wraps,
    // while a given parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.guest_passes_expiring_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent calls addView on the parent, so the parent must be non-null in that
      // case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuestPassesExpiringActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and reports its ID.
    int id;
    missingId: {
      // Each lookup first writes its ID into the shared variable, so the code after the block can
      // report whichever lookup broke out.
      id = R.id.guest_passes_expiring_activity_center_guide;
      Guideline guestPassesExpiringActivityCenterGuide = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesExpiringActivityCenterGuide == null) {
        break missingId;
      }

      id = R.id.guest_passes_expiring_activity_close_button;
      ImageButton guestPassesExpiringActivityCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesExpiringActivityCloseButton == null) {
        break missingId;
      }

      id = R.id.guest_passes_expiring_activity_description_text;
      TextView guestPassesExpiringActivityDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesExpiringActivityDescriptionText == null) {
        break missingId;
      }

      id = R.id.guest_passes_expiring_activity_title;
      TextView guestPassesExpiringActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesExpiringActivityTitle == null) {
        break missingId;
      }

      id = R.id.guest_passes_expiring_activity_upgrade_button;
      MarcoPoloPlusButton guestPassesExpiringActivityUpgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesExpiringActivityUpgradeButton == null) {
        break missingId;
      }

      // The code reaches here only when all five lookups succeed, and the cast expects the layout
      // root to be a ScrollView.
      return new GuestPassesExpiringActivityBinding((ScrollView) rootView,
          guestPassesExpiringActivityCenterGuide, guestPassesExpiringActivityCloseButton,
          guestPassesExpiringActivityDescriptionText, guestPassesExpiringActivityTitle,
          guestPassesExpiringActivityUpgradeButton);
    }
    // getResourceName returns the full name in package:type/entry form. If the title were the
    // first child missing, the message would end in id/guest_passes_expiring_activity_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
