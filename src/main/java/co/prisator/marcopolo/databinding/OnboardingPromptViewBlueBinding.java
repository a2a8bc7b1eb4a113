/*
 * Binds the blue onboarding prompt layout to nine typed child views: a container, three arrow
 * images, a close button, a title, a title spacer, a body and a content frame. Both inflate
 * overloads build the tree from R.layout.onboarding_prompt_view_blue and call bind. bind looks the
 * IDs up in field order, throws naming the first one absent, and only then calls the private
 * constructor. Unlike the ConstraintLayout-rooted bindings beside it, the root here is a
 * LinearLayout, and both getRoot and bind's cast depend on that.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class OnboardingPromptViewBlueBinding implements ViewBinding {
  /**
   * The layout's root; bind casts to LinearLayout, so changing the root element's class in the
   * layout means changing this type too.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout viewOnboardingContainer;

  /**
   * All three arrow images are required by bind, whatever edge their names point at; removing any
   * one from the layout makes bind throw.
   */
  @NonNull
  public final ImageView viewOnboardingPromptArrowBottomCenter;

  @NonNull
  public final ImageView viewOnboardingPromptArrowRightCenter;

  @NonNull
  public final ImageView viewOnboardingPromptArrowTopCenter;

  @NonNull
  public final TextView viewOnboardingPromptBody;

  @NonNull
  public final ImageView viewOnboardingPromptClose;

  /**
   * The only FrameLayout in the binding; bind requires the view under this ID to be a FrameLayout
   * or a subclass of it.
   */
  @NonNull
  public final FrameLayout viewOnboardingPromptContent;

  @NonNull
  public final TextView viewOnboardingPromptTitle;

  /**
   * Bound as plain View, so any view class under this ID satisfies bind.
   */
  @NonNull
  public final View viewOnboardingPromptTitleSpace;

  private OnboardingPromptViewBlueBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout viewOnboardingContainer,
      @NonNull ImageView viewOnboardingPromptArrowBottomCenter,
      @NonNull ImageView viewOnboardingPromptArrowRightCenter,
      @NonNull ImageView viewOnboardingPromptArrowTopCenter,
      @NonNull TextView viewOnboardingPromptBody, @NonNull ImageView viewOnboardingPromptClose,
      @NonNull FrameLayout viewOnboardingPromptContent,
      @NonNull TextView viewOnboardingPromptTitle, @NonNull View viewOnboardingPromptTitleSpace) {
    this.rootView = rootView;
    this.viewOnboardingContainer = viewOnboardingContainer;
    this.viewOnboardingPromptArrowBottomCenter = viewOnboardingPromptArrowBottomCenter;
    this.viewOnboardingPromptArrowRightCenter = viewOnboardingPromptArrowRightCenter;
    this.viewOnboardingPromptArrowTopCenter = viewOnboardingPromptArrowTopCenter;
    this.viewOnboardingPromptBody = viewOnboardingPromptBody;
    this.viewOnboardingPromptClose = viewOnboardingPromptClose;
    this.viewOnboardingPromptContent = viewOnboardingPromptContent;
    this.viewOnboardingPromptTitle = viewOnboardingPromptTitle;
    this.viewOnboardingPromptTitleSpace = viewOnboardingPromptTitleSpace;
  }

  /**
   * Narrows ViewBinding.getRoot's View return type to LinearLayout, so callers get layout methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPromptViewBlueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingPromptViewBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_prompt_view_blue, parent, false);
    // parent is used for LayoutParams during inflation but is attached to only here, and only when
    // asked; a null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingPromptViewBlueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_onboarding_container;
      // RelativeLayout is the inferred return type, so a view of another class under this ID
      // throws ClassCastException instead of the missing-view message.
      RelativeLayout viewOnboardingContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewOnboardingContainer == null) {
        break missingId;
      }

      id = R.id.view_onboarding_prompt_arrow_bottom_center;
      ImageView viewOnboardingPromptArrowBottomCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewOnboardingPromptArrowBottomCenter == null) {
        break missingId;
      }

      id = R.id.view_onboarding_prompt_arrow_right_center;
      ImageView viewOnboardingPromptArrowRightCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewOnboardingPromptArrowRightCenter == null) {
        break missingId;
      }

      id = R.id.view_onboarding_prompt_arrow_top_center;
      ImageView viewOnboardingPromptArrowTopCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewOnboardingPromptArrowTopCenter == null) {
        break missingId;
      }

      id = R.id.view_onboarding_prompt_body;
      TextView viewOnboardingPromptBody = ViewBindings.findChildViewById(rootView, id);
      if (viewOnboardingPromptBody == null) {
        break missingId;
      }

      id = R.id.view_onboarding_prompt_close;
      ImageView viewOnboardingPromptClose = ViewBindings.findChildViewById(rootView, id);
      if (viewOnboardingPromptClose == null) {
        break missingId;
      }

      id = R.id.view_onboarding_prompt_content;
      FrameLayout viewOnboardingPromptContent = ViewBindings.findChildViewById(rootView, id);
      if (viewOnboardingPromptContent == null) {
        break missingId;
      }

      id = R.id.view_onboarding_prompt_title;
      TextView viewOnboardingPromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewOnboardingPromptTitle == null) {
        break missingId;
      }

      // The last required lookup; reaching the return below means all nine views were found.
      id = R.id.view_onboarding_prompt_title_space;
      View viewOnboardingPromptTitleSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewOnboardingPromptTitleSpace == null) {
        break missingId;
      }

      return new OnboardingPromptViewBlueBinding((LinearLayout) rootView, viewOnboardingContainer,
          viewOnboardingPromptArrowBottomCenter, viewOnboardingPromptArrowRightCenter,
          viewOnboardingPromptArrowTopCenter, viewOnboardingPromptBody, viewOnboardingPromptClose,
          viewOnboardingPromptContent, viewOnboardingPromptTitle, viewOnboardingPromptTitleSpace);
    }
    // id still holds whichever lookup broke out, so the message names exactly one missing view
    // even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
