/*
 * Binds the create_family_group_cell layout: a ConstraintLayout root holding a badge, a title, a
 * menu icon, an image and the CardView that frames it. inflate produces the tree and passes it to
 * bind, which finds five children by id and throws a NullPointerException naming the first one
 * missing. getRoot and rootLayout both return that same root.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class CreateFamilyGroupCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageRoundedBorder;

  @NonNull
  public final ImageView menu;

  /**
   * Alias of the private root view. bind fills it from the cast root rather than from an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  private CreateFamilyGroupCellBinding(@NonNull ConstraintLayout rootView, @NonNull TextView badge,
      @NonNull ImageView image, @NonNull CardView imageRoundedBorder, @NonNull ImageView menu,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.image = image;
    this.imageRoundedBorder = imageRoundedBorder;
    this.menu = menu;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateFamilyGroupCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. The view is added right after inflation and
   * before bind checks its children.
   */
  @NonNull
  public static CreateFamilyGroupCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_family_group_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateFamilyGroupCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageRoundedBorder;
      CardView imageRoundedBorder = ViewBindings.findChildViewById(rootView, id);
      if (imageRoundedBorder == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps R.id.menu until title is looked up. No break lies
      // between the two, so that leftover value is never reported.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The same rootView object fills both the private rootView and the public rootLayout field.
      // The cast throws ClassCastException for any other root type.
      return new CreateFamilyGroupCellBinding((ConstraintLayout) rootView, badge, image,
          imageRoundedBorder, menu, rootLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
