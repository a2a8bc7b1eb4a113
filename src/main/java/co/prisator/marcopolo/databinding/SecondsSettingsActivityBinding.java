/*
 * Holds typed, non-null references to the views of the seconds settings activity layout, whose
 * root is a NestedScrollView. You get an instance from inflate, which inflates the layout and
 * passes the result to bind, or by calling bind on a view you have already inflated. bind looks up
 * each required child by id in a fixed order. It either builds the binding from all of them or
 * throws, naming the first id it could not find. The fields are final, so the binding keeps the
 * views that existed when bind ran.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

/**
 * Implementing ViewBinding lets generic code reach the inflated layout through getRoot without
 * knowing which layout it is.
 */
public final class SecondsSettingsActivityBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, which getRoot returns. It is the same object as
   * secondsSettingsActivityScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * bind fills each public view field from the child whose id matches the field name in
   * snake_case, and every one is non-null once the binding exists.
   */
  @NonNull
  public final LinearLayout secondsSettingsActivityFaq;

  @NonNull
  public final SwitchCompat secondsSettingsActivityFriendNotifications;

  @NonNull
  public final LinearLayout secondsSettingsActivityPin;

  @NonNull
  public final LinearLayout secondsSettingsActivityPrivacyContainer;

  @NonNull
  public final LinearLayout secondsSettingsActivityRoot;

  /**
   * This view is not looked up by id. It is the root cast to NestedScrollView, so this field and
   * getRoot() refer to the same view.
   */
  @NonNull
  public final NestedScrollView secondsSettingsActivityScrollView;

  @NonNull
  public final LinearLayout secondsSettingsActivityShareLinkContainer;

  @NonNull
  public final SwitchCompat secondsSettingsActivitySnapshotSwitch;

  @NonNull
  public final TextView secondsSettingsActivitySubscriberPrivacyButton;

  @NonNull
  public final TextView secondsSettingsActivitySubscriberPrivacySetting;

  @NonNull
  public final TextView secondsSettingsActivitySubscriberShareLinkButton;

  @NonNull
  public final SwitchCompat secondsSettingsActivityWatchingNotificationSwitch;

  /**
   * The id for this field lacks the _activity_ segment the other ids share. bind looks it up as
   * R.id.seconds_settings_feedback_layout.
   */
  @NonNull
  public final LinearLayout secondsSettingsFeedbackLayout;

  /**
   * The constructor is private, so bind is the only way to get an instance. bind passes only views
   * it has already checked for null, which is what makes the NonNull annotations on the fields
   * hold.
   */
  private SecondsSettingsActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout secondsSettingsActivityFaq,
      @NonNull SwitchCompat secondsSettingsActivityFriendNotifications,
      @NonNull LinearLayout secondsSettingsActivityPin,
      @NonNull LinearLayout secondsSettingsActivityPrivacyContainer,
      @NonNull LinearLayout secondsSettingsActivityRoot,
      @NonNull NestedScrollView secondsSettingsActivityScrollView,
      @NonNull LinearLayout secondsSettingsActivityShareLinkContainer,
      @NonNull SwitchCompat secondsSettingsActivitySnapshotSwitch,
      @NonNull TextView secondsSettingsActivitySubscriberPrivacyButton,
      @NonNull TextView secondsSettingsActivitySubscriberPrivacySetting,
      @NonNull TextView secondsSettingsActivitySubscriberShareLinkButton,
      @NonNull SwitchCompat secondsSettingsActivityWatchingNotificationSwitch,
      @NonNull LinearLayout secondsSettingsFeedbackLayout) {
    this.rootView = rootView;
    this.secondsSettingsActivityFaq = secondsSettingsActivityFaq;
    this.secondsSettingsActivityFriendNotifications = secondsSettingsActivityFriendNotifications;
    this.secondsSettingsActivityPin = secondsSettingsActivityPin;
    this.secondsSettingsActivityPrivacyContainer = secondsSettingsActivityPrivacyContainer;
    this.secondsSettingsActivityRoot = secondsSettingsActivityRoot;
    this.secondsSettingsActivityScrollView = secondsSettingsActivityScrollView;
    this.secondsSettingsActivityShareLinkContainer = secondsSettingsActivityShareLinkContainer;
    this.secondsSettingsActivitySnapshotSwitch = secondsSettingsActivitySnapshotSwitch;
    this.secondsSettingsActivitySubscriberPrivacyButton = secondsSettingsActivitySubscriberPrivacyButton;
    this.secondsSettingsActivitySubscriberPrivacySetting = secondsSettingsActivitySubscriberPrivacySetting;
    this.secondsSettingsActivitySubscriberShareLinkButton = secondsSettingsActivitySubscriberShareLinkButton;
    this.secondsSettingsActivityWatchingNotificationSwitch = secondsSettingsActivityWatchingNotificationSwitch;
    this.secondsSettingsFeedbackLayout = secondsSettingsFeedbackLayout;
  }

  /**
   * Returns the narrower NestedScrollView type, so callers can use its scrolling methods without a
   * cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached view with no layout params from a parent. The caller
    // must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false. With true, LayoutInflater would
    // return the parent instead of the new root, and bind would search the wrong view. When a
    // parent is given, it is used here only to build layout params.
    View root = inflater.inflate(R.layout.seconds_settings_activity, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException. A caller
    // that asks to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when attaching, a missing child throws only after root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView that carries every id listed below. Otherwise bind throws
   * ClassCastException at the cast or NullPointerException from the missing-view path.
   */
  @NonNull
  public static SecondsSettingsActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error code below, with
    // id still holding the id that failed. Reaching the return means every view was found.
    missingId: {
      id = R.id.seconds_settings_activity_faq;
      LinearLayout secondsSettingsActivityFaq = ViewBindings.findChildViewById(rootView, id);
      if (secondsSettingsActivityFaq == null) {
        break missingId;
      }

      id = R.id.seconds_settings_activity_friend_notifications;
      // Example: if the layout had no friend-notifications switch, the faq lookup succeeds and
      // this lookup returns null. id stays R.id.seconds_settings_activity_friend_notifications,
      // and the eleven lookups after it never run.
      SwitchCompat secondsSettingsActivityFriendNotifications = ViewBindings.findChildViewById(rootView, id);
      if (secondsSettingsActivityFriendNotifications == null) {
        break missingId;
      }

      id = R.id.seconds_settings_activity_pin;
      LinearLayout secondsSettingsActivityPin = ViewBindings.findChildViewById(rootView, id);
      if (secondsSettingsActivityPin == null) {
        break missingId;
      }

      id = R.id.seconds_settings_activity_privacy_container;
      LinearLayout secondsSettingsActivityPrivacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondsSettingsActivityPrivacyContainer == null) {
        break missingId;
      }

      id = R.id.seconds_settings_activity_root;
      LinearLayout secondsSettingsActivityRoot = ViewBindings.findChildViewById(rootView, id);
      if (secondsSettingsActivityRoot == null) {
        break missingId;
      }

      // The root is taken by cast instead of by lookup, so id is not updated here. A root of the
      // wrong type throws ClassCastException at this line rather than the missing-view error.
      NestedScrollView secondsSettingsActivityScrollView = (NestedScrollView) rootView;

      id = R.id.seconds_settings_activity_share_link_container;
      LinearLayout secondsSettingsActivityShareLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondsSettingsActivityShareLinkContainer == null) {
        break missingId;
      }

      id = R.id.seconds_settings_activity_snapshot_switch;
      SwitchCompat secondsSettingsActivitySnapshotSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondsSettingsActivitySnapshotSwitch == null) {
        break missingId;
      }

      id = R.id.seconds_settings_activity_subscriber_privacy_button;
      TextView secondsSettingsActivitySubscriberPrivacyButton = ViewBindings.findChildViewById(rootView, id);
      if (secondsSettingsActivitySubscriberPrivacyButton == null) {
        break missingId;
      }

      id = R.id.seconds_settings_activity_subscriber_privacy_setting;
      TextView secondsSettingsActivitySubscriberPrivacySetting = ViewBindings.findChildViewById(rootView, id);
      if (secondsSettingsActivitySubscriberPrivacySetting == null) {
        break missingId;
      }

      id = R.id.seconds_settings_activity_subscriber_share_link_button;
      TextView secondsSettingsActivitySubscriberShareLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (secondsSettingsActivitySubscriberShareLinkButton == null) {
        break missingId;
      }

      id = R.id.seconds_settings_activity_watching_notification_switch;
      SwitchCompat secondsSettingsActivityWatchingNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondsSettingsActivityWatchingNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.seconds_settings_feedback_layout;
      LinearLayout secondsSettingsFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsSettingsFeedbackLayout == null) {
        break missingId;
      }

      return new SecondsSettingsActivityBinding((NestedScrollView) rootView,
          secondsSettingsActivityFaq, secondsSettingsActivityFriendNotifications,
          secondsSettingsActivityPin, secondsSettingsActivityPrivacyContainer,
          secondsSettingsActivityRoot, secondsSettingsActivityScrollView,
          secondsSettingsActivityShareLinkContainer, secondsSettingsActivitySnapshotSwitch,
          secondsSettingsActivitySubscriberPrivacyButton,
          secondsSettingsActivitySubscriberPrivacySetting,
          secondsSettingsActivitySubscriberShareLinkButton,
          secondsSettingsActivityWatchingNotificationSwitch, secondsSettingsFeedbackLayout);
    }
    // This line is reached only through a break, so id names the view whose lookup returned null.
    // getResourceName turns it into the readable package:id/entry form, ending for example in
    // id/seconds_settings_activity_pin.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in this class catches this exception. It propagates out of bind and out of both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
