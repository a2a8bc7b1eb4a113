/*
 * Binds the storyline_messages_list_cell_watched_by layout and exposes its RelativeLayout root and
 * one required TextView. inflate delegates to bind, which throws if that TextView is absent.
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

public final class StorylineMessagesListCellWatchedByBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView storylineMessageCellWatchedByCount;

  private StorylineMessagesListCellWatchedByBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView storylineMessageCellWatchedByCount) {
    this.rootView = rootView;
    this.storylineMessageCellWatchedByCount = storylineMessageCellWatchedByCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static StorylineMessagesListCellWatchedByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorylineMessagesListCellWatchedByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.storyline_messages_list_cell_watched_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorylineMessagesListCellWatchedByBinding bind(@NonNull View rootView) {
    int id;
    // Only one ID is checked, so reaching the code after this block means that TextView was not
    // found anywhere under rootView.
    missingId: {
      id = R.id.storyline_message_cell_watched_by_count;
      TextView storylineMessageCellWatchedByCount = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellWatchedByCount == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens after the child lookup. It throws ClassCastException if
      // the root of the passed view is some other type.
      return new StorylineMessagesListCellWatchedByBinding((RelativeLayout) rootView,
          storylineMessageCellWatchedByCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
