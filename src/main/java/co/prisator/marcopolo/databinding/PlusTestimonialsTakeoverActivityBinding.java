/*
 * Gives typed access to the eleven id-bearing views of the plus_testimonials_takeover_activity
 * layout, among them a ViewPager2, a TabLayout and two guidelines. inflate builds the tree from
 * the layout and, if requested, adds it to a parent, then calls bind. bind resolves each view by
 * id in order and builds the instance through the private constructor only when none is missing. A
 * missing view ends bind with a NullPointerException naming the first absent id, so every field of
 * a constructed instance is non-null.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

import com.google.android.material.tabs.TabLayout;

public final class PlusTestimonialsTakeoverActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmphasizedTextView activityBrandingTextView;

  @NonNull
  public final ImageButton activityCloseButton;

  @NonNull
  public final EmphasizedTextView activityOfferSubtitleTextView;

  @NonNull
  public final TextView activityOfferTitleTextView;

  @NonNull
  public final EmphasizedTextView activityPricingBenefitTextView;

  @NonNull
  public final MarcoPoloPlusButton activitySubscribeButton;

  @NonNull
  public final TextView activityTosTextView;

  /**
   * Both Guideline fields are ConstraintLayout helper views, but they are bound like any other
   * view, so removing either from the layout makes bind throw.
   */
  @NonNull
  public final Guideline outerVerticalEndGuideline;

  @NonNull
  public final Guideline outerVerticalStartGuideline;

  /**
   * Comes from the Material Components library rather than the app or androidx. The element under
   * this id must still be a TabLayout for the lookup's cast to succeed.
   */
  @NonNull
  public final TabLayout testimonialsTabLayout;

  @NonNull
  public final ViewPager2 testimonialsViewPager;

  /**
   * Private; bind is its only caller and passes only views it has confirmed are non-null.
   */
  private PlusTestimonialsTakeoverActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmphasizedTextView activityBrandingTextView,
      @NonNull ImageButton activityCloseButton,
      @NonNull EmphasizedTextView activityOfferSubtitleTextView,
      @NonNull TextView activityOfferTitleTextView,
      @NonNull EmphasizedTextView activityPricingBenefitTextView,
      @NonNull MarcoPoloPlusButton activitySubscribeButton, @NonNull TextView activityTosTextView,
      @NonNull Guideline outerVerticalEndGuideline, @NonNull Guideline outerVerticalStartGuideline,
      @NonNull TabLayout testimonialsTabLayout, @NonNull ViewPager2 testimonialsViewPager) {
    this.rootView = rootView;
    this.activityBrandingTextView = activityBrandingTextView;
    this.activityCloseButton = activityCloseButton;
    this.activityOfferSubtitleTextView = activityOfferSubtitleTextView;
    this.activityOfferTitleTextView = activityOfferTitleTextView;
    this.activityPricingBenefitTextView = activityPricingBenefitTextView;
    this.activitySubscribeButton = activitySubscribeButton;
    this.activityTosTextView = activityTosTextView;
    this.outerVerticalEndGuideline = outerVerticalEndGuideline;
    this.outerVerticalStartGuideline = outerVerticalStartGuideline;
    this.testimonialsTabLayout = testimonialsTabLayout;
    this.testimonialsViewPager = testimonialsViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root captured at construction, which is the same object passed to bind, cast to
    // ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static PlusTestimonialsTakeoverActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusTestimonialsTakeoverActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the returned view is the layout's root
    // rather than the parent. A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.plus_testimonials_takeover_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that holds these ids, and checks them in the order written; only the first
   * absent one is reported. For instance, if only the two guidelines are missing, the message
   * names outer_vertical_end_guideline, which is checked before the start guideline.
   */
  @NonNull
  public static PlusTestimonialsTakeoverActivityBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id holding the missing view's id.
    int id;
    missingId: {
      id = R.id.activity_branding_text_view;
      EmphasizedTextView activityBrandingTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityBrandingTextView == null) {
        break missingId;
      }

      id = R.id.activity_close_button;
      ImageButton activityCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (activityCloseButton == null) {
        break missingId;
      }

      id = R.id.activity_offer_subtitle_text_view;
      EmphasizedTextView activityOfferSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityOfferSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.activity_offer_title_text_view;
      TextView activityOfferTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityOfferTitleTextView == null) {
        break missingId;
      }

      id = R.id.activity_pricing_benefit_text_view;
      EmphasizedTextView activityPricingBenefitTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPricingBenefitTextView == null) {
        break missingId;
      }

      id = R.id.activity_subscribe_button;
      MarcoPoloPlusButton activitySubscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (activitySubscribeButton == null) {
        break missingId;
      }

      id = R.id.activity_tos_text_view;
      TextView activityTosTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityTosTextView == null) {
        break missingId;
      }

      id = R.id.outer_vertical_end_guideline;
      Guideline outerVerticalEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (outerVerticalEndGuideline == null) {
        break missingId;
      }

      id = R.id.outer_vertical_start_guideline;
      Guideline outerVerticalStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (outerVerticalStartGuideline == null) {
        break missingId;
      }

      id = R.id.testimonials_tab_layout;
      TabLayout testimonialsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (testimonialsTabLayout == null) {
        break missingId;
      }

      id = R.id.testimonials_view_pager;
      ViewPager2 testimonialsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (testimonialsViewPager == null) {
        break missingId;
      }

      // All eleven views were found. The root cast fails with a ClassCastException if the layout's
      // top element is not a ConstraintLayout.
      return new PlusTestimonialsTakeoverActivityBinding((ConstraintLayout) rootView,
          activityBrandingTextView, activityCloseButton, activityOfferSubtitleTextView,
          activityOfferTitleTextView, activityPricingBenefitTextView, activitySubscribeButton,
          activityTosTextView, outerVerticalEndGuideline, outerVerticalStartGuideline,
          testimonialsTabLayout, testimonialsViewPager);
    }
    // A resource name such as "co.prisator.marcopolo:id/testimonials_view_pager" identifies the
    // first missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
