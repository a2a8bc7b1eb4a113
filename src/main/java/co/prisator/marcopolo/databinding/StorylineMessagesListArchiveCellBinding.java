/*
 * Wraps the root FrameLayout of a storyline archive cell layout that has no referenced child
 * views. inflate builds and optionally attaches the view. bind only rejects null and casts the
 * root.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class StorylineMessagesListArchiveCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private StorylineMessagesListArchiveCellBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorylineMessagesListArchiveCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorylineMessagesListArchiveCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the returned view the cell root, which bind then casts to FrameLayout.
    View root = inflater.inflate(R.layout.storyline_messages_list_archive_cell, parent, false);
    // With attachToParent set to true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorylineMessagesListArchiveCellBinding bind(@NonNull View rootView) {
    // Casting null would succeed in Java, so without this check a binding could hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a FrameLayout throws a ClassCastException here.
    return new StorylineMessagesListArchiveCellBinding((FrameLayout) rootView);
  }
}
