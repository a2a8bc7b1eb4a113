/*
 * Wraps the share_link_detail_activity layout, whose root is a RecyclerView with no bound
 * children, so bind only checks and casts the view it is given.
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

public final class ShareLinkDetailActivityBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private ShareLinkDetailActivityBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareLinkDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareLinkDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the RecyclerView itself; attaching to parent
    // is a separate, optional step.
    View root = inflater.inflate(R.layout.share_link_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareLinkDetailActivityBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, hence the explicit null check; with no
    // child ids there is nothing else to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a RecyclerView.
    return new ShareLinkDetailActivityBinding((RecyclerView) rootView);
  }
}
