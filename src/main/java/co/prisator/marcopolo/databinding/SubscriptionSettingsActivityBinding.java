/*
 * Binds the subscription settings screen layout to typed fields, so callers reach its views
 * without their own lookups. Callers either inflate the layout through one of the inflate
 * overloads, which end in bind, or pass an already inflated root to bind directly. bind looks up
 * fourteen child views by id in a fixed order and builds the binding only when every one is found.
 * Otherwise it throws a NullPointerException naming the first id it could not find. Every view
 * field is final and set once in the private constructor, so an instance always holds the full set
 * of views.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.screens.subscriptionSettings.SubscriptionSettingsRowView;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class SubscriptionSettingsActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ConstraintLayout rather than a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout subscriptionSettingsActionsLayout;

  @NonNull
  public final TextView subscriptionSettingsFamilyMemberDescription;

  @NonNull
  public final ImageView subscriptionSettingsFooterImageView;

  @NonNull
  public final LinearLayout subscriptionSettingsHeaderLayout;

  @NonNull
  public final EmphasizedTextView subscriptionSettingsHeaderTextView;

  @NonNull
  public final MarcoPoloPlusButton subscriptionSettingsKeepSubscriptionButton;

  @NonNull
  public final TextView subscriptionSettingsNoAutoRenewDescription;

  @NonNull
  public final ImageView subscriptionSettingsRowChevron;

  /**
   * Typed as a plain View, so callers get only View methods on the separator.
   */
  @NonNull
  public final View subscriptionSettingsRowSeparator;

  @NonNull
  public final TextView subscriptionSettingsRowTitle;

  /**
   * Three of the rows use SubscriptionSettingsRowView, while the manage-subscriptions row below is
   * held as a plain LinearLayout.
   */
  @NonNull
  public final SubscriptionSettingsRowView subscriptionSettingsRowViewAddPeoplePlusFamily;

  @NonNull
  public final LinearLayout subscriptionSettingsRowViewManageSubscriptions;

  @NonNull
  public final SubscriptionSettingsRowView subscriptionSettingsRowViewPlusFamilyUpgrade;

  @NonNull
  public final SubscriptionSettingsRowView subscriptionSettingsRowViewPlusPasses;

  /**
   * Only stores views that bind has already found and does no checks of its own, so the non-null
   * guarantee on the fields rests entirely on bind.
   */
  private SubscriptionSettingsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout subscriptionSettingsActionsLayout,
      @NonNull TextView subscriptionSettingsFamilyMemberDescription,
      @NonNull ImageView subscriptionSettingsFooterImageView,
      @NonNull LinearLayout subscriptionSettingsHeaderLayout,
      @NonNull EmphasizedTextView subscriptionSettingsHeaderTextView,
      @NonNull MarcoPoloPlusButton subscriptionSettingsKeepSubscriptionButton,
      @NonNull TextView subscriptionSettingsNoAutoRenewDescription,
      @NonNull ImageView subscriptionSettingsRowChevron, @NonNull View subscriptionSettingsRowSeparator,
      @NonNull TextView subscriptionSettingsRowTitle,
      @NonNull SubscriptionSettingsRowView subscriptionSettingsRowViewAddPeoplePlusFamily,
      @NonNull LinearLayout subscriptionSettingsRowViewManageSubscriptions,
      @NonNull SubscriptionSettingsRowView subscriptionSettingsRowViewPlusFamilyUpgrade,
      @NonNull SubscriptionSettingsRowView subscriptionSettingsRowViewPlusPasses) {
    this.rootView = rootView;
    this.subscriptionSettingsActionsLayout = subscriptionSettingsActionsLayout;
    this.subscriptionSettingsFamilyMemberDescription = subscriptionSettingsFamilyMemberDescription;
    this.subscriptionSettingsFooterImageView = subscriptionSettingsFooterImageView;
    this.subscriptionSettingsHeaderLayout = subscriptionSettingsHeaderLayout;
    this.subscriptionSettingsHeaderTextView = subscriptionSettingsHeaderTextView;
    this.subscriptionSettingsKeepSubscriptionButton = subscriptionSettingsKeepSubscriptionButton;
    this.subscriptionSettingsNoAutoRenewDescription = subscriptionSettingsNoAutoRenewDescription;
    this.subscriptionSettingsRowChevron = subscriptionSettingsRowChevron;
    this.subscriptionSettingsRowSeparator = subscriptionSettingsRowSeparator;
    this.subscriptionSettingsRowTitle = subscriptionSettingsRowTitle;
    this.subscriptionSettingsRowViewAddPeoplePlusFamily = subscriptionSettingsRowViewAddPeoplePlusFamily;
    this.subscriptionSettingsRowViewManageSubscriptions = subscriptionSettingsRowViewManageSubscriptions;
    this.subscriptionSettingsRowViewPlusFamilyUpgrade = subscriptionSettingsRowViewPlusFamilyUpgrade;
    this.subscriptionSettingsRowViewPlusPasses = subscriptionSettingsRowViewPlusPasses;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was handed to bind, which is the view a caller attaches to the
    // screen.
    return rootView;
  }

  @NonNull
  public static SubscriptionSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the returned view is the layout's own root
    // and not the parent. A non-null parent here only supplies layout params, and attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.subscription_settings_activity, parent, false);
    // attachToParent true requires a non-null parent, because with a null parent the addView call
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookup runs whether or not the root was added to the parent.
    return bind(root);
  }

  @NonNull
  public static SubscriptionSettingsActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup either sets its local or breaks out of this block, so reaching the return means
    // all fourteen views were found.
    missingId: {
      // Checks follow field order and stop at the first miss. For example, if the header layout is
      // absent, the first three lookups succeed and id is left at
      // R.id.subscription_settings_header_layout. The remaining ten ids are then never tried.
      id = R.id.subscription_settings_actions_layout;
      // findChildViewById searches beneath rootView and returns null when nothing carries the id.
      // The typed local assumes the found view is of the declared class.
      LinearLayout subscriptionSettingsActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsActionsLayout == null) {
        break missingId;
      }

      id = R.id.subscription_settings_family_member_description;
      TextView subscriptionSettingsFamilyMemberDescription = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsFamilyMemberDescription == null) {
        break missingId;
      }

      id = R.id.subscription_settings_footer_image_view;
      ImageView subscriptionSettingsFooterImageView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsFooterImageView == null) {
        break missingId;
      }

      id = R.id.subscription_settings_header_layout;
      LinearLayout subscriptionSettingsHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsHeaderLayout == null) {
        break missingId;
      }

      id = R.id.subscription_settings_header_text_view;
      EmphasizedTextView subscriptionSettingsHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsHeaderTextView == null) {
        break missingId;
      }

      id = R.id.subscription_settings_keep_subscription_button;
      MarcoPoloPlusButton subscriptionSettingsKeepSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsKeepSubscriptionButton == null) {
        break missingId;
      }

      id = R.id.subscription_settings_no_auto_renew_description;
      TextView subscriptionSettingsNoAutoRenewDescription = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsNoAutoRenewDescription == null) {
        break missingId;
      }

      id = R.id.subscription_settings_row_chevron;
      ImageView subscriptionSettingsRowChevron = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsRowChevron == null) {
        break missingId;
      }

      id = R.id.subscription_settings_row_separator;
      // Declared as View, so a view of any type with this id passes the check.
      View subscriptionSettingsRowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsRowSeparator == null) {
        break missingId;
      }

      id = R.id.subscription_settings_row_title;
      TextView subscriptionSettingsRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsRowTitle == null) {
        break missingId;
      }

      id = R.id.subscription_settings_row_view_add_people_plus_family;
      SubscriptionSettingsRowView subscriptionSettingsRowViewAddPeoplePlusFamily = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsRowViewAddPeoplePlusFamily == null) {
        break missingId;
      }

      id = R.id.subscription_settings_row_view_manage_subscriptions;
      LinearLayout subscriptionSettingsRowViewManageSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsRowViewManageSubscriptions == null) {
        break missingId;
      }

      id = R.id.subscription_settings_row_view_plus_family_upgrade;
      SubscriptionSettingsRowView subscriptionSettingsRowViewPlusFamilyUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsRowViewPlusFamilyUpgrade == null) {
        break missingId;
      }

      id = R.id.subscription_settings_row_view_plus_passes;
      SubscriptionSettingsRowView subscriptionSettingsRowViewPlusPasses = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSettingsRowViewPlusPasses == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root is cast only here, after all the
      // child checks.
      return new SubscriptionSettingsActivityBinding((ConstraintLayout) rootView,
          subscriptionSettingsActionsLayout, subscriptionSettingsFamilyMemberDescription,
          subscriptionSettingsFooterImageView, subscriptionSettingsHeaderLayout,
          subscriptionSettingsHeaderTextView, subscriptionSettingsKeepSubscriptionButton,
          subscriptionSettingsNoAutoRenewDescription, subscriptionSettingsRowChevron,
          subscriptionSettingsRowSeparator, subscriptionSettingsRowTitle,
          subscriptionSettingsRowViewAddPeoplePlusFamily, subscriptionSettingsRowViewManageSubscriptions,
          subscriptionSettingsRowViewPlusFamilyUpgrade, subscriptionSettingsRowViewPlusPasses);
    }
    // id still holds the failed lookup, because the break skips every later assignment.
    // getResourceName turns that id into its full resource name for the message and throws its own
    // NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, whichever
    // child is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
