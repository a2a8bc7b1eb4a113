package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.prisator.marcopolo.R;

/**
 * Binding for signup_verify_phone_code_activity: the number, the code field, the edit-phone button and the resend controls.
 */
public final class SignupVerifyPhoneCodeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView signupVerifyPhoneCodeActivityNumber;

  @NonNull
  public final Button signupVerifyPhoneCodeActivityEditPhone;

  @NonNull
  public final LinearLayout signupVerifyPhoneCodeActivityManualEntryControls;

  @NonNull
  public final EditText signupVerifyPhoneCodeActivityManualEntryCode;

  @NonNull
  public final LinearLayout signupVerifyPhoneCodeActivityResendControls;

  @NonNull
  public final TextView signupVerifyPhoneCodeActivityResendMsg;

  @NonNull
  public final Button signupVerifyPhoneCodeActivitySendNewBySms;

  @NonNull
  public final Button signupVerifyPhoneCodeActivitySendNewByPhone;

  private SignupVerifyPhoneCodeActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView signupVerifyPhoneCodeActivityNumber, @NonNull Button signupVerifyPhoneCodeActivityEditPhone, @NonNull LinearLayout signupVerifyPhoneCodeActivityManualEntryControls, @NonNull EditText signupVerifyPhoneCodeActivityManualEntryCode, @NonNull LinearLayout signupVerifyPhoneCodeActivityResendControls, @NonNull TextView signupVerifyPhoneCodeActivityResendMsg, @NonNull Button signupVerifyPhoneCodeActivitySendNewBySms, @NonNull Button signupVerifyPhoneCodeActivitySendNewByPhone) {
    this.rootView = rootView;
    this.signupVerifyPhoneCodeActivityNumber = signupVerifyPhoneCodeActivityNumber;
    this.signupVerifyPhoneCodeActivityEditPhone = signupVerifyPhoneCodeActivityEditPhone;
    this.signupVerifyPhoneCodeActivityManualEntryControls = signupVerifyPhoneCodeActivityManualEntryControls;
    this.signupVerifyPhoneCodeActivityManualEntryCode = signupVerifyPhoneCodeActivityManualEntryCode;
    this.signupVerifyPhoneCodeActivityResendControls = signupVerifyPhoneCodeActivityResendControls;
    this.signupVerifyPhoneCodeActivityResendMsg = signupVerifyPhoneCodeActivityResendMsg;
    this.signupVerifyPhoneCodeActivitySendNewBySms = signupVerifyPhoneCodeActivitySendNewBySms;
    this.signupVerifyPhoneCodeActivitySendNewByPhone = signupVerifyPhoneCodeActivitySendNewByPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupVerifyPhoneCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupVerifyPhoneCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signup_verify_phone_code_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupVerifyPhoneCodeActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.signup_verify_phone_code_activity_number;
      TextView signupVerifyPhoneCodeActivityNumber = ViewBindings.findChildViewById(rootView, id);
      if (signupVerifyPhoneCodeActivityNumber == null) {
        break missingId;
      }

      id = R.id.signup_verify_phone_code_activity_edit_phone;
      Button signupVerifyPhoneCodeActivityEditPhone = ViewBindings.findChildViewById(rootView, id);
      if (signupVerifyPhoneCodeActivityEditPhone == null) {
        break missingId;
      }

      id = R.id.signup_verify_phone_code_activity_manual_entry_controls;
      LinearLayout signupVerifyPhoneCodeActivityManualEntryControls = ViewBindings.findChildViewById(rootView, id);
      if (signupVerifyPhoneCodeActivityManualEntryControls == null) {
        break missingId;
      }

      id = R.id.signup_verify_phone_code_activity_manual_entry_code;
      EditText signupVerifyPhoneCodeActivityManualEntryCode = ViewBindings.findChildViewById(rootView, id);
      if (signupVerifyPhoneCodeActivityManualEntryCode == null) {
        break missingId;
      }

      id = R.id.signup_verify_phone_code_activity_resend_controls;
      LinearLayout signupVerifyPhoneCodeActivityResendControls = ViewBindings.findChildViewById(rootView, id);
      if (signupVerifyPhoneCodeActivityResendControls == null) {
        break missingId;
      }

      id = R.id.signup_verify_phone_code_activity_resend_msg;
      TextView signupVerifyPhoneCodeActivityResendMsg = ViewBindings.findChildViewById(rootView, id);
      if (signupVerifyPhoneCodeActivityResendMsg == null) {
        break missingId;
      }

      id = R.id.signup_verify_phone_code_activity_send_new_by_sms;
      Button signupVerifyPhoneCodeActivitySendNewBySms = ViewBindings.findChildViewById(rootView, id);
      if (signupVerifyPhoneCodeActivitySendNewBySms == null) {
        break missingId;
      }

      id = R.id.signup_verify_phone_code_activity_send_new_by_phone;
      Button signupVerifyPhoneCodeActivitySendNewByPhone = ViewBindings.findChildViewById(rootView, id);
      if (signupVerifyPhoneCodeActivitySendNewByPhone == null) {
        break missingId;
      }

      return new SignupVerifyPhoneCodeActivityBinding((LinearLayout) rootView, signupVerifyPhoneCodeActivityNumber, signupVerifyPhoneCodeActivityEditPhone, signupVerifyPhoneCodeActivityManualEntryControls, signupVerifyPhoneCodeActivityManualEntryCode, signupVerifyPhoneCodeActivityResendControls, signupVerifyPhoneCodeActivityResendMsg, signupVerifyPhoneCodeActivitySendNewBySms, signupVerifyPhoneCodeActivitySendNewByPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
