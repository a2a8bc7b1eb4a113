/*
 * Gives typed access to the privacy_setting_toggle_cell layout: a progress bar, a label and a
 * SwitchCompat under a ConstraintLayout root. Either inflate overload ends in bind. bind resolves
 * the three children by ID in a fixed order and throws a NullPointerException naming the first one
 * that is absent. The resulting object only holds references, so showing the loading indicator or
 * flipping the switch is left to whoever owns it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class PrivacySettingToggleCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final TextView textView;

  /**
   * The view found under toggle_switch must be a SwitchCompat or a subclass, or the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final SwitchCompat toggleSwitch;

  private PrivacySettingToggleCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadingIndicator, @NonNull TextView textView,
      @NonNull SwitchCompat toggleSwitch) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.textView = textView;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacySettingToggleCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for callers without a container; it behaves the same as passing a null parent with
    // no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySettingToggleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the cell root itself and not the parent.
    View root = inflater.inflate(R.layout.privacy_setting_toggle_cell, parent, false);
    // Adding the view after inflation means the only difference from the detached case is parent
    // membership.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacySettingToggleCellBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block; the block can't finish normally because its
    // last statement returns.
    missingId: {
      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toggle_switch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, matching the declared type of rootView and getRoot.
      return new PrivacySettingToggleCellBinding((ConstraintLayout) rootView, loadingIndicator, textView, toggleSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, so a layout edit that drops
    // or renames one of these IDs fails here at bind time instead of later on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
