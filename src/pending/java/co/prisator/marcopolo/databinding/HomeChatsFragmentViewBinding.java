/*
 * Binds the home_chats_fragment_view layout to eight typed child views under a RelativeLayout
 * root. inflate builds the tree and passes it to bind, which looks the children up one by one in a
 * fixed order. The binding is constructed only once all eight are found; the first absent one
 * aborts with a NullPointerException naming it. Callers then reach the views through the public
 * final fields, and getRoot returns the RelativeLayout.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.home.ConversationsListView;
import co.prisator.marcopolo.ui.widgets.ForegroundLinearLayout;

public final class HomeChatsFragmentViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConversationsListView homeFragmentConversationsList;

  @NonNull
  public final LinearLayout homeFragmentMain;

  @NonNull
  public final LinearLayout homeFragmentPromptsContainer;

  /**
   * Typed as a plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View homeFragmentPromptsSeparator;

  @NonNull
  public final ForegroundLinearLayout homeFragmentRatingPrompt;

  @NonNull
  public final ImageButton homeFragmentRatingPromptHideButton;

  @NonNull
  public final TextView homeFragmentRatingPromptTxt;

  @NonNull
  public final FrameLayout homeFragmentSecondsNewSubscription;

  /**
   * Private: instances come only from bind, which reaches this constructor only after every lookup
   * has returned non-null.
   */
  private HomeChatsFragmentViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ConversationsListView homeFragmentConversationsList,
      @NonNull LinearLayout homeFragmentMain, @NonNull LinearLayout homeFragmentPromptsContainer,
      @NonNull View homeFragmentPromptsSeparator,
      @NonNull ForegroundLinearLayout homeFragmentRatingPrompt,
      @NonNull ImageButton homeFragmentRatingPromptHideButton,
      @NonNull TextView homeFragmentRatingPromptTxt,
      @NonNull FrameLayout homeFragmentSecondsNewSubscription) {
    this.rootView = rootView;
    this.homeFragmentConversationsList = homeFragmentConversationsList;
    this.homeFragmentMain = homeFragmentMain;
    this.homeFragmentPromptsContainer = homeFragmentPromptsContainer;
    this.homeFragmentPromptsSeparator = homeFragmentPromptsSeparator;
    this.homeFragmentRatingPrompt = homeFragmentRatingPrompt;
    this.homeFragmentRatingPromptHideButton = homeFragmentRatingPromptHideButton;
    this.homeFragmentRatingPromptTxt = homeFragmentRatingPromptTxt;
    this.homeFragmentSecondsNewSubscription = homeFragmentSecondsNewSubscription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeChatsFragmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; without a parent, the root element's layout_
    // attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeChatsFragmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent is used only for the root's layout
    // params. addView below attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_chats_fragment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeChatsFragmentViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a failed check breaks out with id naming that view. For
    // example, if home_fragment_rating_prompt is absent, the four lookups before it succeed and
    // the break skips the last three. The message then ends with the rating prompt's resource
    // name.
    missingId: {
      id = R.id.home_fragment_conversations_list;
      ConversationsListView homeFragmentConversationsList = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentConversationsList == null) {
        break missingId;
      }

      id = R.id.home_fragment_main;
      LinearLayout homeFragmentMain = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentMain == null) {
        break missingId;
      }

      id = R.id.home_fragment_prompts_container;
      LinearLayout homeFragmentPromptsContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentPromptsContainer == null) {
        break missingId;
      }

      id = R.id.home_fragment_prompts_separator;
      View homeFragmentPromptsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentPromptsSeparator == null) {
        break missingId;
      }

      id = R.id.home_fragment_rating_prompt;
      ForegroundLinearLayout homeFragmentRatingPrompt = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentRatingPrompt == null) {
        break missingId;
      }

      id = R.id.home_fragment_rating_prompt_hide_button;
      ImageButton homeFragmentRatingPromptHideButton = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentRatingPromptHideButton == null) {
        break missingId;
      }

      id = R.id.home_fragment_rating_prompt_txt;
      TextView homeFragmentRatingPromptTxt = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentRatingPromptTxt == null) {
        break missingId;
      }

      id = R.id.home_fragment_seconds_new_subscription;
      FrameLayout homeFragmentSecondsNewSubscription = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentSecondsNewSubscription == null) {
        break missingId;
      }

      // The cast assumes the view given to bind is a RelativeLayout; any other type throws
      // ClassCastException here, after all lookups have succeeded.
      return new HomeChatsFragmentViewBinding((RelativeLayout) rootView,
          homeFragmentConversationsList, homeFragmentMain, homeFragmentPromptsContainer,
          homeFragmentPromptsSeparator, homeFragmentRatingPrompt,
          homeFragmentRatingPromptHideButton, homeFragmentRatingPromptTxt,
          homeFragmentSecondsNewSubscription);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
