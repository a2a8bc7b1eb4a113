/*
 * Wraps the change_phone_verify_activity layout, exposing its root RelativeLayout and eight child
 * views as final fields. Both inflate overloads hand the inflated root to bind. bind looks up each
 * child by ID in a fixed order, then either builds the binding through the private constructor or
 * throws, naming the first view it could not find. Callers get the hierarchy from getRoot and
 * reach the children through the fields. Nothing is held beyond the view references captured at
 * construction.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.VerifyCodeView;

public final class ChangePhoneVerifyActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is non-null once an instance exists, because bind throws before
   * construction if any lookup fails, so callers need no null checks.
   */
  @NonNull
  public final Button changePhoneVerifyEditPhone;

  @NonNull
  public final EditText changePhoneVerifyManualEntryCode;

  @NonNull
  public final VerifyCodeView changePhoneVerifyManualEntryCodeOld;

  @NonNull
  public final LinearLayout changePhoneVerifyManualEntryControls;

  @NonNull
  public final TextView changePhoneVerifyPhoneNumber;

  @NonNull
  public final LinearLayout changePhoneVerifyResendControls;

  @NonNull
  public final TextView changePhoneVerifyResendMsg;

  @NonNull
  public final Button changePhoneVerifySendNewBySms;

  /**
   * Private so that instances come only from bind, which has already confirmed that every argument
   * was found under rootView.
   */
  private ChangePhoneVerifyActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button changePhoneVerifyEditPhone,
      @NonNull EditText changePhoneVerifyManualEntryCode,
      @NonNull VerifyCodeView changePhoneVerifyManualEntryCodeOld,
      @NonNull LinearLayout changePhoneVerifyManualEntryControls,
      @NonNull TextView changePhoneVerifyPhoneNumber,
      @NonNull LinearLayout changePhoneVerifyResendControls,
      @NonNull TextView changePhoneVerifyResendMsg,
      @NonNull Button changePhoneVerifySendNewBySms) {
    this.rootView = rootView;
    this.changePhoneVerifyEditPhone = changePhoneVerifyEditPhone;
    this.changePhoneVerifyManualEntryCode = changePhoneVerifyManualEntryCode;
    this.changePhoneVerifyManualEntryCodeOld = changePhoneVerifyManualEntryCodeOld;
    this.changePhoneVerifyManualEntryControls = changePhoneVerifyManualEntryControls;
    this.changePhoneVerifyPhoneNumber = changePhoneVerifyPhoneNumber;
    this.changePhoneVerifyResendControls = changePhoneVerifyResendControls;
    this.changePhoneVerifyResendMsg = changePhoneVerifyResendMsg;
    this.changePhoneVerifySendNewBySms = changePhoneVerifySendNewBySms;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, typed as RelativeLayout so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static ChangePhoneVerifyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePhoneVerifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated layout root rather
    // than parent; passing true would make bind search the parent instead of this layout.
    View root = inflater.inflate(R.layout.change_phone_verify_activity, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePhoneVerifyActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so the error can name the missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below; the block
    // can only be left by a break or by the return at its end.
    missingId: {
      id = R.id.change_phone_verify_edit_phone;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view carries the ID.
      Button changePhoneVerifyEditPhone = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneVerifyEditPhone == null) {
        break missingId;
      }

      id = R.id.change_phone_verify_manual_entry_code;
      EditText changePhoneVerifyManualEntryCode = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneVerifyManualEntryCode == null) {
        break missingId;
      }

      id = R.id.change_phone_verify_manual_entry_code_old;
      VerifyCodeView changePhoneVerifyManualEntryCodeOld = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneVerifyManualEntryCodeOld == null) {
        break missingId;
      }

      id = R.id.change_phone_verify_manual_entry_controls;
      LinearLayout changePhoneVerifyManualEntryControls = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneVerifyManualEntryControls == null) {
        break missingId;
      }

      id = R.id.change_phone_verify_phone_number;
      TextView changePhoneVerifyPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneVerifyPhoneNumber == null) {
        break missingId;
      }

      id = R.id.change_phone_verify_resend_controls;
      LinearLayout changePhoneVerifyResendControls = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneVerifyResendControls == null) {
        break missingId;
      }

      id = R.id.change_phone_verify_resend_msg;
      TextView changePhoneVerifyResendMsg = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneVerifyResendMsg == null) {
        break missingId;
      }

      id = R.id.change_phone_verify_send_new_by_sms;
      Button changePhoneVerifySendNewBySms = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneVerifySendNewBySms == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails here with
      // a ClassCastException.
      return new ChangePhoneVerifyActivityBinding((RelativeLayout) rootView,
          changePhoneVerifyEditPhone, changePhoneVerifyManualEntryCode,
          changePhoneVerifyManualEntryCodeOld, changePhoneVerifyManualEntryControls,
          changePhoneVerifyPhoneNumber, changePhoneVerifyResendControls, changePhoneVerifyResendMsg,
          changePhoneVerifySendNewBySms);
    }
    // Reached only after a break, so id is the ID whose lookup failed; getResourceName expands it
    // to package:type/name form. For example, a missing SMS button is reported as "Missing
    // required view with ID: <package>:id/change_phone_verify_send_new_by_sms".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
