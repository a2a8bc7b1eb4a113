/*
 * Binds a second banner layout rooted in a ConstraintLayout to the same kinds of typed fields:
 * action button, label, background, chevron, close button, description, title and root layout. The
 * inflate overloads create the view and pass it to bind, and bind can also wrap an existing view.
 * bind resolves seven children by ID in a fixed order and takes the root layout field from the
 * root itself. The action button is found under home_midsize_new_signup_banner_action_button,
 * while the other six child IDs share the triggered-banner prefix. Any absent child ends binding
 * with a NullPointerException naming the first missing ID.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

/**
 * getRoot and the root layout field return the same ConstraintLayout, because bind passes the root
 * for both.
 */
public final class HomeMidsizeTriggeredDarkActionBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name follows its lookup ID, home_midsize_new_signup_banner_action_button, so the
   * layout must declare that ID rather than a triggered-banner one.
   */
  @NonNull
  public final Button homeMidsizeNewSignupBannerActionButton;

  @NonNull
  public final TextView homeMidsizeTriggeredBannerActionButtonLabel;

  /**
   * Typed as plain View, this field accepts whatever view the layout places under its ID.
   */
  @NonNull
  public final View homeMidsizeTriggeredBannerBackground;

  @NonNull
  public final ImageView homeMidsizeTriggeredBannerChevron;

  @NonNull
  public final ImageButton homeMidsizeTriggeredBannerCloseButton;

  @NonNull
  public final TextView homeMidsizeTriggeredBannerDescription;

  /**
   * This field is filled by casting the root in bind rather than by an ID lookup, so it can never
   * be the reported missing view.
   */
  @NonNull
  public final ConstraintLayout homeMidsizeTriggeredBannerRootLayout;

  @NonNull
  public final TextView homeMidsizeTriggeredBannerTitle;

  private HomeMidsizeTriggeredDarkActionBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button homeMidsizeNewSignupBannerActionButton,
      @NonNull TextView homeMidsizeTriggeredBannerActionButtonLabel,
      @NonNull View homeMidsizeTriggeredBannerBackground,
      @NonNull ImageView homeMidsizeTriggeredBannerChevron,
      @NonNull ImageButton homeMidsizeTriggeredBannerCloseButton,
      @NonNull TextView homeMidsizeTriggeredBannerDescription,
      @NonNull ConstraintLayout homeMidsizeTriggeredBannerRootLayout,
      @NonNull TextView homeMidsizeTriggeredBannerTitle) {
    this.rootView = rootView;
    this.homeMidsizeNewSignupBannerActionButton = homeMidsizeNewSignupBannerActionButton;
    this.homeMidsizeTriggeredBannerActionButtonLabel = homeMidsizeTriggeredBannerActionButtonLabel;
    this.homeMidsizeTriggeredBannerBackground = homeMidsizeTriggeredBannerBackground;
    this.homeMidsizeTriggeredBannerChevron = homeMidsizeTriggeredBannerChevron;
    this.homeMidsizeTriggeredBannerCloseButton = homeMidsizeTriggeredBannerCloseButton;
    this.homeMidsizeTriggeredBannerDescription = homeMidsizeTriggeredBannerDescription;
    this.homeMidsizeTriggeredBannerRootLayout = homeMidsizeTriggeredBannerRootLayout;
    this.homeMidsizeTriggeredBannerTitle = homeMidsizeTriggeredBannerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMidsizeTriggeredDarkActionBannerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, attachToParent is false, so the parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMidsizeTriggeredDarkActionBannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate hand back the banner layout rather than the parent, which bind
    // requires as its root.
    View root = inflater.inflate(R.layout.home_midsize_triggered_dark_action_banner, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMidsizeTriggeredDarkActionBannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and reports its ID.
    int id;
    missingId: {
      // The first lookup uses the new-signup action button ID. When it is absent, the error names
      // that ID even if other children are missing too.
      id = R.id.home_midsize_new_signup_banner_action_button;
      Button homeMidsizeNewSignupBannerActionButton = ViewBindings.findChildViewById(rootView, id);
      if (homeMidsizeNewSignupBannerActionButton == null) {
        break missingId;
      }

      id = R.id.home_midsize_triggered_banner_action_button_label;
      TextView homeMidsizeTriggeredBannerActionButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (homeMidsizeTriggeredBannerActionButtonLabel == null) {
        break missingId;
      }

      id = R.id.home_midsize_triggered_banner_background;
      // This lookup only checks for presence, since the target type is View.
      View homeMidsizeTriggeredBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (homeMidsizeTriggeredBannerBackground == null) {
        break missingId;
      }

      id = R.id.home_midsize_triggered_banner_chevron;
      ImageView homeMidsizeTriggeredBannerChevron = ViewBindings.findChildViewById(rootView, id);
      if (homeMidsizeTriggeredBannerChevron == null) {
        break missingId;
      }

      id = R.id.home_midsize_triggered_banner_close_button;
      ImageButton homeMidsizeTriggeredBannerCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (homeMidsizeTriggeredBannerCloseButton == null) {
        break missingId;
      }

      id = R.id.home_midsize_triggered_banner_description;
      TextView homeMidsizeTriggeredBannerDescription = ViewBindings.findChildViewById(rootView, id);
      if (homeMidsizeTriggeredBannerDescription == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds the description's ID until the title lookup
      // overwrites it.
      ConstraintLayout homeMidsizeTriggeredBannerRootLayout = (ConstraintLayout) rootView;

      id = R.id.home_midsize_triggered_banner_title;
      TextView homeMidsizeTriggeredBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeMidsizeTriggeredBannerTitle == null) {
        break missingId;
      }

      // All seven lookups succeeded by this point. The cast throws ClassCastException when the
      // root is not a ConstraintLayout.
      return new HomeMidsizeTriggeredDarkActionBannerBinding((ConstraintLayout) rootView,
          homeMidsizeNewSignupBannerActionButton, homeMidsizeTriggeredBannerActionButtonLabel,
          homeMidsizeTriggeredBannerBackground, homeMidsizeTriggeredBannerChevron,
          homeMidsizeTriggeredBannerCloseButton, homeMidsizeTriggeredBannerDescription,
          homeMidsizeTriggeredBannerRootLayout, homeMidsizeTriggeredBannerTitle);
    }
    // If only the title were absent, the thrown message would end in
    // id/home_midsize_triggered_banner_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
