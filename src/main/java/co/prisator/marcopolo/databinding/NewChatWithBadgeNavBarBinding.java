/*
 * Binds the new_chat_with_badge_nav_bar layout: a FrameLayout root around a ConstraintLayout
 * container, a new-chat icon and a badge view. Inflation creates the tree and passes it to bind.
 * bind checks the container, then the icon, then the badge, and throws on the first one missing.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class NewChatWithBadgeNavBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout highlightableContainer;

  @NonNull
  public final ImageView newChatIcon;

  /**
   * Declared as a plain View, so callers get only View methods such as setVisibility on the badge
   * unless they cast.
   */
  @NonNull
  public final View newChatInNavBarBadge;

  private NewChatWithBadgeNavBarBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout highlightableContainer, @NonNull ImageView newChatIcon,
      @NonNull View newChatInNavBarBadge) {
    this.rootView = rootView;
    this.highlightableContainer = highlightableContainer;
    this.newChatIcon = newChatIcon;
    this.newChatInNavBarBadge = newChatInNavBarBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewChatWithBadgeNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewChatWithBadgeNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root must be a FrameLayout, because bind casts it. Changing the layout's top
    // element makes that cast fail at runtime.
    View root = inflater.inflate(R.layout.new_chat_with_badge_nav_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewChatWithBadgeNavBarBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.highlightable_container;
      ConstraintLayout highlightableContainer = ViewBindings.findChildViewById(rootView, id);
      if (highlightableContainer == null) {
        break missingId;
      }

      id = R.id.new_chat_icon;
      ImageView newChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (newChatIcon == null) {
        break missingId;
      }

      id = R.id.new_chat_in_nav_bar_badge;
      // This is the last lookup, so a missing badge is reported only when the container and icon
      // were both found.
      View newChatInNavBarBadge = ViewBindings.findChildViewById(rootView, id);
      if (newChatInNavBarBadge == null) {
        break missingId;
      }

      return new NewChatWithBadgeNavBarBinding((FrameLayout) rootView, highlightableContainer,
          newChatIcon, newChatInNavBarBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
