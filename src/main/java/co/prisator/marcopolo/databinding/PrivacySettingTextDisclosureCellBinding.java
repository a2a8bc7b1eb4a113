/*
 * Binds the privacy_setting_text_disclosure_cell layout to typed references to one image view and
 * two text views under a ConstraintLayout root. Both inflate overloads end in bind. bind looks up
 * each child by ID and either builds the holder or throws, naming the first ID it could not find.
 * Callers keep the returned object and read its public final fields, so nothing is looked up again
 * after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class PrivacySettingTextDisclosureCellBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, so callers get the cell's top view through
   * the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView disclosureImageView;

  @NonNull
  public final TextView disclosureTextView;

  @NonNull
  public final TextView primaryTextView;

  private PrivacySettingTextDisclosureCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView disclosureImageView, @NonNull TextView disclosureTextView,
      @NonNull TextView primaryTextView) {
    this.rootView = rootView;
    this.disclosureImageView = disclosureImageView;
    this.disclosureTextView = disclosureTextView;
    this.primaryTextView = primaryTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacySettingTextDisclosureCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySettingTextDisclosureCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because inflating with attachment would return the parent
    // instead of the layout's own root, which bind needs; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.privacy_setting_text_disclosure_cell, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacySettingTextDisclosureCellBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so a break reaches the throw with the one that failed;
    // since lookups run in order, if two are missing only the first is reported.
    missingId: {
      id = R.id.disclosure_image_view;
      ImageView disclosureImageView = ViewBindings.findChildViewById(rootView, id);
      if (disclosureImageView == null) {
        break missingId;
      }

      id = R.id.disclosure_text_view;
      TextView disclosureTextView = ViewBindings.findChildViewById(rootView, id);
      if (disclosureTextView == null) {
        break missingId;
      }

      id = R.id.primary_text_view;
      TextView primaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (primaryTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new PrivacySettingTextDisclosureCellBinding((ConstraintLayout) rootView, disclosureImageView, disclosureTextView, primaryTextView);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, ending in
    // id/primary_text_view when that view is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
