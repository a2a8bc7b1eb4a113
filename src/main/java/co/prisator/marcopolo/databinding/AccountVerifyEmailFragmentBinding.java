/*
 * Wraps the RelativeLayout root of the account_verify_email_fragment layout together with four
 * child views: a button container, an email EditText, a more-info TextView and a next Button.
 * inflate builds the tree and delegates to bind, which resolves each child id in order and
 * constructs the binding only after all four are found. Any absent view ends bind with a
 * NullPointerException naming that view's resource entry, so callers never get a partly filled
 * binding.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class AccountVerifyEmailFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout emailAddressButtonContainer;

  @NonNull
  public final EditText emailAddressEditText;

  @NonNull
  public final TextView emailAddressMoreInfoAutosizeTextView;

  @NonNull
  public final Button emailAddressNextButton;

  /**
   * Private; the non-null contract of each field rests on bind checking every lookup before
   * calling it.
   */
  private AccountVerifyEmailFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout emailAddressButtonContainer,
      @NonNull EditText emailAddressEditText,
      @NonNull TextView emailAddressMoreInfoAutosizeTextView,
      @NonNull Button emailAddressNextButton) {
    this.rootView = rootView;
    this.emailAddressButtonContainer = emailAddressButtonContainer;
    this.emailAddressEditText = emailAddressEditText;
    this.emailAddressMoreInfoAutosizeTextView = emailAddressMoreInfoAutosizeTextView;
    this.emailAddressNextButton = emailAddressNextButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountVerifyEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent, for callers that attach it or set the content
    // view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountVerifyEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed to false because, with attachment, the inflater would return
    // parent instead of the layout root, and bind must receive the root.
    View root = inflater.inflate(R.layout.account_verify_email_fragment, parent, false);
    // Attaches by hand after inflation and throws NullPointerException if attachToParent is true
    // while parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountVerifyEmailFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still in "id" for the error below.
    int id;
    missingId: {
      id = R.id.email_address_button_container;
      RelativeLayout emailAddressButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressButtonContainer == null) {
        break missingId;
      }

      id = R.id.email_address_edit_text;
      EditText emailAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressEditText == null) {
        break missingId;
      }

      // Each lookup overwrites id first, so when a later step breaks out, the earlier ids are gone
      // and only the failing one reaches the message.
      id = R.id.email_address_more_info_autosize_text_view;
      TextView emailAddressMoreInfoAutosizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressMoreInfoAutosizeTextView == null) {
        break missingId;
      }

      id = R.id.email_address_next_button;
      Button emailAddressNextButton = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressNextButton == null) {
        break missingId;
      }

      return new AccountVerifyEmailFragmentBinding((RelativeLayout) rootView,
          emailAddressButtonContainer, emailAddressEditText, emailAddressMoreInfoAutosizeTextView,
          emailAddressNextButton);
    }
    // For instance, a layout that lacks the next button fails after the first three lookups
    // succeed, and the message carries the resource name of R.id.email_address_next_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
