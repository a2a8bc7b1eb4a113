/*
 * Binds the subscription_active_pass_settings_activity layout, whose root is a ScrollView, and
 * exposes eight required children. These are header and description text, a set of gift-pass views
 * (layout, icon, title, availability text, chevron) and a MarcoPoloPlusButton. Either inflate
 * method inflates the layout and passes the view to bind. bind looks up every child under the root
 * and only then builds the instance through the private constructor. All fields are final and set
 * once, so the binding holds the views found at bind time.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;

public final class SubscriptionActivePassSettingsActivityBinding implements ViewBinding {
  /**
   * Holds the ScrollView handed to bind, which getRoot returns unchanged.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView subscriptionActivePassSettingsDescriptionTextView;

  @NonNull
  public final TextView subscriptionActivePassSettingsGiftPlusPassAvailable;

  @NonNull
  public final ImageView subscriptionActivePassSettingsGiftPlusPassChevron;

  @NonNull
  public final ImageView subscriptionActivePassSettingsGiftPlusPassIcon;

  /**
   * Found by ID like the other fields. bind does not check how the gift-pass views nest, only that
   * each ID exists somewhere under the root.
   */
  @NonNull
  public final LinearLayout subscriptionActivePassSettingsGiftPlusPassLayout;

  @NonNull
  public final TextView subscriptionActivePassSettingsGiftPlusPassTitle;

  @NonNull
  public final TextView subscriptionActivePassSettingsHeaderTextView;

  @NonNull
  public final MarcoPoloPlusButton subscriptionActivePassSettingsPlusButton;

  /**
   * The constructor is private, so instances come only from bind after each argument was checked
   * for null.
   */
  private SubscriptionActivePassSettingsActivityBinding(@NonNull ScrollView rootView,
      @NonNull TextView subscriptionActivePassSettingsDescriptionTextView,
      @NonNull TextView subscriptionActivePassSettingsGiftPlusPassAvailable,
      @NonNull ImageView subscriptionActivePassSettingsGiftPlusPassChevron,
      @NonNull ImageView subscriptionActivePassSettingsGiftPlusPassIcon,
      @NonNull LinearLayout subscriptionActivePassSettingsGiftPlusPassLayout,
      @NonNull TextView subscriptionActivePassSettingsGiftPlusPassTitle,
      @NonNull TextView subscriptionActivePassSettingsHeaderTextView,
      @NonNull MarcoPoloPlusButton subscriptionActivePassSettingsPlusButton) {
    this.rootView = rootView;
    this.subscriptionActivePassSettingsDescriptionTextView = subscriptionActivePassSettingsDescriptionTextView;
    this.subscriptionActivePassSettingsGiftPlusPassAvailable = subscriptionActivePassSettingsGiftPlusPassAvailable;
    this.subscriptionActivePassSettingsGiftPlusPassChevron = subscriptionActivePassSettingsGiftPlusPassChevron;
    this.subscriptionActivePassSettingsGiftPlusPassIcon = subscriptionActivePassSettingsGiftPlusPassIcon;
    this.subscriptionActivePassSettingsGiftPlusPassLayout = subscriptionActivePassSettingsGiftPlusPassLayout;
    this.subscriptionActivePassSettingsGiftPlusPassTitle = subscriptionActivePassSettingsGiftPlusPassTitle;
    this.subscriptionActivePassSettingsHeaderTextView = subscriptionActivePassSettingsHeaderTextView;
    this.subscriptionActivePassSettingsPlusButton = subscriptionActivePassSettingsPlusButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root is not sized against any container.
   */
  @NonNull
  public static SubscriptionActivePassSettingsActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot false to the inflater and adds the root manually, so the returned root is
   * the inflated ScrollView rather than parent. attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static SubscriptionActivePassSettingsActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_active_pass_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionActivePassSettingsActivityBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in declaration order, description first and plus button last, and any
    // null breaks out with id set to that lookup's ID. For example, if the first seven are found
    // but the plus button is not, id equals R.id.subscription_active_pass_settings_plus_button and
    // the message ends with its resource name.
    missingId: {
      id = R.id.subscription_active_pass_settings_description_text_view;
      TextView subscriptionActivePassSettingsDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionActivePassSettingsDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.subscription_active_pass_settings_gift_plus_pass_available;
      TextView subscriptionActivePassSettingsGiftPlusPassAvailable = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionActivePassSettingsGiftPlusPassAvailable == null) {
        break missingId;
      }

      id = R.id.subscription_active_pass_settings_gift_plus_pass_chevron;
      ImageView subscriptionActivePassSettingsGiftPlusPassChevron = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionActivePassSettingsGiftPlusPassChevron == null) {
        break missingId;
      }

      id = R.id.subscription_active_pass_settings_gift_plus_pass_icon;
      ImageView subscriptionActivePassSettingsGiftPlusPassIcon = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionActivePassSettingsGiftPlusPassIcon == null) {
        break missingId;
      }

      // The generic return is cast to LinearLayout on assignment. A different widget type at this
      // ID therefore fails with ClassCastException rather than taking the missing-view path.
      id = R.id.subscription_active_pass_settings_gift_plus_pass_layout;
      LinearLayout subscriptionActivePassSettingsGiftPlusPassLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionActivePassSettingsGiftPlusPassLayout == null) {
        break missingId;
      }

      id = R.id.subscription_active_pass_settings_gift_plus_pass_title;
      TextView subscriptionActivePassSettingsGiftPlusPassTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionActivePassSettingsGiftPlusPassTitle == null) {
        break missingId;
      }

      id = R.id.subscription_active_pass_settings_header_text_view;
      TextView subscriptionActivePassSettingsHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionActivePassSettingsHeaderTextView == null) {
        break missingId;
      }

      id = R.id.subscription_active_pass_settings_plus_button;
      MarcoPoloPlusButton subscriptionActivePassSettingsPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionActivePassSettingsPlusButton == null) {
        break missingId;
      }

      // The ScrollView cast is the last step, so a root of another type throws ClassCastException
      // even though all children were found.
      return new SubscriptionActivePassSettingsActivityBinding((ScrollView) rootView,
          subscriptionActivePassSettingsDescriptionTextView,
          subscriptionActivePassSettingsGiftPlusPassAvailable,
          subscriptionActivePassSettingsGiftPlusPassChevron,
          subscriptionActivePassSettingsGiftPlusPassIcon,
          subscriptionActivePassSettingsGiftPlusPassLayout,
          subscriptionActivePassSettingsGiftPlusPassTitle,
          subscriptionActivePassSettingsHeaderTextView, subscriptionActivePassSettingsPlusButton);
    }
    // Only reached through a break, where id names the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
