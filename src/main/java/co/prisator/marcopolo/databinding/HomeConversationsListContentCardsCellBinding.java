/*
 * Wraps the home_conversations_list_content_cards_cell layout, whose root is itself a ComposeView.
 * bind therefore does no child lookups, and both fields end up pointing at that single root.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class HomeConversationsListContentCardsCellBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView contentCardComposeView;

  private HomeConversationsListContentCardsCellBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView contentCardComposeView) {
    this.rootView = rootView;
    this.contentCardComposeView = contentCardComposeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeConversationsListContentCardsCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeConversationsListContentCardsCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. If attachToParent is true, the root is added afterwards, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.home_conversations_list_content_cards_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeConversationsListContentCardsCellBinding bind(@NonNull View rootView) {
    // Explicit null check, because no id lookup runs here that would fail first. The message names
    // only the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A cast rather than a lookup, so a root of any other type throws ClassCastException.
    // contentCardComposeView is the same object as rootView.
    ComposeView contentCardComposeView = (ComposeView) rootView;

    return new HomeConversationsListContentCardsCellBinding((ComposeView) rootView,
        contentCardComposeView);
  }
}
