/*
 * Binds the settings_header_user_profile_view layout, whose root is a RelativeLayout, to an object
 * holding six child views as final fields. Both inflate overloads end in bind, which looks up the
 * badge, both titles, the plus badge, the text container and the user image in that order. It
 * throws a NullPointerException naming the first id that is absent, so a returned binding never
 * has a null field.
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

public final class SettingsHeaderUserProfileViewBinding implements ViewBinding {
  /**
   * Layout root cast from the view given to bind; getRoot hands it back.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView userProfileListHeaderBadge;

  @NonNull
  public final TextView userProfileListHeaderBottomTitle;

  @NonNull
  public final ConstraintLayout userProfileListHeaderPlusBadge;

  @NonNull
  public final LinearLayout userProfileListHeaderTextContainer;

  @NonNull
  public final TextView userProfileListHeaderTopTitle;

  /**
   * Declared as the app's UserImageView, so the layout must use that class under this id or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final UserImageView userProfileListHeaderUserImage;

  /**
   * Only bind calls this, once all six children are known to be non-null.
   */
  private SettingsHeaderUserProfileViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView userProfileListHeaderBadge,
      @NonNull TextView userProfileListHeaderBottomTitle,
      @NonNull ConstraintLayout userProfileListHeaderPlusBadge,
      @NonNull LinearLayout userProfileListHeaderTextContainer,
      @NonNull TextView userProfileListHeaderTopTitle,
      @NonNull UserImageView userProfileListHeaderUserImage) {
    this.rootView = rootView;
    this.userProfileListHeaderBadge = userProfileListHeaderBadge;
    this.userProfileListHeaderBottomTitle = userProfileListHeaderBottomTitle;
    this.userProfileListHeaderPlusBadge = userProfileListHeaderPlusBadge;
    this.userProfileListHeaderTextContainer = userProfileListHeaderTextContainer;
    this.userProfileListHeaderTopTitle = userProfileListHeaderTopTitle;
    this.userProfileListHeaderUserImage = userProfileListHeaderUserImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating detached and without a parent's LayoutParams.
   */
  @NonNull
  public static SettingsHeaderUserProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsHeaderUserProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so root is this layout's own view; parent, if given, only shapes
    // its LayoutParams.
    View root = inflater.inflate(R.layout.settings_header_user_profile_view, parent, false);
    // Adds the view under parent only on request, and parent must be non-null when attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be used on a view already in the hierarchy, as long as it is a RelativeLayout containing
   * all six ids.
   */
  @NonNull
  public static SettingsHeaderUserProfileViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each failed check breaks here to the throw; e.g. if only the top title is missing, the first
    // three lookups succeed and id is left as user_profile_list_header_top_title.
    missingId: {
      id = R.id.user_profile_list_header_badge;
      TextView userProfileListHeaderBadge = ViewBindings.findChildViewById(rootView, id);
      if (userProfileListHeaderBadge == null) {
        break missingId;
      }

      id = R.id.user_profile_list_header_bottom_title;
      TextView userProfileListHeaderBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (userProfileListHeaderBottomTitle == null) {
        break missingId;
      }

      id = R.id.user_profile_list_header_plus_badge;
      ConstraintLayout userProfileListHeaderPlusBadge = ViewBindings.findChildViewById(rootView, id);
      if (userProfileListHeaderPlusBadge == null) {
        break missingId;
      }

      id = R.id.user_profile_list_header_text_container;
      LinearLayout userProfileListHeaderTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (userProfileListHeaderTextContainer == null) {
        break missingId;
      }

      id = R.id.user_profile_list_header_top_title;
      TextView userProfileListHeaderTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (userProfileListHeaderTopTitle == null) {
        break missingId;
      }

      id = R.id.user_profile_list_header_user_image;
      UserImageView userProfileListHeaderUserImage = ViewBindings.findChildViewById(rootView, id);
      if (userProfileListHeaderUserImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even though every
      // child was found.
      return new SettingsHeaderUserProfileViewBinding((RelativeLayout) rootView,
          userProfileListHeaderBadge, userProfileListHeaderBottomTitle,
          userProfileListHeaderPlusBadge, userProfileListHeaderTextContainer,
          userProfileListHeaderTopTitle, userProfileListHeaderUserImage);
    }
    // Resolves the id that failed into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
