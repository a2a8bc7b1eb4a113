/*
 * Holds the root of a storyline broadcast separator layout that has no referenced children.
 * inflate builds that view, optionally attaches it, and passes it to bind, which only wraps it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class StorylineBroadcastSeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private StorylineBroadcastSeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StorylineBroadcastSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorylineBroadcastSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is a plain View, so bind accepts any view class without a cast.
    View root = inflater.inflate(R.layout.storyline_broadcast_separator, parent, false);
    // A null parent with attachToParent set to true throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorylineBroadcastSeparatorBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this explicit check is what rejects
    // null with a message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StorylineBroadcastSeparatorBinding(rootView);
  }
}
