/*
 * Gives typed access to the storage_hub_tab_indicator layout, a FrameLayout root around one
 * TextView. The inflate overloads load the layout and pass the root to bind. bind requires the
 * tab_title_textview child and throws, naming it, if it is absent.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class StorageHubTabIndicatorBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns that type rather than plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tabTitleTextview;

  private StorageHubTabIndicatorBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tabTitleTextview) {
    this.rootView = rootView;
    this.tabTitleTextview = tabTitleTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubTabIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubTabIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.storage_hub_tab_indicator, parent, false);
    if (attachToParent) {
      // Adding the view after inflation, not through the inflater, keeps bind working on the
      // indicator root instead of on the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubTabIndicatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tab_title_textview;
      TextView tabTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (tabTitleTextview == null) {
        break missingId;
      }

      // With a single required child, the labeled block can only be left through the one break
      // above or through this return.
      return new StorageHubTabIndicatorBinding((FrameLayout) rootView, tabTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
