/*
 * Gives typed access to the ConstraintLayout root and six children of the
 * settings_header_security_check_view layout: a progress bar, two image buttons, an image and two
 * text views. Inflating builds the layout and hands its root to bind. bind resolves each child by
 * id in field order and returns a binding, or throws naming the first id it could not find. All
 * references are final and fixed at construction.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SettingsHeaderSecurityCheckViewBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot returns that type and callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar securityCheckBaseProgress;

  @NonNull
  public final ImageButton settingsHeaderSecurityCheckBadge;

  @NonNull
  public final ImageButton settingsHeaderSecurityCheckChevron;

  @NonNull
  public final ImageView settingsHeaderSecurityCheckImage;

  @NonNull
  public final TextView settingsHeaderSecurityCheckProgress;

  @NonNull
  public final TextView settingsHeaderSecurityCheckTitle;

  private SettingsHeaderSecurityCheckViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar securityCheckBaseProgress,
      @NonNull ImageButton settingsHeaderSecurityCheckBadge,
      @NonNull ImageButton settingsHeaderSecurityCheckChevron,
      @NonNull ImageView settingsHeaderSecurityCheckImage,
      @NonNull TextView settingsHeaderSecurityCheckProgress,
      @NonNull TextView settingsHeaderSecurityCheckTitle) {
    this.rootView = rootView;
    this.securityCheckBaseProgress = securityCheckBaseProgress;
    this.settingsHeaderSecurityCheckBadge = settingsHeaderSecurityCheckBadge;
    this.settingsHeaderSecurityCheckChevron = settingsHeaderSecurityCheckChevron;
    this.settingsHeaderSecurityCheckImage = settingsHeaderSecurityCheckImage;
    this.settingsHeaderSecurityCheckProgress = settingsHeaderSecurityCheckProgress;
    this.settingsHeaderSecurityCheckTitle = settingsHeaderSecurityCheckTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsHeaderSecurityCheckViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached and gets no container LayoutParams; the caller
    // places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsHeaderSecurityCheckViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view stays the layout root, which bind requires, while
    // a non-null parent still shapes its LayoutParams. When attachToParent is true the root is
    // then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.settings_header_security_check_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsHeaderSecurityCheckViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if the progress bar, badge and chevron are present but
    // settings_header_security_check_image is missing, the block exits with id holding that
    // image's id, and the two text views are not searched.
    missingId: {
      id = R.id.security_check_base_progress;
      ProgressBar securityCheckBaseProgress = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckBaseProgress == null) {
        break missingId;
      }

      id = R.id.settings_header_security_check_badge;
      ImageButton settingsHeaderSecurityCheckBadge = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderSecurityCheckBadge == null) {
        break missingId;
      }

      id = R.id.settings_header_security_check_chevron;
      ImageButton settingsHeaderSecurityCheckChevron = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderSecurityCheckChevron == null) {
        break missingId;
      }

      id = R.id.settings_header_security_check_image;
      ImageView settingsHeaderSecurityCheckImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderSecurityCheckImage == null) {
        break missingId;
      }

      id = R.id.settings_header_security_check_progress;
      TextView settingsHeaderSecurityCheckProgress = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderSecurityCheckProgress == null) {
        break missingId;
      }

      id = R.id.settings_header_security_check_title;
      TextView settingsHeaderSecurityCheckTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderSecurityCheckTitle == null) {
        break missingId;
      }

      // All six children were found; the cast throws ClassCastException when the view given to
      // bind is not a ConstraintLayout.
      return new SettingsHeaderSecurityCheckViewBinding((ConstraintLayout) rootView,
          securityCheckBaseProgress, settingsHeaderSecurityCheckBadge,
          settingsHeaderSecurityCheckChevron, settingsHeaderSecurityCheckImage,
          settingsHeaderSecurityCheckProgress, settingsHeaderSecurityCheckTitle);
    }
    // Runs only after a break; the message carries the resource name of the missing id, such as
    // one ending in id/settings_header_security_check_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
