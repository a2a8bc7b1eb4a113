/*
 * Gives typed access to the views of an announcement dialog layout. Its FrameLayout root holds a
 * container, a scrim view, a next button, a skip text, a tab indicator and a ViewPager2. inflate
 * creates the tree and defers to bind, which resolves six children in order and throws naming the
 * first one missing. bind can also be called on a tree inflated elsewhere. The binding only stores
 * references; any linking between the pager and the tab indicator is left to the caller.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.prisator.marcopolo.R;

import com.google.android.material.tabs.TabLayout;

public final class BroadcastAnnouncementDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View newChatClickScrim;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView skipText;

  /**
   * A Material TabLayout. Nothing here connects it to viewpager.
   */
  @NonNull
  public final TabLayout tabIndicator;

  @NonNull
  public final ViewPager2 viewpager;

  private BroadcastAnnouncementDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View newChatClickScrim,
      @NonNull Button nextButton, @NonNull TextView skipText, @NonNull TabLayout tabIndicator,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.container = container;
    this.newChatClickScrim = newChatClickScrim;
    this.nextButton = nextButton;
    this.skipText = skipText;
    this.tabIndicator = tabIndicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastAnnouncementDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastAnnouncementDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach false so layout parameters come from it. The view is then
    // added by hand, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.broadcast_announcement_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastAnnouncementDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the error path, and id keeps the failing id. For example, if
    // next_button is absent, container and new_chat_click_scrim are found first, and the message
    // names next_button.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.new_chat_click_scrim;
      View newChatClickScrim = ViewBindings.findChildViewById(rootView, id);
      if (newChatClickScrim == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.skip_text;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      TabLayout tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all six
      // lookups have succeeded.
      return new BroadcastAnnouncementDialogFragmentBinding((FrameLayout) rootView, container,
          newChatClickScrim, nextButton, skipText, tabIndicator, viewpager);
    }
    // getResourceName resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
