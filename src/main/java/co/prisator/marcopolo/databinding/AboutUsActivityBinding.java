/*
 * Binds the about-us screen layout to typed fields so callers reach its views without repeated
 * lookups. inflate builds the view tree without attaching it, adds it to the parent only on
 * request, and hands the root to bind, which looks up every required child and builds a holder
 * with final fields. If a required child is absent, bind throws a NullPointerException naming the
 * first missing id in lookup order. The holder keeps only the views and no other state.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class AboutUsActivityBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout aboutUsAccessibility;

  @NonNull
  public final TextView aboutUsAccessibilityText;

  @NonNull
  public final FrameLayout aboutUsContact;

  @NonNull
  public final FrameLayout aboutUsLicenses;

  @NonNull
  public final FrameLayout aboutUsPrivacy;

  @NonNull
  public final FrameLayout aboutUsTerms;

  @NonNull
  public final FrameLayout aboutUsTips;

  @NonNull
  public final TextView aboutUsTipsText;

  @NonNull
  public final TextView aboutUsVersion;

  @NonNull
  public final FrameLayout aboutUsWhatsNew;

  @NonNull
  public final TextView aboutUsWhatsNewText;

  /**
   * Same object as the root view: bind assigns it by casting rather than by id lookup.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView privacyPolicyBadge;

  private AboutUsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout aboutUsAccessibility, @NonNull TextView aboutUsAccessibilityText,
      @NonNull FrameLayout aboutUsContact, @NonNull FrameLayout aboutUsLicenses,
      @NonNull FrameLayout aboutUsPrivacy, @NonNull FrameLayout aboutUsTerms,
      @NonNull FrameLayout aboutUsTips, @NonNull TextView aboutUsTipsText,
      @NonNull TextView aboutUsVersion, @NonNull FrameLayout aboutUsWhatsNew,
      @NonNull TextView aboutUsWhatsNewText, @NonNull LinearLayout linearLayout,
      @NonNull TextView privacyPolicyBadge) {
    this.rootView = rootView;
    this.aboutUsAccessibility = aboutUsAccessibility;
    this.aboutUsAccessibilityText = aboutUsAccessibilityText;
    this.aboutUsContact = aboutUsContact;
    this.aboutUsLicenses = aboutUsLicenses;
    this.aboutUsPrivacy = aboutUsPrivacy;
    this.aboutUsTerms = aboutUsTerms;
    this.aboutUsTips = aboutUsTips;
    this.aboutUsTipsText = aboutUsTipsText;
    this.aboutUsVersion = aboutUsVersion;
    this.aboutUsWhatsNew = aboutUsWhatsNew;
    this.aboutUsWhatsNewText = aboutUsWhatsNewText;
    this.linearLayout = linearLayout;
    this.privacyPolicyBadge = privacyPolicyBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutUsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the new tree is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view separately, so the inflate call returns
    // the layout root and not the parent; parent must be non-null when attachToParent is true,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.about_us_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id looked up last, so a break out of this block leaves the missing
    // view's id for the error message below; lookups run in field order, so the first absent view
    // is the one reported.
    missingId: {
      id = R.id.about_us_accessibility;
      // findChildViewById returns null instead of throwing when no child has the id, and the break
      // relies on that.
      FrameLayout aboutUsAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsAccessibility == null) {
        break missingId;
      }

      id = R.id.about_us_accessibility_text;
      TextView aboutUsAccessibilityText = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsAccessibilityText == null) {
        break missingId;
      }

      id = R.id.about_us_contact;
      FrameLayout aboutUsContact = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsContact == null) {
        break missingId;
      }

      id = R.id.about_us_licenses;
      FrameLayout aboutUsLicenses = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsLicenses == null) {
        break missingId;
      }

      id = R.id.about_us_privacy;
      FrameLayout aboutUsPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsPrivacy == null) {
        break missingId;
      }

      id = R.id.about_us_terms;
      FrameLayout aboutUsTerms = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsTerms == null) {
        break missingId;
      }

      id = R.id.about_us_tips;
      FrameLayout aboutUsTips = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsTips == null) {
        break missingId;
      }

      id = R.id.about_us_tips_text;
      TextView aboutUsTipsText = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsTipsText == null) {
        break missingId;
      }

      id = R.id.about_us_version;
      TextView aboutUsVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsVersion == null) {
        break missingId;
      }

      id = R.id.about_us_whats_new;
      FrameLayout aboutUsWhatsNew = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsWhatsNew == null) {
        break missingId;
      }

      id = R.id.about_us_whats_new_text;
      TextView aboutUsWhatsNewText = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsWhatsNewText == null) {
        break missingId;
      }

      // The root itself fills this role, so it is cast rather than looked up; a root of another
      // type throws ClassCastException here instead of the missing-id error.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.privacy_policy_badge;
      TextView privacyPolicyBadge = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyBadge == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded.
      return new AboutUsActivityBinding((LinearLayout) rootView, aboutUsAccessibility,
          aboutUsAccessibilityText, aboutUsContact, aboutUsLicenses, aboutUsPrivacy, aboutUsTerms,
          aboutUsTips, aboutUsTipsText, aboutUsVersion, aboutUsWhatsNew, aboutUsWhatsNewText,
          linearLayout, privacyPolicyBadge);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
