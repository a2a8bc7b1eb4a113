/*
 * Binds the emoji_item layout, a LinearLayout root with one EmojiTextView exposed as
 * emojiItemTextView. Inflation passes the root to bind. bind either finds that view and builds the
 * binding, or throws a NullPointerException naming the missing ID.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class EmojiItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiTextView emojiItemTextView;

  private EmojiItemBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiTextView emojiItemTextView) {
    this.rootView = rootView;
    this.emojiItemTextView = emojiItemTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated without a container's layout params and left
   * unattached.
   */
  @NonNull
  public static EmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emoji_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      // This is the only required child, so a failure always reports this ID.
      id = R.id.emoji_item_text_view;
      EmojiTextView emojiItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (emojiItemTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new EmojiItemBinding((LinearLayout) rootView, emojiItemTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
