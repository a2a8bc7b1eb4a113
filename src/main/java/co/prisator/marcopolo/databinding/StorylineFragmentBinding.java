/*
 * Inflates or wraps the storyline screen, a FrameLayout holding a ComposeView, a MessagesListView
 * and a ToastView, and keeps typed references to all three. Either inflate overload ends in bind,
 * which resolves the children in a fixed order. The private constructor runs only once all are
 * found, so callers may use every field without null checks. A missing child instead raises a
 * NullPointerException carrying that child's resource name.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.MessagesListView;
import co.prisator.marcopolo.ui.widgets.ToastView;

public final class StorylineFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a plain ComposeView; no content is set on it here, so whoever uses this binding must
   * supply it.
   */
  @NonNull
  public final ComposeView dormantStorylineComposeView;

  @NonNull
  public final MessagesListView fragmentStorylineMessagesList;

  @NonNull
  public final ToastView fragmentStorylineToast;

  private StorylineFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView dormantStorylineComposeView,
      @NonNull MessagesListView fragmentStorylineMessagesList,
      @NonNull ToastView fragmentStorylineToast) {
    this.rootView = rootView;
    this.dormantStorylineComposeView = dormantStorylineComposeView;
    this.fragmentStorylineMessagesList = fragmentStorylineMessagesList;
    this.fragmentStorylineToast = fragmentStorylineToast;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorylineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorylineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the new FrameLayout, which bind needs as its root. The
    // manual addView below then attaches it and requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.storyline_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorylineFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Order matters only for the report. If the messages list and the toast are both absent, id
    // still holds fragment_storyline_messages_list, because the break happens there before the
    // toast is looked up.
    missingId: {
      id = R.id.dormant_storyline_compose_view;
      ComposeView dormantStorylineComposeView = ViewBindings.findChildViewById(rootView, id);
      if (dormantStorylineComposeView == null) {
        break missingId;
      }

      id = R.id.fragment_storyline_messages_list;
      MessagesListView fragmentStorylineMessagesList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStorylineMessagesList == null) {
        break missingId;
      }

      id = R.id.fragment_storyline_toast;
      ToastView fragmentStorylineToast = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStorylineToast == null) {
        break missingId;
      }

      return new StorylineFragmentBinding((FrameLayout) rootView, dormantStorylineComposeView,
          fragmentStorylineMessagesList, fragmentStorylineToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
