/*
 * Binds the seconds_privacy_onboarding_intro_view layout to typed fields. Either inflate method
 * expands the layout resource and hands its root to bind. bind looks up each required descendant
 * by id and passes them all to the private constructor. If an id is not found, bind throws a
 * NullPointerException naming it, so a returned binding never holds a null view. The root is
 * stored twice, privately for getRoot and as a public field, and since every field is final a
 * binding stays tied to one inflated view tree.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class SecondsPrivacyOnboardingIntroViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind requires it to be a ConstraintLayout and also exposes the same
   * object as secondsRecorderViewPrivacyOnboardingIntroView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout secondsPrivacyOnboardingIntroAvatarStack;

  @NonNull
  public final ImageView secondsPrivacyOnboardingIntroCloseBtn;

  @NonNull
  public final Button secondsPrivacyOnboardingIntroGetStartedBtn;

  @NonNull
  public final TextView secondsPrivacyOnboardingIntroMsg;

  @NonNull
  public final TextView secondsPrivacyOnboardingIntroTitle;

  /**
   * Same object as rootView, because bind assigns the cast root here instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout secondsRecorderViewPrivacyOnboardingIntroView;

  /**
   * The five avatar views are each required, so the layout is rejected if any one of user_avatar_1
   * to user_avatar_5 is absent.
   */
  @NonNull
  public final UserImageView userAvatar1;

  @NonNull
  public final UserImageView userAvatar2;

  @NonNull
  public final UserImageView userAvatar3;

  @NonNull
  public final UserImageView userAvatar4;

  @NonNull
  public final UserImageView userAvatar5;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the arguments are
   * stored without further checks.
   */
  private SecondsPrivacyOnboardingIntroViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout secondsPrivacyOnboardingIntroAvatarStack,
      @NonNull ImageView secondsPrivacyOnboardingIntroCloseBtn,
      @NonNull Button secondsPrivacyOnboardingIntroGetStartedBtn,
      @NonNull TextView secondsPrivacyOnboardingIntroMsg,
      @NonNull TextView secondsPrivacyOnboardingIntroTitle,
      @NonNull ConstraintLayout secondsRecorderViewPrivacyOnboardingIntroView,
      @NonNull UserImageView userAvatar1, @NonNull UserImageView userAvatar2,
      @NonNull UserImageView userAvatar3, @NonNull UserImageView userAvatar4,
      @NonNull UserImageView userAvatar5) {
    this.rootView = rootView;
    this.secondsPrivacyOnboardingIntroAvatarStack = secondsPrivacyOnboardingIntroAvatarStack;
    this.secondsPrivacyOnboardingIntroCloseBtn = secondsPrivacyOnboardingIntroCloseBtn;
    this.secondsPrivacyOnboardingIntroGetStartedBtn = secondsPrivacyOnboardingIntroGetStartedBtn;
    this.secondsPrivacyOnboardingIntroMsg = secondsPrivacyOnboardingIntroMsg;
    this.secondsPrivacyOnboardingIntroTitle = secondsPrivacyOnboardingIntroTitle;
    this.secondsRecorderViewPrivacyOnboardingIntroView = secondsRecorderViewPrivacyOnboardingIntroView;
    this.userAvatar1 = userAvatar1;
    this.userAvatar2 = userAvatar2;
    this.userAvatar3 = userAvatar3;
    this.userAvatar4 = userAvatar4;
    this.userAvatar5 = userAvatar5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is detached and the caller must add it to a
   * container itself.
   */
  @NonNull
  public static SecondsPrivacyOnboardingIntroViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsPrivacyOnboardingIntroViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but attaching
    // stays false here and is done by addView below, so the inflated root rather than the parent
    // reaches bind.
    View root = inflater.inflate(R.layout.seconds_privacy_onboarding_intro_view, parent, false);
    // A null parent with attachToParent true reaches parent.addView and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsPrivacyOnboardingIntroViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error path
    // with id still holding the failed lookup.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the earliest one is
      // reported; with both the close button and the title absent, id ends as
      // seconds_privacy_onboarding_intro_close_btn.
      id = R.id.seconds_privacy_onboarding_intro_avatar_stack;
      ConstraintLayout secondsPrivacyOnboardingIntroAvatarStack = ViewBindings.findChildViewById(rootView, id);
      if (secondsPrivacyOnboardingIntroAvatarStack == null) {
        break missingId;
      }

      id = R.id.seconds_privacy_onboarding_intro_close_btn;
      ImageView secondsPrivacyOnboardingIntroCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsPrivacyOnboardingIntroCloseBtn == null) {
        break missingId;
      }

      id = R.id.seconds_privacy_onboarding_intro_get_started_btn;
      Button secondsPrivacyOnboardingIntroGetStartedBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsPrivacyOnboardingIntroGetStartedBtn == null) {
        break missingId;
      }

      id = R.id.seconds_privacy_onboarding_intro_msg;
      TextView secondsPrivacyOnboardingIntroMsg = ViewBindings.findChildViewById(rootView, id);
      if (secondsPrivacyOnboardingIntroMsg == null) {
        break missingId;
      }

      id = R.id.seconds_privacy_onboarding_intro_title;
      TextView secondsPrivacyOnboardingIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondsPrivacyOnboardingIntroTitle == null) {
        break missingId;
      }

      // The root is reused rather than searched for, so id is not changed here; a root that is not
      // a ConstraintLayout fails this cast with a ClassCastException before the avatars are
      // checked.
      ConstraintLayout secondsRecorderViewPrivacyOnboardingIntroView = (ConstraintLayout) rootView;

      id = R.id.user_avatar_1;
      UserImageView userAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar1 == null) {
        break missingId;
      }

      id = R.id.user_avatar_2;
      UserImageView userAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar2 == null) {
        break missingId;
      }

      id = R.id.user_avatar_3;
      UserImageView userAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar3 == null) {
        break missingId;
      }

      id = R.id.user_avatar_4;
      UserImageView userAvatar4 = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar4 == null) {
        break missingId;
      }

      id = R.id.user_avatar_5;
      UserImageView userAvatar5 = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar5 == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the root is passed both as rootView and
      // as the public root field.
      return new SecondsPrivacyOnboardingIntroViewBinding((ConstraintLayout) rootView,
          secondsPrivacyOnboardingIntroAvatarStack, secondsPrivacyOnboardingIntroCloseBtn,
          secondsPrivacyOnboardingIntroGetStartedBtn, secondsPrivacyOnboardingIntroMsg,
          secondsPrivacyOnboardingIntroTitle, secondsRecorderViewPrivacyOnboardingIntroView,
          userAvatar1, userAvatar2, userAvatar3, userAvatar4, userAvatar5);
    }
    // getResourceName turns the numeric id into its resource name for the message, and the
    // exception replaces any partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
