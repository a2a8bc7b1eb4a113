/*
 * Binds the playback header layout: a back button, a title, a timestamp, and four views tied to
 * auto-removal. bind looks up all seven views by id beneath a ConstraintLayout root, in a fixed
 * order. It builds the binding only when every one is present. None is wrapped in a nested
 * binding, so every field is a plain widget or a constraint-layout Group.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class StorageHubPlaybackHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button autoRemovedButton;

  /**
   * A ConstraintLayout Group draws nothing itself. Visibility set on it is applied to the views it
   * references, and the layout decides which views those are.
   */
  @NonNull
  public final Group autoRemovedGroup;

  @NonNull
  public final ImageView autoRemovedIcon;

  @NonNull
  public final TextView autoRemovedTextView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView conversationTitleTextView;

  @NonNull
  public final TextView timestampTextView;

  /**
   * Private, so only bind, after checking all seven views, can create an instance.
   */
  private StorageHubPlaybackHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button autoRemovedButton, @NonNull Group autoRemovedGroup,
      @NonNull ImageView autoRemovedIcon, @NonNull TextView autoRemovedTextView,
      @NonNull ImageButton backButton, @NonNull TextView conversationTitleTextView,
      @NonNull TextView timestampTextView) {
    this.rootView = rootView;
    this.autoRemovedButton = autoRemovedButton;
    this.autoRemovedGroup = autoRemovedGroup;
    this.autoRemovedIcon = autoRemovedIcon;
    this.autoRemovedTextView = autoRemovedTextView;
    this.backButton = backButton;
    this.conversationTitleTextView = conversationTitleTextView;
    this.timestampTextView = timestampTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubPlaybackHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubPlaybackHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent only shapes layout params. Attaching is done
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.storage_hub_playback_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubPlaybackHeaderViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order runs from auto_removed_button to timestamp_text_view. For example, if back_button
    // is absent, id holds back_button at the break even when later views exist. Reaching the
    // return inside the block means every lookup succeeded.
    missingId: {
      id = R.id.auto_removed_button;
      // The generic lookup is cast on assignment, so a view of another class under this id throws
      // ClassCastException here.
      Button autoRemovedButton = ViewBindings.findChildViewById(rootView, id);
      if (autoRemovedButton == null) {
        break missingId;
      }

      id = R.id.auto_removed_group;
      Group autoRemovedGroup = ViewBindings.findChildViewById(rootView, id);
      if (autoRemovedGroup == null) {
        break missingId;
      }

      id = R.id.auto_removed_icon;
      ImageView autoRemovedIcon = ViewBindings.findChildViewById(rootView, id);
      if (autoRemovedIcon == null) {
        break missingId;
      }

      id = R.id.auto_removed_text_view;
      TextView autoRemovedTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoRemovedTextView == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.conversation_title_text_view;
      TextView conversationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (conversationTitleTextView == null) {
        break missingId;
      }

      id = R.id.timestamp_text_view;
      TextView timestampTextView = ViewBindings.findChildViewById(rootView, id);
      if (timestampTextView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException after all lookups
      // pass if the root is anything else.
      return new StorageHubPlaybackHeaderViewBinding((ConstraintLayout) rootView,
          autoRemovedButton, autoRemovedGroup, autoRemovedIcon, autoRemovedTextView, backButton,
          conversationTitleTextView, timestampTextView);
    }
    // Converts the id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
