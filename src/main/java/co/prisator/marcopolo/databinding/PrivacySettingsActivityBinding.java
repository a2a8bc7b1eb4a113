/*
 * Gives typed access to the children of a privacy settings layout whose root is a ScrollView. Both
 * inflate overloads inflate the layout resource and hand the root to bind. bind looks up fourteen
 * children by ID in a fixed order and passes them to the private constructor. A missing child
 * aborts with an exception naming its ID, so a returned binding always has every field set. Fields
 * are final and assigned once, tying each binding to one view tree.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class PrivacySettingsActivityBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a ScrollView, which narrows the ViewBinding return
   * type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout privacySettingsActivityExcludeContactUpdates;

  @NonNull
  public final TextView privacySettingsActivityExcludeContactUpdatesDesc;

  /**
   * Each SwitchCompat here is grouped by ID with a description TextView and a container view. The
   * binding sets no listeners or checked state; it only holds references to them.
   */
  @NonNull
  public final SwitchCompat privacySettingsActivityExcludeContactUpdatesSwitch;

  @NonNull
  public final TextView privacySettingsActivityHideAllActivityDesc;

  @NonNull
  public final FrameLayout privacySettingsActivityHideAllActivityLayout;

  @NonNull
  public final SwitchCompat privacySettingsActivityHideAllActivitySwitch;

  @NonNull
  public final LinearLayout privacySettingsActivityPrivacyPolicy;

  @NonNull
  public final TextView privacySettingsActivityPrivacyPolicyDesc;

  @NonNull
  public final FrameLayout privacySettingsActivityPrivacyPolicyTitle;

  /**
   * Declared as a plain View, so any view class under this ID satisfies the lookup and can never
   * fail a cast.
   */
  @NonNull
  public final View privacySettingsActivityPrivacyPolicyTopSeparator;

  @NonNull
  public final TextView privacySettingsActivityRestrictPoloSharingDesc;

  @NonNull
  public final FrameLayout privacySettingsActivityRestrictPoloSharingLayout;

  @NonNull
  public final SwitchCompat privacySettingsActivityRestrictPoloSharingSwitch;

  /**
   * Its ID uses a different naming prefix from the other fields, but it is just as required: if it
   * is removed from this layout, bind throws.
   */
  @NonNull
  public final TextView userSettingsFragmentBookmarkedTitleText;

  /**
   * Private, so instances exist only through bind, which calls this after confirming every
   * argument is non-null.
   */
  private PrivacySettingsActivityBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout privacySettingsActivityExcludeContactUpdates,
      @NonNull TextView privacySettingsActivityExcludeContactUpdatesDesc,
      @NonNull SwitchCompat privacySettingsActivityExcludeContactUpdatesSwitch,
      @NonNull TextView privacySettingsActivityHideAllActivityDesc,
      @NonNull FrameLayout privacySettingsActivityHideAllActivityLayout,
      @NonNull SwitchCompat privacySettingsActivityHideAllActivitySwitch,
      @NonNull LinearLayout privacySettingsActivityPrivacyPolicy,
      @NonNull TextView privacySettingsActivityPrivacyPolicyDesc,
      @NonNull FrameLayout privacySettingsActivityPrivacyPolicyTitle,
      @NonNull View privacySettingsActivityPrivacyPolicyTopSeparator,
      @NonNull TextView privacySettingsActivityRestrictPoloSharingDesc,
      @NonNull FrameLayout privacySettingsActivityRestrictPoloSharingLayout,
      @NonNull SwitchCompat privacySettingsActivityRestrictPoloSharingSwitch,
      @NonNull TextView userSettingsFragmentBookmarkedTitleText) {
    this.rootView = rootView;
    this.privacySettingsActivityExcludeContactUpdates = privacySettingsActivityExcludeContactUpdates;
    this.privacySettingsActivityExcludeContactUpdatesDesc = privacySettingsActivityExcludeContactUpdatesDesc;
    this.privacySettingsActivityExcludeContactUpdatesSwitch = privacySettingsActivityExcludeContactUpdatesSwitch;
    this.privacySettingsActivityHideAllActivityDesc = privacySettingsActivityHideAllActivityDesc;
    this.privacySettingsActivityHideAllActivityLayout = privacySettingsActivityHideAllActivityLayout;
    this.privacySettingsActivityHideAllActivitySwitch = privacySettingsActivityHideAllActivitySwitch;
    this.privacySettingsActivityPrivacyPolicy = privacySettingsActivityPrivacyPolicy;
    this.privacySettingsActivityPrivacyPolicyDesc = privacySettingsActivityPrivacyPolicyDesc;
    this.privacySettingsActivityPrivacyPolicyTitle = privacySettingsActivityPrivacyPolicyTitle;
    this.privacySettingsActivityPrivacyPolicyTopSeparator = privacySettingsActivityPrivacyPolicyTopSeparator;
    this.privacySettingsActivityRestrictPoloSharingDesc = privacySettingsActivityRestrictPoloSharingDesc;
    this.privacySettingsActivityRestrictPoloSharingLayout = privacySettingsActivityRestrictPoloSharingLayout;
    this.privacySettingsActivityRestrictPoloSharingSwitch = privacySettingsActivityRestrictPoloSharingSwitch;
    this.userSettingsFragmentBookmarkedTitleText = userSettingsFragmentBookmarkedTitleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind cast from its argument. The children appear only once this
    // root is shown or attached.
    return rootView;
  }

  @NonNull
  public static PrivacySettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and stays detached until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the returned view is the layout root bind
    // needs. Passing parent still lets the root's layout params match that container.
    View root = inflater.inflate(R.layout.privacy_settings_activity, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView is called on null and throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a missing view is reported only after the root is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static PrivacySettingsActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id is reassigned before every lookup, so whichever check breaks leaves its own ID in id.
    // With several views missing, only the first in this order is named.
    missingId: {
      id = R.id.privacy_settings_activity_exclude_contact_updates;
      LinearLayout privacySettingsActivityExcludeContactUpdates = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsActivityExcludeContactUpdates == null) {
        break missingId;
      }

      id = R.id.privacy_settings_activity_exclude_contact_updates_desc;
      TextView privacySettingsActivityExcludeContactUpdatesDesc = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsActivityExcludeContactUpdatesDesc == null) {
        break missingId;
      }

      id = R.id.privacy_settings_activity_exclude_contact_updates_switch;
      SwitchCompat privacySettingsActivityExcludeContactUpdatesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsActivityExcludeContactUpdatesSwitch == null) {
        break missingId;
      }

      id = R.id.privacy_settings_activity_hide_all_activity_desc;
      TextView privacySettingsActivityHideAllActivityDesc = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsActivityHideAllActivityDesc == null) {
        break missingId;
      }

      id = R.id.privacy_settings_activity_hide_all_activity_layout;
      FrameLayout privacySettingsActivityHideAllActivityLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsActivityHideAllActivityLayout == null) {
        break missingId;
      }

      id = R.id.privacy_settings_activity_hide_all_activity_switch;
      SwitchCompat privacySettingsActivityHideAllActivitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsActivityHideAllActivitySwitch == null) {
        break missingId;
      }

      id = R.id.privacy_settings_activity_privacy_policy;
      LinearLayout privacySettingsActivityPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsActivityPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.privacy_settings_activity_privacy_policy_desc;
      TextView privacySettingsActivityPrivacyPolicyDesc = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsActivityPrivacyPolicyDesc == null) {
        break missingId;
      }

      id = R.id.privacy_settings_activity_privacy_policy_title;
      FrameLayout privacySettingsActivityPrivacyPolicyTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsActivityPrivacyPolicyTitle == null) {
        break missingId;
      }

      id = R.id.privacy_settings_activity_privacy_policy_top_separator;
      // The type argument is View here, so this lookup cannot fail with a ClassCastException, only
      // with null.
      View privacySettingsActivityPrivacyPolicyTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsActivityPrivacyPolicyTopSeparator == null) {
        break missingId;
      }

      id = R.id.privacy_settings_activity_restrict_polo_sharing_desc;
      TextView privacySettingsActivityRestrictPoloSharingDesc = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsActivityRestrictPoloSharingDesc == null) {
        break missingId;
      }

      id = R.id.privacy_settings_activity_restrict_polo_sharing_layout;
      FrameLayout privacySettingsActivityRestrictPoloSharingLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsActivityRestrictPoloSharingLayout == null) {
        break missingId;
      }

      id = R.id.privacy_settings_activity_restrict_polo_sharing_switch;
      SwitchCompat privacySettingsActivityRestrictPoloSharingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsActivityRestrictPoloSharingSwitch == null) {
        break missingId;
      }

      // Checked last: a missing view here is reported only when all thirteen earlier views were
      // found.
      id = R.id.user_settings_fragment_bookmarked_title_text;
      TextView userSettingsFragmentBookmarkedTitleText = ViewBindings.findChildViewById(rootView, id);
      if (userSettingsFragmentBookmarkedTitleText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ScrollView, otherwise it throws a
      // ClassCastException even though every child was found.
      return new PrivacySettingsActivityBinding((ScrollView) rootView,
          privacySettingsActivityExcludeContactUpdates, privacySettingsActivityExcludeContactUpdatesDesc,
          privacySettingsActivityExcludeContactUpdatesSwitch,
          privacySettingsActivityHideAllActivityDesc, privacySettingsActivityHideAllActivityLayout,
          privacySettingsActivityHideAllActivitySwitch, privacySettingsActivityPrivacyPolicy,
          privacySettingsActivityPrivacyPolicyDesc, privacySettingsActivityPrivacyPolicyTitle,
          privacySettingsActivityPrivacyPolicyTopSeparator, privacySettingsActivityRestrictPoloSharingDesc,
          privacySettingsActivityRestrictPoloSharingLayout, privacySettingsActivityRestrictPoloSharingSwitch,
          userSettingsFragmentBookmarkedTitleText);
    }
    // Reached only after a break. For example, with the first five views present and the
    // hide-all-activity switch absent, id holds that switch's ID, and getResourceName renders it
    // in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need not catch it. The message uses the resource name instead of the
    // raw integer so the failing ID can be read directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
