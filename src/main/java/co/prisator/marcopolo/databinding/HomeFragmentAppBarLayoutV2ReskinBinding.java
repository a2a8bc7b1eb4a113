/*
 * Binds the children of the home_fragment_app_bar_layout_v2_reskin resource to typed final fields
 * for the app bar, toolbar widgets, tabs, search bar and banner container. Its members match
 * HomeFragmentAppBarLayoutBinding except that it has no toolbarTitle, so that ID is never looked
 * up or required. The inflate overloads end in bind, and bind builds an instance only after every
 * required child is found. Otherwise it throws and names the first absent ID.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.ThreeDotProgressView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.prisator.home_screen.globalsearch.ui.GlobalSearchBarView;

public final class HomeFragmentAppBarLayoutV2ReskinBinding implements ViewBinding {
  /**
   * Same object as appbarLayout, since bind passes the root view for both. getRoot returns it.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final LinearLayout bannerContainerLayout;

  @NonNull
  public final GlobalSearchBarView searchBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarConnectionText;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final ImageView toolbarProLogo;

  @NonNull
  public final ThreeDotProgressView toolbarProgress;

  @NonNull
  public final TextView toolbarSubTitle;

  @NonNull
  public final LinearLayout toolbarTitleGroup;

  /**
   * Private, so instances come only from bind, after each of the ten looked-up views has proved
   * non-null.
   */
  private HomeFragmentAppBarLayoutV2ReskinBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull LinearLayout bannerContainerLayout,
      @NonNull GlobalSearchBarView searchBar, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarConnectionText,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull ImageView toolbarProLogo,
      @NonNull ThreeDotProgressView toolbarProgress, @NonNull TextView toolbarSubTitle,
      @NonNull LinearLayout toolbarTitleGroup) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.bannerContainerLayout = bannerContainerLayout;
    this.searchBar = searchBar;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarConnectionText = toolbarConnectionText;
    this.toolbarLayout = toolbarLayout;
    this.toolbarProLogo = toolbarProLogo;
    this.toolbarProgress = toolbarProgress;
    this.toolbarSubTitle = toolbarSubTitle;
    this.toolbarTitleGroup = toolbarTitleGroup;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentAppBarLayoutV2ReskinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentAppBarLayoutV2ReskinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated view itself is returned and then added manually.
    // parent must be non-null whenever attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.home_fragment_app_bar_layout_v2_reskin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentAppBarLayoutV2ReskinBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Cast before the lookups, so a root of another type fails with ClassCastException before
      // any ID is checked.
      AppBarLayout appbarLayout = (AppBarLayout) rootView;

      id = R.id.bannerContainerLayout;
      // Looks among the views under rootView and yields null when no view has this ID.
      LinearLayout bannerContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainerLayout == null) {
        break missingId;
      }

      id = R.id.searchBar;
      GlobalSearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarConnectionText;
      TextView toolbarConnectionText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarConnectionText == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbarProLogo;
      ImageView toolbarProLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProLogo == null) {
        break missingId;
      }

      id = R.id.toolbarProgress;
      ThreeDotProgressView toolbarProgress = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProgress == null) {
        break missingId;
      }

      id = R.id.toolbarSubTitle;
      TextView toolbarSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubTitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitleGroup;
      LinearLayout toolbarTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleGroup == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root fills both the rootView and
      // appbarLayout slots.
      return new HomeFragmentAppBarLayoutV2ReskinBinding((AppBarLayout) rootView, appbarLayout,
          bannerContainerLayout, searchBar, tabLayout, toolbar, toolbarConnectionText, toolbarLayout,
          toolbarProLogo, toolbarProgress, toolbarSubTitle, toolbarTitleGroup);
    }
    // id holds the ID whose lookup broke out. For example, if toolbarTitleGroup is absent, the
    // nine lookups before it pass and the message names toolbarTitleGroup's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
