/*
 * Collects a country and phone number and starts phone registration from them. The country spinner
 * defaults to the environment's default country, or to the device locale when that is empty. Each
 * selection swaps in a phone formatter for that country, and typing a leading "+" disables the
 * spinner. The Go button or the keyboard's done action runs handleGoButtonClicked, which validates
 * and normalizes the number, rewrites the field, records analytics and starts registration in a
 * background Task. On success it opens the code-entry screen for a result; dev builds may
 * auto-verify instead. An OK result from a launched screen moves on to either the FUX coordinator
 * or the find-friends screen, depending on a feature flag.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.app.Activity;
import co.prisator.marcopolo.analytics.AnalyticSchema;
import co.prisator.hbmx.Hbmx;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import co.prisator.hbmx.BuildFlavor;
import co.prisator.hbmx.ErrorCode;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.StatusException;
import co.prisator.hbmx.mp.AnalyticsIntf;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.RegistrationSendType;
import co.prisator.hbmx.mp.StartRegistrationResponse;
import co.prisator.hbmx.mp.StartRegistrationStatus;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.hbmx.mp.UserManagerIntf;
import co.prisator.hbmx.mp.VerifyRegistrationResponse;
import co.prisator.hbmx.mp.VerifyRegistrationStatus;
import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.databinding.SignupVerifyPhoneActivityBinding;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.fux.FuxFindFriendsActivity;
import co.prisator.marcopolo.ui.widgets.ResultCode;
import co.prisator.marcopolo.ui.widgets.countrySpinner.Country;
import co.prisator.marcopolo.ui.widgets.countrySpinner.ResizingCountryArrayAdapter;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.PhoneUtils;
import co.prisator.marcopolo.utils.StringUtils;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SignupVerifyPhoneActivity extends BaseActionBarActivity {

    /*
     |\   /|
     | \ / |  C O N S T A N T S
     |  *  |
    */

    private static final Logger Log = LoggerFactory.getLogger(SignupVerifyPhoneActivity.class);

    /**
     * Request codes for startActivityForResult. onActivityResult does not check requestCode, so an
     * OK result from either screen takes the same path.
     */
    private static final int VERIFY_RESULT = 0;
    private static final int USER_INFO_RESULT = 1;

    /*
     |\   /|
     | \ / |  I N S T A N C E   D A T A
     |  *  |
    */

    @NonNull private ResizingCountryArrayAdapter _countryArrayAdapter;
    /**
     * Assigned in onCreate; every widget getter dereferences it, so none may be called before
     * onCreate.
     */
    @NonNull private SignupVerifyPhoneActivityBinding _viewBinding;
    /**
     * Holds the current formatter so it can be removed before a replacement is added; otherwise
     * two formatters would both rewrite the field.
     */
    @NonNull private PhoneNumberFormattingTextWatcher _watcher = new PhoneNumberFormattingTextWatcher();

    /*
     |\   /|
     | \ / |  O V E R R I D E S
     |  *  |
    */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _countryArrayAdapter = new ResizingCountryArrayAdapter(this, true);
        ActivityUtils.setActionBarVisible(this, false);
        _viewBinding = SignupVerifyPhoneActivityBinding.inflate(getLayoutInflater());
        setContentView(_viewBinding.getRoot());
        // The drop-down layout is set before the adapter is attached to the spinner on the next
        // line.
        _countryArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        getSpinner().setAdapter(_countryArrayAdapter);
        _viewBinding.signupVerifyPhoneActivityPrivacyAutosizeTextView.setMinTextSize(
                getResources().getDimensionPixelSize(R.dimen.signup_gdpr_text_min_text_size));
        String defaultCountryCode = getDefaultCountryCode();
        // The index for the default country code is used directly as the initial spinner
        // selection.
        int selectedCountryIndex = _countryArrayAdapter.getCountryCodeIndex(defaultCountryCode);
        getSpinner().setSelection(selectedCountryIndex);

        getPhoneEditText().addTextChangedListener(_watcher);

        getPhoneEditText().addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // A leading "+" means the number carries its own country code, so the spinner is
                // disabled and handleGoButtonClicked picks the country from the number. Deleting
                // the "+" re-enables the spinner.
                boolean starts_with_plus = s.toString().startsWith("+");

                getSpinner().setEnabled(!starts_with_plus);
            }
        });

        getPhoneEditText().setOnEditorActionListener(
                (tv, action, event) -> {
                    // Returning true consumes the done action; any other editor action returns
                    // false and gets default handling.
                    if (action == EditorInfo.IME_ACTION_DONE) {
                        handleGoButtonClicked(tv);
                        return true;
                    }
                    return false;
                }
        );

        getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onNothingSelected(AdapterView<?> parent) {
                // With no selection, the formatter is rebuilt with no country argument, which
                // makes Android's PhoneNumberFormattingTextWatcher use the default locale's
                // country.
                getPhoneEditText().removeTextChangedListener(_watcher);
                _watcher = new PhoneNumberFormattingTextWatcher();
                getPhoneEditText().addTextChangedListener(_watcher);
            }
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Country country = (Country) parent.getItemAtPosition(position);
                // A null item leaves the previous formatter in place.
                if (country == null) {
                    return;
                }
                getPhoneEditText().removeTextChangedListener(_watcher);
                _watcher = new PhoneNumberFormattingTextWatcher(country.getCode());
                getPhoneEditText().addTextChangedListener(_watcher);
            }
        });

        final String termsOfService = getString(R.string.signup_terms);
        final String privacyPolicy = getString(R.string.signup_privacy_policy);
        final String policy = getString(R.string.signup_policy);

        final TextView tv = getPrivacyTextView();
        // The three link strings are formatted into the template, and the data-rates sentence is
        // appended after a single space. Each of the three strings is then given to
        // clickifyTextView below as a link target.
        String text = getString(R.string.signup_privacy_txt_new, termsOfService, privacyPolicy, policy);
        text = text.concat(" ");
        text = text.concat(getString(R.string.signup_data_rates_text));
        tv.setText(text);

        StringUtils.clickifyTextView(tv, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the environment's terms URL with ACTION_VIEW. The view event is recorded
                // only when an Analytics instance exists.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MPApplication.getInstance().getEnvironment().getTermsOfServiceUrl())));
                Analytics analytics = Analytics.getInstance();
                if (analytics != null) {
                    analytics.viewTermsOfService();
                }
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, termsOfService);

        // The privacy-policy link and the separate policy link below both open the same privacy
        // URL.
        StringUtils.clickifyTextView(tv, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showPrivacyPolicy();
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, privacyPolicy);

        StringUtils.clickifyTextView(tv, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showPrivacyPolicy();
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, policy);

        getGoButton().setOnClickListener(this::handleGoButtonClicked);

        // Focus the phone field explicitly and show the keyboard when the screen opens.
        getPhoneEditText().requestFocus();
        // The keyboard is shown as soon as the screen opens, which fires the spinner and field
        // setup above with input already focused.
        ActivityUtils.showKeyboard(getPhoneEditText());
    }

    private @NonNull String getDefaultCountryCode() {
        // The environment's code wins unless it is empty. In that case the locale's country is
        // used, for example "US" for en_US.
        String countryCode = MPApplication.getInstance().getEnvironment().getDefaultCountryCode();
        if (!countryCode.isEmpty()) {
            return countryCode;
        }
        return Locale.getDefault().getCountry();
    }

    @Override
    public void willShow() {
        super.willShow();
        // Records the input-screen show event each time willShow runs, not only on first creation.
        MPApplication.getInstance().getAppComponent().getAnalyticTracker().track(AnalyticSchema.ClientPh.InputShow.INSTANCE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as backing out of the next screen, leaves this screen as
        // it is.
        if (ResultCode.Ok.equals(resultCode)) {
            // When the flag is on, the FUX coordinator decides the next step; otherwise the
            // find-friends screen opens. Both paths finish this activity.
            if (FeatureManager.cbRemoveFuxInvites.get()) {
                launchViralityControlledNextStep();
            } else {
                launchFindFriendsActivity();
            }
        }
    }

    /*
     |\   /|
     | \ / |  P U B L I C   M E T H O D S
     |  *  |
    */

    public void handleGoButtonClicked(@NonNull View control) {
        int selected_item = getSpinner().getSelectedItemPosition();

        // The spinner selection is expected to map to an adapter item, and the assert enforces
        // that before the country is used.
        Country country = _countryArrayAdapter.getItem(selected_item);
        PlatformUtils.AssertNonnull(country);

        String phoneNo = getPhoneEditText().getText().toString().trim();

        // The check runs on the trimmed text, so "   " counts as empty and shows the empty-number
        // alert without normalizing.
        if (phoneNo.length() == 0) {
            String title = getString(R.string.signup_client_invalid_phone_number_error_title);
            String message = getString(R.string.signup_client_invalid_phone_number_empty);
            new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, null)
                    .create()
                    .show();
            return;
        }

        // With a leading "+", the spinner is moved to the country parsed from the number and the
        // country is re-read from the new selection. The code sent on then follows the number
        // rather than the spinner's earlier choice.
        if (phoneNo.startsWith("+")) {
            //NOTE: Pass a valid country code here so we can dynamically select the correct spinner item.
            _countryArrayAdapter.selectCountry(getSpinner(), PhoneUtils.getCountryCode(phoneNo));
            country = _countryArrayAdapter.getItem(getSpinner().getSelectedItemPosition());
        }

        String code = country.getCode();
        // A null result means client-side normalization failed. A Throwable is attached so the
        // warning log carries a stack trace, then an alert is shown and nothing is sent.
        String phoneNumber = PhoneUtils.getNormalizedNumber(phoneNo, code);
        if (phoneNumber == null) {
            String logMessage = "Failed client-side validation of phone number " + phoneNo;
            Log.warn(logMessage, new Throwable(logMessage));

            String title = getString(R.string.signup_client_invalid_phone_number_error_title);
            String message = getString(R.string.signup_client_invalid_phone_number_error);
            new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, null)
                    .create()
                    .show();
            return;
        }

        //NOTE: Here we have identified a valid country, and normalized the phone number.
        //Now lets format the phone number with the correct input mask.
        String displayNumber = PhoneUtils.getFormattedNumber(phoneNumber);
        // When formatting fails, the normalized number itself is shown.
        if (displayNumber == null) {
            displayNumber = phoneNumber;
        }

        //NOTE: Strip the country prefix from the formatted number shown in the field.
        displayNumber = stripCountryCodePrefix(displayNumber, country);
        // Writing the text back passes it through the active formatting watcher, and the cursor is
        // then moved to the end.
        getPhoneEditText().setText(displayNumber);
        getPhoneEditText().setSelection(getPhoneEditText().length());

        // Analytics receives the country code of the trimmed input, not the normalised number.
        MPApplication.getInstance().getAppComponent().getAnalyticTracker().track(new AnalyticSchema.ClientPh.InputDone(
                code,
                false,
                Hbmx.getInstance().getPlatform().getDeviceProperties().getHasCellularNetwork(),
                AnalyticSchema.Properties.VcodeDeliveryMethod.SMS));

        final String finalPhonenumber = phoneNumber;
        // Dev builds ask whether to auto-verify, and both answers lead to registration. In every
        // branch, registration receives the raw trimmed input phoneNo with the country code, while
        // the normalized number goes only to the code-entry screen.
        if (MPApplication.getInstance().getEnvironment().getBuildFlavor() == BuildFlavor.DEV) {
            new AlertDialog.Builder(this)
                    .setMessage("Dev: instant verify?")
                    .setPositiveButton("Yes", (d, i) -> devAutoLogin(code, phoneNo, finalPhonenumber))
                    .setNegativeButton("No", (d, id) -> sendVerificationSms(code, phoneNo, finalPhonenumber))
                    .create()
                    .show();
        }
        else {
            sendVerificationSms(code, phoneNo, phoneNumber);
        }
    }

    /*
     |\   /|
     | \ / |  P R I V A T E   M E T H O D S
     |  *  |
    */

    private void showPrivacyPolicy() {
        // Shared by the privacy-policy and policy links. Analytics are recorded only when an
        // instance exists.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MPApplication.getInstance().getEnvironment().getPrivacyPolicyUrl())));
        Analytics analytics = Analytics.getInstance();
        if (analytics != null) {
            analytics.viewPrivacyPolicy();
        }
    }

    private void devAutoLogin(String code, String phoneNo, String finalPhonenumber) {
        // Fails unless the build flavor is DEV, matching the only caller's guard.
        PlatformUtils.ProductionAssert(MPApplication.getInstance().getEnvironment().getBuildFlavor() == BuildFlavor.DEV, "not dev build");
        showProgress(getString(R.string.one_moment));

        // Both registration calls run off the main thread through Task.submit, and their results
        // are handled in completeOnMain. Each handler returns early if the activity has been
        // destroyed, so no UI is touched after that.
        Task.<StartRegistrationResponse>submit(() -> {
            UserManagerIntf um = ApplicationIntf.getUserManager();
            PlatformUtils.AssertNonnull(um);

            return um.startRegistrationForPhone(phoneNo, code, RegistrationSendType.SMS, null, null, null, null);
        }).completeOnMain(response -> {
            if (isActivityDestroyed()) {
                return;
            }

            StartRegistrationStatus status = response.getStatus();
            if (status != StartRegistrationStatus.NO_ERROR) {
                // On a start failure the progress is hidden here. On success it stays up through
                // the auto-verify task and is hidden when that finishes.
                hideProgress();
                showPhoneVerifyErrorAlert(this, status);
                return;
            }

            Task.<VerifyRegistrationResponse>submit(() -> {
                UserManagerIntf um = ApplicationIntf.getUserManager();
                PlatformUtils.AssertNonnull(um);

                return um.autoVerify();
            }).completeOnMain(responsez -> {
                if (isActivityDestroyed()) {
                    return;
                }
                hideProgress();

                if (responsez.getStatus() == VerifyRegistrationStatus.NO_ERROR) {
                    // A returned user record means the account already exists, so the flow skips
                    // to find-friends. Without one, the user-info screen opens for a result.
                    if (responsez.getUserRecord() != null) {
                        launchFindFriendsActivity();
                    }
                    else {
                        launchUserInfoActivity();
                    }
                }
                else {
                    // Error case
                    sendVerificationSms(code, phoneNo, finalPhonenumber);
                }
            });
        });
    }

    @Override
    @NonNull
    public UiMode getUiMode() {
        return UiMode.SIGNUP;
    }

    private void sendVerificationSms(final String code, final String phoneNo, final String finalPhonenumber) {
        // The progress stays visible until the main-thread handler hides it. If the activity was
        // destroyed first, the handler returns before hiding it.
        showProgress(getString(R.string.one_moment));

        Task.<StartRegistrationResponse>submit(() -> {
            UserManagerIntf um = ApplicationIntf.getUserManager();
            PlatformUtils.AssertNonnull(um);

            return um.startRegistrationForPhone(phoneNo, code, RegistrationSendType.SMS, null, null, null, null);
        }).completeOnMain(response -> {
            StartRegistrationStatus status;
            if (isActivityDestroyed()) {
                return;
            }
            hideProgress();
            status = response.getStatus();
            if (status != StartRegistrationStatus.NO_ERROR) {
                showPhoneVerifyErrorAlert(this, status);
                return;
            }

            // On success, the code-entry screen gets the normalized number and country code along
            // with the code prefix and code length taken from the registration response.
            launchVerificationActivity(finalPhonenumber, code, response.getCodePrefix(), response.getCodeLength());
        });
    }

    /**
     * Removes the country prefix only when it is a literal leading match. For example, prefix "+1"
     * turns "+1 555-0100" into " 555-0100" with its leading space kept, while "555-0100" comes
     * back unchanged.
     */
    private String stripCountryCodePrefix(@NonNull String phone, @NonNull Country country) {
        return phone.startsWith(country.getPrefix()) ?
                phone.substring(country.getPrefix().length()) :
                phone;
    }

    private void launchVerificationActivity(final String phoneNumber, final String code, final String prefix, final int codeLength) {
        // The extra keys are literal strings, so renaming one here needs the same change wherever
        // the code-entry screen reads it.
        Intent i = new BaseActivityLoadIntent(this, SignupVerifyPhoneCodeActivity.class);
        i.putExtra("PHONE", phoneNumber);
        i.putExtra("COUNTRY_CODE", code);
        i.putExtra("VERIFICATION_PREFIX", prefix);
        i.putExtra("CODE_LENGTH_REQUIRED_BY_SERVER", codeLength);
        startActivityForResult(i, VERIFY_RESULT);
    }

    private void launchUserInfoActivity() {
        Intent i = new BaseActivityLoadIntent(this, SignupUserInfoActivity.class);
        startActivityForResult(i, USER_INFO_RESULT);
    }

    private void launchFindFriendsActivity() {
        Intent i = new BaseActivityLoadIntent(this, FuxFindFriendsActivity.class);
        // Finishing removes this screen from the back stack once find-friends opens.
        startActivity(i);
        finish();
    }

    private void launchViralityControlledNextStep() {
        MPApplication.getFUXCoordinator().didFinish(this);
        finish();
    }

    /**
     * Static so any activity can show the mapped alert; NO_ERROR is a no-op. Only
     * PHONE_NUMBER_DOES_NOT_EXIST and the default case build a cause, so only those two reach
     * Analytics.errorAlert. For example, NETWORK_ERROR shows a dialog but reports nothing.
     */
    public static void showPhoneVerifyErrorAlert(@NonNull Activity activity, @NonNull StartRegistrationStatus status)  {
        if (status == StartRegistrationStatus.NO_ERROR) {
            return;
        }

        int titleResId;
        int messageResId;
        StatusException cause = null;
        switch (status) {
        case INVALID_PHONE_NUMBER:
            titleResId = R.string.signup_invalid_phone_number_error_title;
            messageResId = R.string.signup_invalid_phone_number_error;
            break;

        case CODE_GENERATION_LIMIT_EXCEEDED:
            titleResId = R.string.signup_too_many_codes_error_title;
            messageResId = R.string.signup_too_many_codes_error;
            break;

        case PHONE_NUMBER_DOES_NOT_EXIST:
            titleResId = R.string.signup_phone_does_not_exist_error_title;
            messageResId = R.string.signup_phone_does_not_exist_error;
            cause = new StatusException(ErrorCode.INVALID_REQUEST, activity.getClass().getSimpleName());
            break;

        case NETWORK_ERROR:
            titleResId = R.string.signup_no_connection_error_title;
            messageResId = R.string.signup_no_connection_error;
            break;

        default:
            // Any status without its own case, including ones added to the enum later, falls here
            // with the general error text.
            cause = new StatusException(ErrorCode.UNKNOWN_ERROR, activity.getClass().getSimpleName());
            titleResId = R.string.signup_general_error_title;
            messageResId = R.string.signup_general_error;
            break;
        }

        String title = activity.getString(titleResId);
        String message = activity.getString(messageResId);

        if (Analytics.getInstance() != null && cause != null) {
            Analytics.getInstance().errorAlert(title, message, cause);
        }

        new AlertDialog.Builder(activity).setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    /*
     |\   /|
     | \ / |  W I D G E T   G E T T E R S
     |  *  |
    */

    @NonNull private EditText getPhoneEditText() {
        // These getters read the binding assigned in onCreate.
        return _viewBinding.signupVerifyPhoneActivityPhoneEditText;
    }

    @NonNull private Spinner getSpinner() {
        return _viewBinding.signupVerifyPhoneActivityCountrySpinner;
    }

    @NonNull private Button getGoButton() {
        return _viewBinding.signupVerifyPhoneActivityVerifyPhoneButton;
    }

    @NonNull private TextView getPrivacyTextView() {
        return _viewBinding.signupVerifyPhoneActivityPrivacyAutosizeTextView;
    }
}
