/*
 * Binds the seconds_prompt_bottom layout, whose root must be a FrameLayout, to its single required
 * child, the prompt arrow image. inflate expands the layout and calls bind, which returns the
 * binding or throws a NullPointerException naming seconds_prompt_arrow when that child is absent.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsPromptBottomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView secondsPromptArrow;

  private SecondsPromptBottomBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView secondsPromptArrow) {
    this.rootView = rootView;
    this.secondsPromptArrow = secondsPromptArrow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsPromptBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsPromptBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.seconds_prompt_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsPromptBottomBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the error path can name it; with one lookup it can only be
    // seconds_prompt_arrow.
    int id;
    missingId: {
      id = R.id.seconds_prompt_arrow;
      ImageView secondsPromptArrow = ViewBindings.findChildViewById(rootView, id);
      if (secondsPromptArrow == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with a ClassCastException.
      return new SecondsPromptBottomBinding((FrameLayout) rootView, secondsPromptArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
