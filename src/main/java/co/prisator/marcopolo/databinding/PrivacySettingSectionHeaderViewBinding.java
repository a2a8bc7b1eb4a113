/*
 * Binds a privacy settings section header: a ConstraintLayout root holding an arrow image, a
 * title, a toggle switch and the parts of a new badge. inflate loads the layout and passes the
 * root to bind. bind looks up the six children in alphabetical order of their fields and, only if
 * all exist, builds the object; otherwise it throws, naming the first missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class PrivacySettingSectionHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIndicator;

  /**
   * This is typed as plain View, so any view class carrying this id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View badgeSpacerView;

  /**
   * A ConstraintLayout Group is a helper whose visibility setting is applied to the views it
   * references, so hiding it can hide several views through one field.
   */
  @NonNull
  public final Group badgeViewGroup;

  @NonNull
  public final TextView newBadgeTextView;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final SwitchCompat toggleSwitch;

  private PrivacySettingSectionHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowIndicator, @NonNull View badgeSpacerView,
      @NonNull Group badgeViewGroup, @NonNull TextView newBadgeTextView,
      @NonNull TextView titleLabel, @NonNull SwitchCompat toggleSwitch) {
    this.rootView = rootView;
    this.arrowIndicator = arrowIndicator;
    this.badgeSpacerView = badgeSpacerView;
    this.badgeViewGroup = badgeViewGroup;
    this.newBadgeTextView = newBadgeTextView;
    this.titleLabel = titleLabel;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacySettingSectionHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySettingSectionHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build the root's LayoutParams; attaching afterwards
    // means inflate returns the root, which bind needs.
    View root = inflater.inflate(R.layout.privacy_setting_section_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which id is reported. For example, if both new_badge_text_view
   * and toggle_switch are missing, only new_badge_text_view appears in the message.
   */
  @NonNull
  public static PrivacySettingSectionHeaderViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.arrow_indicator;
      ImageView arrowIndicator = ViewBindings.findChildViewById(rootView, id);
      if (arrowIndicator == null) {
        break missingId;
      }

      id = R.id.badge_spacer_view;
      View badgeSpacerView = ViewBindings.findChildViewById(rootView, id);
      if (badgeSpacerView == null) {
        break missingId;
      }

      id = R.id.badge_view_group;
      Group badgeViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (badgeViewGroup == null) {
        break missingId;
      }

      id = R.id.new_badge_text_view;
      TextView newBadgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (newBadgeTextView == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.toggle_switch;
      // SwitchCompat is the AppCompat switch widget; a platform Switch with this id would fail the
      // assignment cast with ClassCastException.
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      return new PrivacySettingSectionHeaderViewBinding((ConstraintLayout) rootView, arrowIndicator,
          badgeSpacerView, badgeViewGroup, newBadgeTextView, titleLabel, toggleSwitch);
    }
    // id still holds the last attempted lookup, which is the one that returned null;
    // getResourceName expands it into package:id/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
