/*
 * Binds the swipe hint layout, a RelativeLayout root holding one TextView, to a typed field; both
 * inflate paths end in bind, which returns the binding or throws a NullPointerException naming the
 * text view's id when that view is absent.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class RecyclerViewSwipeHintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView recyclerViewSwipeHintText;

  private RecyclerViewSwipeHintBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView recyclerViewSwipeHintText) {
    this.rootView = rootView;
    this.recyclerViewSwipeHintText = recyclerViewSwipeHintText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewSwipeHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewSwipeHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root is returned; parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.recycler_view_swipe_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewSwipeHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, this is the only value id can hold on the error path.
      id = R.id.recycler_view_swipe_hint_text;
      TextView recyclerViewSwipeHintText = ViewBindings.findChildViewById(rootView, R.id.recycler_view_swipe_hint_text);
      if (recyclerViewSwipeHintText == null) {
        break missingId;
      }

      // Cast to RelativeLayout here, so a root of another type throws ClassCastException.
      return new RecyclerViewSwipeHintBinding((RelativeLayout) rootView, recyclerViewSwipeHintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
