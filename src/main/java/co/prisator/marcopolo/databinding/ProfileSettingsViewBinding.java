/*
 * Binds the profile settings layout and exposes each part as a final typed field: a ScrollView
 * holding six SettingsListItem rows, an email footer text, a profile image and a badge over it.
 * Callers either inflate the layout through one of the inflate overloads or pass an existing view
 * to bind, and both paths end in bind. bind resolves nine ids in a fixed order and builds the
 * binding only when every one is found. The app's own SettingsListItem and UserImageView classes
 * are referenced directly, so the views carrying those ids must be those classes or subclasses of
 * them.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.userSettings.settings.SettingsListItem;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class ProfileSettingsViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SettingsListItem settingsProfileBirthday;

  @NonNull
  public final SettingsListItem settingsProfileDeleteAccount;

  @NonNull
  public final SettingsListItem settingsProfileEmail;

  @NonNull
  public final TextView settingsProfileEmailFooter;

  @NonNull
  public final UserImageView settingsProfileImage;

  @NonNull
  public final TextView settingsProfileImageBadge;

  @NonNull
  public final SettingsListItem settingsProfileName;

  @NonNull
  public final SettingsListItem settingsProfilePhone;

  @NonNull
  public final SettingsListItem settingsProfileRestorePurchases;

  /**
   * Private, so every instance has passed the nine checks in bind and holds no null field.
   */
  private ProfileSettingsViewBinding(@NonNull ScrollView rootView,
      @NonNull SettingsListItem settingsProfileBirthday,
      @NonNull SettingsListItem settingsProfileDeleteAccount,
      @NonNull SettingsListItem settingsProfileEmail,
      @NonNull TextView settingsProfileEmailFooter, @NonNull UserImageView settingsProfileImage,
      @NonNull TextView settingsProfileImageBadge, @NonNull SettingsListItem settingsProfileName,
      @NonNull SettingsListItem settingsProfilePhone,
      @NonNull SettingsListItem settingsProfileRestorePurchases) {
    this.rootView = rootView;
    this.settingsProfileBirthday = settingsProfileBirthday;
    this.settingsProfileDeleteAccount = settingsProfileDeleteAccount;
    this.settingsProfileEmail = settingsProfileEmail;
    this.settingsProfileEmailFooter = settingsProfileEmailFooter;
    this.settingsProfileImage = settingsProfileImage;
    this.settingsProfileImageBadge = settingsProfileImageBadge;
    this.settingsProfileName = settingsProfileName;
    this.settingsProfilePhone = settingsProfilePhone;
    this.settingsProfileRestorePurchases = settingsProfileRestorePurchases;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated ScrollView comes back detached, with no
    // layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the ScrollView itself rather than
    // the parent; attaching happens in the next step.
    View root = inflater.inflate(R.layout.profile_settings_view, parent, false);
    // parent must be non-null in this branch, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups follow the field order. If only restore_purchases is missing, the eight earlier
    // views are found first and the break fires on the last check, naming
    // settings_profile_restore_purchases.
    missingId: {
      id = R.id.settings_profile_birthday;
      SettingsListItem settingsProfileBirthday = ViewBindings.findChildViewById(rootView, id);
      if (settingsProfileBirthday == null) {
        break missingId;
      }

      id = R.id.settings_profile_delete_account;
      SettingsListItem settingsProfileDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (settingsProfileDeleteAccount == null) {
        break missingId;
      }

      id = R.id.settings_profile_email;
      SettingsListItem settingsProfileEmail = ViewBindings.findChildViewById(rootView, id);
      if (settingsProfileEmail == null) {
        break missingId;
      }

      id = R.id.settings_profile_email_footer;
      TextView settingsProfileEmailFooter = ViewBindings.findChildViewById(rootView, id);
      if (settingsProfileEmailFooter == null) {
        break missingId;
      }

      id = R.id.settings_profile_image;
      // The view under this id must be a UserImageView or a subclass. A plain ImageView there
      // fails with ClassCastException on this assignment rather than being reported as missing.
      UserImageView settingsProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsProfileImage == null) {
        break missingId;
      }

      id = R.id.settings_profile_image_badge;
      TextView settingsProfileImageBadge = ViewBindings.findChildViewById(rootView, id);
      if (settingsProfileImageBadge == null) {
        break missingId;
      }

      id = R.id.settings_profile_name;
      SettingsListItem settingsProfileName = ViewBindings.findChildViewById(rootView, id);
      if (settingsProfileName == null) {
        break missingId;
      }

      id = R.id.settings_profile_phone;
      SettingsListItem settingsProfilePhone = ViewBindings.findChildViewById(rootView, id);
      if (settingsProfilePhone == null) {
        break missingId;
      }

      id = R.id.settings_profile_restore_purchases;
      SettingsListItem settingsProfileRestorePurchases = ViewBindings.findChildViewById(rootView, id);
      if (settingsProfileRestorePurchases == null) {
        break missingId;
      }

      // Reached only when all nine views were found. The cast requires the root passed to bind to
      // be a ScrollView; any other root throws ClassCastException here.
      return new ProfileSettingsViewBinding((ScrollView) rootView, settingsProfileBirthday,
          settingsProfileDeleteAccount, settingsProfileEmail, settingsProfileEmailFooter,
          settingsProfileImage, settingsProfileImageBadge, settingsProfileName, settingsProfilePhone,
          settingsProfileRestorePurchases);
    }
    // Produces a name such as "co.prisator.marcopolo:id/settings_profile_phone" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly built binding escapes: callers either get all nine references or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
