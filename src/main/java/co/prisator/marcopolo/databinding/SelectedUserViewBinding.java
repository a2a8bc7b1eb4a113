/*
 * Binds R.layout.selected_user_view to typed fields, one of which is itself a binding for a nested
 * view. Either inflate overload builds the layout and passes its root to bind, or bind works on an
 * existing root. bind finds the name text, the pending badge, the remove button, the nested cell
 * view and the mask in that order. It wraps the cell view with UserImageCellViewBinding.bind
 * before moving on to the mask. An instance is built only when every lookup succeeds; otherwise
 * bind throws a NullPointerException naming the first view it could not find.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SelectedUserViewBinding implements ViewBinding {
  /**
   * The ConstraintLayout root, handed back by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView pendingBadge;

  @NonNull
  public final FrameLayout removeButton;

  /**
   * A binding object rather than a view, created by UserImageCellViewBinding.bind over the child
   * with id user_image_cell_view.
   */
  @NonNull
  public final UserImageCellViewBinding userImageCellView;

  @NonNull
  public final ImageView userImageCellViewMask;

  /**
   * Private, so every instance comes from bind after each lookup has succeeded.
   */
  private SelectedUserViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nameTextView, @NonNull TextView pendingBadge,
      @NonNull FrameLayout removeButton, @NonNull UserImageCellViewBinding userImageCellView,
      @NonNull ImageView userImageCellViewMask) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.pendingBadge = pendingBadge;
    this.removeButton = removeButton;
    this.userImageCellView = userImageCellView;
    this.userImageCellViewMask = userImageCellViewMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Does not attach during inflation, so the inflater returns this layout's root for bind; the
    // parent only shapes its layout parameters.
    View root = inflater.inflate(R.layout.selected_user_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedUserViewBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the failure message names the right view.
    int id;
    missingId: {
      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.pending_badge;
      TextView pendingBadge = ViewBindings.findChildViewById(rootView, id);
      if (pendingBadge == null) {
        break missingId;
      }

      id = R.id.remove_button;
      FrameLayout removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.user_image_cell_view;
      // Looked up as a plain View, because its fields come from the nested binding rather than
      // from this class.
      View userImageCellView = ViewBindings.findChildViewById(rootView, id);
      if (userImageCellView == null) {
        break missingId;
      }
      // This runs only after the cell view has been found, and before the mask lookup.
      UserImageCellViewBinding binding_userImageCellView = UserImageCellViewBinding.bind(userImageCellView);

      id = R.id.user_image_cell_view_mask;
      ImageView userImageCellViewMask = ViewBindings.findChildViewById(rootView, id);
      if (userImageCellViewMask == null) {
        // A missing mask is reported even though the nested binding was already built.
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new SelectedUserViewBinding((ConstraintLayout) rootView, nameTextView, pendingBadge,
          removeButton, binding_userImageCellView, userImageCellViewMask);
    }
    // Converts the failing id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
