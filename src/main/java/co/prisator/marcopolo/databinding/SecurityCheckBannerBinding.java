/*
 * Holds typed references to the views of the security_check_banner layout under a ConstraintLayout
 * root: two guidelines, three image views, a more-info text view, a title text view and an update
 * button. The inflate overloads inflate the layout, may attach it to a parent, and delegate to
 * bind; bind can also be called on a root inflated elsewhere. bind resolves all eight children by
 * id in a fixed order and builds the binding only when every lookup succeeds; otherwise it throws
 * a NullPointerException naming the first id not found.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecurityCheckBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline securityCheckBannerButtonEnd;

  @NonNull
  public final Guideline securityCheckBannerButtonStart;

  @NonNull
  public final ImageView securityCheckBannerCloudBig;

  @NonNull
  public final ImageView securityCheckBannerCloudSmall;

  @NonNull
  public final ImageView securityCheckBannerHeader;

  @NonNull
  public final TextView securityCheckBannerMoreInfo;

  @NonNull
  public final TextView securityCheckBannerTitle;

  @NonNull
  public final Button securityCheckBannerUpdateButton;

  private SecurityCheckBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline securityCheckBannerButtonEnd,
      @NonNull Guideline securityCheckBannerButtonStart,
      @NonNull ImageView securityCheckBannerCloudBig,
      @NonNull ImageView securityCheckBannerCloudSmall,
      @NonNull ImageView securityCheckBannerHeader,
      @NonNull TextView securityCheckBannerMoreInfo,
      @NonNull TextView securityCheckBannerTitle,
      @NonNull Button securityCheckBannerUpdateButton) {
    this.rootView = rootView;
    this.securityCheckBannerButtonEnd = securityCheckBannerButtonEnd;
    this.securityCheckBannerButtonStart = securityCheckBannerButtonStart;
    this.securityCheckBannerCloudBig = securityCheckBannerCloudBig;
    this.securityCheckBannerCloudSmall = securityCheckBannerCloudSmall;
    this.securityCheckBannerHeader = securityCheckBannerHeader;
    this.securityCheckBannerMoreInfo = securityCheckBannerMoreInfo;
    this.securityCheckBannerTitle = securityCheckBannerTitle;
    this.securityCheckBannerUpdateButton = securityCheckBannerUpdateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityCheckBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the banner is inflated detached and its layout_ attributes get no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityCheckBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the banner root itself rather than the
    // parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.security_check_banner, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityCheckBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, so if both cloud images are missing the
      // exception names security_check_banner_cloud_big, the earlier of the two.
      id = R.id.security_check_banner_button_end;
      Guideline securityCheckBannerButtonEnd = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckBannerButtonEnd == null) {
        break missingId;
      }

      id = R.id.security_check_banner_button_start;
      Guideline securityCheckBannerButtonStart = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckBannerButtonStart == null) {
        break missingId;
      }

      id = R.id.security_check_banner_cloud_big;
      ImageView securityCheckBannerCloudBig = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckBannerCloudBig == null) {
        break missingId;
      }

      id = R.id.security_check_banner_cloud_small;
      ImageView securityCheckBannerCloudSmall = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckBannerCloudSmall == null) {
        break missingId;
      }

      id = R.id.security_check_banner_header;
      ImageView securityCheckBannerHeader = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckBannerHeader == null) {
        break missingId;
      }

      id = R.id.security_check_banner_more_info;
      TextView securityCheckBannerMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckBannerMoreInfo == null) {
        break missingId;
      }

      id = R.id.security_check_banner_title;
      TextView securityCheckBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckBannerTitle == null) {
        break missingId;
      }

      id = R.id.security_check_banner_update_button;
      Button securityCheckBannerUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckBannerUpdateButton == null) {
        break missingId;
      }

      // Every reference passed here is non-null, having passed its own check above; the cast to
      // ConstraintLayout throws ClassCastException if bind was given a root of another type.
      return new SecurityCheckBannerBinding((ConstraintLayout) rootView,
          securityCheckBannerButtonEnd, securityCheckBannerButtonStart, securityCheckBannerCloudBig,
          securityCheckBannerCloudSmall, securityCheckBannerHeader, securityCheckBannerMoreInfo,
          securityCheckBannerTitle, securityCheckBannerUpdateButton);
    }
    // id is the value assigned just before the failed lookup, for example
    // security_check_banner_update_button when only the button is absent; getResourceName turns it
    // into the readable name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
