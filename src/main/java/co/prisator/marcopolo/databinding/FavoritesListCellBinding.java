/*
 * Holds typed references to the views of one favorites list row: three image views, a name text
 * view, an action container and a thumbnail, all inside a FrameLayout root. inflate loads the row
 * layout and passes its root to bind, which resolves each child by id in a fixed order and builds
 * the binding only once every lookup succeeds. The first missing id aborts with an exception
 * naming it. The root is exposed twice, as getRoot() and as favoritesListCellRootContainer, and
 * both refer to one object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public final class FavoritesListCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout favoritesListCellActionContainer;

  @NonNull
  public final ImageView favoritesListCellBroadcast;

  @NonNull
  public final TextView favoritesListCellName;

  /**
   * Not found by lookup: bind fills it with the root itself, so changes made through it apply to
   * the whole row.
   */
  @NonNull
  public final FrameLayout favoritesListCellRootContainer;

  @NonNull
  public final ImageView favoritesListCellSelected;

  @NonNull
  public final ImageView favoritesListCellSort;

  @NonNull
  public final ConversationImageView favoritesListCellThumb;

  private FavoritesListCellBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout favoritesListCellActionContainer,
      @NonNull ImageView favoritesListCellBroadcast, @NonNull TextView favoritesListCellName,
      @NonNull FrameLayout favoritesListCellRootContainer,
      @NonNull ImageView favoritesListCellSelected, @NonNull ImageView favoritesListCellSort,
      @NonNull ConversationImageView favoritesListCellThumb) {
    this.rootView = rootView;
    this.favoritesListCellActionContainer = favoritesListCellActionContainer;
    this.favoritesListCellBroadcast = favoritesListCellBroadcast;
    this.favoritesListCellName = favoritesListCellName;
    this.favoritesListCellRootContainer = favoritesListCellRootContainer;
    this.favoritesListCellSelected = favoritesListCellSelected;
    this.favoritesListCellSort = favoritesListCellSort;
    this.favoritesListCellThumb = favoritesListCellThumb;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params while the
    // inflater returns the row itself, which bind needs; attachToParent true then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.favorites_list_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesListCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw with id still naming that child; for example, if both
    // the sort and thumb views are absent, only the sort id is reported, since it is checked
    // first.
    missingId: {
      id = R.id.favorites_list_cell_action_container;
      FrameLayout favoritesListCellActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoritesListCellActionContainer == null) {
        break missingId;
      }

      id = R.id.favorites_list_cell_broadcast;
      ImageView favoritesListCellBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (favoritesListCellBroadcast == null) {
        break missingId;
      }

      id = R.id.favorites_list_cell_name;
      TextView favoritesListCellName = ViewBindings.findChildViewById(rootView, id);
      if (favoritesListCellName == null) {
        break missingId;
      }

      // This is a cast, not a lookup: a root that is not a FrameLayout fails with
      // ClassCastException before the remaining children are checked.
      FrameLayout favoritesListCellRootContainer = (FrameLayout) rootView;

      id = R.id.favorites_list_cell_selected;
      ImageView favoritesListCellSelected = ViewBindings.findChildViewById(rootView, id);
      if (favoritesListCellSelected == null) {
        break missingId;
      }

      id = R.id.favorites_list_cell_sort;
      ImageView favoritesListCellSort = ViewBindings.findChildViewById(rootView, id);
      if (favoritesListCellSort == null) {
        break missingId;
      }

      id = R.id.favorites_list_cell_thumb;
      ConversationImageView favoritesListCellThumb = ViewBindings.findChildViewById(rootView, id);
      if (favoritesListCellThumb == null) {
        break missingId;
      }

      return new FavoritesListCellBinding((FrameLayout) rootView, favoritesListCellActionContainer,
          favoritesListCellBroadcast, favoritesListCellName, favoritesListCellRootContainer,
          favoritesListCellSelected, favoritesListCellSort, favoritesListCellThumb);
    }
    // getResourceName gives the package:type/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
