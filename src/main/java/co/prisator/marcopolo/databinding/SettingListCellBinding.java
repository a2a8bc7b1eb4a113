/*
 * Gives typed access to the views of a settings row built from setting_list_cell: text fields,
 * icons, an end action, a switch, dividers, disabled scrims and a Barrier. inflate expands the
 * layout and hands the root to bind. bind looks up thirteen required ids in a fixed order and
 * throws, naming the first one it does not find. Otherwise it passes all of them, with the root
 * cast to ConstraintLayout, to the private constructor.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SettingListCellBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. It is distinct from settingLayout, which comes from
   * its own id lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier, a helper whose position follows an edge of the views it
   * references. It must be present as a child like any other view.
   */
  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final View settingBottomDivider;

  @NonNull
  public final TextView settingDescription;

  @NonNull
  public final View settingDisabledScrimFull;

  @NonNull
  public final View settingDisabledScrimWithoutEndButton;

  @NonNull
  public final ImageButton settingEndAction;

  @NonNull
  public final TextView settingEndActionText;

  /**
   * Found by looking up setting_layout under the root rather than taken from the root itself. So
   * this view can be the one reported as missing.
   */
  @NonNull
  public final ConstraintLayout settingLayout;

  @NonNull
  public final ImageView settingStartIcon;

  @NonNull
  public final TextView settingSubtitle;

  @NonNull
  public final SwitchCompat settingSwitch;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final View settingTopDivider;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private SettingListCellBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier endBarrier,
      @NonNull View settingBottomDivider, @NonNull TextView settingDescription,
      @NonNull View settingDisabledScrimFull,
      @NonNull View settingDisabledScrimWithoutEndButton, @NonNull ImageButton settingEndAction,
      @NonNull TextView settingEndActionText, @NonNull ConstraintLayout settingLayout,
      @NonNull ImageView settingStartIcon, @NonNull TextView settingSubtitle,
      @NonNull SwitchCompat settingSwitch, @NonNull TextView settingTitle,
      @NonNull View settingTopDivider) {
    this.rootView = rootView;
    this.endBarrier = endBarrier;
    this.settingBottomDivider = settingBottomDivider;
    this.settingDescription = settingDescription;
    this.settingDisabledScrimFull = settingDisabledScrimFull;
    this.settingDisabledScrimWithoutEndButton = settingDisabledScrimWithoutEndButton;
    this.settingEndAction = settingEndAction;
    this.settingEndActionText = settingEndActionText;
    this.settingLayout = settingLayout;
    this.settingStartIcon = settingStartIcon;
    this.settingSubtitle = settingSubtitle;
    this.settingSwitch = settingSwitch;
    this.settingTitle = settingTitle;
    this.settingTopDivider = settingTopDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingListCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, even when the caller asks for it, so parent only
    // supplies layout parameters. Attaching is done by addView below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.setting_list_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingListCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in this order, so only the first missing id is reported. For example, if
      // setting_switch and setting_title are both absent, the exception names setting_switch.
      id = R.id.end_barrier;
      Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endBarrier == null) {
        break missingId;
      }

      id = R.id.setting_bottom_divider;
      View settingBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (settingBottomDivider == null) {
        break missingId;
      }

      id = R.id.setting_description;
      TextView settingDescription = ViewBindings.findChildViewById(rootView, id);
      if (settingDescription == null) {
        break missingId;
      }

      id = R.id.setting_disabled_scrim_full;
      View settingDisabledScrimFull = ViewBindings.findChildViewById(rootView, id);
      if (settingDisabledScrimFull == null) {
        break missingId;
      }

      id = R.id.setting_disabled_scrim_without_end_button;
      View settingDisabledScrimWithoutEndButton = ViewBindings.findChildViewById(rootView, id);
      if (settingDisabledScrimWithoutEndButton == null) {
        break missingId;
      }

      id = R.id.setting_end_action;
      ImageButton settingEndAction = ViewBindings.findChildViewById(rootView, id);
      if (settingEndAction == null) {
        break missingId;
      }

      id = R.id.setting_end_action_text;
      TextView settingEndActionText = ViewBindings.findChildViewById(rootView, id);
      if (settingEndActionText == null) {
        break missingId;
      }

      // This nested ConstraintLayout is bound by id, unlike the root.
      id = R.id.setting_layout;
      ConstraintLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.setting_start_icon;
      ImageView settingStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingStartIcon == null) {
        break missingId;
      }

      id = R.id.setting_subtitle;
      TextView settingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (settingSubtitle == null) {
        break missingId;
      }

      id = R.id.setting_switch;
      SwitchCompat settingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitch == null) {
        break missingId;
      }

      id = R.id.setting_title;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.setting_top_divider;
      View settingTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (settingTopDivider == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. Casting the root throws a
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new SettingListCellBinding((ConstraintLayout) rootView, endBarrier,
          settingBottomDivider, settingDescription, settingDisabledScrimFull,
          settingDisabledScrimWithoutEndButton, settingEndAction, settingEndActionText,
          settingLayout, settingStartIcon, settingSubtitle, settingSwitch, settingTitle,
          settingTopDivider);
    }
    // id holds the lookup that failed. Its full resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
