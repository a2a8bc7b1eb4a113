/*
 * Gives typed access to the views of the emoji_reaction_view layout, whose root must be a
 * MotionLayout holding TextViews with ids emoji_1 to emoji_20. Both inflate methods hand the
 * inflated root to bind. bind looks up each id in turn and either builds the binding from all
 * twenty views or throws on the first id it cannot find. Once a binding exists, every field is
 * final and non-null.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

/**
 * View binding of emoji_reaction_view: the motion layout and its twenty emoji views.
 */
public final class EmojiReactionViewBinding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot. It is the same object as
   * emojiReactionMotionLayout.
   */
  @NonNull
  private final MotionLayout rootView;

  /**
   * The fields emoji1 to emoji20 follow the ids emoji_1 to emoji_20 in the same order, and bind
   * fills each one from its id.
   */
  @NonNull
  public final TextView emoji1;

  @NonNull
  public final TextView emoji2;

  @NonNull
  public final TextView emoji3;

  @NonNull
  public final TextView emoji4;

  @NonNull
  public final TextView emoji5;

  @NonNull
  public final TextView emoji6;

  @NonNull
  public final TextView emoji7;

  @NonNull
  public final TextView emoji8;

  @NonNull
  public final TextView emoji9;

  @NonNull
  public final TextView emoji10;

  @NonNull
  public final TextView emoji11;

  @NonNull
  public final TextView emoji12;

  @NonNull
  public final TextView emoji13;

  @NonNull
  public final TextView emoji14;

  @NonNull
  public final TextView emoji15;

  @NonNull
  public final TextView emoji16;

  @NonNull
  public final TextView emoji17;

  @NonNull
  public final TextView emoji18;

  @NonNull
  public final TextView emoji19;

  @NonNull
  public final TextView emoji20;

  /**
   * The root MotionLayout exposed again under its own field name; bind passes the root itself
   * here.
   */
  @NonNull
  public final MotionLayout emojiReactionMotionLayout;

  /**
   * Private, so instances come only from bind, which has already found every view; the constructor
   * just stores them.
   */
  private EmojiReactionViewBinding(@NonNull MotionLayout rootView, @NonNull TextView emoji1, @NonNull TextView emoji2, @NonNull TextView emoji3, @NonNull TextView emoji4, @NonNull TextView emoji5, @NonNull TextView emoji6, @NonNull TextView emoji7, @NonNull TextView emoji8, @NonNull TextView emoji9, @NonNull TextView emoji10, @NonNull TextView emoji11, @NonNull TextView emoji12, @NonNull TextView emoji13, @NonNull TextView emoji14, @NonNull TextView emoji15, @NonNull TextView emoji16, @NonNull TextView emoji17, @NonNull TextView emoji18, @NonNull TextView emoji19, @NonNull TextView emoji20,
      @NonNull MotionLayout emojiReactionMotionLayout) {
    this.rootView = rootView;
    this.emoji1 = emoji1;
    this.emoji2 = emoji2;
    this.emoji3 = emoji3;
    this.emoji4 = emoji4;
    this.emoji5 = emoji5;
    this.emoji6 = emoji6;
    this.emoji7 = emoji7;
    this.emoji8 = emoji8;
    this.emoji9 = emoji9;
    this.emoji10 = emoji10;
    this.emoji11 = emoji11;
    this.emoji12 = emoji12;
    this.emoji13 = emoji13;
    this.emoji14 = emoji14;
    this.emoji15 = emoji15;
    this.emoji16 = emoji16;
    this.emoji17 = emoji17;
    this.emoji18 = emoji18;
    this.emoji19 = emoji19;
    this.emoji20 = emoji20;
    this.emojiReactionMotionLayout = emojiReactionMotionLayout;
  }

  /**
   * Narrows ViewBinding's View return type to MotionLayout.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the inflater ignores the root's layout params
   * from the XML.
   */
  @NonNull
  public static EmojiReactionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiReactionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested. A given parent only
    // supplies layout params for the root, and the inflater returns the layout root rather than
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.emoji_reaction_view, parent, false);
    // Attaching needs a non-null parent; the root is added as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Must be given the root of an emoji_reaction_view layout. The lookups search below rootView,
   * and rootView is then cast to MotionLayout, so any other root type throws ClassCastException
   * once all twenty children are found.
   */
  @NonNull
  public static EmojiReactionViewBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the missing view.
    int id;
    // Each failed lookup breaks out of this labelled block; only a full set of twenty views
    // reaches the return inside it.
    missingId: {
      // Lookups run in id order and stop at the first miss. For example, a layout lacking both
      // emoji_7 and emoji_12 reports emoji_7 only.
      id = R.id.emoji_1;
      TextView emoji1 = ViewBindings.findChildViewById(rootView, id);
      if (emoji1 == null) {
        break missingId;
      }

      id = R.id.emoji_2;
      TextView emoji2 = ViewBindings.findChildViewById(rootView, id);
      if (emoji2 == null) {
        break missingId;
      }

      id = R.id.emoji_3;
      TextView emoji3 = ViewBindings.findChildViewById(rootView, id);
      if (emoji3 == null) {
        break missingId;
      }

      id = R.id.emoji_4;
      TextView emoji4 = ViewBindings.findChildViewById(rootView, id);
      if (emoji4 == null) {
        break missingId;
      }

      id = R.id.emoji_5;
      TextView emoji5 = ViewBindings.findChildViewById(rootView, id);
      if (emoji5 == null) {
        break missingId;
      }

      id = R.id.emoji_6;
      TextView emoji6 = ViewBindings.findChildViewById(rootView, id);
      if (emoji6 == null) {
        break missingId;
      }

      id = R.id.emoji_7;
      TextView emoji7 = ViewBindings.findChildViewById(rootView, id);
      if (emoji7 == null) {
        break missingId;
      }

      id = R.id.emoji_8;
      TextView emoji8 = ViewBindings.findChildViewById(rootView, id);
      if (emoji8 == null) {
        break missingId;
      }

      id = R.id.emoji_9;
      TextView emoji9 = ViewBindings.findChildViewById(rootView, id);
      if (emoji9 == null) {
        break missingId;
      }

      id = R.id.emoji_10;
      TextView emoji10 = ViewBindings.findChildViewById(rootView, id);
      if (emoji10 == null) {
        break missingId;
      }

      id = R.id.emoji_11;
      TextView emoji11 = ViewBindings.findChildViewById(rootView, id);
      if (emoji11 == null) {
        break missingId;
      }

      id = R.id.emoji_12;
      TextView emoji12 = ViewBindings.findChildViewById(rootView, id);
      if (emoji12 == null) {
        break missingId;
      }

      id = R.id.emoji_13;
      TextView emoji13 = ViewBindings.findChildViewById(rootView, id);
      if (emoji13 == null) {
        break missingId;
      }

      id = R.id.emoji_14;
      TextView emoji14 = ViewBindings.findChildViewById(rootView, id);
      if (emoji14 == null) {
        break missingId;
      }

      id = R.id.emoji_15;
      TextView emoji15 = ViewBindings.findChildViewById(rootView, id);
      if (emoji15 == null) {
        break missingId;
      }

      id = R.id.emoji_16;
      TextView emoji16 = ViewBindings.findChildViewById(rootView, id);
      if (emoji16 == null) {
        break missingId;
      }

      id = R.id.emoji_17;
      TextView emoji17 = ViewBindings.findChildViewById(rootView, id);
      if (emoji17 == null) {
        break missingId;
      }

      id = R.id.emoji_18;
      TextView emoji18 = ViewBindings.findChildViewById(rootView, id);
      if (emoji18 == null) {
        break missingId;
      }

      id = R.id.emoji_19;
      TextView emoji19 = ViewBindings.findChildViewById(rootView, id);
      if (emoji19 == null) {
        break missingId;
      }

      // The last lookup; past this point every emoji field is known to be non-null.
      id = R.id.emoji_20;
      TextView emoji20 = ViewBindings.findChildViewById(rootView, id);
      if (emoji20 == null) {
        break missingId;
      }

      // This field needs no lookup, because the root itself is the motion layout.
      MotionLayout emojiReactionMotionLayout = (MotionLayout) rootView;

      return new EmojiReactionViewBinding((MotionLayout) rootView, emoji1, emoji2, emoji3, emoji4, emoji5, emoji6, emoji7, emoji8, emoji9, emoji10, emoji11, emoji12, emoji13, emoji14, emoji15, emoji16, emoji17, emoji18, emoji19, emoji20,
          emojiReactionMotionLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing this exception with its name, never as a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
