/*
 * Binds the emoji_customization_popup_view layout: a change-emoji button plus a nested skin tone
 * picker, which is exposed as its own SkinTonePickerViewBinding rather than as a raw view. bind
 * finds the button and then the picker's root view by ID. It hands that view to
 * SkinTonePickerViewBinding.bind before building this binding.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class EmojiCustomizationPopupViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button changeEmojiButton;

  /**
   * Holds the nested binding, so the picker's children are reached through skinTones rather than
   * through this class.
   */
  @NonNull
  public final SkinTonePickerViewBinding skinTones;

  private EmojiCustomizationPopupViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button changeEmojiButton, @NonNull SkinTonePickerViewBinding skinTones) {
    this.rootView = rootView;
    this.changeEmojiButton = changeEmojiButton;
    this.skinTones = skinTones;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiCustomizationPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiCustomizationPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.emoji_customization_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiCustomizationPopupViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.change_emoji_button;
      Button changeEmojiButton = ViewBindings.findChildViewById(rootView, id);
      if (changeEmojiButton == null) {
        break missingId;
      }

      id = R.id.skin_tones;
      // Looked up as a plain View, because the nested binding does its own typing of the picker's
      // contents.
      View skinTones = ViewBindings.findChildViewById(rootView, id);
      if (skinTones == null) {
        break missingId;
      }
      // Runs only after the picker view is found; an exception thrown inside the nested bind comes
      // from that call, not from the missing-ID path below.
      SkinTonePickerViewBinding binding_skinTones = SkinTonePickerViewBinding.bind(skinTones);

      return new EmojiCustomizationPopupViewBinding((ConstraintLayout) rootView, changeEmojiButton,
          binding_skinTones);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
