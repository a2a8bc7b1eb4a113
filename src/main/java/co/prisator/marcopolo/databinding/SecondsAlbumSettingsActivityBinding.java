/*
 * Binds the seconds_album_settings_activity layout, whose FrameLayout root holds one required
 * included layout, the show/hide switch, wrapped in SettingsSwitchViewBinding. bind resolves that
 * include by ID and builds the instance, or throws naming the ID if it is absent.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsAlbumSettingsActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, since bind casts the root itself into this field; it
   * exposes the root publicly, while rootView stays private and is reachable otherwise only
   * through getRoot.
   */
  @NonNull
  public final FrameLayout secondsAlbumSettingsActivityRoot;

  @NonNull
  public final SettingsSwitchViewBinding secondsAlbumSettingsActivityShowHideSwitch;

  private SecondsAlbumSettingsActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout secondsAlbumSettingsActivityRoot,
      @NonNull SettingsSwitchViewBinding secondsAlbumSettingsActivityShowHideSwitch) {
    this.rootView = rootView;
    this.secondsAlbumSettingsActivityRoot = secondsAlbumSettingsActivityRoot;
    this.secondsAlbumSettingsActivityShowHideSwitch = secondsAlbumSettingsActivityShowHideSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsAlbumSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsAlbumSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seconds_album_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsAlbumSettingsActivityBinding bind(@NonNull View rootView) {
    // Reports the required view if it is missing.
    int id;
    missingId: {
      // The cast runs before any ID is set, so a root that is not a FrameLayout throws
      // ClassCastException here and never reaches the missing-view message.
      FrameLayout secondsAlbumSettingsActivityRoot = (FrameLayout) rootView;

      id = R.id.seconds_album_settings_activity_show_hide_switch;
      View secondsAlbumSettingsActivityShowHideSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondsAlbumSettingsActivityShowHideSwitch == null) {
        break missingId;
      }
      // The nested bind can throw its own missing-view exception for a child of the switch layout;
      // that message then names the inner ID instead of this one.
      SettingsSwitchViewBinding binding_secondsAlbumSettingsActivityShowHideSwitch = SettingsSwitchViewBinding.bind(secondsAlbumSettingsActivityShowHideSwitch);

      return new SecondsAlbumSettingsActivityBinding((FrameLayout) rootView,
          secondsAlbumSettingsActivityRoot, binding_secondsAlbumSettingsActivityShowHideSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
