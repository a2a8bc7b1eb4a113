/*
 * Binds a layout whose root view is itself the FavoritesSortListView, so no child lookups are
 * needed. inflate loads the layout and hands its root to bind, which rejects null and casts it;
 * rootView and favoritesSortList end up as the same object.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.homescreenFavorites.FavoritesSortListView;

public final class FavoritesListActivitySortBinding implements ViewBinding {
  @NonNull
  private final FavoritesSortListView rootView;

  @NonNull
  public final FavoritesSortListView favoritesSortList;

  private FavoritesListActivitySortBinding(@NonNull FavoritesSortListView rootView,
      @NonNull FavoritesSortListView favoritesSortList) {
    this.rootView = rootView;
    this.favoritesSortList = favoritesSortList;
  }

  @NonNull
  @Override
  public FavoritesSortListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesListActivitySortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesListActivitySortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.favorites_list_activity_sort, parent, false);
    // Inflation is unattached so bind gets the root instead of the parent; attachToParent true
    // therefore needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesListActivitySortBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails this cast with ClassCastException.
    FavoritesSortListView favoritesSortList = (FavoritesSortListView) rootView;

    return new FavoritesListActivitySortBinding((FavoritesSortListView) rootView, favoritesSortList);
  }
}
