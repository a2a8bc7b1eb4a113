/*
 * Binds the under_development_settings_activity layout, a LinearLayout root containing a
 * ScrollView and a row built from a LinearLayout, a SwitchCompat and a TextView. inflate creates
 * the tree and passes it to bind. bind requires all four children in a fixed order and throws
 * naming the first one it cannot find. The fields are final, so the binding always points at the
 * views from that single bind call.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class UnderDevelopmentSettingsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id as a child of the root, not used as the root itself.
   */
  @NonNull
  public final ScrollView underDevelopmentSettingsActivityScroller;

  /**
   * The container row, required by id like the switch and text it sits alongside in the field
   * list.
   */
  @NonNull
  public final LinearLayout underDevelopmentSettingsActivityTranscriptionNotifications;

  /**
   * An androidx.appcompat SwitchCompat, not the framework Switch. A plain Switch with this id
   * would make bind throw ClassCastException.
   */
  @NonNull
  public final SwitchCompat underDevelopmentSettingsActivityTranscriptionNotificationsSwitch;

  @NonNull
  public final TextView underDevelopmentSettingsActivityTranscriptionNotificationsText;

  /**
   * Private. Instances exist only after bind has found and typed all four children.
   */
  private UnderDevelopmentSettingsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView underDevelopmentSettingsActivityScroller,
      @NonNull LinearLayout underDevelopmentSettingsActivityTranscriptionNotifications,
      @NonNull SwitchCompat underDevelopmentSettingsActivityTranscriptionNotificationsSwitch,
      @NonNull TextView underDevelopmentSettingsActivityTranscriptionNotificationsText) {
    this.rootView = rootView;
    this.underDevelopmentSettingsActivityScroller = underDevelopmentSettingsActivityScroller;
    this.underDevelopmentSettingsActivityTranscriptionNotifications = underDevelopmentSettingsActivityTranscriptionNotifications;
    this.underDevelopmentSettingsActivityTranscriptionNotificationsSwitch = underDevelopmentSettingsActivityTranscriptionNotificationsSwitch;
    this.underDevelopmentSettingsActivityTranscriptionNotificationsText = underDevelopmentSettingsActivityTranscriptionNotificationsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnderDevelopmentSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, or addView throws. The inflater call never
   * attaches, so the view is added at most once.
   */
  @NonNull
  public static UnderDevelopmentSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.under_development_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when every child lookup succeeds. Otherwise the label break skips the
   * return and falls through to the throw below.
   */
  @NonNull
  public static UnderDevelopmentSettingsActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checked in order: scroller, row, switch, text. When several are missing, only the earliest
      // is reported.
      id = R.id.under_development_settings_activity_scroller;
      ScrollView underDevelopmentSettingsActivityScroller = ViewBindings.findChildViewById(rootView, id);
      if (underDevelopmentSettingsActivityScroller == null) {
        break missingId;
      }

      id = R.id.under_development_settings_activity_transcription_notifications;
      LinearLayout underDevelopmentSettingsActivityTranscriptionNotifications = ViewBindings.findChildViewById(rootView, id);
      if (underDevelopmentSettingsActivityTranscriptionNotifications == null) {
        break missingId;
      }

      id = R.id.under_development_settings_activity_transcription_notifications_switch;
      // The generic lookup result is cast on assignment. If the view under this id is not a
      // SwitchCompat, a ClassCastException is thrown instead of the missing-id message.
      SwitchCompat underDevelopmentSettingsActivityTranscriptionNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (underDevelopmentSettingsActivityTranscriptionNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.under_development_settings_activity_transcription_notifications_text;
      TextView underDevelopmentSettingsActivityTranscriptionNotificationsText = ViewBindings.findChildViewById(rootView, id);
      if (underDevelopmentSettingsActivityTranscriptionNotificationsText == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all lookups passed, so a wrong root type
      // is caught last.
      return new UnderDevelopmentSettingsActivityBinding((LinearLayout) rootView,
          underDevelopmentSettingsActivityScroller,
          underDevelopmentSettingsActivityTranscriptionNotifications,
          underDevelopmentSettingsActivityTranscriptionNotificationsSwitch,
          underDevelopmentSettingsActivityTranscriptionNotificationsText);
    }
    // getResourceName yields "package:id/name". For example, a layout without the text view
    // reports an id ending in
    // ":id/under_development_settings_activity_transcription_notifications_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
