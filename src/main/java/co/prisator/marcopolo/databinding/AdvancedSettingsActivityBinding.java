/*
 * Gives typed access to the advanced settings screen layout: its ConstraintLayout root and three
 * rows, each wrapped in its own AdvancedSettingViewBinding. Callers either call inflate, which
 * builds the view tree and passes its root to bind, or call bind on a view that is already
 * inflated. bind looks up each row by id in a fixed order and binds it at once with the row
 * binding's own bind. The object is built only when all three rows are found; otherwise bind
 * throws, naming the first id it could not find.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class AdvancedSettingsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each row is a nested binding around the child view found under its id, so the row's own views
   * are reached through it.
   */
  @NonNull
  public final AdvancedSettingViewBinding backgroundAudio;

  @NonNull
  public final AdvancedSettingViewBinding bluetooth;

  @NonNull
  public final AdvancedSettingViewBinding privacyMode;

  private AdvancedSettingsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdvancedSettingViewBinding backgroundAudio,
      @NonNull AdvancedSettingViewBinding bluetooth,
      @NonNull AdvancedSettingViewBinding privacyMode) {
    this.rootView = rootView;
    this.backgroundAudio = backgroundAudio;
    this.bluetooth = bluetooth;
    this.privacyMode = privacyMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is attached nowhere.
   */
  @NonNull
  public static AdvancedSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvancedSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; the view is added
    // below only when attachToParent is true, and then a null parent makes addView throw.
    View root = inflater.inflate(R.layout.advanced_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvancedSettingsActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Example: if background_audio and bluetooth are found but privacy_mode is not, id still holds
    // R.id.privacy_mode when the block exits, so the error names that view.
    missingId: {
      id = R.id.background_audio;
      View backgroundAudio = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAudio == null) {
        break missingId;
      }
      // The row is bound as soon as it is found, so a failure inside the nested bind surfaces
      // before any later row is looked up.
      AdvancedSettingViewBinding binding_backgroundAudio = AdvancedSettingViewBinding.bind(backgroundAudio);

      id = R.id.bluetooth;
      View bluetooth = ViewBindings.findChildViewById(rootView, id);
      if (bluetooth == null) {
        break missingId;
      }
      AdvancedSettingViewBinding binding_bluetooth = AdvancedSettingViewBinding.bind(bluetooth);

      id = R.id.privacy_mode;
      View privacyMode = ViewBindings.findChildViewById(rootView, id);
      if (privacyMode == null) {
        break missingId;
      }
      AdvancedSettingViewBinding binding_privacyMode = AdvancedSettingViewBinding.bind(privacyMode);

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException rather than the missing-view error.
      return new AdvancedSettingsActivityBinding((ConstraintLayout) rootView, binding_backgroundAudio,
          binding_bluetooth, binding_privacyMode);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
