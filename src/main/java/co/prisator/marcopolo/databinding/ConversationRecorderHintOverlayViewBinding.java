/*
 * Holds typed references to the ten required child views of the
 * conversation_recorder_hint_overlay_view layout, whose root must be a ConstraintLayout. Both
 * inflate overloads create that layout and pass its root to bind. The one-argument form delegates
 * to the three-argument form with no parent and no attachment. bind resolves each id in a fixed
 * order, then casts the root and calls the private constructor, so a caller gets either a complete
 * instance or an exception.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;

public final class ConversationRecorderHintOverlayViewBinding implements ViewBinding {
  /**
   * This is the layout's own top-level view, narrowed by the cast in bind, which lets getRoot
   * return ConstraintLayout instead of a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bulletSeparator;

  @NonNull
  public final Button conversationRecorderHintOverlayActionButton;

  @NonNull
  public final TextView conversationRecorderHintOverlayBottomTitle;

  @NonNull
  public final ImageView conversationRecorderHintOverlayImageView;

  @NonNull
  public final TextView conversationRecorderHintOverlayTopTitle;

  @NonNull
  public final TextView planOptionsTextView;

  @NonNull
  public final TextView pricingBenefitTextView;

  @NonNull
  public final MarcoPoloPlusButton subscribeButton;

  @NonNull
  public final TextView termsAndConditionsTextView;

  /**
   * A ConstraintLayout Group applies visibility changes to all the views it references together;
   * it is looked up and required like any other child.
   */
  @NonNull
  public final Group upsellOverlayViewV2Group;

  private ConversationRecorderHintOverlayViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bulletSeparator, @NonNull Button conversationRecorderHintOverlayActionButton,
      @NonNull TextView conversationRecorderHintOverlayBottomTitle,
      @NonNull ImageView conversationRecorderHintOverlayImageView,
      @NonNull TextView conversationRecorderHintOverlayTopTitle,
      @NonNull TextView planOptionsTextView, @NonNull TextView pricingBenefitTextView,
      @NonNull MarcoPoloPlusButton subscribeButton, @NonNull TextView termsAndConditionsTextView,
      @NonNull Group upsellOverlayViewV2Group) {
    this.rootView = rootView;
    this.bulletSeparator = bulletSeparator;
    this.conversationRecorderHintOverlayActionButton = conversationRecorderHintOverlayActionButton;
    this.conversationRecorderHintOverlayBottomTitle = conversationRecorderHintOverlayBottomTitle;
    this.conversationRecorderHintOverlayImageView = conversationRecorderHintOverlayImageView;
    this.conversationRecorderHintOverlayTopTitle = conversationRecorderHintOverlayTopTitle;
    this.planOptionsTextView = planOptionsTextView;
    this.pricingBenefitTextView = pricingBenefitTextView;
    this.subscribeButton = subscribeButton;
    this.termsAndConditionsTextView = termsAndConditionsTextView;
    this.upsellOverlayViewV2Group = upsellOverlayViewV2Group;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflated root gets no layout parameters from a container, because
   * there is none to generate them.
   */
  @NonNull
  public static ConversationRecorderHintOverlayViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationRecorderHintOverlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout parameters for the
    // new root. Attaching is done by hand below, so the returned view is the layout root rather
    // than parent.
    View root = inflater.inflate(R.layout.conversation_recorder_hint_overlay_view, parent, false);
    // When attachToParent is true, parent must be non-null. The one-argument inflate never passes
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the freshly inflated root limits the lookups to this layout's own views, even once
    // the root sits inside parent.
    return bind(root);
  }

  @NonNull
  public static ConversationRecorderHintOverlayViewBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the code after the labeled block can name
    // whichever one was missing.
    int id;
    missingId: {
      id = R.id.bullet_separator;
      TextView bulletSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bulletSeparator == null) {
        break missingId;
      }

      id = R.id.conversation_recorder_hint_overlay_action_button;
      Button conversationRecorderHintOverlayActionButton = ViewBindings.findChildViewById(rootView, id);
      if (conversationRecorderHintOverlayActionButton == null) {
        break missingId;
      }

      id = R.id.conversation_recorder_hint_overlay_bottom_title;
      TextView conversationRecorderHintOverlayBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (conversationRecorderHintOverlayBottomTitle == null) {
        break missingId;
      }

      id = R.id.conversation_recorder_hint_overlay_image_view;
      ImageView conversationRecorderHintOverlayImageView = ViewBindings.findChildViewById(rootView, id);
      if (conversationRecorderHintOverlayImageView == null) {
        break missingId;
      }

      id = R.id.conversation_recorder_hint_overlay_top_title;
      TextView conversationRecorderHintOverlayTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (conversationRecorderHintOverlayTopTitle == null) {
        break missingId;
      }

      id = R.id.plan_options_text_view;
      TextView planOptionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (planOptionsTextView == null) {
        break missingId;
      }

      id = R.id.pricing_benefit_text_view;
      TextView pricingBenefitTextView = ViewBindings.findChildViewById(rootView, id);
      if (pricingBenefitTextView == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      // The view under subscribe_button must be a MarcoPoloPlusButton or a subclass; any other
      // class makes this assignment from the generic lookup throw ClassCastException.
      MarcoPoloPlusButton subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_text_view;
      TextView termsAndConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsTextView == null) {
        break missingId;
      }

      id = R.id.upsell_overlay_view_v2_group;
      Group upsellOverlayViewV2Group = ViewBindings.findChildViewById(rootView, id);
      if (upsellOverlayViewV2Group == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root of another type fails here
      // with ClassCastException even though all ten children were found.
      return new ConversationRecorderHintOverlayViewBinding((ConstraintLayout) rootView,
          bulletSeparator, conversationRecorderHintOverlayActionButton,
          conversationRecorderHintOverlayBottomTitle, conversationRecorderHintOverlayImageView,
          conversationRecorderHintOverlayTopTitle, planOptionsTextView, pricingBenefitTextView,
          subscribeButton, termsAndConditionsTextView, upsellOverlayViewV2Group);
    }
    // For example, if the image view is absent, id still equals
    // conversation_recorder_hint_overlay_image_view and the message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
