/*
 * Holds typed references to the user_selection_cell layout: a UserImageView, name and subtext
 * TextViews and an ImageView under a ConstraintLayout root. inflate builds the root and passes it
 * to bind. bind finds the four children in a fixed order and throws a NullPointerException naming
 * the first missing id; otherwise it returns a binding whose final fields keep those views.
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
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class UserSelectionCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkedImageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView subtextTextView;

  @NonNull
  public final UserImageView userImageView;

  private UserSelectionCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkedImageView, @NonNull TextView nameTextView,
      @NonNull TextView subtextTextView, @NonNull UserImageView userImageView) {
    this.rootView = rootView;
    this.checkedImageView = checkedImageView;
    this.nameTextView = nameTextView;
    this.subtextTextView = subtextTextView;
    this.userImageView = userImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSelectionCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSelectionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root to parent after inflation and requires parent to be
    // non-null; false still uses parent to build LayoutParams.
    View root = inflater.inflate(R.layout.user_selection_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSelectionCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if only user_image_view is absent, the first three lookups pass, id becomes
    // user_image_view, the break runs and the message names that id.
    missingId: {
      id = R.id.checked_image_view;
      ImageView checkedImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkedImageView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.subtext_text_view;
      TextView subtextTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtextTextView == null) {
        break missingId;
      }

      id = R.id.user_image_view;
      UserImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      // Reached only once all four lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new UserSelectionCellBinding((ConstraintLayout) rootView, checkedImageView,
          nameTextView, subtextTextView, userImageView);
    }
    // Turns the numeric id into its resource name through the root's Resources, so the message
    // names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
