/*
 * Binds the settings_trash_description_cell layout, a ConstraintLayout root with one description
 * TextView. inflate builds the layout, and bind finds that TextView by id or throws naming it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SettingsTrashDescriptionCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  private SettingsTrashDescriptionCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsTrashDescriptionCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsTrashDescriptionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root itself; attaching to parent happens
    // next only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.settings_trash_description_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsTrashDescriptionCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view given to bind is a ConstraintLayout.
      return new SettingsTrashDescriptionCellBinding((ConstraintLayout) rootView,
          descriptionTextView);
    }
    // Only R.id.description_text_view can reach here, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
