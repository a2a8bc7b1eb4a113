/*
 * Gives typed access to a bottom sheet layout whose CoordinatorLayout root holds a RecyclerView,
 * an attribution TextView and a handle view. inflate builds the view tree and passes its root to
 * bind. bind looks up the three children in a fixed order and builds the object only when all are
 * found. Otherwise it throws a NullPointerException that names the first missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class AnimatedEmojisBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView animatedEmojisRecycler;

  @NonNull
  public final TextView attribution;

  /**
   * Typed only as View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View handle;

  private AnimatedEmojisBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView animatedEmojisRecycler, @NonNull TextView attribution,
      @NonNull View handle) {
    this.rootView = rootView;
    this.animatedEmojisRecycler = animatedEmojisRecycler;
    this.attribution = attribution;
    this.handle = handle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedEmojisBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimatedEmojisBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the addView below runs when
    // attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.animated_emojis_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedEmojisBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookup order decides which id is reported: with both the recycler and the attribution
      // missing, the error names animated_emojis_recycler.
      id = R.id.animated_emojis_recycler;
      RecyclerView animatedEmojisRecycler = ViewBindings.findChildViewById(rootView, id);
      if (animatedEmojisRecycler == null) {
        break missingId;
      }

      id = R.id.attribution;
      TextView attribution = ViewBindings.findChildViewById(rootView, id);
      if (attribution == null) {
        break missingId;
      }

      // Reached only when the first two children exist, so a failure here always names handle.
      id = R.id.handle;
      View handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; any other root type throws ClassCastException
      // instead of the missing-view error.
      return new AnimatedEmojisBottomSheetBinding((CoordinatorLayout) rootView,
          animatedEmojisRecycler, attribution, handle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
