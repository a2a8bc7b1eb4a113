/*
 * Binds the seconds_placeholder_view_holder layout, whose ConstraintLayout root holds a single
 * SimpleDraweeView found under R.id.image_view. inflate builds the layout and passes it to bind,
 * which returns a binding only if that child exists and otherwise throws with the ID's resource
 * name.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class SecondsPlaceholderViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  private SecondsPlaceholderViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsPlaceholderViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsPlaceholderViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. When attachToParent is true it must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.seconds_placeholder_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsPlaceholderViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, the missing-view path can only ever name image_view.
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root, matching the type getRoot() returns.
      return new SecondsPlaceholderViewHolderBinding((ConstraintLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
