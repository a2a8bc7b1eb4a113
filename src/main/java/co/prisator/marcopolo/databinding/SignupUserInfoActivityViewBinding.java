/*
 * Both inflate overloads end in bind, which takes the root ScrollView as-is for the scroller field
 * and resolves the ten remaining children by id. It throws on the first child that is absent. The
 * root is therefore held twice, as rootView for getRoot and as signupUserInfoActivityScroller, and
 * both name the same object. Because the ScrollView is the root, a scroll call on either one moves
 * the whole form.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.prisator.marcopolo.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for signup_user_info_activity_view: a scrolling form with the profile photo, the name and email fields, the done button and the privacy text.
 */
public final class SignupUserInfoActivityViewBinding implements ViewBinding {
  /**
   * bind casts the passed view twice, once for the scroller and once for this field, and both
   * casts demand a ScrollView root.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Not looked up by id, because bind takes the root itself. This field can therefore never be the
   * view named in the missing-id error.
   */
  @NonNull
  public final ScrollView signupUserInfoActivityScroller;

  @NonNull
  public final TextView signupUserInfoActivityTitle;

  @NonNull
  public final TextView signupUserInfoActivityMessage;

  /**
   * Typed as SimpleDraweeView. A view of another class under this id makes the assignment in bind
   * throw ClassCastException instead of reporting a missing id.
   */
  @NonNull
  public final SimpleDraweeView signupUserInfoActivityProfilePic;

  @NonNull
  public final ImageButton signupUserInfoActivityProfilePicEditButton;

  /**
   * The three EditText fields (first name, last name, email) are looked up in that order, so a
   * layout missing all three reports the first name id.
   */
  @NonNull
  public final EditText signupUserInfoActivityFirstNameEditText;

  @NonNull
  public final EditText signupUserInfoActivityLastNameEditText;

  @NonNull
  public final EditText signupUserInfoActivityEmailEditText;

  @NonNull
  public final TextView signupUserInfoEmailDisclaimer;

  @NonNull
  public final Button signupUserInfoActivityDoneButton;

  @NonNull
  public final TextView signupUserInfoActivityPrivacyTextView;

  /**
   * Receives the root twice, once as rootView and once as the scroller, because bind passes the
   * same ScrollView for both parameters.
   */
  private SignupUserInfoActivityViewBinding(@NonNull ScrollView rootView, @NonNull ScrollView signupUserInfoActivityScroller, @NonNull TextView signupUserInfoActivityTitle, @NonNull TextView signupUserInfoActivityMessage, @NonNull SimpleDraweeView signupUserInfoActivityProfilePic, @NonNull ImageButton signupUserInfoActivityProfilePicEditButton, @NonNull EditText signupUserInfoActivityFirstNameEditText, @NonNull EditText signupUserInfoActivityLastNameEditText, @NonNull EditText signupUserInfoActivityEmailEditText, @NonNull TextView signupUserInfoEmailDisclaimer, @NonNull Button signupUserInfoActivityDoneButton, @NonNull TextView signupUserInfoActivityPrivacyTextView) {
    this.rootView = rootView;
    this.signupUserInfoActivityScroller = signupUserInfoActivityScroller;
    this.signupUserInfoActivityTitle = signupUserInfoActivityTitle;
    this.signupUserInfoActivityMessage = signupUserInfoActivityMessage;
    this.signupUserInfoActivityProfilePic = signupUserInfoActivityProfilePic;
    this.signupUserInfoActivityProfilePicEditButton = signupUserInfoActivityProfilePicEditButton;
    this.signupUserInfoActivityFirstNameEditText = signupUserInfoActivityFirstNameEditText;
    this.signupUserInfoActivityLastNameEditText = signupUserInfoActivityLastNameEditText;
    this.signupUserInfoActivityEmailEditText = signupUserInfoActivityEmailEditText;
    this.signupUserInfoEmailDisclaimer = signupUserInfoEmailDisclaimer;
    this.signupUserInfoActivityDoneButton = signupUserInfoActivityDoneButton;
    this.signupUserInfoActivityPrivacyTextView = signupUserInfoActivityPrivacyTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupUserInfoActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupUserInfoActivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does it afterwards when asked. With attachToParent true
    // and a null parent, that call throws NullPointerException.
    View root = inflater.inflate(R.layout.signup_user_info_activity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupUserInfoActivityViewBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the error path below. The scroller cast inside
    // it cannot break, but it throws ClassCastException if the root is not a ScrollView.
    missingId: {
      // The root view itself carries this id.
      ScrollView signupUserInfoActivityScroller = (ScrollView) rootView;

      // Lookups begin at the title because ViewBindings.findChildViewById searches the root's
      // children rather than the root, so the scroller could not be found this way. If the title
      // and the privacy text are both missing, the title id is reported.
      id = R.id.signup_user_info_activity_title;
      TextView signupUserInfoActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (signupUserInfoActivityTitle == null) {
        break missingId;
      }

      id = R.id.signup_user_info_activity_message;
      TextView signupUserInfoActivityMessage = ViewBindings.findChildViewById(rootView, id);
      if (signupUserInfoActivityMessage == null) {
        break missingId;
      }

      id = R.id.signup_user_info_activity_profile_pic;
      SimpleDraweeView signupUserInfoActivityProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (signupUserInfoActivityProfilePic == null) {
        break missingId;
      }

      id = R.id.signup_user_info_activity_profile_pic_edit_button;
      ImageButton signupUserInfoActivityProfilePicEditButton = ViewBindings.findChildViewById(rootView, id);
      if (signupUserInfoActivityProfilePicEditButton == null) {
        break missingId;
      }

      id = R.id.signup_user_info_activity_first_name_edit_text;
      EditText signupUserInfoActivityFirstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (signupUserInfoActivityFirstNameEditText == null) {
        break missingId;
      }

      id = R.id.signup_user_info_activity_last_name_edit_text;
      EditText signupUserInfoActivityLastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (signupUserInfoActivityLastNameEditText == null) {
        break missingId;
      }

      id = R.id.signup_user_info_activity_email_edit_text;
      EditText signupUserInfoActivityEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (signupUserInfoActivityEmailEditText == null) {
        break missingId;
      }

      id = R.id.signup_user_info_email_disclaimer;
      TextView signupUserInfoEmailDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (signupUserInfoEmailDisclaimer == null) {
        break missingId;
      }

      id = R.id.signup_user_info_activity_done_button;
      Button signupUserInfoActivityDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (signupUserInfoActivityDoneButton == null) {
        break missingId;
      }

      id = R.id.signup_user_info_activity_privacy_text_view;
      TextView signupUserInfoActivityPrivacyTextView = ViewBindings.findChildViewById(rootView, id);
      if (signupUserInfoActivityPrivacyTextView == null) {
        break missingId;
      }

      // Reached only when all ten id lookups returned non-null. The scroller needed no lookup.
      return new SignupUserInfoActivityViewBinding((ScrollView) rootView, signupUserInfoActivityScroller, signupUserInfoActivityTitle, signupUserInfoActivityMessage, signupUserInfoActivityProfilePic, signupUserInfoActivityProfilePicEditButton, signupUserInfoActivityFirstNameEditText, signupUserInfoActivityLastNameEditText, signupUserInfoActivityEmailEditText, signupUserInfoEmailDisclaimer, signupUserInfoActivityDoneButton, signupUserInfoActivityPrivacyTextView);
    }
    // Only a break reaches here, so id holds the failed lookup. The root's own id is never
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
