/*
 * Binds the specialized_note_quick_reply_tile layout, whose root is a CardView holding an animated
 * emoji image and a text label. Both inflate overloads lead into bind, which finds the two
 * children by ID in order and builds the binding, or throws naming the first missing ID.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class SpecializedNoteQuickReplyTileBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SimpleDraweeView quickReplyAnimatedEmoji;

  @NonNull
  public final TextView quickReplyLabel;

  private SpecializedNoteQuickReplyTileBinding(@NonNull CardView rootView,
      @NonNull SimpleDraweeView quickReplyAnimatedEmoji, @NonNull TextView quickReplyLabel) {
    this.rootView = rootView;
    this.quickReplyAnimatedEmoji = quickReplyAnimatedEmoji;
    this.quickReplyLabel = quickReplyLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecializedNoteQuickReplyTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecializedNoteQuickReplyTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent, when given, supply layout parameters;
    // attachToParent true needs a non-null parent because the root is then added with addView.
    View root = inflater.inflate(R.layout.specialized_note_quick_reply_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecializedNoteQuickReplyTileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.quick_reply_animated_emoji;
      SimpleDraweeView quickReplyAnimatedEmoji = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyAnimatedEmoji == null) {
        break missingId;
      }

      id = R.id.quick_reply_label;
      TextView quickReplyLabel = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyLabel == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CardView; any other root type makes
      // this throw ClassCastException.
      return new SpecializedNoteQuickReplyTileBinding((CardView) rootView, quickReplyAnimatedEmoji,
          quickReplyLabel);
    }
    // id keeps the ID of the lookup that failed, so the message names its resource, for example
    // quick_reply_label when only the emoji view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
