/*
 * Binds a layout whose root is a ScrollView to final fields for seven required children: an icon,
 * a guideline, three text views, a button and a close button. Both inflate overloads build the
 * view tree and pass it to bind. bind is also the entry point when the tree already exists. Only
 * bind calls the private constructor, and only after every child lookup succeeded, so a returned
 * binding has no null field. The first absent child stops construction with an exception.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class GuestPassesAvailableActivityViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView guestPassesAvailableActivityBodyIcon;

  /**
   * A Guideline is only a layout helper, but it is still required here, so deleting it from the
   * layout makes bind throw just as deleting a visible view would.
   */
  @NonNull
  public final Guideline guestPassesAvailableActivityCenterGuide;

  @NonNull
  public final TextView guestPassesAvailableActivityTitle;

  @NonNull
  public final TextView guestPassesAvailableActivityViewAddedPassesText;

  @NonNull
  public final Button guestPassesAvailableActivityViewButton;

  @NonNull
  public final ImageButton guestPassesAvailableActivityViewCloseButton;

  @NonNull
  public final TextView guestPassesAvailableActivityViewSharePlusText;

  /**
   * Parameter order must match both the field list and the call in bind; all three change together
   * when the layout gains or loses a child.
   */
  private GuestPassesAvailableActivityViewBinding(@NonNull ScrollView rootView,
      @NonNull ImageView guestPassesAvailableActivityBodyIcon,
      @NonNull Guideline guestPassesAvailableActivityCenterGuide,
      @NonNull TextView guestPassesAvailableActivityTitle,
      @NonNull TextView guestPassesAvailableActivityViewAddedPassesText,
      @NonNull Button guestPassesAvailableActivityViewButton,
      @NonNull ImageButton guestPassesAvailableActivityViewCloseButton,
      @NonNull TextView guestPassesAvailableActivityViewSharePlusText) {
    this.rootView = rootView;
    this.guestPassesAvailableActivityBodyIcon = guestPassesAvailableActivityBodyIcon;
    this.guestPassesAvailableActivityCenterGuide = guestPassesAvailableActivityCenterGuide;
    this.guestPassesAvailableActivityTitle = guestPassesAvailableActivityTitle;
    this.guestPassesAvailableActivityViewAddedPassesText = guestPassesAvailableActivityViewAddedPassesText;
    this.guestPassesAvailableActivityViewButton = guestPassesAvailableActivityViewButton;
    this.guestPassesAvailableActivityViewCloseButton = guestPassesAvailableActivityViewCloseButton;
    this.guestPassesAvailableActivityViewSharePlusText = guestPassesAvailableActivityViewSharePlusText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestPassesAvailableActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the root gets no layout params from a container and cannot be
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestPassesAvailableActivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, passing parent only so the inflater can build layout params
    // suited to it. Attaching happens separately below, so bind always receives the layout's own
    // root and not the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.guest_passes_available_activity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuestPassesAvailableActivityViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // A break from any lookup skips the return and falls through to the throw, with id still
    // holding the ID that failed. Lookups run in this fixed order, so if both the title and the
    // button were absent, the message would name the title, because it is checked first.
    missingId: {
      id = R.id.guest_passes_available_activity_body_icon;
      ImageView guestPassesAvailableActivityBodyIcon = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesAvailableActivityBodyIcon == null) {
        break missingId;
      }

      id = R.id.guest_passes_available_activity_center_guide;
      Guideline guestPassesAvailableActivityCenterGuide = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesAvailableActivityCenterGuide == null) {
        break missingId;
      }

      id = R.id.guest_passes_available_activity_title;
      TextView guestPassesAvailableActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesAvailableActivityTitle == null) {
        break missingId;
      }

      id = R.id.guest_passes_available_activity_view_added_passes_text;
      TextView guestPassesAvailableActivityViewAddedPassesText = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesAvailableActivityViewAddedPassesText == null) {
        break missingId;
      }

      id = R.id.guest_passes_available_activity_view_button;
      Button guestPassesAvailableActivityViewButton = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesAvailableActivityViewButton == null) {
        break missingId;
      }

      id = R.id.guest_passes_available_activity_view_close_button;
      ImageButton guestPassesAvailableActivityViewCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesAvailableActivityViewCloseButton == null) {
        break missingId;
      }

      id = R.id.guest_passes_available_activity_view_share_plus_text;
      TextView guestPassesAvailableActivityViewSharePlusText = ViewBindings.findChildViewById(rootView, id);
      if (guestPassesAvailableActivityViewSharePlusText == null) {
        break missingId;
      }

      // The cast happens only after all seven children were found. It throws ClassCastException if
      // the view given to bind is not a ScrollView.
      return new GuestPassesAvailableActivityViewBinding((ScrollView) rootView,
          guestPassesAvailableActivityBodyIcon, guestPassesAvailableActivityCenterGuide,
          guestPassesAvailableActivityTitle, guestPassesAvailableActivityViewAddedPassesText,
          guestPassesAvailableActivityViewButton, guestPassesAvailableActivityViewCloseButton,
          guestPassesAvailableActivityViewSharePlusText);
    }
    // getResourceName turns the integer ID back into its package-qualified resource name, so the
    // message shows which view is absent instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
