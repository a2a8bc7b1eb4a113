/*
 * Lets a user type the phone verification code sent during signup, checks it with the server and
 * either finishes with a result or opens the user info screen. Once the typed text reaches the
 * required length, verifyCode runs the check on a background task and handles the reply on the
 * main thread with a toast or an error dialog. While the screen is in MANUAL_ENTRY, a recurring
 * timer refreshes a countdown and switches to MANUAL_ENTRY_WITH_RESEND once a minute has passed
 * since the last send. A successful SMS resend resets that send time and restarts the countdown.
 * The send time, the _verifying flag and the timer are shared by these paths, and didHide stops
 * the timer.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.accounts.Account;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.analytics.AnalyticSchema;
import co.prisator.hbmx.PlatformImpl;
import co.prisator.hbmx.Hbmx;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import co.prisator.hbmx.ErrorCode;
import co.prisator.hbmx.EventBus;
import co.prisator.hbmx.PlatformTimer;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.StatusException;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.RegistrationSendType;
import co.prisator.hbmx.mp.StartRegistrationStatus;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.hbmx.mp.UserRecord;
import co.prisator.hbmx.mp.VerifyRegistrationStatus;
import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.databinding.SignupVerifyPhoneCodeActivityBinding;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.widgets.ResultCode;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.PhoneUtils;
import co.prisator.marcopolo.utils.Preferences;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import java.time.Duration;

public final class SignupVerifyPhoneCodeActivity extends BaseActionBarActivity {
    private static final Logger Log = LoggerFactory.getLogger(SignupVerifyPhoneCodeActivity.class);
    /**
     * At 250 ms per tick, the resend controls appear at most about a quarter second after the 60
     * second wait ends.
     */
    private static final Duration TIMER_PERIOD = Duration.ofMillis(250); // How often to update the Timer
    /**
     * Measured against _lastCodeSendMs in milliseconds, both for the countdown text and for the
     * switch to MANUAL_ENTRY_WITH_RESEND.
     */
    private static final int WAIT_FOR_RESEND = 60 * 1000; // How long to wait until we change to next mode

    // Intent extras
    public static final String PHONE = "PHONE";
    public static final String COUNTRY_CODE = "COUNTRY_CODE";

    private static final int DEFAULT_CODE_LENGTH = 4;

    /*
     * Length of the code we are supposed to be verifying
     *
     * We receive this from the server and expect to see it in the Intent that launches this
     * activity. If not received, we will default to the original length.
     */
    public static final String CODE_LENGTH_REQUIRED_BY_SERVER = "CODE_LENGTH_REQUIRED_BY_SERVER";
    /**
     * Compared for exact equality with the typed length, so with the default of 4 a check starts
     * on the fourth character and not on a fifth.
     */
    private int requiredCodeLength = DEFAULT_CODE_LENGTH;

    // Results from the next screen
    public static final String VERIFICATION_PREFIX = "VERIFICATION_PREFIX";
    /**
     * Request code for SignupUserInfoActivity; onActivityResult does not check it and forwards any
     * result code.
     */
    private static final int USER_INFO_RESULT = 0;

    /**
     * Wall-clock time of the last code send, set in onCreate and after each successful resend;
     * updateResendMessage and the timer both read it.
     */
    private long _lastCodeSendMs;
    /**
     * Set while a verification request is in flight so that a second call to verifyCode returns at
     * once instead of sending a parallel request.
     */
    private boolean _verifying;
    private Object _smsVerificationCodeListener;
    /**
     * Stays false when no country code extra is present, so only a non-null code other than "US"
     * counts as international.
     */
    private boolean _isPhoneInternational = false;

    /**
     * At most one timer runs at a time, because startResendUpdateTimer cancels any earlier one
     * before it makes a new one.
     */
    private PlatformTimer _timer;
    @NonNull private SignupVerifyPhoneCodeActivityBinding _viewBinding;

    public enum UIConfiguration {
        MANUAL_ENTRY,
        MANUAL_ENTRY_WITH_RESEND
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.setActionBarVisible(this, false);
        _viewBinding = SignupVerifyPhoneCodeActivityBinding.inflate(getLayoutInflater());
        setContentView(_viewBinding.getRoot());

        final String phone = PhoneUtils.getFormattedNumber(getIntent().getStringExtra(PHONE));
        getPhone().setText(phone);
        // Editing the number ends this screen with Canceled, so the caller decides how to let the
        // user enter another number.
        getEditPhoneView().setOnClickListener(view -> {
            ActivityUtils.hideKeyboard(getManualEntryView());
            setResult(ResultCode.Canceled);
            finish();
        });
        getResendBySmsView().setOnClickListener(v -> {
            handleSendNew(RegistrationSendType.SMS);
        });

        // This feature flag removes the call option for every country. The international check
        // below can only hide it further.
        // RegistrationSendType has no phone-call (text-to-speech) type any more, so the call
        // option is always hidden, as the feature flag used to do.
        getResendByPhoneView().setVisibility(View.GONE);

        final String countryCode = getIntent().getStringExtra(COUNTRY_CODE);
        // The comparison is case-sensitive, so "us" would count as international.
        _isPhoneInternational = countryCode != null && !countryCode.equals("US");

        // Only US numbers support a "Call me" button.
        if (_isPhoneInternational) {
            getResendByPhoneView().setVisibility(View.GONE);
        }

        /*
         * Take the server provided code length from the Intent if present.
         */
        if (getIntent().hasExtra(CODE_LENGTH_REQUIRED_BY_SERVER)) {
            // The default here applies only if the extra exists but holds no int; a missing extra
            // keeps the field's default and logs an error instead.
            this.requiredCodeLength = getIntent().getIntExtra(CODE_LENGTH_REQUIRED_BY_SERVER, DEFAULT_CODE_LENGTH);
        } else {
            Log.error("Did NOT receive phone code length in intent. Required code length may be incorrect.");
        }

        getManualEntryView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Automatic checking is skipped once a registered user exists, so extra edits
                // after success start no further requests.
                if (User.currentUser() == null || !User.currentUser().isRegistered()) {
                    CharSequence charSequence = getManualEntryView().getText();
                    if (charSequence.length() == requiredCodeLength) {
                        verifyCode(charSequence.toString(), false, requiredCodeLength);
                    }
                }
            }
        });

        /*
         * We assume we've just displayed the manual entry controls, so use current time
         */
        _lastCodeSendMs = System.currentTimeMillis();

        MPApplication.getInstance().getAppComponent().getAnalyticTracker().track(new AnalyticSchema.ClientVcode.Show(AnalyticSchema.Properties.VcodeDeliveryMethod.SMS));
    }

    @Override
    public void willShow() {
        super.willShow();
        // Entering MANUAL_ENTRY each time the screen shows restarts the countdown timer that
        // didHide stops.
        setUIConfiguration(UIConfiguration.MANUAL_ENTRY);

        // The keyboard is opened half a second later on the main thread rather than at once.
        PlatformUtils.runOnMain(
            () -> ActivityUtils.showKeyboard(getManualEntryView()),
            Duration.ofMillis(500)
        );

        setVisible(true);
    }

    @Override
    public void didHide() {
        setVisible(false);
        // Stopping the timer here keeps its ticks from updating the screen while it is hidden.
        stopResendUpdateTimer();
        if (_smsVerificationCodeListener != null) {
            EventBus.getInstance().unregister(_smsVerificationCodeListener);
            // Clearing the field after unregistering means a later didHide skips the unregister
            // call.
            _smsVerificationCodeListener = null;
        }
        super.didHide();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Each back press bumps the stored retry count before it is sent, so the analytics value
        // rises with every cancel.
        MPApplication.getInstance().getAppComponent().getAnalyticTracker().track(new AnalyticSchema.ClientVcode.Cancel(incrementAndGetRetryCount(), AnalyticSchema.Properties.VcodeDeliveryMethod.SMS));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user info screen's result code is passed straight back to this screen's caller.
        setResult(resultCode);
        finish();
    }

    public void verifyCode(String code, final boolean autoVerify, final int codeLength) {
        if (_verifying) {
            return;
        }

        _verifying = true;
        showProgress(getString(R.string.signup_verify_verifying));

        // Read before the request so the log for a badly formatted code reports the value as it
        // was before being reset to false below.
        final boolean isEverReceivedCode = Preferences.getInstance().getBoolean("EVER_RECEIVED_VERIFY_CODE");
        final String phone = getIntent().getStringExtra(PHONE);
        final String countryCode = getIntent().getStringExtra(COUNTRY_CODE);

        Task.submit(
            () -> ApplicationIntf.getUserManager().verifyCode(code, autoVerify, codeLength)
        ).completeOnMain( response -> {
            // Cleared before the destroyed check so the flag never stays set when the reply
            // arrives after the activity is gone.
            _verifying = false;
            if (isActivityDestroyed()) {
                return;
            }

            hideProgress();
            final UserRecord userRecord = response.getUserRecord();

            boolean isRegistered = false;
            if (userRecord != null) {
                isRegistered = userRecord.getIsRegistered();
                if (userRecord.getEmail() != null) {
                    AccountManager manager = AccountManager.get(this);
                    Account[] accounts = manager.getAccounts();
                    Log.info("AccountManager count=" + accounts.length);
                    // Every account whose name equals the user's email sends one DeviceMatch
                    // event, so two matching accounts send it twice.
                    for (Account account : accounts) {
                        if (account.name.equals(userRecord.getEmail())) {
                            MPApplication.getInstance().getAppComponent().getAnalyticTracker().track(AnalyticSchema.ClientLogin.DeviceMatch.INSTANCE);
                        }
                    }
                }
            }

            final VerifyRegistrationStatus status = response.getStatus();
            if (status == VerifyRegistrationStatus.NO_ERROR) {
                Toast toast = Toast.makeText(this, getString(R.string.signup_verify_successful_msg), Toast.LENGTH_LONG);
                toast.show();
            } else if (status != VerifyRegistrationStatus.CODE_INPUT_INVALID) {
                int errorMessage = R.string.signup_verify_incorrect_code_error;
                int errorTitle = R.string.signup_verify_incorrect_code_error_title;

                StatusException exception = null;

                // CODE_MISMATCH keeps the default incorrect-code strings and reports no exception.
                // Only CODE_NOT_FOUND and the default branch send an exception to analytics.
                // CODE_INPUT_INVALID gets only the dialog shown in the second switch.
                switch (status) {
                    case CODE_MISMATCH:
                        // ignore
                        break;
                    case NETWORK_ERROR:
                        errorTitle = R.string.signup_no_connection_error_title;
                        errorMessage = R.string.signup_no_connection_error;
                        break;
                    case CODE_EXPIRED:
                        errorTitle = R.string.signup_verify_code_expired_error_title;
                        errorMessage = R.string.signup_verify_code_expired_error;
                        break;
                    case CODE_RETRY_LIMIT:
                        errorTitle = R.string.signup_verify_too_many_retries_error_title;
                        errorMessage = R.string.signup_verify_too_many_retries_error;
                        break;
                    case CODE_NOT_FOUND:
                        errorTitle = R.string.signup_verify_code_not_found_error_title;
                        errorMessage = R.string.signup_verify_code_not_found_error;
                        exception = new StatusException(ErrorCode.INVALID_PARAMETER, SignupVerifyPhoneCodeActivity.class.getSimpleName());
                        break;
                    default:
                        exception = new StatusException(ErrorCode.UNKNOWN_ERROR, SignupVerifyPhoneCodeActivity.class.getSimpleName());
                }

                // With CODE_MISMATCH or NETWORK_ERROR, exception stays null, so the dialog shows
                // without an analytics error report.
                final String title = getString(errorTitle);
                final String message = getString(errorMessage);
                if (Analytics.getInstance() != null && exception != null) {
                    Analytics.getInstance()
                        .errorAlert(title, message, exception);

                }
                new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, null)
                    .create()
                    .show();
            }

            Preferences.getInstance().setBoolean("EVER_RECEIVED_VERIFY_CODE", false);

            // Runs after any toast or dialog from above and decides what the screen does next for
            // each status.
            switch(status) {
                case CODE_NOT_FOUND:
                    // When the server has no code to match, this screen ends as Canceled and
                    // returns the user to the caller.
                    setResult(ResultCode.Canceled);
                    finish();
                    break;

                case NO_ERROR:
                    if (isRegistered) {
                        setResult(ResultCode.Ok);
                        finish();
                    } else {
                        // An unregistered user who verified goes to the user info screen, and
                        // onActivityResult later passes on that screen's result and finishes this
                        // one.
                        startActivityForResult(new BaseActivityLoadIntent(this, SignupUserInfoActivity.class), USER_INFO_RESULT);
                    }
                    break;

                case CODE_INPUT_INVALID:
                    final String message = "Verification code (" + code + ") is the wrong format for (" + countryCode + ") " + phone + ", autoverify=" + autoVerify + ", everReceivedCode=" + isEverReceivedCode;
                    Log.info(message, new Throwable(message));

                    final String errorTitle = getString(R.string.signup_verify_phone_code_invalid_code);
                    final String errorMessage = getString(R.string.signup_verify_phone_code_enter_valid_code);

                    StatusException exception = new StatusException(ErrorCode.INVALID_DATA_FORMAT, "invalid code format");
                    if (Analytics.getInstance() != null) {
                        Analytics.getInstance()
                            .errorAlert(errorTitle, errorMessage, exception);
                    }
                    new AlertDialog.Builder(this)
                        .setTitle(errorTitle)
                        .setMessage(errorMessage)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            getManualEntryView().setText("");
                            // The flag was already cleared when the reply arrived; it is set to
                            // false again when the dialog is dismissed, together with clearing the
                            // field.
                            _verifying = false;
                        })
                        .create()
                        .show();
                    break;

                default:
                    // For mismatch, expiry, retry-limit, network and unknown errors the field is
                    // cleared and the countdown restarts from the unchanged send time, so the
                    // resend controls can reappear on the next tick if a minute has already
                    // passed.
                    getManualEntryView().setText("");
                    setUIConfiguration(UIConfiguration.MANUAL_ENTRY);
                    break;
            }
        });
    }

    @NonNull
    @Override
    public UiMode getUiMode() {
        return UiMode.SIGNUP;
    }

    // region Resend

    private void handleSendNew(final RegistrationSendType type) {
        // The resend controls are hidden while the request runs, so a second tap cannot send a
        // second request until a failure shows them again.
        getResendControls().setVisibility(View.GONE);

        final String phone = getIntent().getStringExtra(PHONE);
        final String countryCode = getIntent().getStringExtra(COUNTRY_CODE);

        showProgress(getString(R.string.one_moment));

        Task.submit(
            () -> ApplicationIntf.getUserManager().startRegistrationForPhone(phone, countryCode, type, null, null, null, null)
        ).completeOnMain(
            response -> {
                if (isActivityDestroyed()) {
                    return;
                }

                hideProgress();
                // On failure the send time is kept, so the countdown that is already past its wait
                // stays there and the controls come back at once.
                if (response.getStatus() != StartRegistrationStatus.NO_ERROR) {
                    SignupVerifyPhoneActivity.showPhoneVerifyErrorAlert(this, response.getStatus());
                    getResendControls().setVisibility(View.VISIBLE);
                } else {
                    // Resetting the time before switching to MANUAL_ENTRY makes the restarted
                    // countdown begin again at 60 seconds.
                    _lastCodeSendMs = System.currentTimeMillis();
                    setUIConfiguration(UIConfiguration.MANUAL_ENTRY);

                    if (type == RegistrationSendType.SMS) {
                        Toast.makeText(this, R.string.signup_verify_phone_code_resend_sms_toast, Toast.LENGTH_LONG).show();
                    }
                }
            }
        );
    }

    private void setUIConfiguration(@NonNull final UIConfiguration config) {

        switch (config) {
            case MANUAL_ENTRY:
                getManualEntryControls().setVisibility(View.VISIBLE);
                getResendControls().setVisibility(View.GONE);
                updateResendMessage();
                startResendUpdateTimer();
                break;
            case MANUAL_ENTRY_WITH_RESEND:
                getManualEntryControls().setVisibility(View.VISIBLE);
                getResendControls().setVisibility(View.VISIBLE);

                // MANUAL_ENTRY_WITH_RESEND makes the resend group visible again, so the call
                // button is hidden once more for international numbers.
                if (_isPhoneInternational) {
                    // If number is international, we can only show button to send via SMS
                    getResendByPhoneView().setVisibility(View.GONE);
                }
                // The countdown has finished in this state, so the timer is stopped and the resend
                // message stays as the last tick left it.
                stopResendUpdateTimer();
                break;
        }
    }

    private void startResendUpdateTimer() {
        stopResendUpdateTimer();

        _timer = new PlatformTimer();
        _timer.scheduleRecurring(
            () -> {
                // The tick may fire after the activity is destroyed; returning here keeps it from
                // touching views that are gone.
                if (isActivityDestroyed()) {
                    return;
                }

                // The timer callback may not run on the UI thread, so view updates are posted to
                // it.
                runOnUiThread(
                    () -> {
                        updateResendMessage();

                        // Once more than 60,000 ms have passed, this switch also stops the timer,
                        // so it fires only once per countdown.
                        if (System.currentTimeMillis() - _lastCodeSendMs > WAIT_FOR_RESEND) {
                            setUIConfiguration(UIConfiguration.MANUAL_ENTRY_WITH_RESEND);
                        }
                    }
                );
            },
            TIMER_PERIOD,
            true
        );
    }

    private void stopResendUpdateTimer() {
        if (_timer != null) {
            // The field keeps the cancelled timer, and cancelling it a second time is the only
            // effect of calling this again.
            _timer.cancel();
        }
    }

    private void updateResendMessage() {
        // Worked example: at 15,200 ms since the send, 44,800 ms remain and toSeconds truncates to
        // 44, so the soon message shows 44 seconds.
        final long timeSinceLastCode = System.currentTimeMillis() - _lastCodeSendMs;

        // Strictly greater than the wait, so at exactly 60,000 ms the soon message still shows
        // with 0 seconds.
        final String elapsed = timeSinceLastCode > WAIT_FOR_RESEND ?
            getString(R.string.signup_verify_phone_code_request_new_now_msg) :
            getString(R.string.signup_verify_phone_code_request_new_soon_msg, TimeUnit.MILLISECONDS.toSeconds(WAIT_FOR_RESEND - timeSinceLastCode));

        final String msg = getString(R.string.signup_verify_phone_code_request_new_msg_text, elapsed);
        getResendTextView().setText(msg);
    }

    @NonNull
    private TextView getResendTextView() {
        return _viewBinding.signupVerifyPhoneCodeActivityResendMsg;
    }

    @NonNull
    private TextView getPhone() {
        return _viewBinding.signupVerifyPhoneCodeActivityNumber;
    }

    @NonNull
    private Button getResendByPhoneView() {
        return _viewBinding.signupVerifyPhoneCodeActivitySendNewByPhone;
    }

    @NonNull
    private Button getResendBySmsView() {
        return _viewBinding.signupVerifyPhoneCodeActivitySendNewBySms;
    }

    @NonNull
    private TextView getManualEntryView() {
        return _viewBinding.signupVerifyPhoneCodeActivityManualEntryCode;
    }

    @NonNull
    private Button getEditPhoneView() {
        return _viewBinding.signupVerifyPhoneCodeActivityEditPhone;
    }

    @NonNull
    private View getResendControls() {
        // The whole resend group is shown or hidden as one view; the call button inside it is also
        // hidden on its own.
        return _viewBinding.signupVerifyPhoneCodeActivityResendControls;
    }

    @NonNull
    private View getManualEntryControls() {
        return _viewBinding.signupVerifyPhoneCodeActivityManualEntryControls;
    }

    /**
     * Stores the bumped sign-in retry count before returning it, so repeated calls keep counting
     * upward.
     */
    private static int incrementAndGetRetryCount() {
        PlatformImpl platform = Hbmx.getInstance().getPlatform();
        int count = platform.getKeyValueInteger("SIGNIN_RETRY") + 1;
        platform.setKeyValueInteger("SIGNIN_RETRY", count);
        return count;
    }
}
