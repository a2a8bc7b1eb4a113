/*
 * Binds skin_tone_picker_view, a ConstraintLayout with six EmojiSkinToneTextView buttons, to an
 * object with one field per button. The inflate overloads create the layout, optionally add it to
 * a parent and pass the root to bind. bind searches for the buttons in a fixed order: dark, light,
 * medium, medium dark, medium light, none. It returns a binding only when all six exist; otherwise
 * it throws with the ID of the first one missing.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.reactions.emojis.EmojiSkinToneTextView;

public final class SkinTonePickerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six button fields are final and set once, in the constructor, from the views bind found.
   */
  @NonNull
  public final EmojiSkinToneTextView skinToneButtonDark;

  @NonNull
  public final EmojiSkinToneTextView skinToneButtonLight;

  @NonNull
  public final EmojiSkinToneTextView skinToneButtonMedium;

  @NonNull
  public final EmojiSkinToneTextView skinToneButtonMediumDark;

  @NonNull
  public final EmojiSkinToneTextView skinToneButtonMediumLight;

  @NonNull
  public final EmojiSkinToneTextView skinToneButtonNone;

  private SkinTonePickerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmojiSkinToneTextView skinToneButtonDark,
      @NonNull EmojiSkinToneTextView skinToneButtonLight,
      @NonNull EmojiSkinToneTextView skinToneButtonMedium,
      @NonNull EmojiSkinToneTextView skinToneButtonMediumDark,
      @NonNull EmojiSkinToneTextView skinToneButtonMediumLight,
      @NonNull EmojiSkinToneTextView skinToneButtonNone) {
    this.rootView = rootView;
    this.skinToneButtonDark = skinToneButtonDark;
    this.skinToneButtonLight = skinToneButtonLight;
    this.skinToneButtonMedium = skinToneButtonMedium;
    this.skinToneButtonMediumDark = skinToneButtonMediumDark;
    this.skinToneButtonMediumLight = skinToneButtonMediumLight;
    this.skinToneButtonNone = skinToneButtonNone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkinTonePickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinTonePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout parameters. Attaching waits for the check
    // below, so it happens once, through addView.
    View root = inflater.inflate(R.layout.skin_tone_picker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinTonePickerViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // Each lookup is typed to EmojiSkinToneTextView. The assignment to id before it is what the
      // missing-view message reads after a break.
      id = R.id.skin_tone_button_dark;
      EmojiSkinToneTextView skinToneButtonDark = ViewBindings.findChildViewById(rootView, id);
      if (skinToneButtonDark == null) {
        break missingId;
      }

      id = R.id.skin_tone_button_light;
      EmojiSkinToneTextView skinToneButtonLight = ViewBindings.findChildViewById(rootView, id);
      if (skinToneButtonLight == null) {
        break missingId;
      }

      id = R.id.skin_tone_button_medium;
      EmojiSkinToneTextView skinToneButtonMedium = ViewBindings.findChildViewById(rootView, id);
      if (skinToneButtonMedium == null) {
        break missingId;
      }

      id = R.id.skin_tone_button_medium_dark;
      EmojiSkinToneTextView skinToneButtonMediumDark = ViewBindings.findChildViewById(rootView, id);
      if (skinToneButtonMediumDark == null) {
        break missingId;
      }

      id = R.id.skin_tone_button_medium_light;
      EmojiSkinToneTextView skinToneButtonMediumLight = ViewBindings.findChildViewById(rootView, id);
      if (skinToneButtonMediumLight == null) {
        break missingId;
      }

      // The none button is checked last, so its absence is reported only when the other five were
      // all present.
      id = R.id.skin_tone_button_none;
      EmojiSkinToneTextView skinToneButtonNone = ViewBindings.findChildViewById(rootView, id);
      if (skinToneButtonNone == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException even
      // when all six buttons were found.
      return new SkinTonePickerViewBinding((ConstraintLayout) rootView, skinToneButtonDark,
          skinToneButtonLight, skinToneButtonMedium, skinToneButtonMediumDark,
          skinToneButtonMediumLight, skinToneButtonNone);
    }
    // Because the checks stop at the first gap, a layout lacking both the medium and none buttons
    // reports only skin_tone_button_medium.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
