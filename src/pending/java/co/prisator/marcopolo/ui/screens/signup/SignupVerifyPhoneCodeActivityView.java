/*
 * Inflates the phone-code verification layout into itself and binds eight views into fields: three
 * text views, three buttons and two plain container views. No other setup happens, so callers fill
 * and show these views themselves.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;

public class SignupVerifyPhoneCodeActivityView extends RelativeLayout {
    @BindView(R.id.resend_title)
    public TextView resendTextView;
    @BindView(R.id.manual_entry_title)
    public TextView manualEntryView;
    @BindView(R.id.phone)
    public TextView phone;
    @BindView(R.id.edit_phone_button)
    public Button editPhoneView;
    @BindView(R.id.resend_sms)
    public Button resendBySmsView;
    @BindView(R.id.resend_phone_call)
    public Button resendByPhoneView;
    @BindView(R.id.resend_controls)
    public View resendControls;
    @BindView(R.id.manual_entry_controls)
    public View manualEntryControls;

    public SignupVerifyPhoneCodeActivityView(SignupVerifyPhoneCodeActivity activity) {
        super(activity);

        LayoutInflater inflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every field stays null until this bind runs. Nothing in the constructor may touch the
        // fields before this line.
        ButterKnife.bind(this, inflater.inflate(R.layout.signup_verify_phone_code_activity, this, true));
    }
}
