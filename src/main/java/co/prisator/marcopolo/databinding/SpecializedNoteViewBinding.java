/*
 * Binds the specialized_note_view layout: a ConstraintLayout with a main emoji image, an
 * emphasized message text, and a quick-reply area made of a header, a LinearLayout container and
 * three SpecializedNoteQuickReplyTile views. inflate creates the tree and passes its root to bind,
 * which resolves seven children by ID in a fixed order and keeps them in final fields. If any
 * lookup returns null, bind stops there and throws a NullPointerException carrying that ID's
 * resource name, so a returned binding never holds a null child.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.SpecializedNoteQuickReplyTile;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds direct references to the views so callers avoid repeated ID lookups; each field is set
 * once in the constructor.
 */
public final class SpecializedNoteViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SpecializedNoteQuickReplyTile fistBumpQuickReplyTile;

  @NonNull
  public final SpecializedNoteQuickReplyTile heartQuickReplyTile;

  @NonNull
  public final SimpleDraweeView mainEmojiView;

  @NonNull
  public final EmphasizedTextView messageText;

  @NonNull
  public final LinearLayout quickRepliesContainer;

  @NonNull
  public final TextView quickReplyHeader;

  @NonNull
  public final SpecializedNoteQuickReplyTile thumbsUpQuickReplyTile;

  private SpecializedNoteViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpecializedNoteQuickReplyTile fistBumpQuickReplyTile,
      @NonNull SpecializedNoteQuickReplyTile heartQuickReplyTile,
      @NonNull SimpleDraweeView mainEmojiView, @NonNull EmphasizedTextView messageText,
      @NonNull LinearLayout quickRepliesContainer, @NonNull TextView quickReplyHeader,
      @NonNull SpecializedNoteQuickReplyTile thumbsUpQuickReplyTile) {
    this.rootView = rootView;
    this.fistBumpQuickReplyTile = fistBumpQuickReplyTile;
    this.heartQuickReplyTile = heartQuickReplyTile;
    this.mainEmojiView = mainEmojiView;
    this.messageText = messageText;
    this.quickRepliesContainer = quickRepliesContainer;
    this.quickReplyHeader = quickReplyHeader;
    this.thumbsUpQuickReplyTile = thumbsUpQuickReplyTile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecializedNoteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecializedNoteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.specialized_note_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecializedNoteViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one shared error path below, with id
    // recording which lookup failed.
    missingId: {
      id = R.id.fist_bump_quick_reply_tile;
      // Lookups search below rootView, not rootView itself, so a view with this ID may sit at any
      // depth under the root.
      SpecializedNoteQuickReplyTile fistBumpQuickReplyTile = ViewBindings.findChildViewById(rootView, id);
      if (fistBumpQuickReplyTile == null) {
        break missingId;
      }

      id = R.id.heart_quick_reply_tile;
      SpecializedNoteQuickReplyTile heartQuickReplyTile = ViewBindings.findChildViewById(rootView, id);
      if (heartQuickReplyTile == null) {
        break missingId;
      }

      id = R.id.main_emoji_view;
      SimpleDraweeView mainEmojiView = ViewBindings.findChildViewById(rootView, id);
      if (mainEmojiView == null) {
        break missingId;
      }

      id = R.id.message_text;
      EmphasizedTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.quick_replies_container;
      LinearLayout quickRepliesContainer = ViewBindings.findChildViewById(rootView, id);
      if (quickRepliesContainer == null) {
        break missingId;
      }

      id = R.id.quick_reply_header;
      TextView quickReplyHeader = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyHeader == null) {
        break missingId;
      }

      id = R.id.thumbs_up_quick_reply_tile;
      SpecializedNoteQuickReplyTile thumbsUpQuickReplyTile = ViewBindings.findChildViewById(rootView, id);
      if (thumbsUpQuickReplyTile == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, which getRoot then
      // returns without further checks.
      return new SpecializedNoteViewBinding((ConstraintLayout) rootView, fistBumpQuickReplyTile,
          heartQuickReplyTile, mainEmojiView, messageText, quickRepliesContainer, quickReplyHeader,
          thumbsUpQuickReplyTile);
    }
    // For example, if the first six lookups succeed and thumbs_up_quick_reply_tile is absent, id
    // still holds that ID and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
