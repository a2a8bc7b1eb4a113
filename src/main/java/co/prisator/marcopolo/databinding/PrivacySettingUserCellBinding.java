/*
 * Wraps the privacy_setting_user_cell layout, a LinearLayout holding a name label and a
 * UserImageView, in a holder with typed fields. inflate creates the view tree and hands its root
 * to bind. bind finds both children by ID and builds the holder, or throws with the missing ID's
 * resource name.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class PrivacySettingUserCellBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind, so getRoot returns that narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final UserImageView userImageView;

  private PrivacySettingUserCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nameTextView, @NonNull UserImageView userImageView) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.userImageView = userImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacySettingUserCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySettingUserCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; the root is never attached during inflation, so
    // bind receives the cell root.
    View root = inflater.inflate(R.layout.privacy_setting_user_cell, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacySettingUserCellBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view; for example, a layout without name_text_view throws
    // before user_image_view is ever searched.
    missingId: {
      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.user_image_view;
      // The view under user_image_view must be a UserImageView or a subclass, or the assignment
      // fails with ClassCastException.
      UserImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new PrivacySettingUserCellBinding((LinearLayout) rootView, nameTextView, userImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying the readable resource name rather than the
    // raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
