/*
 * Binds the settings_time_select_view layout: a ConstraintLayout root with a bottom divider, title
 * and time text views, and a time icon. inflate builds the layout and hands its root to bind. bind
 * finds the four children in the order divider, time text, title, icon, and returns a binding or
 * throws with the first id not found.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SettingsTimeSelectViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final TextView settingTimeText;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final ImageView timeIcon;

  private SettingsTimeSelectViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerBottom, @NonNull TextView settingTimeText, @NonNull TextView settingTitle,
      @NonNull ImageView timeIcon) {
    this.rootView = rootView;
    this.dividerBottom = dividerBottom;
    this.settingTimeText = settingTimeText;
    this.settingTitle = settingTitle;
    this.timeIcon = timeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsTimeSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsTimeSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflate result is the layout root that bind expects; parent
    // only shapes LayoutParams unless attachToParent asks for addView, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.settings_time_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsTimeSelectViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with the divider and time text present but setting_title missing, the block ends
    // with id equal to R.id.setting_title. time_icon is never searched, even if it is also
    // missing, so only the first gap is reported.
    missingId: {
      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.setting_time_text;
      TextView settingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (settingTimeText == null) {
        break missingId;
      }

      id = R.id.setting_title;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.time_icon;
      ImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeIcon == null) {
        break missingId;
      }

      // All four children were found; the cast throws ClassCastException if the root passed in is
      // not a ConstraintLayout.
      return new SettingsTimeSelectViewBinding((ConstraintLayout) rootView, dividerBottom,
          settingTimeText, settingTitle, timeIcon);
    }
    // Resolves the id stored at the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
