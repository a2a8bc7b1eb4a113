/*
 * Gives typed access to the user_profile_under_development_settings_activity layout: its root
 * LinearLayout, a scroller and a notifications row made of a container, a switch and a text label.
 * Both inflate overloads build the tree and pass it to bind. bind finds the four required children
 * by id and either builds the binding or throws, naming the first id it could not find. The
 * private constructor only stores the references it is given.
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

/**
 * A view binding class for the view 'user_profile_under_development_settings_activity.xml'
 * layout file.
 */
public final class UserProfileUnderDevelopmentSettingsActivityBinding implements ViewBinding {
  /**
   * The root view; bind casts its input to LinearLayout, so a root of any other type fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView userProfileUnderDevelopmentSettingsActivityScroller;

  @NonNull
  public final LinearLayout userProfileUnderDevelopmentSettingsActivityTranscriptionNotifications;

  /**
   * Typed as the AppCompat SwitchCompat, so the layout must declare that class (or a subclass)
   * under this id for the lookup's result to fit this field.
   */
  @NonNull
  public final SwitchCompat userProfileUnderDevelopmentSettingsActivityTranscriptionNotificationsSwitch;

  @NonNull
  public final TextView userProfileUnderDevelopmentSettingsActivityTranscriptionNotificationsText;

  /**
   * Reachable only through bind, which has already checked all four view arguments for null.
   */
  private UserProfileUnderDevelopmentSettingsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView userProfileUnderDevelopmentSettingsActivityScroller,
      @NonNull LinearLayout userProfileUnderDevelopmentSettingsActivityTranscriptionNotifications,
      @NonNull SwitchCompat userProfileUnderDevelopmentSettingsActivityTranscriptionNotificationsSwitch,
      @NonNull TextView userProfileUnderDevelopmentSettingsActivityTranscriptionNotificationsText) {
    this.rootView = rootView;
    this.userProfileUnderDevelopmentSettingsActivityScroller = userProfileUnderDevelopmentSettingsActivityScroller;
    this.userProfileUnderDevelopmentSettingsActivityTranscriptionNotifications = userProfileUnderDevelopmentSettingsActivityTranscriptionNotifications;
    this.userProfileUnderDevelopmentSettingsActivityTranscriptionNotificationsSwitch = userProfileUnderDevelopmentSettingsActivityTranscriptionNotificationsSwitch;
    this.userProfileUnderDevelopmentSettingsActivityTranscriptionNotificationsText = userProfileUnderDevelopmentSettingsActivityTranscriptionNotificationsText;
  }

  /**
   * Gives back exactly the view passed to bind, for the caller to set as content or add to a
   * container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static UserProfileUnderDevelopmentSettingsActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileUnderDevelopmentSettingsActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that fitting layout params are made, and attaching is left to
    // the step below; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.user_profile_under_development_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Used on a freshly inflated tree by both inflate overloads, and can also be called on an
   * existing root that holds all four ids.
   */
  @NonNull
  public static UserProfileUnderDevelopmentSettingsActivityBinding bind(@NonNull View rootView) {
    // Kept outside the block so that the last id tried is still known when the code reaches the
    // throw.
    int id;
    // A break from any failed lookup skips the return and lands on the throw; lookups run top to
    // bottom, and the first missing id ends the search.
    missingId: {
      id = R.id.user_profile_under_development_settings_activity_scroller;
      ScrollView userProfileUnderDevelopmentSettingsActivityScroller = ViewBindings.findChildViewById(rootView, id);
      if (userProfileUnderDevelopmentSettingsActivityScroller == null) {
        break missingId;
      }

      id = R.id.user_profile_under_development_settings_activity_transcription_notifications;
      LinearLayout userProfileUnderDevelopmentSettingsActivityTranscriptionNotifications = ViewBindings.findChildViewById(rootView, id);
      if (userProfileUnderDevelopmentSettingsActivityTranscriptionNotifications == null) {
        break missingId;
      }

      id = R.id.user_profile_under_development_settings_activity_transcription_notifications_switch;
      SwitchCompat userProfileUnderDevelopmentSettingsActivityTranscriptionNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (userProfileUnderDevelopmentSettingsActivityTranscriptionNotificationsSwitch == null) {
        break missingId;
      }

      // If only this label is missing, the first three lookups succeed and id still names this
      // text view when the break happens.
      id = R.id.user_profile_under_development_settings_activity_transcription_notifications_text;
      TextView userProfileUnderDevelopmentSettingsActivityTranscriptionNotificationsText = ViewBindings.findChildViewById(rootView, id);
      if (userProfileUnderDevelopmentSettingsActivityTranscriptionNotificationsText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded; the arguments follow the constructor's
      // parameter order.
      return new UserProfileUnderDevelopmentSettingsActivityBinding((LinearLayout) rootView,
          userProfileUnderDevelopmentSettingsActivityScroller,
          userProfileUnderDevelopmentSettingsActivityTranscriptionNotifications,
          userProfileUnderDevelopmentSettingsActivityTranscriptionNotificationsSwitch,
          userProfileUnderDevelopmentSettingsActivityTranscriptionNotificationsText);
    }
    // The numeric id is turned into its package:id/entry resource name, so the error shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
