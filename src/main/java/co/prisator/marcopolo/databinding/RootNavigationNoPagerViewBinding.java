/*
 * Binds a RelativeLayout-rooted layout that holds a bottom TabLayout with its keyline, several
 * FrameLayout and FragmentContainerView holders, a RecorderPlayerView and one included sub-layout,
 * and exposes each through a typed field. inflate builds the layout and passes the root to bind.
 * bind runs twelve lookups in a fixed order, breaks out at the first id it cannot find and throws
 * with that id's resource name. The included view is wrapped through
 * SecondsBottomNavPromptBinding.bind, so this class stores and exposes the nested binding rather
 * than the raw view.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView;

import com.google.android.material.tabs.TabLayout;

public final class RootNavigationNoPagerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activitylayout;

  @NonNull
  public final FragmentContainerView attentionSeekingFragmentStub;

  @NonNull
  public final TabLayout navBottomTabs;

  @NonNull
  public final View navBottomTabsKeyline;

  @NonNull
  public final FrameLayout rootNavigationConversationFragmentStub;

  @NonNull
  public final FrameLayout rootNavigationHomeFragmentStub;

  @NonNull
  public final FrameLayout rootNavigationPeopleFragmentStub;

  @NonNull
  public final RecorderPlayerView rootNavigationRecorderPlayerView;

  @NonNull
  public final FrameLayout rootNavigationSecondsFabFragmentStub;

  @NonNull
  public final FrameLayout rootNavigationSecondsFragmentStub;

  /**
   * Holds a nested binding, not a view; that binding wraps the view found under
   * root_navigation_seconds_onboarding_prompt.
   */
  @NonNull
  public final SecondsBottomNavPromptBinding rootNavigationSecondsOnboardingPrompt;

  @NonNull
  public final FrameLayout rootNavigationSettingsFragmentStub;

  @NonNull
  public final FragmentContainerView rootNavigationStackNavFragmentStub;

  /**
   * Private; instances come only from bind, after all twelve lookups have succeeded.
   */
  private RootNavigationNoPagerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activitylayout,
      @NonNull FragmentContainerView attentionSeekingFragmentStub,
      @NonNull TabLayout navBottomTabs, @NonNull View navBottomTabsKeyline,
      @NonNull FrameLayout rootNavigationConversationFragmentStub,
      @NonNull FrameLayout rootNavigationHomeFragmentStub,
      @NonNull FrameLayout rootNavigationPeopleFragmentStub,
      @NonNull RecorderPlayerView rootNavigationRecorderPlayerView,
      @NonNull FrameLayout rootNavigationSecondsFabFragmentStub,
      @NonNull FrameLayout rootNavigationSecondsFragmentStub,
      @NonNull SecondsBottomNavPromptBinding rootNavigationSecondsOnboardingPrompt,
      @NonNull FrameLayout rootNavigationSettingsFragmentStub,
      @NonNull FragmentContainerView rootNavigationStackNavFragmentStub) {
    this.rootView = rootView;
    this.activitylayout = activitylayout;
    this.attentionSeekingFragmentStub = attentionSeekingFragmentStub;
    this.navBottomTabs = navBottomTabs;
    this.navBottomTabsKeyline = navBottomTabsKeyline;
    this.rootNavigationConversationFragmentStub = rootNavigationConversationFragmentStub;
    this.rootNavigationHomeFragmentStub = rootNavigationHomeFragmentStub;
    this.rootNavigationPeopleFragmentStub = rootNavigationPeopleFragmentStub;
    this.rootNavigationRecorderPlayerView = rootNavigationRecorderPlayerView;
    this.rootNavigationSecondsFabFragmentStub = rootNavigationSecondsFabFragmentStub;
    this.rootNavigationSecondsFragmentStub = rootNavigationSecondsFragmentStub;
    this.rootNavigationSecondsOnboardingPrompt = rootNavigationSecondsOnboardingPrompt;
    this.rootNavigationSettingsFragmentStub = rootNavigationSettingsFragmentStub;
    this.rootNavigationStackNavFragmentStub = rootNavigationStackNavFragmentStub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootNavigationNoPagerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RootNavigationNoPagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens explicitly below, so
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.root_navigation_no_pager_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootNavigationNoPagerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException immediately rather than a missing-id error.
      RelativeLayout activitylayout = (RelativeLayout) rootView;

      id = R.id.attention_seeking_fragment_stub;
      FragmentContainerView attentionSeekingFragmentStub = ViewBindings.findChildViewById(rootView, id);
      if (attentionSeekingFragmentStub == null) {
        break missingId;
      }

      id = R.id.nav_bottom_tabs;
      TabLayout navBottomTabs = ViewBindings.findChildViewById(rootView, id);
      if (navBottomTabs == null) {
        break missingId;
      }

      id = R.id.nav_bottom_tabs_keyline;
      // Typed as a plain View, so a view of any class with this id is accepted.
      View navBottomTabsKeyline = ViewBindings.findChildViewById(rootView, id);
      if (navBottomTabsKeyline == null) {
        break missingId;
      }

      id = R.id.root_navigation_conversation_fragment_stub;
      FrameLayout rootNavigationConversationFragmentStub = ViewBindings.findChildViewById(rootView, id);
      if (rootNavigationConversationFragmentStub == null) {
        break missingId;
      }

      id = R.id.root_navigation_home_fragment_stub;
      FrameLayout rootNavigationHomeFragmentStub = ViewBindings.findChildViewById(rootView, id);
      if (rootNavigationHomeFragmentStub == null) {
        break missingId;
      }

      id = R.id.root_navigation_people_fragment_stub;
      FrameLayout rootNavigationPeopleFragmentStub = ViewBindings.findChildViewById(rootView, id);
      if (rootNavigationPeopleFragmentStub == null) {
        break missingId;
      }

      id = R.id.root_navigation_recorder_player_view;
      RecorderPlayerView rootNavigationRecorderPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (rootNavigationRecorderPlayerView == null) {
        break missingId;
      }

      id = R.id.root_navigation_seconds_fab_fragment_stub;
      FrameLayout rootNavigationSecondsFabFragmentStub = ViewBindings.findChildViewById(rootView, id);
      if (rootNavigationSecondsFabFragmentStub == null) {
        break missingId;
      }

      id = R.id.root_navigation_seconds_fragment_stub;
      FrameLayout rootNavigationSecondsFragmentStub = ViewBindings.findChildViewById(rootView, id);
      if (rootNavigationSecondsFragmentStub == null) {
        break missingId;
      }

      id = R.id.root_navigation_seconds_onboarding_prompt;
      // Kept as a plain View because only its wrapping binding is stored; the null check comes
      // first so a missing include is reported under this id instead of a null being passed into
      // the nested bind.
      View rootNavigationSecondsOnboardingPrompt = ViewBindings.findChildViewById(rootView, id);
      if (rootNavigationSecondsOnboardingPrompt == null) {
        break missingId;
      }
      // This call does not change id, and nothing here catches what it throws, so any exception
      // from the nested bind propagates out of this method before the last two lookups run.
      SecondsBottomNavPromptBinding binding_rootNavigationSecondsOnboardingPrompt = SecondsBottomNavPromptBinding.bind(rootNavigationSecondsOnboardingPrompt);

      id = R.id.root_navigation_settings_fragment_stub;
      FrameLayout rootNavigationSettingsFragmentStub = ViewBindings.findChildViewById(rootView, id);
      if (rootNavigationSettingsFragmentStub == null) {
        break missingId;
      }

      id = R.id.root_navigation_stack_nav_fragment_stub;
      FragmentContainerView rootNavigationStackNavFragmentStub = ViewBindings.findChildViewById(rootView, id);
      if (rootNavigationStackNavFragmentStub == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, which is what upholds all the @NonNull
      // fields.
      return new RootNavigationNoPagerViewBinding((RelativeLayout) rootView, activitylayout,
          attentionSeekingFragmentStub, navBottomTabs, navBottomTabsKeyline,
          rootNavigationConversationFragmentStub, rootNavigationHomeFragmentStub,
          rootNavigationPeopleFragmentStub, rootNavigationRecorderPlayerView,
          rootNavigationSecondsFabFragmentStub, rootNavigationSecondsFragmentStub,
          binding_rootNavigationSecondsOnboardingPrompt, rootNavigationSettingsFragmentStub,
          rootNavigationStackNavFragmentStub);
    }
    // Example: if nav_bottom_tabs is missing, the break leaves id at that value, the message names
    // nav_bottom_tabs, and none of the lookups after it run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
