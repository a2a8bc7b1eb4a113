/*
 * Binds R.layout.home_screen_favorites_list_view, whose root is a RecyclerView that is also the
 * single exposed field. inflate loads the layout, and bind wraps its root without any child
 * lookup.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class HomeScreenFavoritesListViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private HomeScreenFavoritesListViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenFavoritesListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenFavoritesListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the RecyclerView itself, not the parent, reaches bind;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.home_screen_favorites_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenFavoritesListViewBinding bind(@NonNull View rootView) {
    // Guards the cast below; a root of any other class fails there with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView recyclerView = (RecyclerView) rootView;

    // rootView and recyclerView end up as the same reference.
    return new HomeScreenFavoritesListViewBinding((RecyclerView) rootView, recyclerView);
  }
}
