/*
 * Binds the contact_us_activity layout, whose root is a ScrollView, to typed fields for two
 * EditText inputs, a TextView and the scroller. inflate builds the tree and passes it to bind.
 * bind looks up each child in a fixed order and either returns an instance with every field filled
 * or throws, naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ContactUsActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText contactUsContent;

  @NonNull
  public final EditText contactUsEmail;

  @NonNull
  public final TextView contactUsPrivacy;

  /**
   * The scroller is the same object as the root, so this field and getRoot() return the same
   * ScrollView.
   */
  @NonNull
  public final ScrollView signupUserInfoFragmentScroller;

  private ContactUsActivityBinding(@NonNull ScrollView rootView, @NonNull EditText contactUsContent,
      @NonNull EditText contactUsEmail, @NonNull TextView contactUsPrivacy,
      @NonNull ScrollView signupUserInfoFragmentScroller) {
    this.rootView = rootView;
    this.contactUsContent = contactUsContent;
    this.contactUsEmail = contactUsEmail;
    this.contactUsPrivacy = contactUsPrivacy;
    this.signupUserInfoFragmentScroller = signupUserInfoFragmentScroller;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactUsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params declared on the root in XML get no parent to be built
    // against, and the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactUsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_us_activity, parent, false);
    // Only reached with a non-null parent; a null parent here would throw at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactUsActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single failure exit. Before each lookup, id is set to the id being
    // searched, so a break leaves id holding exactly the id that was missing; for example, if the
    // email field is absent, id is contact_us_email when the block is left.
    missingId: {
      id = R.id.contact_us_content;
      EditText contactUsContent = ViewBindings.findChildViewById(rootView, id);
      if (contactUsContent == null) {
        break missingId;
      }

      id = R.id.contact_us_email;
      EditText contactUsEmail = ViewBindings.findChildViewById(rootView, id);
      if (contactUsEmail == null) {
        break missingId;
      }

      id = R.id.contact_us_privacy;
      TextView contactUsPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (contactUsPrivacy == null) {
        break missingId;
      }

      // The scroller is taken from the root itself by a cast, not found by a lookup, so it can
      // never be the reason bind fails.
      ScrollView signupUserInfoFragmentScroller = (ScrollView) rootView;

      return new ContactUsActivityBinding((ScrollView) rootView, contactUsContent, contactUsEmail,
          contactUsPrivacy, signupUserInfoFragmentScroller);
    }
    // The numeric id is turned into its package:type/entry name so the message points to the
    // layout entry; getResourceName itself throws Resources.NotFoundException if these resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
