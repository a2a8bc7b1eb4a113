/*
 * Binds the user profile account layout, whose root is a LinearLayout, to six child views: a
 * change-number container, a delete-accounts row, phone title and subtitle texts, a
 * restore-purchases text and a view under the restore-purchases id. inflate builds and optionally
 * attaches the tree, then bind looks up the six children in a fixed order. The first one missing
 * ends the search and throws an exception naming its id. Otherwise all six are passed to the
 * private constructor, which stores them in final fields.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class UserProfileAccountActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a RelativeLayout; a view of another class under this id throws a ClassCastException
   * when bind assigns the lookup result.
   */
  @NonNull
  public final RelativeLayout userProfileAccountActivityChangeNumberContainer;

  @NonNull
  public final LinearLayout userProfileAccountActivityDeleteAccounts;

  @NonNull
  public final TextView userProfileAccountActivityPhoneSubtitle;

  @NonNull
  public final TextView userProfileAccountActivityPhoneTitle;

  @NonNull
  public final TextView userProfileAccountActivityRestorePurchases;

  /**
   * Declared as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View userProfileAccountActivityRestorePurchasesKeyline;

  /**
   * Private, so instances come only from bind, which has already found every child.
   */
  private UserProfileAccountActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout userProfileAccountActivityChangeNumberContainer,
      @NonNull LinearLayout userProfileAccountActivityDeleteAccounts,
      @NonNull TextView userProfileAccountActivityPhoneSubtitle,
      @NonNull TextView userProfileAccountActivityPhoneTitle,
      @NonNull TextView userProfileAccountActivityRestorePurchases,
      @NonNull View userProfileAccountActivityRestorePurchasesKeyline) {
    this.rootView = rootView;
    this.userProfileAccountActivityChangeNumberContainer = userProfileAccountActivityChangeNumberContainer;
    this.userProfileAccountActivityDeleteAccounts = userProfileAccountActivityDeleteAccounts;
    this.userProfileAccountActivityPhoneSubtitle = userProfileAccountActivityPhoneSubtitle;
    this.userProfileAccountActivityPhoneTitle = userProfileAccountActivityPhoneTitle;
    this.userProfileAccountActivityRestorePurchases = userProfileAccountActivityRestorePurchases;
    this.userProfileAccountActivityRestorePurchasesKeyline = userProfileAccountActivityRestorePurchasesKeyline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root; parent only contributes layout
    // params.
    View root = inflater.inflate(R.layout.user_profile_account_activity, parent, false);
    // With attachToParent set to true, a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileAccountActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before searching, so a break leaves the failing id behind. For example,
    // with the phone subtitle present but the phone title missing, id ends as
    // R.id.user_profile_account_activity_phone_title and the two restore-purchases lookups never
    // run.
    missingId: {
      id = R.id.user_profile_account_activity_change_number_container;
      // Each lookup's result is cast to the declared type on assignment, so a view of the wrong
      // class throws a ClassCastException rather than breaking out.
      RelativeLayout userProfileAccountActivityChangeNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (userProfileAccountActivityChangeNumberContainer == null) {
        break missingId;
      }

      id = R.id.user_profile_account_activity_delete_accounts;
      LinearLayout userProfileAccountActivityDeleteAccounts = ViewBindings.findChildViewById(rootView, id);
      if (userProfileAccountActivityDeleteAccounts == null) {
        break missingId;
      }

      id = R.id.user_profile_account_activity_phone_subtitle;
      TextView userProfileAccountActivityPhoneSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (userProfileAccountActivityPhoneSubtitle == null) {
        break missingId;
      }

      id = R.id.user_profile_account_activity_phone_title;
      TextView userProfileAccountActivityPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (userProfileAccountActivityPhoneTitle == null) {
        break missingId;
      }

      id = R.id.user_profile_account_activity_restore_purchases;
      TextView userProfileAccountActivityRestorePurchases = ViewBindings.findChildViewById(rootView, id);
      if (userProfileAccountActivityRestorePurchases == null) {
        break missingId;
      }

      id = R.id.user_profile_account_activity_restore_purchases_keyline;
      View userProfileAccountActivityRestorePurchasesKeyline = ViewBindings.findChildViewById(rootView, id);
      if (userProfileAccountActivityRestorePurchasesKeyline == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a LinearLayout.
      return new UserProfileAccountActivityBinding((LinearLayout) rootView,
          userProfileAccountActivityChangeNumberContainer, userProfileAccountActivityDeleteAccounts,
          userProfileAccountActivityPhoneSubtitle, userProfileAccountActivityPhoneTitle,
          userProfileAccountActivityRestorePurchases,
          userProfileAccountActivityRestorePurchasesKeyline);
    }
    // Reached only through a break; it names the view by its resource name rather than its integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
