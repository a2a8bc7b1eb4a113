/*
 * Binds the settings_switch_view layout: a ConstraintLayout root with a bottom divider View and a
 * SwitchCompat. inflate builds the layout and passes its root to bind. bind finds the divider
 * first and then the switch, returning a binding or throwing with the first missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SettingsSwitchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final SwitchCompat settingSwitch;

  private SettingsSwitchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerBottom, @NonNull SwitchCompat settingSwitch) {
    this.rootView = rootView;
    this.dividerBottom = dividerBottom;
    this.settingSwitch = settingSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSwitchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams suited to parent without
    // attaching it; attaching happens next only on request, and only with a non-null parent.
    View root = inflater.inflate(R.layout.settings_switch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsSwitchViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If divider_bottom is absent, id keeps R.id.divider_bottom and the switch is not looked up at
    // all.
    missingId: {
      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.setting_switch;
      SwitchCompat settingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitch == null) {
        break missingId;
      }

      // The cast needs the bound view to be a ConstraintLayout, or a ClassCastException follows.
      return new SettingsSwitchViewBinding((ConstraintLayout) rootView, dividerBottom,
          settingSwitch);
    }
    // The message gives the missing view's resource name, resolved from the id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
