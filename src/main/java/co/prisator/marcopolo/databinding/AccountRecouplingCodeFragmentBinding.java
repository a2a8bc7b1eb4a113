/*
 * Binds the recoupling code-entry layout to typed fields: two buttons, an edit text, two text
 * views and two linear layouts. inflate creates the tree detached, attaches it only on request,
 * and hands the root to bind. bind looks up six children by id in field order, treats the root
 * itself as the manual-entry controls container, and throws a NullPointerException naming the
 * first id not found. On success the holder exposes the root twice, through getRoot and through
 * that field.
 */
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

public final class AccountRecouplingCodeFragmentBinding implements ViewBinding {
  /**
   * The root from bind, cast to LinearLayout; it is also stored in
   * recouplingVerifyCodeManualEntryControls.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button recouplingVerifyCodeEditPhone;

  @NonNull
  public final EditText recouplingVerifyCodeManualEntryCode;

  /**
   * Same object as rootView, not a separate child found by id.
   */
  @NonNull
  public final LinearLayout recouplingVerifyCodeManualEntryControls;

  @NonNull
  public final TextView recouplingVerifyCodeNumber;

  /**
   * A child found by id, distinct from the root-aliased controls field above.
   */
  @NonNull
  public final LinearLayout recouplingVerifyCodeResendControls;

  @NonNull
  public final TextView recouplingVerifyCodeResendMsg;

  @NonNull
  public final Button recouplingVerifyCodeSendNewBySms;

  private AccountRecouplingCodeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button recouplingVerifyCodeEditPhone,
      @NonNull EditText recouplingVerifyCodeManualEntryCode,
      @NonNull LinearLayout recouplingVerifyCodeManualEntryControls,
      @NonNull TextView recouplingVerifyCodeNumber,
      @NonNull LinearLayout recouplingVerifyCodeResendControls,
      @NonNull TextView recouplingVerifyCodeResendMsg,
      @NonNull Button recouplingVerifyCodeSendNewBySms) {
    this.rootView = rootView;
    this.recouplingVerifyCodeEditPhone = recouplingVerifyCodeEditPhone;
    this.recouplingVerifyCodeManualEntryCode = recouplingVerifyCodeManualEntryCode;
    this.recouplingVerifyCodeManualEntryControls = recouplingVerifyCodeManualEntryControls;
    this.recouplingVerifyCodeNumber = recouplingVerifyCodeNumber;
    this.recouplingVerifyCodeResendControls = recouplingVerifyCodeResendControls;
    this.recouplingVerifyCodeResendMsg = recouplingVerifyCodeResendMsg;
    this.recouplingVerifyCodeSendNewBySms = recouplingVerifyCodeSendNewBySms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRecouplingCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecouplingCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.account_recoupling_code_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecouplingCodeFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup, so a break leaves the missing view's id for the message;
    // lookups stop at the first absence.
    missingId: {
      id = R.id.recoupling_verify_code_edit_phone;
      Button recouplingVerifyCodeEditPhone = ViewBindings.findChildViewById(rootView, id);
      if (recouplingVerifyCodeEditPhone == null) {
        break missingId;
      }

      id = R.id.recoupling_verify_code_manual_entry_code;
      EditText recouplingVerifyCodeManualEntryCode = ViewBindings.findChildViewById(rootView, id);
      if (recouplingVerifyCodeManualEntryCode == null) {
        break missingId;
      }

      // Taken from the root by cast, so it can never trigger the missing-id path; a root that is
      // not a LinearLayout throws ClassCastException here, after two lookups have already passed.
      LinearLayout recouplingVerifyCodeManualEntryControls = (LinearLayout) rootView;

      id = R.id.recoupling_verify_code_number;
      TextView recouplingVerifyCodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (recouplingVerifyCodeNumber == null) {
        break missingId;
      }

      id = R.id.recoupling_verify_code_resend_controls;
      LinearLayout recouplingVerifyCodeResendControls = ViewBindings.findChildViewById(rootView, id);
      if (recouplingVerifyCodeResendControls == null) {
        break missingId;
      }

      id = R.id.recoupling_verify_code_resend_msg;
      TextView recouplingVerifyCodeResendMsg = ViewBindings.findChildViewById(rootView, id);
      if (recouplingVerifyCodeResendMsg == null) {
        break missingId;
      }

      id = R.id.recoupling_verify_code_send_new_by_sms;
      Button recouplingVerifyCodeSendNewBySms = ViewBindings.findChildViewById(rootView, id);
      if (recouplingVerifyCodeSendNewBySms == null) {
        break missingId;
      }

      // Reached only when all six lookups found their views; the root is passed both as rootView
      // and as the controls field.
      return new AccountRecouplingCodeFragmentBinding((LinearLayout) rootView,
          recouplingVerifyCodeEditPhone, recouplingVerifyCodeManualEntryCode,
          recouplingVerifyCodeManualEntryControls, recouplingVerifyCodeNumber,
          recouplingVerifyCodeResendControls, recouplingVerifyCodeResendMsg,
          recouplingVerifyCodeSendNewBySms);
    }
    // If the layout has no send-new button, for example, five lookups pass and this names
    // recoupling_verify_code_send_new_by_sms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
