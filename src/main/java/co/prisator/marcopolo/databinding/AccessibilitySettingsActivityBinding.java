/*
 * Binds the accessibility settings layout, made of two text views, two switches and a plain view,
 * to typed fields. inflate creates the tree detached, attaches it only on request, and passes the
 * root to bind. bind looks up each child by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find; otherwise it builds the holder with the root cast to
 * ConstraintLayout.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class AccessibilitySettingsActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accessibilitySettingsActivityFlipRecordingDesc;

  @NonNull
  public final SwitchCompat accessibilitySettingsActivityFlipRecordingSwitch;

  @NonNull
  public final TextView accessibilitySettingsActivityShowCcDesc;

  @NonNull
  public final SwitchCompat accessibilitySettingsActivityShowCcSwitch;

  /**
   * Typed only as View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View dividerTop;

  private AccessibilitySettingsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accessibilitySettingsActivityFlipRecordingDesc,
      @NonNull SwitchCompat accessibilitySettingsActivityFlipRecordingSwitch,
      @NonNull TextView accessibilitySettingsActivityShowCcDesc,
      @NonNull SwitchCompat accessibilitySettingsActivityShowCcSwitch, @NonNull View dividerTop) {
    this.rootView = rootView;
    this.accessibilitySettingsActivityFlipRecordingDesc = accessibilitySettingsActivityFlipRecordingDesc;
    this.accessibilitySettingsActivityFlipRecordingSwitch = accessibilitySettingsActivityFlipRecordingSwitch;
    this.accessibilitySettingsActivityShowCcDesc = accessibilitySettingsActivityShowCcDesc;
    this.accessibilitySettingsActivityShowCcSwitch = accessibilitySettingsActivityShowCcSwitch;
    this.dividerTop = dividerTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessibilitySettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccessibilitySettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here and addView below does the attaching, so a true attachToParent
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.accessibility_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessibilitySettingsActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id still set to the missing view; a layout lacking
    // divider_top, for example, passes four lookups and then reports divider_top.
    missingId: {
      id = R.id.accessibility_settings_activity_flip_recording_desc;
      TextView accessibilitySettingsActivityFlipRecordingDesc = ViewBindings.findChildViewById(rootView, id);
      if (accessibilitySettingsActivityFlipRecordingDesc == null) {
        break missingId;
      }

      id = R.id.accessibility_settings_activity_flip_recording_switch;
      // The generic lookup result is cast to SwitchCompat on assignment, so a view of another
      // class with this id fails with ClassCastException.
      SwitchCompat accessibilitySettingsActivityFlipRecordingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (accessibilitySettingsActivityFlipRecordingSwitch == null) {
        break missingId;
      }

      id = R.id.accessibility_settings_activity_show_cc_desc;
      TextView accessibilitySettingsActivityShowCcDesc = ViewBindings.findChildViewById(rootView, id);
      if (accessibilitySettingsActivityShowCcDesc == null) {
        break missingId;
      }

      id = R.id.accessibility_settings_activity_show_cc_switch;
      SwitchCompat accessibilitySettingsActivityShowCcSwitch = ViewBindings.findChildViewById(rootView, id);
      if (accessibilitySettingsActivityShowCcSwitch == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed; a root of another type throws
      // ClassCastException, not the missing-id error.
      return new AccessibilitySettingsActivityBinding((ConstraintLayout) rootView,
          accessibilitySettingsActivityFlipRecordingDesc,
          accessibilitySettingsActivityFlipRecordingSwitch, accessibilitySettingsActivityShowCcDesc,
          accessibilitySettingsActivityShowCcSwitch, dividerTop);
    }
    // Resolves the numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
