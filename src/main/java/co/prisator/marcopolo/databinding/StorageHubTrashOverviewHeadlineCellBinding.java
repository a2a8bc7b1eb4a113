/*
 * Binds a headline cell made of a FrameLayout root holding one TextView. bind looks up
 * headline_text_view and either builds the instance or throws a NullPointerException naming that
 * id.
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

public final class StorageHubTrashOverviewHeadlineCellBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns a FrameLayout and bind casts to that class, not to
   * ConstraintLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView headlineTextView;

  private StorageHubTrashOverviewHeadlineCellBinding(@NonNull FrameLayout rootView,
      @NonNull TextView headlineTextView) {
    this.rootView = rootView;
    this.headlineTextView = headlineTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubTrashOverviewHeadlineCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubTrashOverviewHeadlineCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the cell root rather than parent;
    // attaching is done below only when asked.
    View root = inflater.inflate(R.layout.storage_hub_trash_overview_headline_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubTrashOverviewHeadlineCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.headline_text_view;
      TextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new StorageHubTrashOverviewHeadlineCellBinding((FrameLayout) rootView,
          headlineTextView);
    }
    // Only headline_text_view is ever stored in id, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
