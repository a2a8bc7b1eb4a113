/*
 * Binds the layout of one subscription settings row to typed fields for its title, descriptions,
 * icons, separator, guideline and user avatar. The inflate overloads build the view tree from the
 * row layout and pass its root to bind. bind can also be called on an existing root. It checks the
 * eight child ids in field order and throws a NullPointerException naming the first one it cannot
 * find, so a returned binding always has every field set.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

/**
 * Created only through bind, because the constructor is private.
 */
public final class SubscriptionSettingsRowViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView subscriptionSettingsRowButtonDescription;

  @NonNull
  public final ImageView subscriptionSettingsRowButtonIcon;

  @NonNull
  public final TextView subscriptionSettingsRowDescription;

  /**
   * The guideline is found and held like the other children, so the layout must give it this id as
   * well.
   */
  @NonNull
  public final Guideline subscriptionSettingsRowImageGuideline;

  @NonNull
  public final ImageView subscriptionSettingsRowRightImage;

  /**
   * The same id name also appears in the settings screen binding. Each binding searches only under
   * its own root, so the two do not collide.
   */
  @NonNull
  public final View subscriptionSettingsRowSeparator;

  @NonNull
  public final TextView subscriptionSettingsRowTitle;

  /**
   * The only field of the project's own UserImageView type. Like the rest, it must be present or
   * bind fails.
   */
  @NonNull
  public final UserImageView subscriptionSettingsRowUserAvatar;

  /**
   * Stores the views as passed and runs no checks, so the guarantees on the fields come from bind.
   */
  private SubscriptionSettingsRowViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView subscriptionSettingsRowButtonDescription,
      @NonNull ImageView subscriptionSettingsRowButtonIcon,
      @NonNull TextView subscriptionSettingsRowDescription,
      @NonNull Guideline subscriptionSettingsRowImageGuideline,
      @NonNull ImageView subscriptionSettingsRowRightImage,
      @NonNull View subscriptionSettingsRowSeparator,
      @NonNull TextView subscriptionSettingsRowTitle,
      @NonNull UserImageView subscriptionSettingsRowUserAvatar) {
    this.rootView = rootView;
    this.subscriptionSettingsRowButtonDescription = subscriptionSettingsRowButtonDescription;
    this.subscriptionSettingsRowButtonIcon = subscriptionSettingsRowButtonIcon;
    this.subscriptionSettingsRowDescription = subscriptionSettingsRowDescription;
    this.subscriptionSettingsRowImageGuideline = subscriptionSettingsRowImageGuideline;
    this.subscriptionSettingsRowRightImage = subscriptionSettingsRowRightImage;
    this.subscriptionSettingsRowSeparator = subscriptionSettingsRowSeparator;
    this.subscriptionSettingsRowTitle = subscriptionSettingsRowTitle;
    this.subscriptionSettingsRowUserAvatar = subscriptionSettingsRowUserAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionSettingsRowViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so there are no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionSettingsRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left false here and done by addView below, so root is the row's own
    // ConstraintLayout rather than the parent.
    View root = inflater.inflate(R.layout.subscription_settings_row_view, parent, false);
    // attachToParent true needs a non-null parent, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionSettingsRowViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any null lookup breaks out of the block, leaving id at the failed lookup's id.
    missingId: {
      // For example, a layout without the right image passes the first four checks and leaves id
      // at R.id.subscription_settings_row_right_image. The exception then names that id, and the
      // last three ids are not checked.
      id = R.id.subscription_settings_row_button_description;
      TextView subscriptionSettingsRowButtonDescription = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsRowButtonDescription == null) {
        break missingId;
      }

      id = R.id.subscription_settings_row_button_icon;
      ImageView subscriptionSettingsRowButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsRowButtonIcon == null) {
        break missingId;
      }

      id = R.id.subscription_settings_row_description;
      TextView subscriptionSettingsRowDescription = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsRowDescription == null) {
        break missingId;
      }

      id = R.id.subscription_settings_row_image_guideline;
      Guideline subscriptionSettingsRowImageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsRowImageGuideline == null) {
        break missingId;
      }

      id = R.id.subscription_settings_row_right_image;
      ImageView subscriptionSettingsRowRightImage = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsRowRightImage == null) {
        break missingId;
      }

      id = R.id.subscription_settings_row_separator;
      View subscriptionSettingsRowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsRowSeparator == null) {
        break missingId;
      }

      id = R.id.subscription_settings_row_title;
      TextView subscriptionSettingsRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsRowTitle == null) {
        break missingId;
      }

      id = R.id.subscription_settings_row_user_avatar;
      UserImageView subscriptionSettingsRowUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsRowUserAvatar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed.
      return new SubscriptionSettingsRowViewBinding((ConstraintLayout) rootView,
          subscriptionSettingsRowButtonDescription, subscriptionSettingsRowButtonIcon,
          subscriptionSettingsRowDescription, subscriptionSettingsRowImageGuideline,
          subscriptionSettingsRowRightImage, subscriptionSettingsRowSeparator,
          subscriptionSettingsRowTitle, subscriptionSettingsRowUserAvatar);
    }
    // The message uses the full resource name of the missing id. getResourceName throws
    // NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
