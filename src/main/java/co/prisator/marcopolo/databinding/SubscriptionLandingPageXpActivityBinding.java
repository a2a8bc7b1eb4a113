/*
 * Binds the subscription landing page layout, a LinearLayout root holding one required WebView.
 * inflate builds the tree from R.layout.subscription_landing_page_xp_activity and passes it to
 * bind, which looks up the WebView and throws if it is absent.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SubscriptionLandingPageXpActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView subscriptionLandingPageXpWebview;

  private SubscriptionLandingPageXpActivityBinding(@NonNull LinearLayout rootView,
      @NonNull WebView subscriptionLandingPageXpWebview) {
    this.rootView = rootView;
    this.subscriptionLandingPageXpWebview = subscriptionLandingPageXpWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionLandingPageXpActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so parent, when given, only shapes
   * layout parameters. When attachToParent is true, parent must be non-null or addView throws
   * NullPointerException.
   */
  @NonNull
  public static SubscriptionLandingPageXpActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_landing_page_xp_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionLandingPageXpActivityBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its ID.
    int id;
    // With a single lookup, a break here always means the WebView is missing. id is still declared
    // outside the block so the error path can name it.
    missingId: {
      id = R.id.subscription_landing_page_xp_webview;
      WebView subscriptionLandingPageXpWebview = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLandingPageXpWebview == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new SubscriptionLandingPageXpActivityBinding((LinearLayout) rootView,
          subscriptionLandingPageXpWebview);
    }
    // The message ends with a resource name of the form
    // package:id/subscription_landing_page_xp_webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
