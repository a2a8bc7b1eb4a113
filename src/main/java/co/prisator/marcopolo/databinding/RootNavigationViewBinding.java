/*
 * Binds the R.layout.root_navigation_view tree: a RelativeLayout root holding a bottom TabLayout
 * and its keyline, several FrameLayout and FragmentContainerView stubs, and an onboarding prompt
 * that gets its own nested SecondsBottomNavPromptBinding. inflate builds the tree and passes it to
 * bind. bind casts the root, looks up each required child by id in a fixed order, and constructs
 * the binding only if every one is present. The first absent id stops the remaining lookups and is
 * reported by resource name in a NullPointerException. All fields are final, so a binding never
 * switches trees.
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

import com.google.android.material.tabs.TabLayout;

public final class RootNavigationViewBinding implements ViewBinding {
  /**
   * Holds the same RelativeLayout object as activitylayout, because bind passes the cast root for
   * both arguments.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not found by id: bind takes it from the root itself, so it can never be the missing view.
   */
  @NonNull
  public final RelativeLayout activitylayout;

  @NonNull
  public final FragmentContainerView attentionSeekingFragmentStub;

  @NonNull
  public final TabLayout navBottomTabs;

  @NonNull
  public final View navBottomTabsKeyline;

  @NonNull
  public final FragmentContainerView rootNavigationContentCardsFragmentStub;

  @NonNull
  public final FrameLayout rootNavigationConversationFragmentStub;

  @NonNull
  public final FrameLayout rootNavigationHomeFragmentStub;

  @NonNull
  public final FrameLayout rootNavigationPeopleFragmentStub;

  @NonNull
  public final FrameLayout rootNavigationSecondsFabFragmentStub;

  @NonNull
  public final FrameLayout rootNavigationSecondsFragmentStub;

  /**
   * A nested binding rather than a view, built by bind from the child with id
   * R.id.root_navigation_seconds_onboarding_prompt.
   */
  @NonNull
  public final SecondsBottomNavPromptBinding rootNavigationSecondsOnboardingPrompt;

  @NonNull
  public final FrameLayout rootNavigationSettingsFragmentStub;

  @NonNull
  public final FragmentContainerView rootNavigationStackNavFragmentStub;

  /**
   * Private so only bind creates instances, and bind does so only after each looked-up argument
   * has been checked non-null.
   */
  private RootNavigationViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activitylayout,
      @NonNull FragmentContainerView attentionSeekingFragmentStub,
      @NonNull TabLayout navBottomTabs, @NonNull View navBottomTabsKeyline,
      @NonNull FragmentContainerView rootNavigationContentCardsFragmentStub,
      @NonNull FrameLayout rootNavigationConversationFragmentStub,
      @NonNull FrameLayout rootNavigationHomeFragmentStub,
      @NonNull FrameLayout rootNavigationPeopleFragmentStub,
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
    this.rootNavigationContentCardsFragmentStub = rootNavigationContentCardsFragmentStub;
    this.rootNavigationConversationFragmentStub = rootNavigationConversationFragmentStub;
    this.rootNavigationHomeFragmentStub = rootNavigationHomeFragmentStub;
    this.rootNavigationPeopleFragmentStub = rootNavigationPeopleFragmentStub;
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

  /**
   * With a null parent the inflated root has no parent-derived LayoutParams until the caller adds
   * it somewhere.
   */
  @NonNull
  public static RootNavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so inflate returns the root rather than the parent, which bind needs.
   * Attaching is done afterwards by addView, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static RootNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.root_navigation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootNavigationViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException instead of the missing-id message.
      RelativeLayout activitylayout = (RelativeLayout) rootView;

      // Lookups run in this order and stop at the first null, so when several views are absent
      // only the earliest is reported.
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
      View navBottomTabsKeyline = ViewBindings.findChildViewById(rootView, id);
      if (navBottomTabsKeyline == null) {
        break missingId;
      }

      id = R.id.root_navigation_content_cards_fragment_stub;
      FragmentContainerView rootNavigationContentCardsFragmentStub = ViewBindings.findChildViewById(rootView, id);
      if (rootNavigationContentCardsFragmentStub == null) {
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
      // Fetched as a plain View and null-checked here, so the nested bind below only ever receives
      // an existing view.
      View rootNavigationSecondsOnboardingPrompt = ViewBindings.findChildViewById(rootView, id);
      if (rootNavigationSecondsOnboardingPrompt == null) {
        break missingId;
      }
      // Bound immediately, before the settings and stack-nav lookups. If this call throws, those
      // two are never checked and the exception leaves bind as is.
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

      // rootView is cast again for the root field; it is the object already held in
      // activitylayout, so both fields share one RelativeLayout.
      return new RootNavigationViewBinding((RelativeLayout) rootView, activitylayout,
          attentionSeekingFragmentStub, navBottomTabs, navBottomTabsKeyline,
          rootNavigationContentCardsFragmentStub, rootNavigationConversationFragmentStub,
          rootNavigationHomeFragmentStub, rootNavigationPeopleFragmentStub,
          rootNavigationSecondsFabFragmentStub, rootNavigationSecondsFragmentStub,
          binding_rootNavigationSecondsOnboardingPrompt, rootNavigationSettingsFragmentStub,
          rootNavigationStackNavFragmentStub);
    }
    // Only a break reaches here, with id set by the last lookup attempted. For example, if the
    // home and people stubs are both absent, the break happens at home, id is
    // R.id.root_navigation_home_fragment_stub, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
