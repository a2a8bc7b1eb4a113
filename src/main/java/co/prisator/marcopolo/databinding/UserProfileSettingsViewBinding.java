/*
 * Holds typed references to the views of the user_profile_settings_view layout, so callers can
 * reach each one without searching the tree themselves. Both inflate overloads create the view
 * tree and then hand it to bind, and bind is the only caller of the private constructor. bind
 * finds all eighteen child views by resource id, one after another, and builds the binding only
 * when every one is present. Otherwise it throws, naming the first id it could not find. After
 * construction the object only hands out the stored references and changes nothing.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

/**
 * A view binding class for the view 'user_profile_settings_view.xml'.
 */
public final class UserProfileSettingsViewBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts the root it receives to
   * LinearLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once in the constructor from a lookup in bind that was
   * checked for null, so after construction these fields are never null.
   */
  @NonNull
  public final RelativeLayout userProfileSettingsEmailInputContainer;

  @NonNull
  public final TextView userProfileSettingsEmailStatusBadge;

  @NonNull
  public final ConstraintLayout userProfileSettingsEmailStatusContainer;

  @NonNull
  public final TextView userProfileSettingsEmailStatusEmail;

  @NonNull
  public final TextView userProfileSettingsEmailStatusStatus;

  @NonNull
  public final UserImageView userProfileSettingsViewAvatar;

  @NonNull
  public final TextView userProfileSettingsViewAvatarBadge;

  @NonNull
  public final FrameLayout userProfileSettingsViewAvatarCardView;

  @NonNull
  public final TextView userProfileSettingsViewBirthday;

  @NonNull
  public final TextView userProfileSettingsViewBirthdayBadge;

  @NonNull
  public final LinearLayout userProfileSettingsViewBirthdayContainer;

  @NonNull
  public final TextView userProfileSettingsViewBirthdayTitle;

  @NonNull
  public final EditText userProfileSettingsViewEmail;

  @NonNull
  public final TextView userProfileSettingsViewEmailBadge;

  @NonNull
  public final TextView userProfileSettingsViewEmailDescriptor;

  @NonNull
  public final FrameLayout userProfileSettingsViewEmailDescriptorContainer;

  @NonNull
  public final EditText userProfileSettingsViewName;

  @NonNull
  public final TextView userProfileSettingsViewPhone;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; it only stores the references and does no lookups or validation of its own.
   */
  private UserProfileSettingsViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout userProfileSettingsEmailInputContainer,
      @NonNull TextView userProfileSettingsEmailStatusBadge,
      @NonNull ConstraintLayout userProfileSettingsEmailStatusContainer,
      @NonNull TextView userProfileSettingsEmailStatusEmail,
      @NonNull TextView userProfileSettingsEmailStatusStatus,
      @NonNull UserImageView userProfileSettingsViewAvatar,
      @NonNull TextView userProfileSettingsViewAvatarBadge,
      @NonNull FrameLayout userProfileSettingsViewAvatarCardView,
      @NonNull TextView userProfileSettingsViewBirthday,
      @NonNull TextView userProfileSettingsViewBirthdayBadge,
      @NonNull LinearLayout userProfileSettingsViewBirthdayContainer,
      @NonNull TextView userProfileSettingsViewBirthdayTitle,
      @NonNull EditText userProfileSettingsViewEmail,
      @NonNull TextView userProfileSettingsViewEmailBadge,
      @NonNull TextView userProfileSettingsViewEmailDescriptor,
      @NonNull FrameLayout userProfileSettingsViewEmailDescriptorContainer,
      @NonNull EditText userProfileSettingsViewName, @NonNull TextView userProfileSettingsViewPhone) {
    this.rootView = rootView;
    this.userProfileSettingsEmailInputContainer = userProfileSettingsEmailInputContainer;
    this.userProfileSettingsEmailStatusBadge = userProfileSettingsEmailStatusBadge;
    this.userProfileSettingsEmailStatusContainer = userProfileSettingsEmailStatusContainer;
    this.userProfileSettingsEmailStatusEmail = userProfileSettingsEmailStatusEmail;
    this.userProfileSettingsEmailStatusStatus = userProfileSettingsEmailStatusStatus;
    this.userProfileSettingsViewAvatar = userProfileSettingsViewAvatar;
    this.userProfileSettingsViewAvatarBadge = userProfileSettingsViewAvatarBadge;
    this.userProfileSettingsViewAvatarCardView = userProfileSettingsViewAvatarCardView;
    this.userProfileSettingsViewBirthday = userProfileSettingsViewBirthday;
    this.userProfileSettingsViewBirthdayBadge = userProfileSettingsViewBirthdayBadge;
    this.userProfileSettingsViewBirthdayContainer = userProfileSettingsViewBirthdayContainer;
    this.userProfileSettingsViewBirthdayTitle = userProfileSettingsViewBirthdayTitle;
    this.userProfileSettingsViewEmail = userProfileSettingsViewEmail;
    this.userProfileSettingsViewEmailBadge = userProfileSettingsViewEmailBadge;
    this.userProfileSettingsViewEmailDescriptor = userProfileSettingsViewEmailDescriptor;
    this.userProfileSettingsViewEmailDescriptorContainer = userProfileSettingsViewEmailDescriptorContainer;
    this.userProfileSettingsViewName = userProfileSettingsViewName;
    this.userProfileSettingsViewPhone = userProfileSettingsViewPhone;
  }

  /**
   * Returns the same view object that was passed to bind, now typed as LinearLayout, which is what
   * a caller attaches to a window or a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent: the root gets no layout params from a container, and
   * the caller must add getRoot() to the hierarchy.
   */
  @NonNull
  public static UserProfileSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, parent.addView is called on
   * it directly, so a null parent throws a NullPointerException.
   */
  @NonNull
  public static UserProfileSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from the parent's type without adding it yet; adding is done just below, and only on
    // request.
    View root = inflater.inflate(R.layout.user_profile_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path, including the no-parent overload, ends here, so any missing-view check applies
    // to freshly inflated trees as well.
    return bind(root);
  }

  /**
   * Can also be used on a tree that is already inflated, as long as its root is a LinearLayout
   * that contains every required id.
   */
  @NonNull
  public static UserProfileSettingsViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id that failed,
    // and the throw below can report that id.
    int id;
    // Any break jumps past the return to the throw after the block, so the code reaches the throw
    // only when one lookup returned null.
    missingId: {
      // The lookups run in this fixed order and stop at the first miss. For example, if the avatar
      // view is absent, the five views before it are found, id is left at
      // user_profile_settings_view_avatar, and none of the later ids are searched.
      id = R.id.user_profile_settings_email_input_container;
      // findChildViewById returns null when no view with this id sits below rootView, and the
      // target type is inferred from the variable it is assigned to.
      RelativeLayout userProfileSettingsEmailInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSettingsEmailInputContainer == null) {
        break missingId;
      }

      id = R.id.user_profile_settings_email_status_badge;
      TextView userProfileSettingsEmailStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSettingsEmailStatusBadge == null) {
        break missingId;
      }

      id = R.id.user_profile_settings_email_status_container;
      ConstraintLayout userProfileSettingsEmailStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSettingsEmailStatusContainer == null) {
        break missingId;
      }

      id = R.id.user_profile_settings_email_status_email;
      TextView userProfileSettingsEmailStatusEmail = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSettingsEmailStatusEmail == null) {
        break missingId;
      }

      id = R.id.user_profile_settings_email_status_status;
      TextView userProfileSettingsEmailStatusStatus = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSettingsEmailStatusStatus == null) {
        break missingId;
      }

      id = R.id.user_profile_settings_view_avatar;
      UserImageView userProfileSettingsViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSettingsViewAvatar == null) {
        break missingId;
      }

      id = R.id.user_profile_settings_view_avatar_badge;
      TextView userProfileSettingsViewAvatarBadge = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSettingsViewAvatarBadge == null) {
        break missingId;
      }

      id = R.id.user_profile_settings_view_avatar_card_view;
      FrameLayout userProfileSettingsViewAvatarCardView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSettingsViewAvatarCardView == null) {
        break missingId;
      }

      id = R.id.user_profile_settings_view_birthday;
      TextView userProfileSettingsViewBirthday = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSettingsViewBirthday == null) {
        break missingId;
      }

      id = R.id.user_profile_settings_view_birthday_badge;
      TextView userProfileSettingsViewBirthdayBadge = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSettingsViewBirthdayBadge == null) {
        break missingId;
      }

      id = R.id.user_profile_settings_view_birthday_container;
      LinearLayout userProfileSettingsViewBirthdayContainer = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSettingsViewBirthdayContainer == null) {
        break missingId;
      }

      id = R.id.user_profile_settings_view_birthday_title;
      TextView userProfileSettingsViewBirthdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSettingsViewBirthdayTitle == null) {
        break missingId;
      }

      id = R.id.user_profile_settings_view_email;
      EditText userProfileSettingsViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSettingsViewEmail == null) {
        break missingId;
      }

      id = R.id.user_profile_settings_view_email_badge;
      TextView userProfileSettingsViewEmailBadge = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSettingsViewEmailBadge == null) {
        break missingId;
      }

      id = R.id.user_profile_settings_view_email_descriptor;
      TextView userProfileSettingsViewEmailDescriptor = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSettingsViewEmailDescriptor == null) {
        break missingId;
      }

      id = R.id.user_profile_settings_view_email_descriptor_container;
      FrameLayout userProfileSettingsViewEmailDescriptorContainer = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSettingsViewEmailDescriptorContainer == null) {
        break missingId;
      }

      id = R.id.user_profile_settings_view_name;
      EditText userProfileSettingsViewName = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSettingsViewName == null) {
        break missingId;
      }

      // This is the last required view; once it is found, every constructor argument is known to
      // be non-null.
      id = R.id.user_profile_settings_view_phone;
      TextView userProfileSettingsViewPhone = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSettingsViewPhone == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Several of them share a type (many
      // are TextView), so the compiler would not catch two of them being swapped.
      return new UserProfileSettingsViewBinding((LinearLayout) rootView,
          userProfileSettingsEmailInputContainer, userProfileSettingsEmailStatusBadge,
          userProfileSettingsEmailStatusContainer, userProfileSettingsEmailStatusEmail,
          userProfileSettingsEmailStatusStatus, userProfileSettingsViewAvatar,
          userProfileSettingsViewAvatarBadge, userProfileSettingsViewAvatarCardView,
          userProfileSettingsViewBirthday, userProfileSettingsViewBirthdayBadge,
          userProfileSettingsViewBirthdayContainer, userProfileSettingsViewBirthdayTitle,
          userProfileSettingsViewEmail, userProfileSettingsViewEmailBadge,
          userProfileSettingsViewEmailDescriptor, userProfileSettingsViewEmailDescriptorContainer,
          userProfileSettingsViewName, userProfileSettingsViewPhone);
    }
    // Turns the failing numeric id into its full resource name, in the form package:id/entry, such
    // as co.prisator.marcopolo:id/user_profile_settings_view_phone, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown at binding time, so a layout missing any required id fails at once
    // instead of giving a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
