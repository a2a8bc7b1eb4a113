/*
 * Gives typed access to the storage_hub_toolbar layout, whose root is an AppBarLayout containing a
 * Toolbar and a title TextView. bind treats the root itself as the storageHubAppbarLayout view,
 * then looks up the two children by ID and throws, naming the first one missing. Both rootView and
 * storageHubAppbarLayout hold the same object.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

import com.google.android.material.appbar.AppBarLayout;

public final class StorageHubToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The same object as rootView, offered as a public field alongside the children.
   */
  @NonNull
  public final AppBarLayout storageHubAppbarLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleTextview;

  private StorageHubToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout storageHubAppbarLayout, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitleTextview) {
    this.rootView = rootView;
    this.storageHubAppbarLayout = storageHubAppbarLayout;
    this.toolbar = toolbar;
    this.toolbarTitleTextview = toolbarTitleTextview;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.storage_hub_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Taken from the root without a lookup. The cast runs before any id is set, but no break can
      // happen before the first assignment below. A root that is not an AppBarLayout fails here
      // with ClassCastException.
      AppBarLayout storageHubAppbarLayout = (AppBarLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_textview;
      TextView toolbarTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextview == null) {
        break missingId;
      }

      return new StorageHubToolbarBinding((AppBarLayout) rootView, storageHubAppbarLayout, toolbar,
          toolbarTitleTextview);
    }
    // id here can only be toolbar or toolbar_title_textview, the two IDs that are set before a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
