/*
 * Binds a storyline broadcast activity cell whose CardView root holds an icon and an unseen
 * indicator. inflate builds and optionally attaches the view, then bind looks up the icon first
 * and the indicator second. The first missing id stops the lookup and is named in the exception. A
 * binding is created only when both views are found.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class StorylineMessagesListBroadcastActivityCellBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View unseenIndicator;

  private StorylineMessagesListBroadcastActivityCellBinding(@NonNull CardView rootView,
      @NonNull ImageView icon, @NonNull View unseenIndicator) {
    this.rootView = rootView;
    this.icon = icon;
    this.unseenIndicator = unseenIndicator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StorylineMessagesListBroadcastActivityCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorylineMessagesListBroadcastActivityCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the cell root as the returned view; parent only supplies layout params.
    View root = inflater.inflate(R.layout.storyline_messages_list_broadcast_activity_cell, parent, false);
    // A null parent with attachToParent set to true throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorylineMessagesListBroadcastActivityCellBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup; if the icon is missing, id stays R.id.icon and the
    // indicator is never searched.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.unseen_indicator;
      View unseenIndicator = ViewBindings.findChildViewById(rootView, id);
      if (unseenIndicator == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a CardView.
      return new StorylineMessagesListBroadcastActivityCellBinding((CardView) rootView, icon,
          unseenIndicator);
    }
    // Converts the id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
