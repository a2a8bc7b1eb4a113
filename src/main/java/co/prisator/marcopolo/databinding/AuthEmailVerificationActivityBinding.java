/*
 * Wraps the email verification screen's layout in an object that exposes its six views as typed
 * fields. The layout is inflated by `inflate`, and all inflating funnels into `bind`. `bind` looks
 * up each required child by id, stops at the first one absent, and either builds the binding or
 * throws NullPointerException naming that id. Once built, the fields and `getRoot()` keep
 * returning the same views.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class AuthEmailVerificationActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView authEmailVerificationCreateAccount;

  @NonNull
  public final LinearLayout authEmailVerificationHeader;

  @NonNull
  public final EditText authEmailVerificationInput;

  @NonNull
  public final TextView authEmailVerificationNewDisclaimer;

  /**
   * Same object as `rootView`: `bind` casts the root itself instead of searching for it, so this
   * field and `getRoot()` return one ScrollView.
   */
  @NonNull
  public final ScrollView authEmailVerificationRoot;

  @NonNull
  public final Button authEmailVerificationSubmit;

  private AuthEmailVerificationActivityBinding(@NonNull ScrollView rootView,
      @NonNull TextView authEmailVerificationCreateAccount,
      @NonNull LinearLayout authEmailVerificationHeader,
      @NonNull EditText authEmailVerificationInput,
      @NonNull TextView authEmailVerificationNewDisclaimer,
      @NonNull ScrollView authEmailVerificationRoot, @NonNull Button authEmailVerificationSubmit) {
    this.rootView = rootView;
    this.authEmailVerificationCreateAccount = authEmailVerificationCreateAccount;
    this.authEmailVerificationHeader = authEmailVerificationHeader;
    this.authEmailVerificationInput = authEmailVerificationInput;
    this.authEmailVerificationNewDisclaimer = authEmailVerificationNewDisclaimer;
    this.authEmailVerificationRoot = authEmailVerificationRoot;
    this.authEmailVerificationSubmit = authEmailVerificationSubmit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthEmailVerificationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthEmailVerificationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `parent` is passed only so the root's layout params are built for that container; attaching
    // is left to `addView` below, which needs a non-null parent whenever `attachToParent` is true.
    View root = inflater.inflate(R.layout.auth_email_verification_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthEmailVerificationActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Ids are checked in a fixed order, and `id` is written before each search. If the input view
    // is absent, for example, the create-account and header checks pass and the third breaks. The
    // exception then names `auth_email_verification_input` even if later views are also missing.
    missingId: {
      id = R.id.auth_email_verification_create_account;
      TextView authEmailVerificationCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (authEmailVerificationCreateAccount == null) {
        break missingId;
      }

      id = R.id.auth_email_verification_header;
      LinearLayout authEmailVerificationHeader = ViewBindings.findChildViewById(rootView, id);
      if (authEmailVerificationHeader == null) {
        break missingId;
      }

      id = R.id.auth_email_verification_input;
      EditText authEmailVerificationInput = ViewBindings.findChildViewById(rootView, id);
      if (authEmailVerificationInput == null) {
        break missingId;
      }

      id = R.id.auth_email_verification_new_disclaimer;
      TextView authEmailVerificationNewDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (authEmailVerificationNewDisclaimer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that isn't a ScrollView throws
      // ClassCastException here, before the submit button is checked.
      ScrollView authEmailVerificationRoot = (ScrollView) rootView;

      id = R.id.auth_email_verification_submit;
      Button authEmailVerificationSubmit = ViewBindings.findChildViewById(rootView, id);
      if (authEmailVerificationSubmit == null) {
        break missingId;
      }

      return new AuthEmailVerificationActivityBinding((ScrollView) rootView,
          authEmailVerificationCreateAccount, authEmailVerificationHeader,
          authEmailVerificationInput, authEmailVerificationNewDisclaimer,
          authEmailVerificationRoot, authEmailVerificationSubmit);
    }
    // `getResourceName` turns the numeric id into its package:type/entry name, so the exception
    // message reads like "Missing required view with ID:
    // <package>:id/auth_email_verification_submit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
