/*
 * Binds the emoji image and text view of low_effort_message_view inside a parent supplied by the
 * caller. Inflating attaches the inflated layout to that parent, and the parent itself becomes the
 * root passed to bind and returned by getRoot.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class LowEffortMessageViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView emoji;

  @NonNull
  public final TextView textLowEffort;

  private LowEffortMessageViewBinding(@NonNull View rootView, @NonNull SimpleDraweeView emoji,
      @NonNull TextView textLowEffort) {
    this.rootView = rootView;
    this.emoji = emoji;
    this.textLowEffort = textLowEffort;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LowEffortMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout has nowhere else to attach; null is rejected up front
    // with a NullPointerException naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.low_effort_message_view, parent);
    // Binding to parent rather than the inflated view means the lookups search everything under
    // parent for emoji and textLowEffort.
    return bind(parent);
  }

  @NonNull
  public static LowEffortMessageViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.emoji;
      SimpleDraweeView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.textLowEffort;
      TextView textLowEffort = ViewBindings.findChildViewById(rootView, id);
      if (textLowEffort == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new LowEffortMessageViewBinding(rootView, emoji, textLowEffort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
