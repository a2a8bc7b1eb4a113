/*
 * Gives typed access to the reactions layout: its emoji buttons, custom emoji controls,
 * backgrounds, a constraint Group, an expand toggle and a record button. inflate expands the
 * layout and passes the root to bind. bind checks twelve ids in a fixed order and throws on the
 * first one it cannot find. Otherwise it builds the binding. The root view fills two fields, since
 * it is stored both as rootView and as playerReactionsLayout.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SendReactionsViewBinding implements ViewBinding {
  /**
   * The same object as playerReactionsLayout. getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View customEmojiBg;

  @NonNull
  public final EmojiTextView customEmojiButton;

  @NonNull
  public final ImageButton customEmojiPickerButton;

  /**
   * This field has no id lookup, because bind assigns the root view itself. So it can never be the
   * view reported as missing.
   */
  @NonNull
  public final ConstraintLayout playerReactionsLayout;

  @NonNull
  public final View playerReactionsV2Bg;

  /**
   * A ConstraintLayout Group, which applies visibility changes to the views it references. It must
   * exist as a child like any other view here.
   */
  @NonNull
  public final Group reactionsBackgroundAndCustom;

  @NonNull
  public final EmojiTextView reactionsButtonFive;

  @NonNull
  public final EmojiTextView reactionsButtonFour;

  @NonNull
  public final EmojiTextView reactionsButtonOne;

  @NonNull
  public final EmojiTextView reactionsButtonThree;

  @NonNull
  public final EmojiTextView reactionsButtonTwo;

  @NonNull
  public final ImageButton reactionsToggleExpanded;

  @NonNull
  public final ImageButton videoReactionRecord;

  /**
   * Private, so instances come only from bind, after it has checked each looked-up view for null.
   */
  private SendReactionsViewBinding(@NonNull ConstraintLayout rootView, @NonNull View customEmojiBg,
      @NonNull EmojiTextView customEmojiButton, @NonNull ImageButton customEmojiPickerButton,
      @NonNull ConstraintLayout playerReactionsLayout, @NonNull View playerReactionsV2Bg,
      @NonNull Group reactionsBackgroundAndCustom, @NonNull EmojiTextView reactionsButtonFive,
      @NonNull EmojiTextView reactionsButtonFour, @NonNull EmojiTextView reactionsButtonOne,
      @NonNull EmojiTextView reactionsButtonThree, @NonNull EmojiTextView reactionsButtonTwo,
      @NonNull ImageButton reactionsToggleExpanded, @NonNull ImageButton videoReactionRecord) {
    this.rootView = rootView;
    this.customEmojiBg = customEmojiBg;
    this.customEmojiButton = customEmojiButton;
    this.customEmojiPickerButton = customEmojiPickerButton;
    this.playerReactionsLayout = playerReactionsLayout;
    this.playerReactionsV2Bg = playerReactionsV2Bg;
    this.reactionsBackgroundAndCustom = reactionsBackgroundAndCustom;
    this.reactionsButtonFive = reactionsButtonFive;
    this.reactionsButtonFour = reactionsButtonFour;
    this.reactionsButtonOne = reactionsButtonOne;
    this.reactionsButtonThree = reactionsButtonThree;
    this.reactionsButtonTwo = reactionsButtonTwo;
    this.reactionsToggleExpanded = reactionsToggleExpanded;
    this.videoReactionRecord = videoReactionRecord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendReactionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The root therefore gets no layout parameters from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendReactionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches the view, whatever attachToParent says. parent is passed
    // only so the root's layout parameters can be built.
    View root = inflater.inflate(R.layout.send_reactions_view, parent, false);
    // When attaching is requested, parent must be non-null, because the view is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendReactionsViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The check order decides which id is reported when several views are missing. For example, if
    // reactions_button_five and video_reaction_record are both absent, the exception names
    // reactions_button_five, because its check comes first.
    missingId: {
      id = R.id.custom_emoji_bg;
      View customEmojiBg = ViewBindings.findChildViewById(rootView, id);
      if (customEmojiBg == null) {
        break missingId;
      }

      id = R.id.custom_emoji_button;
      EmojiTextView customEmojiButton = ViewBindings.findChildViewById(rootView, id);
      if (customEmojiButton == null) {
        break missingId;
      }

      id = R.id.custom_emoji_picker_button;
      ImageButton customEmojiPickerButton = ViewBindings.findChildViewById(rootView, id);
      if (customEmojiPickerButton == null) {
        break missingId;
      }

      // This cast is not tied to any id. If rootView is not a ConstraintLayout, it throws a
      // ClassCastException partway through the checks instead of the missing-view exception.
      ConstraintLayout playerReactionsLayout = (ConstraintLayout) rootView;

      id = R.id.player_reactions_v2_bg;
      View playerReactionsV2Bg = ViewBindings.findChildViewById(rootView, id);
      if (playerReactionsV2Bg == null) {
        break missingId;
      }

      id = R.id.reactions_background_and_custom;
      Group reactionsBackgroundAndCustom = ViewBindings.findChildViewById(rootView, id);
      if (reactionsBackgroundAndCustom == null) {
        break missingId;
      }

      id = R.id.reactions_button_five;
      EmojiTextView reactionsButtonFive = ViewBindings.findChildViewById(rootView, id);
      if (reactionsButtonFive == null) {
        break missingId;
      }

      id = R.id.reactions_button_four;
      EmojiTextView reactionsButtonFour = ViewBindings.findChildViewById(rootView, id);
      if (reactionsButtonFour == null) {
        break missingId;
      }

      id = R.id.reactions_button_one;
      EmojiTextView reactionsButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (reactionsButtonOne == null) {
        break missingId;
      }

      id = R.id.reactions_button_three;
      EmojiTextView reactionsButtonThree = ViewBindings.findChildViewById(rootView, id);
      if (reactionsButtonThree == null) {
        break missingId;
      }

      id = R.id.reactions_button_two;
      EmojiTextView reactionsButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (reactionsButtonTwo == null) {
        break missingId;
      }

      id = R.id.reactions_toggle_expanded;
      ImageButton reactionsToggleExpanded = ViewBindings.findChildViewById(rootView, id);
      if (reactionsToggleExpanded == null) {
        break missingId;
      }

      id = R.id.video_reaction_record;
      ImageButton videoReactionRecord = ViewBindings.findChildViewById(rootView, id);
      if (videoReactionRecord == null) {
        break missingId;
      }

      // This cast gives the same object already stored as playerReactionsLayout, so both fields
      // refer to one view.
      return new SendReactionsViewBinding((ConstraintLayout) rootView, customEmojiBg,
          customEmojiButton, customEmojiPickerButton, playerReactionsLayout, playerReactionsV2Bg,
          reactionsBackgroundAndCustom, reactionsButtonFive, reactionsButtonFour,
          reactionsButtonOne, reactionsButtonThree, reactionsButtonTwo, reactionsToggleExpanded,
          videoReactionRecord);
    }
    // The last id assigned is the one whose lookup failed. It is converted to its resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
