/*
 * Binds the toolbar layout's back button and title text to typed fields. inflate builds the tree
 * detached, attaches it only when asked, and passes the root to bind, which looks up both children
 * in order and throws a NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class AccountAccessToolbarBinding implements ViewBinding {
  /**
   * The root, which bind casts to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton accountAccessToolbarBack;

  @NonNull
  public final TextView accountAccessToolbarTitle;

  private AccountAccessToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton accountAccessToolbarBack, @NonNull TextView accountAccessToolbarTitle) {
    this.rootView = rootView;
    this.accountAccessToolbarBack = accountAccessToolbarBack;
    this.accountAccessToolbarTitle = accountAccessToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountAccessToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountAccessToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and attached by addView instead, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.account_access_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountAccessToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order decides what is reported: if both views are absent, the back button's id is the
    // one named.
    missingId: {
      id = R.id.account_access_toolbar_back;
      ImageButton accountAccessToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (accountAccessToolbarBack == null) {
        break missingId;
      }

      id = R.id.account_access_toolbar_title;
      TextView accountAccessToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountAccessToolbarTitle == null) {
        break missingId;
      }

      // Built only after both lookups succeed.
      return new AccountAccessToolbarBinding((ConstraintLayout) rootView,
          accountAccessToolbarBack, accountAccessToolbarTitle);
    }
    // Converts the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
