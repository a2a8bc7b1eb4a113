/*
 * Binds the email verification banner layout: a ConstraintLayout root with four Guideline
 * positions, an email EditText, a header image, two text views and two buttons. Callers get an
 * instance from inflate, which creates the layout and passes its root to bind, or call bind
 * directly on an existing view. bind requires all ten children and checks them in a fixed order,
 * throwing on the first absent one, so every field of a returned binding is set.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

/**
 * The constructor is private, so bind is the only way to build an instance, and it does so only
 * after every lookup has succeeded.
 */
public final class HomeEmailVerifyBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four Guideline fields are positioning helpers of the ConstraintLayout; they are looked up
   * and checked like the visible views, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline homeEmailVerifyBannerButtonEnd;

  @NonNull
  public final Guideline homeEmailVerifyBannerButtonStart;

  @NonNull
  public final EditText homeEmailVerifyBannerEmailField;

  @NonNull
  public final ImageView homeEmailVerifyBannerHeaderImage;

  @NonNull
  public final TextView homeEmailVerifyBannerMoreInfo;

  @NonNull
  public final Button homeEmailVerifyBannerNoThanks;

  @NonNull
  public final Guideline homeEmailVerifyBannerTextEnd;

  @NonNull
  public final Guideline homeEmailVerifyBannerTextStart;

  @NonNull
  public final TextView homeEmailVerifyBannerTitle;

  @NonNull
  public final Button homeEmailVerifyBannerVerifyButton;

  private HomeEmailVerifyBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline homeEmailVerifyBannerButtonEnd,
      @NonNull Guideline homeEmailVerifyBannerButtonStart,
      @NonNull EditText homeEmailVerifyBannerEmailField,
      @NonNull ImageView homeEmailVerifyBannerHeaderImage,
      @NonNull TextView homeEmailVerifyBannerMoreInfo,
      @NonNull Button homeEmailVerifyBannerNoThanks, @NonNull Guideline homeEmailVerifyBannerTextEnd,
      @NonNull Guideline homeEmailVerifyBannerTextStart, @NonNull TextView homeEmailVerifyBannerTitle,
      @NonNull Button homeEmailVerifyBannerVerifyButton) {
    this.rootView = rootView;
    this.homeEmailVerifyBannerButtonEnd = homeEmailVerifyBannerButtonEnd;
    this.homeEmailVerifyBannerButtonStart = homeEmailVerifyBannerButtonStart;
    this.homeEmailVerifyBannerEmailField = homeEmailVerifyBannerEmailField;
    this.homeEmailVerifyBannerHeaderImage = homeEmailVerifyBannerHeaderImage;
    this.homeEmailVerifyBannerMoreInfo = homeEmailVerifyBannerMoreInfo;
    this.homeEmailVerifyBannerNoThanks = homeEmailVerifyBannerNoThanks;
    this.homeEmailVerifyBannerTextEnd = homeEmailVerifyBannerTextEnd;
    this.homeEmailVerifyBannerTextStart = homeEmailVerifyBannerTextStart;
    this.homeEmailVerifyBannerTitle = homeEmailVerifyBannerTitle;
    this.homeEmailVerifyBannerVerifyButton = homeEmailVerifyBannerVerifyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeEmailVerifyBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the banner detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeEmailVerifyBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; addView below does the attaching, and it
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.home_email_verify_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeEmailVerifyBannerBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      // The order of lookups decides which id the error reports when several views are missing. If
      // both the email field and the title are absent, the search stops at the email field because
      // it comes third, and the title is never checked.
      id = R.id.home_email_verify_banner_button_end;
      Guideline homeEmailVerifyBannerButtonEnd = ViewBindings.findChildViewById(rootView, id);
      if (homeEmailVerifyBannerButtonEnd == null) {
        break missingId;
      }

      id = R.id.home_email_verify_banner_button_start;
      Guideline homeEmailVerifyBannerButtonStart = ViewBindings.findChildViewById(rootView, id);
      if (homeEmailVerifyBannerButtonStart == null) {
        break missingId;
      }

      id = R.id.home_email_verify_banner_email_field;
      EditText homeEmailVerifyBannerEmailField = ViewBindings.findChildViewById(rootView, id);
      if (homeEmailVerifyBannerEmailField == null) {
        break missingId;
      }

      id = R.id.home_email_verify_banner_header_image;
      ImageView homeEmailVerifyBannerHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (homeEmailVerifyBannerHeaderImage == null) {
        break missingId;
      }

      id = R.id.home_email_verify_banner_more_info;
      TextView homeEmailVerifyBannerMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (homeEmailVerifyBannerMoreInfo == null) {
        break missingId;
      }

      id = R.id.home_email_verify_banner_no_thanks;
      Button homeEmailVerifyBannerNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (homeEmailVerifyBannerNoThanks == null) {
        break missingId;
      }

      id = R.id.home_email_verify_banner_text_end;
      Guideline homeEmailVerifyBannerTextEnd = ViewBindings.findChildViewById(rootView, id);
      if (homeEmailVerifyBannerTextEnd == null) {
        break missingId;
      }

      id = R.id.home_email_verify_banner_text_start;
      Guideline homeEmailVerifyBannerTextStart = ViewBindings.findChildViewById(rootView, id);
      if (homeEmailVerifyBannerTextStart == null) {
        break missingId;
      }

      id = R.id.home_email_verify_banner_title;
      TextView homeEmailVerifyBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeEmailVerifyBannerTitle == null) {
        break missingId;
      }

      id = R.id.home_email_verify_banner_verify_button;
      Button homeEmailVerifyBannerVerifyButton = ViewBindings.findChildViewById(rootView, id);
      if (homeEmailVerifyBannerVerifyButton == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is
      // another view type; this happens only after all ten lookups pass.
      return new HomeEmailVerifyBannerBinding((ConstraintLayout) rootView,
          homeEmailVerifyBannerButtonEnd, homeEmailVerifyBannerButtonStart,
          homeEmailVerifyBannerEmailField, homeEmailVerifyBannerHeaderImage,
          homeEmailVerifyBannerMoreInfo, homeEmailVerifyBannerNoThanks,
          homeEmailVerifyBannerTextEnd, homeEmailVerifyBannerTextStart, homeEmailVerifyBannerTitle,
          homeEmailVerifyBannerVerifyButton);
    }
    // id still holds the value set just before the failing lookup, and getResourceName turns it
    // into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
