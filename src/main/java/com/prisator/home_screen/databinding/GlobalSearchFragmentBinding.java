/*
 * Binds the views of the global search fragment layout to typed fields. Both inflate overloads
 * inflate the layout, optionally add it to a parent, and hand the root to bind. bind looks up four
 * child views by id and builds the binding only when every one is found; otherwise it throws,
 * naming the first missing id.
 */
package com.prisator.home_screen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisator.home_screen.R;
import com.prisator.home_screen.globalsearch.ui.GlobalSearchScreenView;

public final class GlobalSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View searchBarTransition;

  @NonNull
  public final GlobalSearchScreenView searchScreen;

  @NonNull
  public final View tabBarTransition;

  @NonNull
  public final View toolBarTransition;

  private GlobalSearchFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull View searchBarTransition, @NonNull GlobalSearchScreenView searchScreen,
      @NonNull View tabBarTransition, @NonNull View toolBarTransition) {
    this.rootView = rootView;
    this.searchBarTransition = searchBarTransition;
    this.searchScreen = searchScreen;
    this.tabBarTransition = tabBarTransition;
    this.toolBarTransition = toolBarTransition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root rather than
    // the parent. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.global_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalSearchFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.searchBarTransition;
      View searchBarTransition = ViewBindings.findChildViewById(rootView, id);
      if (searchBarTransition == null) {
        break missingId;
      }

      id = R.id.searchScreen;
      GlobalSearchScreenView searchScreen = ViewBindings.findChildViewById(rootView, id);
      if (searchScreen == null) {
        break missingId;
      }

      id = R.id.tabBarTransition;
      View tabBarTransition = ViewBindings.findChildViewById(rootView, id);
      if (tabBarTransition == null) {
        break missingId;
      }

      id = R.id.toolBarTransition;
      View toolBarTransition = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTransition == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise a ClassCastException is
      // thrown.
      return new GlobalSearchFragmentBinding((LinearLayout) rootView, searchBarTransition,
          searchScreen, tabBarTransition, toolBarTransition);
    }
    // id still holds the last id tried, so if searchScreen is absent the message names
    // searchScreen, not a later view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
