/*
 * Binds the prompt-to-touch layout, a FrameLayout root with one ImageView, and exposes that image
 * as a field. inflate creates the layout and passes it to bind, which looks up the single id and
 * either builds the binding or throws naming it.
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

public final class PromptToTouchViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView promptToTouchViewImg;

  private PromptToTouchViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView promptToTouchViewImg) {
    this.rootView = rootView;
    this.promptToTouchViewImg = promptToTouchViewImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromptToTouchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromptToTouchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the FrameLayout itself; attaching, when asked for, happens
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.prompt_to_touch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromptToTouchViewBinding bind(@NonNull View rootView) {
    // With only one view to find, the check sits inline instead of in a labelled block, but the
    // failure message is built the same way, from the id's full resource name.
    int id = R.id.prompt_to_touch_view_img;
    ImageView promptToTouchViewImg = ViewBindings.findChildViewById(rootView, id);
    if (promptToTouchViewImg == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root given to bind must be a FrameLayout, or this cast throws ClassCastException.
    return new PromptToTouchViewBinding((FrameLayout) rootView, promptToTouchViewImg);
  }
}
