/*
 * Wraps the views of the note_record layout in one object, so callers reach each one through a
 * typed final field instead of repeated id lookups. Either inflate overload builds the view tree
 * and hands its root to bind; a caller that already has an inflated tree can call bind directly.
 * bind looks up 25 child ids one after another, stops at the first that comes back null, and
 * throws a NullPointerException naming that id, so a binding that is returned has every field set.
 * It keeps no state beyond these view references.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Instances come only from bind, since the constructor is private, and every public field is
 * final, so each is assigned once there and never changes.
 */
public final class NoteRecordBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root it is given to ConstraintLayout,
   * so a layout whose top element is another type fails at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton animatedEmojiCloseButton;

  /**
   * The four easy-access emoji fields and fragmentConversationNoteRecorderAnimatedEmoji all share
   * the type SimpleDraweeView, so swapping two of them in the constructor call still compiles but
   * binds a name to the wrong view.
   */
  @NonNull
  public final SimpleDraweeView easyAccessAnimatedEmojiFour;

  @NonNull
  public final SimpleDraweeView easyAccessAnimatedEmojiOne;

  @NonNull
  public final SimpleDraweeView easyAccessAnimatedEmojiThree;

  @NonNull
  public final SimpleDraweeView easyAccessAnimatedEmojiTwo;

  @NonNull
  public final SimpleDraweeView fragmentConversationNoteRecorderAnimatedEmoji;

  @NonNull
  public final ConstraintLayout fragmentConversationNoteRecorderBackground;

  /**
   * Declared as AppCompatEditText rather than a plain EditText, so the view under
   * fragment_conversation_note_recorder_body must be that class or a subclass, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final AppCompatEditText fragmentConversationNoteRecorderBody;

  @NonNull
  public final LinearLayout fragmentConversationNoteRecorderBodyLayout;

  @NonNull
  public final ScrollView fragmentConversationNoteRecorderBodyScrollview;

  @NonNull
  public final ConstraintLayout fragmentConversationNoteRecorderBottomControls;

  /**
   * Six fields in this binding are ImageButton, and type checks would not catch their order
   * getting mixed up between bind and the constructor.
   */
  @NonNull
  public final ImageButton fragmentConversationNoteRecorderClose;

  /**
   * Typed as plain View, so bind accepts any view class under this id and callers get only View
   * methods without a cast; the same holds for noteRecorderButtonDivider and titleAnchor.
   */
  @NonNull
  public final View fragmentConversationNoteRecorderControlsScrim;

  @NonNull
  public final ImageButton fragmentConversationNoteRecorderEmojisButton;

  @NonNull
  public final ImageButton fragmentConversationNoteRecorderNextBackground;

  @NonNull
  public final ImageButton fragmentConversationNoteRecorderSendPlus;

  @NonNull
  public final TextView fragmentConversationNoteRecorderTitle;

  @NonNull
  public final MarcoPoloPlusButton fragmentConversationNoteRecorderTryPlusButton;

  @NonNull
  public final LinearLayout fragmentConversationNoteRecorderTryPlusHintOverlay;

  @NonNull
  public final ImageButton fragmentConversationNoteRecorderUrgentButton;

  @NonNull
  public final ImageView fragmentConversationNoteRecorderUrgentFlagImageView;

  /**
   * A ConstraintLayout Group is a helper, not a container: changing its visibility or elevation
   * applies to each view that the layout lists as referenced by it.
   */
  @NonNull
  public final Group noteRecorderAnimatedEmojisList;

  @NonNull
  public final View noteRecorderButtonDivider;

  @NonNull
  public final EmphasizedTextView noteResponseBubble;

  @NonNull
  public final View titleAnchor;

  /**
   * Takes the root first and then the 25 views in field order; bind is the only caller, and its
   * argument list must keep this same order.
   */
  private NoteRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton animatedEmojiCloseButton,
      @NonNull SimpleDraweeView easyAccessAnimatedEmojiFour,
      @NonNull SimpleDraweeView easyAccessAnimatedEmojiOne,
      @NonNull SimpleDraweeView easyAccessAnimatedEmojiThree,
      @NonNull SimpleDraweeView easyAccessAnimatedEmojiTwo,
      @NonNull SimpleDraweeView fragmentConversationNoteRecorderAnimatedEmoji,
      @NonNull ConstraintLayout fragmentConversationNoteRecorderBackground,
      @NonNull AppCompatEditText fragmentConversationNoteRecorderBody,
      @NonNull LinearLayout fragmentConversationNoteRecorderBodyLayout,
      @NonNull ScrollView fragmentConversationNoteRecorderBodyScrollview,
      @NonNull ConstraintLayout fragmentConversationNoteRecorderBottomControls,
      @NonNull ImageButton fragmentConversationNoteRecorderClose,
      @NonNull View fragmentConversationNoteRecorderControlsScrim,
      @NonNull ImageButton fragmentConversationNoteRecorderEmojisButton,
      @NonNull ImageButton fragmentConversationNoteRecorderNextBackground,
      @NonNull ImageButton fragmentConversationNoteRecorderSendPlus,
      @NonNull TextView fragmentConversationNoteRecorderTitle,
      @NonNull MarcoPoloPlusButton fragmentConversationNoteRecorderTryPlusButton,
      @NonNull LinearLayout fragmentConversationNoteRecorderTryPlusHintOverlay,
      @NonNull ImageButton fragmentConversationNoteRecorderUrgentButton,
      @NonNull ImageView fragmentConversationNoteRecorderUrgentFlagImageView,
      @NonNull Group noteRecorderAnimatedEmojisList, @NonNull View noteRecorderButtonDivider,
      @NonNull EmphasizedTextView noteResponseBubble, @NonNull View titleAnchor) {
    this.rootView = rootView;
    this.animatedEmojiCloseButton = animatedEmojiCloseButton;
    this.easyAccessAnimatedEmojiFour = easyAccessAnimatedEmojiFour;
    this.easyAccessAnimatedEmojiOne = easyAccessAnimatedEmojiOne;
    this.easyAccessAnimatedEmojiThree = easyAccessAnimatedEmojiThree;
    this.easyAccessAnimatedEmojiTwo = easyAccessAnimatedEmojiTwo;
    this.fragmentConversationNoteRecorderAnimatedEmoji = fragmentConversationNoteRecorderAnimatedEmoji;
    this.fragmentConversationNoteRecorderBackground = fragmentConversationNoteRecorderBackground;
    this.fragmentConversationNoteRecorderBody = fragmentConversationNoteRecorderBody;
    this.fragmentConversationNoteRecorderBodyLayout = fragmentConversationNoteRecorderBodyLayout;
    this.fragmentConversationNoteRecorderBodyScrollview = fragmentConversationNoteRecorderBodyScrollview;
    this.fragmentConversationNoteRecorderBottomControls = fragmentConversationNoteRecorderBottomControls;
    this.fragmentConversationNoteRecorderClose = fragmentConversationNoteRecorderClose;
    this.fragmentConversationNoteRecorderControlsScrim = fragmentConversationNoteRecorderControlsScrim;
    this.fragmentConversationNoteRecorderEmojisButton = fragmentConversationNoteRecorderEmojisButton;
    this.fragmentConversationNoteRecorderNextBackground = fragmentConversationNoteRecorderNextBackground;
    this.fragmentConversationNoteRecorderSendPlus = fragmentConversationNoteRecorderSendPlus;
    this.fragmentConversationNoteRecorderTitle = fragmentConversationNoteRecorderTitle;
    this.fragmentConversationNoteRecorderTryPlusButton = fragmentConversationNoteRecorderTryPlusButton;
    this.fragmentConversationNoteRecorderTryPlusHintOverlay = fragmentConversationNoteRecorderTryPlusHintOverlay;
    this.fragmentConversationNoteRecorderUrgentButton = fragmentConversationNoteRecorderUrgentButton;
    this.fragmentConversationNoteRecorderUrgentFlagImageView = fragmentConversationNoteRecorderUrgentFlagImageView;
    this.noteRecorderAnimatedEmojisList = noteRecorderAnimatedEmojisList;
    this.noteRecorderButtonDivider = noteRecorderButtonDivider;
    this.noteResponseBubble = noteResponseBubble;
    this.titleAnchor = titleAnchor;
  }

  /**
   * Returns the root view handed to bind, narrowed from the View that ViewBinding declares to
   * ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a tree with no parent: the inflated root gets no layout params from a
   * container and is not attached anywhere.
   */
  @NonNull
  public static NoteRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView is then called on
   * it; with false, parent may be null and only shapes the layout params of the inflated root.
   */
  @NonNull
  public static NoteRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so that the call returns the layout's own root rather than the
    // parent, which is what bind needs; any attaching the caller asked for is done separately
    // below.
    View root = inflater.inflate(R.layout.note_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing it still throws, but by then the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Can be called directly on a tree that was inflated elsewhere; it does no inflating itself,
   * only id lookups and one cast.
   */
  @NonNull
  public static NoteRecordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below, so only reaching
    // the return inside means all 25 views were found. Lookups run in declaration order: if both
    // easy_access_animated_emoji_four and title_anchor are absent, id still holds
    // easy_access_animated_emoji_four when the block exits, and that is the name reported.
    missingId: {
      id = R.id.animated_emoji_close_button;
      // findChildViewById is generic, so the declared type of the variable sets the expected
      // class; a view of another class under this id fails the assignment with ClassCastException
      // instead of returning null.
      ImageButton animatedEmojiCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (animatedEmojiCloseButton == null) {
        break missingId;
      }

      id = R.id.easy_access_animated_emoji_four;
      SimpleDraweeView easyAccessAnimatedEmojiFour = ViewBindings.findChildViewById(rootView, id);
      if (easyAccessAnimatedEmojiFour == null) {
        break missingId;
      }

      id = R.id.easy_access_animated_emoji_one;
      SimpleDraweeView easyAccessAnimatedEmojiOne = ViewBindings.findChildViewById(rootView, id);
      if (easyAccessAnimatedEmojiOne == null) {
        break missingId;
      }

      id = R.id.easy_access_animated_emoji_three;
      SimpleDraweeView easyAccessAnimatedEmojiThree = ViewBindings.findChildViewById(rootView, id);
      if (easyAccessAnimatedEmojiThree == null) {
        break missingId;
      }

      id = R.id.easy_access_animated_emoji_two;
      SimpleDraweeView easyAccessAnimatedEmojiTwo = ViewBindings.findChildViewById(rootView, id);
      if (easyAccessAnimatedEmojiTwo == null) {
        break missingId;
      }

      // Has the same SimpleDraweeView type as the four easy-access lookups above, so only the id
      // tells them apart and each id must stay paired with its variable.
      id = R.id.fragment_conversation_note_recorder_animated_emoji;
      SimpleDraweeView fragmentConversationNoteRecorderAnimatedEmoji = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNoteRecorderAnimatedEmoji == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_recorder_background;
      ConstraintLayout fragmentConversationNoteRecorderBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNoteRecorderBackground == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_recorder_body;
      AppCompatEditText fragmentConversationNoteRecorderBody = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNoteRecorderBody == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_recorder_body_layout;
      LinearLayout fragmentConversationNoteRecorderBodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNoteRecorderBodyLayout == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_recorder_body_scrollview;
      ScrollView fragmentConversationNoteRecorderBodyScrollview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNoteRecorderBodyScrollview == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_recorder_bottom_controls;
      ConstraintLayout fragmentConversationNoteRecorderBottomControls = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNoteRecorderBottomControls == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_recorder_close;
      ImageButton fragmentConversationNoteRecorderClose = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNoteRecorderClose == null) {
        break missingId;
      }

      // Declared as View, so any view class under this id is accepted; only a null result stops
      // the binding.
      id = R.id.fragment_conversation_note_recorder_controls_scrim;
      View fragmentConversationNoteRecorderControlsScrim = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNoteRecorderControlsScrim == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_recorder_emojis_button;
      ImageButton fragmentConversationNoteRecorderEmojisButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNoteRecorderEmojisButton == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_recorder_next_background;
      ImageButton fragmentConversationNoteRecorderNextBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNoteRecorderNextBackground == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_recorder_send_plus;
      ImageButton fragmentConversationNoteRecorderSendPlus = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNoteRecorderSendPlus == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_recorder_title;
      TextView fragmentConversationNoteRecorderTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNoteRecorderTitle == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_recorder_try_plus_button;
      MarcoPoloPlusButton fragmentConversationNoteRecorderTryPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNoteRecorderTryPlusButton == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_recorder_try_plus_hint_overlay;
      LinearLayout fragmentConversationNoteRecorderTryPlusHintOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNoteRecorderTryPlusHintOverlay == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_recorder_urgent_button;
      ImageButton fragmentConversationNoteRecorderUrgentButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNoteRecorderUrgentButton == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_recorder_urgent_flag_image_view;
      ImageView fragmentConversationNoteRecorderUrgentFlagImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNoteRecorderUrgentFlagImageView == null) {
        break missingId;
      }

      // The Group is fetched by id like any other view; Group extends View, so the lookup needs
      // nothing special.
      id = R.id.note_recorder_animated_emojis_list;
      Group noteRecorderAnimatedEmojisList = ViewBindings.findChildViewById(rootView, id);
      if (noteRecorderAnimatedEmojisList == null) {
        break missingId;
      }

      id = R.id.note_recorder_button_divider;
      View noteRecorderButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (noteRecorderButtonDivider == null) {
        break missingId;
      }

      id = R.id.note_response_bubble;
      EmphasizedTextView noteResponseBubble = ViewBindings.findChildViewById(rootView, id);
      if (noteResponseBubble == null) {
        break missingId;
      }

      // This is the last lookup; once it succeeds no null checks remain and the block returns.
      id = R.id.title_anchor;
      View titleAnchor = ViewBindings.findChildViewById(rootView, id);
      if (titleAnchor == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all lookups succeed, so a root of another
      // type with every id present fails here with ClassCastException rather than the
      // NullPointerException below.
      return new NoteRecordBinding((ConstraintLayout) rootView, animatedEmojiCloseButton,
          easyAccessAnimatedEmojiFour, easyAccessAnimatedEmojiOne, easyAccessAnimatedEmojiThree,
          easyAccessAnimatedEmojiTwo, fragmentConversationNoteRecorderAnimatedEmoji,
          fragmentConversationNoteRecorderBackground, fragmentConversationNoteRecorderBody,
          fragmentConversationNoteRecorderBodyLayout, fragmentConversationNoteRecorderBodyScrollview,
          fragmentConversationNoteRecorderBottomControls, fragmentConversationNoteRecorderClose,
          fragmentConversationNoteRecorderControlsScrim, fragmentConversationNoteRecorderEmojisButton,
          fragmentConversationNoteRecorderNextBackground, fragmentConversationNoteRecorderSendPlus,
          fragmentConversationNoteRecorderTitle, fragmentConversationNoteRecorderTryPlusButton,
          fragmentConversationNoteRecorderTryPlusHintOverlay, fragmentConversationNoteRecorderUrgentButton,
          fragmentConversationNoteRecorderUrgentFlagImageView, noteRecorderAnimatedEmojisList,
          noteRecorderButtonDivider, noteResponseBubble, titleAnchor);
    }
    // Reached only through a break, when id holds the first id whose lookup returned null;
    // getResourceName turns it into the package-qualified resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so a caller that wants to recover must
    // catch that type; no binding object is returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
