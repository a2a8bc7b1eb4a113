/*
 * Wraps the inflated storyline_message_reply_cell layout and exposes its LinearLayout root and
 * four child views as typed final fields. Either inflate method inflates the layout and hands the
 * view to bind. bind can also be called on a view inflated elsewhere. It looks up each required
 * child by ID and builds the instance through the private constructor, or throws instead of
 * returning a partly filled binding.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView;

public final class StorylineMessageReplyCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind fills it by casting the root itself rather
   * than by looking up a child.
   */
  @NonNull
  public final LinearLayout storylineMessageReplyCell;

  @NonNull
  public final ImageView storylineMessageReplyIcon;

  @NonNull
  public final EmojiTextView storylineMessageReplyNote;

  @NonNull
  public final FrameLayout storylineMessageReplyOverlay;

  @NonNull
  public final VideoImageView storylineMessageReplyThumb;

  private StorylineMessageReplyCellBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout storylineMessageReplyCell, @NonNull ImageView storylineMessageReplyIcon,
      @NonNull EmojiTextView storylineMessageReplyNote,
      @NonNull FrameLayout storylineMessageReplyOverlay,
      @NonNull VideoImageView storylineMessageReplyThumb) {
    this.rootView = rootView;
    this.storylineMessageReplyCell = storylineMessageReplyCell;
    this.storylineMessageReplyIcon = storylineMessageReplyIcon;
    this.storylineMessageReplyNote = storylineMessageReplyNote;
    this.storylineMessageReplyOverlay = storylineMessageReplyOverlay;
    this.storylineMessageReplyThumb = storylineMessageReplyThumb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorylineMessageReplyCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent with attachToRoot false, so the root's layout params are resolved
   * against parent while attaching stays under this method's control. When attachToParent is true,
   * parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static StorylineMessageReplyCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.storyline_message_reply_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorylineMessageReplyCellBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block, and id keeps the last ID tried. The
    // exception therefore names the first missing child in the order icon, note, overlay, thumb.
    // For example, if the icon is found but the note is not, the message carries the note's
    // resource name.
    missingId: {
      // Throws ClassCastException if the layout root is not a LinearLayout.
      LinearLayout storylineMessageReplyCell = (LinearLayout) rootView;

      id = R.id.storyline_message_reply_icon;
      ImageView storylineMessageReplyIcon = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageReplyIcon == null) {
        break missingId;
      }

      id = R.id.storyline_message_reply_note;
      EmojiTextView storylineMessageReplyNote = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageReplyNote == null) {
        break missingId;
      }

      id = R.id.storyline_message_reply_overlay;
      FrameLayout storylineMessageReplyOverlay = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageReplyOverlay == null) {
        break missingId;
      }

      id = R.id.storyline_message_reply_thumb;
      VideoImageView storylineMessageReplyThumb = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageReplyThumb == null) {
        break missingId;
      }

      return new StorylineMessageReplyCellBinding((LinearLayout) rootView,
          storylineMessageReplyCell, storylineMessageReplyIcon, storylineMessageReplyNote,
          storylineMessageReplyOverlay, storylineMessageReplyThumb);
    }
    // getResourceName turns the int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
