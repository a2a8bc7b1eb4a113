/*
 * Binds the expired-subscription takeover layout, a LinearLayout root with three text views, a
 * plain button and a MarcoPoloPlusButton, to typed non-null fields. inflate builds the tree from
 * R.layout.subscription_expired_takeover_activity and passes the root to bind. bind resolves the
 * five children by ID in a fixed order, returning a complete binding or throwing on the first view
 * that is missing.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;

public final class SubscriptionExpiredTakeoverActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView emojiTextView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final Button notNowButton;

  /**
   * Typed as the app's own MarcoPoloPlusButton rather than a framework widget, so the view in the
   * layout under renew_subscription_button must be of that class.
   */
  @NonNull
  public final MarcoPoloPlusButton renewSubscriptionButton;

  private SubscriptionExpiredTakeoverActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull TextView emojiTextView,
      @NonNull TextView headerTextView, @NonNull Button notNowButton,
      @NonNull MarcoPoloPlusButton renewSubscriptionButton) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.emojiTextView = emojiTextView;
    this.headerTextView = headerTextView;
    this.notNowButton = notNowButton;
    this.renewSubscriptionButton = renewSubscriptionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionExpiredTakeoverActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false during inflation. A given parent only supplies layout parameters,
   * and addView attaches the root afterwards. attachToParent true with a null parent throws
   * NullPointerException from addView.
   */
  @NonNull
  public static SubscriptionExpiredTakeoverActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_expired_takeover_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionExpiredTakeoverActivityBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its ID.
    int id;
    // id is declared outside the labeled block, so after a break it still identifies the failed
    // lookup, and the error path can name it.
    missingId: {
      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.emoji_text_view;
      TextView emojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.not_now_button;
      Button notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      id = R.id.renew_subscription_button;
      // The generic lookup casts its result to MarcoPoloPlusButton at this assignment. A view of
      // another class under this ID throws ClassCastException here rather than being reported as
      // missing.
      MarcoPoloPlusButton renewSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (renewSubscriptionButton == null) {
        break missingId;
      }

      // Reached only when all five views were found. The root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new SubscriptionExpiredTakeoverActivityBinding((LinearLayout) rootView,
          descriptionTextView, emojiTextView, headerTextView, notNowButton,
          renewSubscriptionButton);
    }
    // Only the first missing ID in lookup order is named. For example, if both the header text
    // view and the not-now button are absent, the message names header_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
