/*
 * Binds the views of the seconds_quick_reply_view_v4 layout to typed fields, so callers can reach
 * them without doing their own lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up ten child ids in a fixed order and either builds the binding or throws,
 * naming the first id it could not find. The root must be a ConstraintLayout, and it is stored
 * twice: privately as rootView for getRoot, and publicly as rootLayout. The constructor sets these
 * view references once, and the binding holds no other state.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsQuickReplyViewV4Binding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as rootLayout, because bind passes the one root
   * view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emojiReactionContainer;

  @NonNull
  public final EmojiTextView heartEmoji;

  @NonNull
  public final EmojiTextView joyEmoji;

  @NonNull
  public final Button messageButton;

  /**
   * These are ConstraintLayout Groups, which have no content of their own. Changing a Group's
   * visibility applies to every view it references in the layout, so each of these fields shows or
   * hides a set of views together.
   */
  @NonNull
  public final Group messageContainer;

  @NonNull
  public final Group reactionContainer;

  @NonNull
  public final ImageView recordButton;

  @NonNull
  public final EditText replyEditText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EmojiTextView sadEmoji;

  @NonNull
  public final TextView sendButton;

  private SecondsQuickReplyViewV4Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emojiReactionContainer, @NonNull EmojiTextView heartEmoji,
      @NonNull EmojiTextView joyEmoji, @NonNull Button messageButton,
      @NonNull Group messageContainer, @NonNull Group reactionContainer,
      @NonNull ImageView recordButton, @NonNull EditText replyEditText,
      @NonNull ConstraintLayout rootLayout, @NonNull EmojiTextView sadEmoji,
      @NonNull TextView sendButton) {
    this.rootView = rootView;
    this.emojiReactionContainer = emojiReactionContainer;
    this.heartEmoji = heartEmoji;
    this.joyEmoji = joyEmoji;
    this.messageButton = messageButton;
    this.messageContainer = messageContainer;
    this.reactionContainer = reactionContainer;
    this.recordButton = recordButton;
    this.replyEditText = replyEditText;
    this.rootLayout = rootLayout;
    this.sadEmoji = sadEmoji;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static SecondsQuickReplyViewV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsQuickReplyViewV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, even when attaching is wanted. The parent still
    // supplies layout params for the root, and the explicit addView below does the attaching. When
    // attachToParent is true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.seconds_quick_reply_view_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsQuickReplyViewV4Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw. id is set just before each lookup, so it holds the first missing id. For example, if
    // heart_emoji is absent, id equals R.id.heart_emoji when the break runs, and the message
    // carries that resource's name.
    missingId: {
      id = R.id.emoji_reaction_container;
      // findChildViewById searches the root's descendants and returns the match cast to the
      // declared type. A view that has this id but a different type fails with a
      // ClassCastException instead of the missing-view exception.
      LinearLayout emojiReactionContainer = ViewBindings.findChildViewById(rootView, id);
      if (emojiReactionContainer == null) {
        break missingId;
      }

      id = R.id.heart_emoji;
      EmojiTextView heartEmoji = ViewBindings.findChildViewById(rootView, id);
      if (heartEmoji == null) {
        break missingId;
      }

      id = R.id.joy_emoji;
      EmojiTextView joyEmoji = ViewBindings.findChildViewById(rootView, id);
      if (joyEmoji == null) {
        break missingId;
      }

      id = R.id.message_button;
      Button messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.message_container;
      Group messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.reaction_container;
      Group reactionContainer = ViewBindings.findChildViewById(rootView, id);
      if (reactionContainer == null) {
        break missingId;
      }

      id = R.id.record_button;
      ImageView recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.reply_edit_text;
      EditText replyEditText = ViewBindings.findChildViewById(rootView, id);
      if (replyEditText == null) {
        break missingId;
      }

      // rootLayout needs no lookup because it is the root itself. The cast throws
      // ClassCastException if the inflated root is some other type.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sad_emoji;
      EmojiTextView sadEmoji = ViewBindings.findChildViewById(rootView, id);
      if (sadEmoji == null) {
        break missingId;
      }

      id = R.id.send_button;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups found a view, so every field of the new
      // binding is non-null.
      return new SecondsQuickReplyViewV4Binding((ConstraintLayout) rootView, emojiReactionContainer,
          heartEmoji, joyEmoji, messageButton, messageContainer, reactionContainer, recordButton,
          replyEditText, rootLayout, sadEmoji, sendButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. A
    // missing view is thrown as a NullPointerException and never returned as null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
