/*
 * Binds the contact us screen layout, whose root is a ScrollView holding content and email
 * EditTexts, a privacy TextView and a Toolbar. The inflate overloads inflate
 * seconds_contact_us_fragment, may add it to a parent, and call bind. bind checks the four
 * children in order and throws a NullPointerException naming the first missing id. The root is
 * exposed twice, through getRoot and through signupUserInfoFragmentScroller.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsContactUsFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText contactUsContent;

  @NonNull
  public final EditText contactUsEmail;

  @NonNull
  public final TextView contactUsPrivacy;

  /**
   * Refers to the same ScrollView object as rootView, not a separate child.
   */
  @NonNull
  public final ScrollView signupUserInfoFragmentScroller;

  @NonNull
  public final Toolbar toolbar;

  private SecondsContactUsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull EditText contactUsContent, @NonNull EditText contactUsEmail,
      @NonNull TextView contactUsPrivacy, @NonNull ScrollView signupUserInfoFragmentScroller,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contactUsContent = contactUsContent;
    this.contactUsEmail = contactUsEmail;
    this.contactUsPrivacy = contactUsPrivacy;
    this.signupUserInfoFragmentScroller = signupUserInfoFragmentScroller;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsContactUsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsContactUsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; a true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.seconds_contact_us_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsContactUsFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int missingId;
    missingId: {
      EditText contactUsContent = ViewBindings.findChildViewById(rootView, R.id.contact_us_content);
      if (contactUsContent == null) {
        missingId = R.id.contact_us_content;
        break missingId;
      }
      EditText contactUsEmail = ViewBindings.findChildViewById(rootView, R.id.contact_us_email);
      if (contactUsEmail == null) {
        missingId = R.id.contact_us_email;
        break missingId;
      }
      TextView contactUsPrivacy = ViewBindings.findChildViewById(rootView, R.id.contact_us_privacy);
      if (contactUsPrivacy == null) {
        missingId = R.id.contact_us_privacy;
        break missingId;
      }
      // No lookup is done for the scroller because it is the root itself. A root that is not a
      // ScrollView throws ClassCastException here, before the toolbar check runs.
      ScrollView signupUserInfoFragmentScroller = (ScrollView) rootView;
      // The toolbar is checked last, so with content, email and privacy present but no toolbar the
      // error names id/toolbar.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        missingId = R.id.toolbar;
        break missingId;
      }
      return new SecondsContactUsFragmentBinding((ScrollView) rootView, contactUsContent,
          contactUsEmail, contactUsPrivacy, signupUserInfoFragmentScroller, toolbar);
    }
    // getResourceName gives the package:type/entry form used in the exception text.
    String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
