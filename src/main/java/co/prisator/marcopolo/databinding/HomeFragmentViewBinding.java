/*
 * Wraps the view tree inflated from R.layout.home_fragment_view and exposes twelve of its
 * descendants as typed final fields, with the ConstraintLayout root available through getRoot.
 * Control runs one way: either inflate overload loads the layout and hands the root to bind. bind
 * looks up each child by id in a fixed order and calls the private constructor only after every
 * lookup succeeds, so no instance ever holds a null field. The fields are set once in the
 * constructor and never reassigned.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.ThreeDotProgressView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class HomeFragmentViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot. bind casts its
   * argument to ConstraintLayout to fill it, so a root of any other class fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout homeChatsFragmentStub;

  @NonNull
  public final View homeFragmentBottomGuide;

  @NonNull
  public final ThreeDotProgressView homeFragmentProgress;

  @NonNull
  public final View homeFragmentTabsKeyline;

  @NonNull
  public final Toolbar homeFragmentToolbar;

  @NonNull
  public final TextView homeFragmentToolbarConnectionText;

  @NonNull
  public final AppBarLayout homeFragmentToolbarLayout;

  @NonNull
  public final TextView homeFragmentToolbarSubtitle;

  @NonNull
  public final TextView homeFragmentToolbarTitle;

  @NonNull
  public final LinearLayout homeFragmentToolbarTitleGroup;

  @NonNull
  public final TabLayout homeFragmentTopTabs;

  @NonNull
  public final FrameLayout homeSuggestedFragmentStub;

  private HomeFragmentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout homeChatsFragmentStub, @NonNull View homeFragmentBottomGuide,
      @NonNull ThreeDotProgressView homeFragmentProgress, @NonNull View homeFragmentTabsKeyline,
      @NonNull Toolbar homeFragmentToolbar, @NonNull TextView homeFragmentToolbarConnectionText,
      @NonNull AppBarLayout homeFragmentToolbarLayout, @NonNull TextView homeFragmentToolbarSubtitle,
      @NonNull TextView homeFragmentToolbarTitle, @NonNull LinearLayout homeFragmentToolbarTitleGroup,
      @NonNull TabLayout homeFragmentTopTabs, @NonNull FrameLayout homeSuggestedFragmentStub) {
    this.rootView = rootView;
    this.homeChatsFragmentStub = homeChatsFragmentStub;
    this.homeFragmentBottomGuide = homeFragmentBottomGuide;
    this.homeFragmentProgress = homeFragmentProgress;
    this.homeFragmentTabsKeyline = homeFragmentTabsKeyline;
    this.homeFragmentToolbar = homeFragmentToolbar;
    this.homeFragmentToolbarConnectionText = homeFragmentToolbarConnectionText;
    this.homeFragmentToolbarLayout = homeFragmentToolbarLayout;
    this.homeFragmentToolbarSubtitle = homeFragmentToolbarSubtitle;
    this.homeFragmentToolbarTitle = homeFragmentToolbarTitle;
    this.homeFragmentToolbarTitleGroup = homeFragmentToolbarTitleGroup;
    this.homeFragmentTopTabs = homeFragmentTopTabs;
    this.homeSuggestedFragmentStub = homeSuggestedFragmentStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without layout params from any
    // parent and is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent, when given,
    // only supplies layout params for the root, and attaching is done by the explicit addView
    // below. With attachToRoot true the inflater would return the parent instead of the inflated
    // root, and bind would then look in the wrong view.
    View root = inflater.inflate(R.layout.home_fragment_view, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root whether or not it was attached.
    return bind(root);
  }

  /**
   * Accepts any view that is the root ConstraintLayout of home_fragment_view, whether it came from
   * inflate or from elsewhere.
   */
  @NonNull
  public static HomeFragmentViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still holding the id that failed. Control cannot fall off the end of the block, because its
    // last statement is a return.
    missingId: {
      // Lookups run in declaration order and stop at the first null, so each call reports only one
      // missing view. Example: if both the subtitle and the title are absent, id holds
      // R.id.home_fragment_toolbar_subtitle when the break fires, because that lookup comes first.
      id = R.id.home_chats_fragment_stub;
      // findChildViewById returns null when no view under rootView has this id. The result is cast
      // to the declared type, so a view with the right id but the wrong class raises
      // ClassCastException instead of reaching the error path.
      FrameLayout homeChatsFragmentStub = ViewBindings.findChildViewById(rootView, id);
      if (homeChatsFragmentStub == null) {
        break missingId;
      }

      id = R.id.home_fragment_bottom_guide;
      View homeFragmentBottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentBottomGuide == null) {
        break missingId;
      }

      id = R.id.home_fragment_progress;
      ThreeDotProgressView homeFragmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentProgress == null) {
        break missingId;
      }

      id = R.id.home_fragment_tabs_keyline;
      View homeFragmentTabsKeyline = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentTabsKeyline == null) {
        break missingId;
      }

      id = R.id.home_fragment_toolbar;
      Toolbar homeFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.home_fragment_toolbar_connection_text;
      TextView homeFragmentToolbarConnectionText = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentToolbarConnectionText == null) {
        break missingId;
      }

      id = R.id.home_fragment_toolbar_layout;
      AppBarLayout homeFragmentToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentToolbarLayout == null) {
        break missingId;
      }

      id = R.id.home_fragment_toolbar_subtitle;
      TextView homeFragmentToolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentToolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.home_fragment_toolbar_title;
      TextView homeFragmentToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentToolbarTitle == null) {
        break missingId;
      }

      id = R.id.home_fragment_toolbar_title_group;
      LinearLayout homeFragmentToolbarTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentToolbarTitleGroup == null) {
        break missingId;
      }

      id = R.id.home_fragment_top_tabs;
      TabLayout homeFragmentTopTabs = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentTopTabs == null) {
        break missingId;
      }

      id = R.id.home_suggested_fragment_stub;
      FrameLayout homeSuggestedFragmentStub = ViewBindings.findChildViewById(rootView, id);
      if (homeSuggestedFragmentStub == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root cast happens here, after the
      // child checks.
      return new HomeFragmentViewBinding((ConstraintLayout) rootView, homeChatsFragmentStub,
          homeFragmentBottomGuide, homeFragmentProgress, homeFragmentTabsKeyline,
          homeFragmentToolbar, homeFragmentToolbarConnectionText, homeFragmentToolbarLayout,
          homeFragmentToolbarSubtitle, homeFragmentToolbarTitle, homeFragmentToolbarTitleGroup,
          homeFragmentTopTabs, homeSuggestedFragmentStub);
    }
    // getResourceName turns the integer id of the failed lookup into its full resource name, so
    // the message names the entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that name; bind never returns
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
