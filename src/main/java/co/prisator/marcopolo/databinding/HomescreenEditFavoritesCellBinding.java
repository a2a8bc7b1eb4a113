/*
 * Binds the homescreen_edit_favorites_cell layout to typed fields. inflate builds the view tree
 * and passes its root to bind. bind finds the handler view, the name TextView and the
 * add-favorites ImageView, then wraps them with the ConstraintLayout root in one holder of final
 * fields.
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

public final class HomescreenEditFavoritesCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View homescreenFavoritesCellHandler;

  @NonNull
  public final TextView homescreenFavoritesCellName;

  @NonNull
  public final ImageView homescreenListAddFavoritesImg;

  private HomescreenEditFavoritesCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull View homescreenFavoritesCellHandler, @NonNull TextView homescreenFavoritesCellName,
      @NonNull ImageView homescreenListAddFavoritesImg) {
    this.rootView = rootView;
    this.homescreenFavoritesCellHandler = homescreenFavoritesCellHandler;
    this.homescreenFavoritesCellName = homescreenFavoritesCellName;
    this.homescreenListAddFavoritesImg = homescreenListAddFavoritesImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomescreenEditFavoritesCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no LayoutParams for the root, so its layout_ attributes
    // take effect only once a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomescreenEditFavoritesCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the lines below so that the inflated root, not the parent, reaches
    // bind. Setting attachToParent to true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.homescreen_edit_favorites_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomescreenEditFavoritesCellBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it at the first view that was not
    // found. For example, with the handler present but the name absent, the message reports
    // homescreen_favorites_cell_name.
    missingId: {
      id = R.id.homescreen_favorites_cell_handler;
      View homescreenFavoritesCellHandler = ViewBindings.findChildViewById(rootView, id);
      if (homescreenFavoritesCellHandler == null) {
        break missingId;
      }

      id = R.id.homescreen_favorites_cell_name;
      TextView homescreenFavoritesCellName = ViewBindings.findChildViewById(rootView, id);
      if (homescreenFavoritesCellName == null) {
        break missingId;
      }

      id = R.id.homescreen_list_add_favorites_img;
      ImageView homescreenListAddFavoritesImg = ViewBindings.findChildViewById(rootView, id);
      if (homescreenListAddFavoritesImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new HomescreenEditFavoritesCellBinding((ConstraintLayout) rootView, homescreenFavoritesCellHandler, homescreenFavoritesCellName, homescreenListAddFavoritesImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
