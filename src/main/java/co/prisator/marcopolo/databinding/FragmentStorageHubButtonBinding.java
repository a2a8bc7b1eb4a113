/*
 * Binds the fragment_storage_hub_button layout, giving access to its ConstraintLayout root, a
 * badge view and an ImageButton. inflate turns the layout into a tree and hands it to bind. bind
 * looks up the two children by id, badge_view first, and throws a NullPointerException naming
 * whichever it cannot find. rootLayout and getRoot return the same object.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class FragmentStorageHubButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View badgeView;

  /**
   * Set from the root view itself, not from an id lookup, so it is never a separate child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageButton storageHubButton;

  private FragmentStorageHubButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View badgeView, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageButton storageHubButton) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.rootLayout = rootLayout;
    this.storageHubButton = storageHubButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStorageHubButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStorageHubButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_storage_hub_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStorageHubButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.badge_view;
      View badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      // The cast runs before the storage_hub_button lookup, so a root of the wrong type throws
      // ClassCastException even if that button is also missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.storage_hub_button;
      ImageButton storageHubButton = ViewBindings.findChildViewById(rootView, id);
      if (storageHubButton == null) {
        break missingId;
      }

      return new FragmentStorageHubButtonBinding((ConstraintLayout) rootView, badgeView,
          rootLayout, storageHubButton);
    }
    // For example, with badge_view present and storage_hub_button absent, id holds
    // R.id.storage_hub_button here, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
