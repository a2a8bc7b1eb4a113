/*
 * Binds one contact picker list cell: a ConstraintLayout root holding an avatar, a CheckBox, name
 * and status TextViews and a plain View with id view. Either inflate overload inflates the
 * seconds_contact_picker_list_cell layout, may attach it, and calls bind. bind looks up the five
 * children in a fixed order and returns a binding only when all are found. The avatar is not
 * stored as a raw view but as a nested UserImageCellViewBinding built from the avatar view, so
 * callers reach its contents through that nested binding.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsContactPickerListCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserImageCellViewBinding secondsContactPickerListCellViewAvatar;

  @NonNull
  public final CheckBox secondsContactPickerListCellViewCheckbox;

  @NonNull
  public final TextView secondsContactPickerListCellViewName;

  @NonNull
  public final TextView secondsContactPickerListCellViewStatus;

  @NonNull
  public final View view;

  private SecondsContactPickerListCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserImageCellViewBinding secondsContactPickerListCellViewAvatar,
      @NonNull CheckBox secondsContactPickerListCellViewCheckbox,
      @NonNull TextView secondsContactPickerListCellViewName,
      @NonNull TextView secondsContactPickerListCellViewStatus, @NonNull View view) {
    this.rootView = rootView;
    this.secondsContactPickerListCellViewAvatar = secondsContactPickerListCellViewAvatar;
    this.secondsContactPickerListCellViewCheckbox = secondsContactPickerListCellViewCheckbox;
    this.secondsContactPickerListCellViewName = secondsContactPickerListCellViewName;
    this.secondsContactPickerListCellViewStatus = secondsContactPickerListCellViewStatus;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsContactPickerListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsContactPickerListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate paths, the inflater is told not to attach. Attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.seconds_contact_picker_list_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsContactPickerListCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int missingId;
    missingId: {
      // The avatar is fetched as a plain View because it is handed to
      // UserImageCellViewBinding.bind rather than stored directly.
      View secondsContactPickerListCellViewAvatar = ViewBindings.findChildViewById(rootView, R.id.seconds_contact_picker_list_cell_view_avatar);
      if (secondsContactPickerListCellViewAvatar == null) {
        missingId = R.id.seconds_contact_picker_list_cell_view_avatar;
        break missingId;
      }
      // The nested binding is created before the remaining children are checked. If a later child
      // is missing, this nested binding is discarded and the NullPointerException below reports
      // that later id.
      UserImageCellViewBinding binding_secondsContactPickerListCellViewAvatar = UserImageCellViewBinding.bind(secondsContactPickerListCellViewAvatar);
      CheckBox secondsContactPickerListCellViewCheckbox = ViewBindings.findChildViewById(rootView, R.id.seconds_contact_picker_list_cell_view_checkbox);
      if (secondsContactPickerListCellViewCheckbox == null) {
        missingId = R.id.seconds_contact_picker_list_cell_view_checkbox;
        break missingId;
      }
      TextView secondsContactPickerListCellViewName = ViewBindings.findChildViewById(rootView, R.id.seconds_contact_picker_list_cell_view_name);
      if (secondsContactPickerListCellViewName == null) {
        missingId = R.id.seconds_contact_picker_list_cell_view_name;
        break missingId;
      }
      TextView secondsContactPickerListCellViewStatus = ViewBindings.findChildViewById(rootView, R.id.seconds_contact_picker_list_cell_view_status);
      if (secondsContactPickerListCellViewStatus == null) {
        missingId = R.id.seconds_contact_picker_list_cell_view_status;
        break missingId;
      }
      // The last required child has the id view. When the avatar, checkbox, name and status are
      // present but this one is absent, the message names R.id.view.
      View view = ViewBindings.findChildViewById(rootView, R.id.view);
      if (view == null) {
        missingId = R.id.view;
        break missingId;
      }
      return new SecondsContactPickerListCellBinding((ConstraintLayout) rootView,
          binding_secondsContactPickerListCellViewAvatar, secondsContactPickerListCellViewCheckbox,
          secondsContactPickerListCellViewName, secondsContactPickerListCellViewStatus, view);
    }
    // For example, a missing status TextView produces a message ending in
    // id/seconds_contact_picker_list_cell_view_status.
    String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
