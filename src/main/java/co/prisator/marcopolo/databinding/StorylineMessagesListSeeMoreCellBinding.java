/*
 * Wraps the CardView root of a storyline "see more" cell layout that has no referenced child
 * views. inflate builds and optionally attaches the view. bind only rejects null and casts the
 * root.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class StorylineMessagesListSeeMoreCellBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private StorylineMessagesListSeeMoreCellBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StorylineMessagesListSeeMoreCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorylineMessagesListSeeMoreCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the cell root instead of the parent.
    View root = inflater.inflate(R.layout.storyline_messages_list_see_more_cell, parent, false);
    // A null parent with attachToParent set to true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorylineMessagesListSeeMoreCellBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a CardView throws a ClassCastException.
    return new StorylineMessagesListSeeMoreCellBinding((CardView) rootView);
  }
}
