/*
 * Binds the storage upsell cell of the privacy settings list: a ConstraintLayout root with two
 * ImageViews, a disclosure image and an icon. inflate loads the layout and passes its root to
 * bind. bind finds both images by id and builds the object, or throws, naming the first id it
 * could not find.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class PrivacySettingStorageUpsellCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView disclosureImageView;

  @NonNull
  public final ImageView iconImageView;

  private PrivacySettingStorageUpsellCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView disclosureImageView, @NonNull ImageView iconImageView) {
    this.rootView = rootView;
    this.disclosureImageView = disclosureImageView;
    this.iconImageView = iconImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacySettingStorageUpsellCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySettingStorageUpsellCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root, while attaching is done separately, so bind
    // gets the root and not the parent.
    View root = inflater.inflate(R.layout.privacy_setting_storage_upsell_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * disclosure_image_view is checked before icon_image_view. If neither exists, only
   * disclosure_image_view is named.
   */
  @NonNull
  public static PrivacySettingStorageUpsellCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.disclosure_image_view;
      ImageView disclosureImageView = ViewBindings.findChildViewById(rootView, id);
      if (disclosureImageView == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // This is reached only when both images were found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new PrivacySettingStorageUpsellCellBinding((ConstraintLayout) rootView,
          disclosureImageView, iconImageView);
    }
    // The message is "Missing required view with ID: " followed by the package:id/name form of the
    // id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
