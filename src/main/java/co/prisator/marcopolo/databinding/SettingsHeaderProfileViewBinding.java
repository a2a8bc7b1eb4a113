/*
 * Gives typed access to the RelativeLayout root and eight child views of the
 * settings_header_profile_view layout: a user image, top and bottom titles with their text
 * container, a badge text, and two ConstraintLayout badges, one with its own text. Both inflate
 * overloads build the layout and pass its root to bind. bind looks up every child by id and either
 * returns a filled instance or throws, naming the first id it could not find. All fields are final
 * and set once, so a binding never changes which views it points to.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class SettingsHeaderProfileViewBinding implements ViewBinding {
  /**
   * Private and typed as RelativeLayout so getRoot can return that type; bind casts the incoming
   * view to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView profileListHeaderBadge;

  @NonNull
  public final TextView profileListHeaderBottomTitle;

  @NonNull
  public final ConstraintLayout profileListHeaderPlusBadge;

  @NonNull
  public final ConstraintLayout profileListHeaderProBadge;

  @NonNull
  public final TextView profileListHeaderProBadgeText;

  @NonNull
  public final LinearLayout profileListHeaderTextContainer;

  @NonNull
  public final TextView profileListHeaderTopTitle;

  @NonNull
  public final UserImageView profileListHeaderUserImage;

  /**
   * Receives views that bind has already found and null-checked; it does no lookup of its own.
   */
  private SettingsHeaderProfileViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView profileListHeaderBadge, @NonNull TextView profileListHeaderBottomTitle,
      @NonNull ConstraintLayout profileListHeaderPlusBadge,
      @NonNull ConstraintLayout profileListHeaderProBadge,
      @NonNull TextView profileListHeaderProBadgeText,
      @NonNull LinearLayout profileListHeaderTextContainer,
      @NonNull TextView profileListHeaderTopTitle,
      @NonNull UserImageView profileListHeaderUserImage) {
    this.rootView = rootView;
    this.profileListHeaderBadge = profileListHeaderBadge;
    this.profileListHeaderBottomTitle = profileListHeaderBottomTitle;
    this.profileListHeaderPlusBadge = profileListHeaderPlusBadge;
    this.profileListHeaderProBadge = profileListHeaderProBadge;
    this.profileListHeaderProBadgeText = profileListHeaderProBadgeText;
    this.profileListHeaderTextContainer = profileListHeaderTextContainer;
    this.profileListHeaderTopTitle = profileListHeaderTopTitle;
    this.profileListHeaderUserImage = profileListHeaderUserImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsHeaderProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies LayoutParams for the root's layout_ attributes and
    // nothing is attached, so the caller adds getRoot() to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsHeaderProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than
    // parent, which bind needs; parent, if given, still supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.settings_header_profile_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsHeaderProfileViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order. If the badge and bottom title exist but the plus badge does not,
    // the block is left with id set to R.id.profile_list_header_plus_badge and the remaining five
    // views are never searched.
    missingId: {
      id = R.id.profile_list_header_badge;
      TextView profileListHeaderBadge = ViewBindings.findChildViewById(rootView, id);
      if (profileListHeaderBadge == null) {
        break missingId;
      }

      id = R.id.profile_list_header_bottom_title;
      TextView profileListHeaderBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileListHeaderBottomTitle == null) {
        break missingId;
      }

      id = R.id.profile_list_header_plus_badge;
      ConstraintLayout profileListHeaderPlusBadge = ViewBindings.findChildViewById(rootView, id);
      if (profileListHeaderPlusBadge == null) {
        break missingId;
      }

      id = R.id.profile_list_header_pro_badge;
      ConstraintLayout profileListHeaderProBadge = ViewBindings.findChildViewById(rootView, id);
      if (profileListHeaderProBadge == null) {
        break missingId;
      }

      id = R.id.profile_list_header_pro_badge_text;
      TextView profileListHeaderProBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (profileListHeaderProBadgeText == null) {
        break missingId;
      }

      id = R.id.profile_list_header_text_container;
      LinearLayout profileListHeaderTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileListHeaderTextContainer == null) {
        break missingId;
      }

      id = R.id.profile_list_header_top_title;
      TextView profileListHeaderTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileListHeaderTopTitle == null) {
        break missingId;
      }

      id = R.id.profile_list_header_user_image;
      UserImageView profileListHeaderUserImage = ViewBindings.findChildViewById(rootView, id);
      if (profileListHeaderUserImage == null) {
        break missingId;
      }

      // Reached only when all eight children were found; the cast throws ClassCastException if the
      // view given to bind is not a RelativeLayout.
      return new SettingsHeaderProfileViewBinding((RelativeLayout) rootView, profileListHeaderBadge,
          profileListHeaderBottomTitle, profileListHeaderPlusBadge, profileListHeaderProBadge,
          profileListHeaderProBadgeText, profileListHeaderTextContainer, profileListHeaderTopTitle,
          profileListHeaderUserImage);
    }
    // getResourceName turns the id into package:type/entry form, for example ending in
    // id/profile_list_header_top_title, so the exception text names the absent layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
