/*
 * Runs the first signup screen: the user picks a country and enters a phone number, which is
 * prefixed, normalized and confirmed before a verification SMS task starts. When the
 * twitterDigitsVerifyAndroid feature is on, the user can instead sign in through the Digits
 * callback and a server call. In parallel, fingerprint() loads a server-provided page in a WebView
 * and releases _fingerprintLatch, and both the SMS task and the Digits result wait up to 3000 ms
 * on that latch before going on. Success leads to SignupVerifyActivity, SignupUserInfoActivity or,
 * through launchHomeActivity, the contacts export screen, after which this activity finishes. DEV
 * builds add long-press and dialog shortcuts that create or auto-verify test users.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.hbmx.BuildFlavor;
import co.prisator.hbmx.ErrorCode;
import co.prisator.hbmx.StatusException;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.RegistrationSendType;
import co.prisator.hbmx.mp.StartRegistrationStatus;
import co.prisator.hbmx.mp.VerifyRegistrationResponse;
import co.prisator.hbmx.mp.VerifyRegistrationStatus;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.CommonApplication;
import co.prisator.marcopolo.MPHbmx;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.invites.InviteUtils;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.ui.screens.contacts.ContactsExportNotificationActivity;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.DevUtils;
import co.prisator.marcopolo.utils.PhoneUtils;
import co.prisator.marcopolo.utils.Preferences;
import co.prisator.marcopolo.utils.StringUtils;

import com.digits.sdk.android.bh;
import com.digits.sdk.android.au;
import com.digits.sdk.android.cb;
import com.digits.sdk.android.cd;
import com.digits.sdk.android.ch_2;
import com.digits.sdk.android.g_2;
import com.google.b.a.h_2;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.s;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Results from the verify and user-info screens come back through onActivityResult, where result
 * code -1 moves on to the home flow.
 */
public class SignupActivity extends BaseActionBarActivity {
    static final Logger Log = LoggerFactory.getLogger(SignupActivity.class);
    /**
     * Holds the countries read from the countries raw resource; the spinner position indexes into
     * it, so getItem on the selected position gives the chosen Country.
     */
    private CountryArrayAdapter _adapter;
    private GestureDetector _gestureDetector;
    /**
     * Device line number as returned by PhoneUtils, or null; set once in onCreate and compared
     * with the submitted normalized number to decide the AUTO_VERIFY extra.
     */
    private String _lineNumber;
    @BindView
    EditText _phoneEditText;
    /**
     * Count of one, so the first countDown from either WebView callback opens it for good; later
     * countDown calls leave it at zero.
     */
    final CountDownLatch _fingerprintLatch = new CountDownLatch(1);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.trace("onCreate signup");
        ActivityUtils.setActionBarVisible(this, false);
        setContentView((int) R.layout.activity_signup_firstscreen);
        ButterKnife.a(this);
        this._adapter = new CountryArrayAdapter(this);
        this._adapter.setDropDownViewResource(17367049);
        Spinner spinner = (Spinner) findViewById(R.id.spin_country);
        spinner.setAdapter(this._adapter);
        // Default selection follows the device locale's region; getCountryCodeIndex falls back to
        // position 0 when that region is not in the list.
        String country = Locale.getDefault().getCountry();
        int index = this._adapter.getCountryCodeIndex(country);
        spinner.setSelection(index);
        this._lineNumber = PhoneUtils.getNormalizedLineNumber(this);
        if (this._lineNumber != null) {
            String formattedLineNumber = PhoneUtils.getFormattedNumber(this._lineNumber);
            if (formattedLineNumber != null) {
                // The prefix stripped is that of the locale-selected country, so the prefill loses
                // its prefix only when the formatted number starts with that country's prefix
                // text.
                String lineNumberWithoutPrefix = stripCountryCodePrefix(formattedLineNumber, this._adapter.getItem(index));
                this._phoneEditText.setText(lineNumberWithoutPrefix);
                // Cursor goes to the end so the user can keep typing.
                this._phoneEditText.setSelection(lineNumberWithoutPrefix.length());
            } else {
                Log.trace("Failed to format line number: " + this._lineNumber);
            }
        }
        TextView textView = (TextView) findViewById(R.id.text_legal);
        String policyText = getString(R.string.signup_footer_policy_text);
        String termsText = getString(R.string.signup_footer_terms_text);
        textView.setText(getString(R.string.signup_footer_format, new Object[]{termsText, policyText}));
        // Each link is attached for its own label inside the footer built above; the span turns
        // off underlining but keeps the rest of its default drawing.
        StringUtils.clickifyTextView(textView, new ClickableSpan() {
            public void onClick(View widget) {
                SignupActivity.Log.debug("Policy clicked!");
                SignupActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.app-site.example/privacy.html")));
                Analytics.getInstance().viewPrivacyPolicy();
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, policyText);
        StringUtils.clickifyTextView(textView, new ClickableSpan() {
            public void onClick(View view) {
                SignupActivity.Log.debug("Terms clicked!");
                SignupActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.app-site.example/terms.html")));
                Analytics.getInstance().viewTermsOfService();
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, termsText);
        // Long press on an area the layout does not handle opens the dev override chooser, only in
        // DEV builds; onDown claims every touch, so onTouchEvent reports it handled.
        this._gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            public boolean onDown(MotionEvent arg0) {
                return true;
            }

            public void onLongPress(MotionEvent motionEvent) {
                if (CommonApplication.getEnvironment().getBuildFlavor() == BuildFlavor.DEV) {
                    new SignupDevOverrideTask(SignupActivity.this) {
                        public void onUserAuthenticated(boolean success) {
                            // On success the dialog lists the new test user's details and its
                            // button goes on to the home flow; the title says Invited Test User
                            // when the user has an inviter.
                            if (success) {
                                String str = "Test User";
                                DialogBuilder.showErrorAlert(null, User.currentUser().getInviter() != null ? "Invited Test User" : str, "Name: " + User.currentUser().getFullName() + "\nPhone: " + User.currentUser().getPhone() + "\nXID: " + User.currentUser().getXID() + "\nExperiment: " + MPHbmx.experimentManager().getActiveExperiment() + "\nCohort: " + MPHbmx.experimentManager().getActiveCohort(), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        SignupActivity.this.launchHomeActivity();
                                    }
                                });
                                return;
                            }
                            SignupActivity.Log.error("Error creating test user");
                            DialogBuilder.showAlert("Error", "Error creating test user");
                        }

                        public void onConfigurationScreenSelected(Intent screen) {
                            SignupActivity.this.startActivity(screen);
                        }
                    }.selectOverride();
                }
            }
        });
        MPHbmx.getPushManager().deferNotifications(true);
        // Signup start is counted only when there is no user yet or the current one is not
        // registered, so opening the screen for a registered user counts no new start.
        if (User.currentUser() == null || !User.currentUser().isRegistered()) {
            Analytics.getInstance().signupStart();
        }
        findViewById(R.id.nextButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SignupActivity.this.handleGoButtonClicked(view);
            }
        });
        // Started before the buttons are wired, so the page load runs alongside the user's input;
        // steps that need it wait on _fingerprintLatch.
        fingerprint();
        // With this flag on, Digits is the entry point and the account-kit layout is hidden;
        // otherwise the Digits button is hidden and the account-kit layout gets the same slide-in.
        if (FeatureManager.twitterDigitsVerifyAndroid.get()) {
            View buttonTwitterDigits = findViewById(R.id.button_digits);
            final g_2 cb = new g_2() {
                public void success(final ch_2 session, String phoneNumber) {
                    DevUtils.AssertMainThread();
                    // Swaps in the progress layout. Failure, a verification error and onPause hide it again.
                    SignupActivity.this.showDigitsProgress();
                    // Only two entries of the credentials map, the service provider and the
                    // verify-credentials authorization, are passed on; the server call runs off
                    // the main thread inside the Task.
                    TwitterAuthConfig authConfig = s.c().d;
                    TwitterAuthToken authToken = (TwitterAuthToken) session.d;
                    Map<String, String> creds = new cd(authConfig, authToken).a();
                    final String provider = creds.get("X-Auth-Service-Provider");
                    final String auth = creds.get("X-Verify-Credentials-Authorization");
                    new Task<VerifyRegistrationResponse>() {
                        public VerifyRegistrationResponse access() {
                            return MPHbmx.getUserManager().authDigitsWithServiceProvider(provider, auth);
                        }
                    }.submit().completeInBackground(new TaskResult<VerifyRegistrationResponse>() {
                        public void onResult(VerifyRegistrationResponse result) {
                            // Runs on a background thread after the server has answered, so the
                            // main thread is not blocked; a timeout or interrupt lets the flow go
                            // on without the fingerprint. The wait is reported to analytics, e.g.
                            // about 1200 for a page that finished 1200 ms in, and about 3000 for
                            // one that never loads.
                            SignupActivity.Log.info("Waiting for fingerprintLatch");
                            Analytics.getInstance().fingerprintWaitStart();
                            long start = System.currentTimeMillis();
                            try {
                                SignupActivity.this._fingerprintLatch.await(3000, TimeUnit.MILLISECONDS);
                            } catch (InterruptedException e) {
                                SignupActivity.Log.debug("Interrupted during _fingerprintLatch.await()");
                            }
                            long timeElapsed = System.currentTimeMillis() - start;
                            Analytics.getInstance().fingerprintWaitDone(timeElapsed);
                            SignupActivity.Log.info("passed fingerprintLatch, delay: " + timeElapsed);
                        }
                    }).completeOnMain(new TaskResult<VerifyRegistrationResponse>() {
                        // Runs on the main thread after the background wait. NO_ERROR sends
                        // existing users, as recorded in the EXISTING_USER preference, home and
                        // new users to the user-info screen; any other status keeps this screen
                        // and shows an alert.
                        public void onResult(VerifyRegistrationResponse registrationResponse) {
                            int msgId = R.string.auth_error_generic_msg;
                            int titleId = R.string.auth_error_generic_title;
                            if (registrationResponse.getStatus() == VerifyRegistrationStatus.NO_ERROR) {
                                if (Preferences.getInstance().getBoolean("EXISTING_USER")) {
                                    SignupActivity.this.launchHomeActivity();
                                } else {
                                    SignupActivity.this.launchUserInfoActivity();
                                }
                            } else {
                                StatusException error = null;
                                // Connectivity failures get their own strings; the code-related
                                // statuses keep the generic strings with no exception attached;
                                // every other status uses the generic strings and attaches an
                                // AUTHENTICATION_FAILED exception tagged auth-digits.
                                switch (registrationResponse.getStatus()) {
                                    case NETWORK_ERROR:
                                        msgId = R.string.auth_error_connectivity_msg;
                                        titleId = R.string.auth_error_connectivity_title;
                                        break;
                                    case CODE_INPUT_INVALID:
                                    case CODE_MISMATCH:
                                    case CODE_RETRY_LIMIT:
                                    case CODE_EXPIRED:
                                    case CODE_NOT_FOUND:
                                        break;
                                    default:
                                        error = new StatusException(ErrorCode.AUTHENTICATION_FAILED, "auth-digits");
                                        break;
                                }
                                // Progress is hidden here only on failure; on success the next
                                // screen covers it and onPause hides it.
                                SignupActivity.this.hideDigitsProgress();
                                DialogBuilder.showErrorAlert(error, SignupActivity.this.getString(titleId), SignupActivity.this.getString(msgId));
                            }
                        }
                    });
                }

                // The Digits flow failing restores the buttons; no alert is shown here.
                public void failure(cb digitsException) {
                    SignupActivity.this.hideDigitsProgress();
                }
            };
            buttonTwitterDigits.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Each click builds a fresh configuration carrying the callback above and the
                    // blue Digits theme, then hands it to au.a.
                    bh.a_2 builder = new bh.a_2();
                    builder.d = cb;
                    builder.e = R.style.DigitsBlueAppTheme;
                    au.a(builder.a());
                }
            });
            buttonTwitterDigits.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    // Non-DEV builds return false so the long press falls through to normal
                    // handling.
                    if (CommonApplication.getEnvironment().getBuildFlavor() != BuildFlavor.DEV) {
                        return false;
                    }
                    // Switching the flag off and recreating the activity reruns onCreate down the
                    // other branch, with the account-kit layout.
                    FeatureManager.twitterDigitsVerifyAndroid.set(Boolean.valueOf(false));
                    SignupActivity.this.recreate();
                    return true;
                }
            });
            findViewById(R.id.layout_accountkit).setVisibility(8);
            // Measuring first gives a height before layout runs; the button starts that height
            // plus 40 px below its place and slides up over 500 ms with deceleration, e.g. a 144
            // px button starts 184 px down.
            buttonTwitterDigits.measure(0, 0);
            buttonTwitterDigits.setTranslationY((float) (buttonTwitterDigits.getMeasuredHeight() + 40));
            buttonTwitterDigits.animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).translationY(0.0f);
        } else {
            findViewById(R.id.button_digits).setVisibility(8);
            findViewById(R.id.layout_accountkit).measure(0, 0);
            findViewById(R.id.layout_accountkit).setTranslationY((float) (findViewById(R.id.layout_accountkit).getMeasuredHeight() + 40));
            findViewById(R.id.layout_accountkit).animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).translationY(0.0f);
        }
        if (CommonApplication.getEnvironment().getBuildFlavor() == BuildFlavor.DEV) {
            // DEV builds always turn showContactScores on here.
            FeatureManager.showContactScores.set(Boolean.valueOf(true));
        }
        // Checked after the Digits setup, so this flag overrides both branches: the account-kit
        // layout is hidden, the Digits button is shown, and its click listener is replaced by one
        // that creates a test user.
        if (FeatureManager.autoVerifySignup.get()) {
            findViewById(R.id.layout_accountkit).setVisibility(8);
            findViewById(R.id.button_digits).setVisibility(0);
            findViewById(R.id.button_digits).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    new SignupDevOverrideTask(SignupActivity.this) {
                        public void onUserAuthenticated(boolean success) {
                            if (success) {
                                // Failure does nothing here, leaving the user on this screen.
                                SignupActivity.this.launchHomeActivity();
                            }
                        }

                        public void onConfigurationScreenSelected(Intent screen) {
                            SignupActivity.this.startActivity(screen);
                        }
                    }.createTestUser(null, null, null);
                }
            });
        }
    }

    protected void onPause() {
        super.onPause();
        // Restores the buttons whenever the screen is left, so a return never finds the progress
        // layout still showing.
        hideDigitsProgress();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started for a result, verify (request 0) or user info (request 1), that
        // returns -1 ends signup; the request code is not checked. Otherwise, outside the Digits
        // flow, the keyboard reopens on the number field after 500 ms.
        if (resultCode == -1) {
            launchHomeActivity();
        } else if (!FeatureManager.twitterDigitsVerifyAndroid.get()) {
            ActivityUtils.runOnUiThread(new Runnable() {
                public void run() {
                    ActivityUtils.showKeyboard(SignupActivity.this._phoneEditText);
                }
            }, 500L);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // _gestureDetector is null only before onCreate builds it; until then touches go to the
        // default handling.
        return this._gestureDetector != null ? this._gestureDetector.onTouchEvent(event) : super.onTouchEvent(event);
    }

    /**
     * Bound to the next button in onCreate. Empty input alerts; otherwise the number gets the
     * country prefix and is normalized, and a failed normalization alerts. A valid number is
     * written back formatted and must be confirmed before any SMS is sent; each cancel or alert
     * dismissal reopens the keyboard.
     */
    public void handleGoButtonClicked(View view) {
        ActivityUtils.hideKeyboard(this._phoneEditText);
        final Country country = this._adapter.getItem(((Spinner) findViewById(R.id.spin_country)).getSelectedItemPosition());
        // Reads edit_number by id; trimming means input of only spaces counts as empty.
        String number = ((TextView) findViewById(R.id.edit_number)).getText().toString().trim();
        if (number.length() == 0) {
            DialogBuilder.showErrorAlert(null, getString(R.string.error_number_title), getString(R.string.error_number_invalid_message), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    ActivityUtils.showKeyboard(SignupActivity.this._phoneEditText);
                }
            });
        } else {
            // E.g. input "555 0100" with country prefix "+1" becomes "+1 555 0100"; input already
            // starting with "+1" is kept as typed.
            final String numberWithPrefix = addCountryCodePrefix(number, country);
            final String countryCode = country.getCode();
            String normalizedNumber = PhoneUtils.getNormalizedNumber(numberWithPrefix, countryCode);
            if (normalizedNumber == null) {
                String err = "Failed client-side validation of phone number " + numberWithPrefix;
                Log.error(err, new Throwable(err));
                DialogBuilder.showErrorAlert(null, getString(R.string.error_number_title), getString(R.string.error_number_error_message), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ActivityUtils.showKeyboard(SignupActivity.this._phoneEditText);
                    }
                });
            } else {
                // When formatting fails, the normalized form is shown instead, both in the dialog
                // title and, without the prefix, in the field.
                String normalizedNumberForDisplay = PhoneUtils.getFormattedNumber(normalizedNumber);
                if (normalizedNumberForDisplay == null) {
                    normalizedNumberForDisplay = normalizedNumber;
                }
                String numberWithoutPrefix = stripCountryCodePrefix(normalizedNumberForDisplay, country);
                this._phoneEditText.setText(numberWithoutPrefix);
                this._phoneEditText.setSelection(numberWithoutPrefix.length());
                final String finalNormalizedNumber = normalizedNumber;
                DialogBuilder.showConfirm(getString(R.string.validated_phone_title, new Object[]{normalizedNumberForDisplay}), getString(R.string.validated_phone_description), getString(R.string.validated_phone_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        final String number = numberWithPrefix;
                        final String normalizedNumber = finalNormalizedNumber;
                        // DEV builds get a second dialog: Yes tries devAutoLogin, No takes the
                        // normal SMS path.
                        if (CommonApplication.getEnvironment().getBuildFlavor() == BuildFlavor.DEV) {
                            DialogBuilder.showConfirm("Dev: instant verify?", "Yes", "No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    SignupActivity.this.devAutoLogin(countryCode, number, normalizedNumber);
                                }
                            }, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    SignupActivity.this.sendVerificationSms(countryCode, number, normalizedNumber);
                                }
                            });
                            return;
                        }
                        SignupActivity.this.sendVerificationSms(countryCode, number, normalizedNumber);
                    }
                }, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ActivityUtils.showKeyboard(SignupActivity.this._phoneEditText);
                    }
                });
            }
        }
    }

    /**
     * Asserted DEV-only at entry. Runs the send task's background work, then asks the server to
     * auto-verify; a verify failure rewrites _status to UNKNOWN_ERROR, so the post step falls back
     * to sendVerificationSms with the same arguments.
     */
    final void devAutoLogin(final String countryCode, final String number, final String normalizedNumber) {
        DevUtils.Assert(CommonApplication.getEnvironment().getBuildFlavor() == BuildFlavor.DEV, "not dev build");
        new SignupVerificationSendTask(this, number, countryCode, RegistrationSendType.SMS) {
            boolean _existingUser;

            protected Void doInBackground(Void... params) {
                super.doInBackground(new Void[0]);
                if (this._status == StartRegistrationStatus.NO_ERROR) {
                    VerifyRegistrationResponse res = MPHbmx.getUserManager().autoVerify();
                    if (res.getStatus() == VerifyRegistrationStatus.NO_ERROR) {
                        // A returned user record marks an existing account, which goes home
                        // instead of to the user-info screen.
                        this._existingUser = res.getUserRecord() != null;
                    } else {
                        this._status = StartRegistrationStatus.UNKNOWN_ERROR;
                    }
                }
                return null;
            }

            protected void onPostExecute(Void aVoid) {
                // Skips all UI work, including the base class's post step, once the activity is
                // destroyed.
                if (!SignupActivity.this.isActivityDestroyed()) {
                    super.onPostExecute(aVoid);
                    if (this._status == StartRegistrationStatus.NO_ERROR) {
                        if (this._existingUser) {
                            SignupActivity.this.launchHomeActivity();
                        } else {
                            SignupActivity.this.launchUserInfoActivity();
                        }
                    } else {
                        SignupActivity.this.sendVerificationSms(countryCode, number, normalizedNumber);
                    }
                }
            }
        }.execute(new Void[0]);
    }

    final void sendVerificationSms(final String countryCode, final String number, final String normalizedNumber) {
        // True only when the submitted number equals the device's own line number exactly,
        // compared as normalized strings; it becomes the AUTO_VERIFY extra.
        final boolean isLineNumber = this._lineNumber != null && normalizedNumber.equals(this._lineNumber);
        new SignupVerificationSendTask(this, number, countryCode, RegistrationSendType.SMS) {
            protected Void doInBackground(Void... params) {
                // Waits on the task's background thread for the fingerprint page, at most 3000 ms,
                // before the base class's send; a timeout or interrupt still goes on to the send.
                SignupActivity.Log.info("Waiting for fingerprintLatch");
                Analytics.getInstance().fingerprintWaitStart();
                long start = System.currentTimeMillis();
                try {
                    SignupActivity.this._fingerprintLatch.await(3000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    SignupActivity.Log.debug("Interrupted during _fingerprintLatch.await()");
                }
                long timeElapsed = System.currentTimeMillis() - start;
                Analytics.getInstance().fingerprintWaitDone(timeElapsed);
                SignupActivity.Log.info("passed fingerprintLatch, delay: " + timeElapsed);
                return super.doInBackground(new Void[0]);
            }

            protected void onPostExecute(Void aVoid) {
                if (!SignupActivity.this.isActivityDestroyed()) {
                    super.onPostExecute(aVoid);
                    // Only NO_ERROR opens the verify screen, passing along the base task's
                    // _verificationPrefix.
                    if (this._status == StartRegistrationStatus.NO_ERROR) {
                        SignupActivity.this.launchVerificationActivity(normalizedNumber, countryCode, isLineNumber, this._verificationPrefix);
                    }
                }
            }
        }.execute(new Void[0]);
        // Logged right after execute, on the calling thread, so the submission is recorded whether
        // or not the send later succeeds.
        Analytics.getInstance().phoneSubmit(countryCode, number, normalizedNumber);
    }

    /**
     * Plain text prefix match: "+1 555 0100" with prefix "+1" gives " 555 0100", keeping the space
     * after the prefix; a number not starting with the prefix is returned whole.
     */
    private String stripCountryCodePrefix(String numberWithCountryCode, Country country) {
        return numberWithCountryCode.startsWith(country.getPrefix()) ? numberWithCountryCode.substring(country.getPrefix().length()) : numberWithCountryCode;
    }

    /**
     * Adds the prefix and one space unless the text already starts with the prefix, the reverse of
     * stripCountryCodePrefix.
     */
    private String addCountryCodePrefix(String numberWithoutCountryCode, Country country) {
        if (numberWithoutCountryCode.startsWith(country.getPrefix())) {
            return numberWithoutCountryCode;
        }
        return country.getPrefix() + " " + numberWithoutCountryCode;
    }

    final void launchVerificationActivity(String normalizedNumber, String countryCode, boolean isLineNumber, String verificationPrefix) {
        Intent intent = new Intent(this, SignupVerifyActivity.class);
        intent.putExtra("PHONE", normalizedNumber);
        intent.putExtra("COUNTRY_CODE", countryCode);
        intent.putExtra("AUTO_VERIFY", isLineNumber);
        intent.putExtra("VERIFICATION_PREFIX", verificationPrefix);
        // Request code 0; its result reaches onActivityResult.
        startActivityForResult(intent, 0);
    }

    final void launchUserInfoActivity() {
        // Request code 1; a -1 result from it goes home through onActivityResult.
        startActivityForResult(new Intent(this, SignupUserInfoActivity.class), 1);
    }

    final void launchHomeActivity() {
        InviteUtils.updateClientContactQuality();
        startActivity(new Intent(this, ContactsExportNotificationActivity.class));
        // Finishing means back navigation does not return to signup.
        finish();
    }

    // Loads the fingerprint page; the latch is released once it finishes or fails to load.
    private void fingerprint() {
        // Fetches the URL off the main thread, then sets up the WebView on the main thread.
        // Whichever of onPageFinished or onReceivedError runs first opens the latch; if neither
        // runs, waiters time out after 3000 ms.
        new Task<String>() {
            public String access() {
                return ApplicationIntf.getRestApi().browserFingerprintURL();
            }
        }.submit().completeOnMain(new TaskResult<String>() {
            public void onResult(final String fpURL) {
                SignupActivity.Log.trace("Fingerprint URL: " + fpURL);
                final WebView webview = (WebView) SignupActivity.this.findViewById(R.id.fingerprint_webview);
                webview.getSettings().setJavaScriptEnabled(true);
                // The script loaded in onPageFinished calls window.HtmlViewer, the name registered
                // here.
                webview.addJavascriptInterface(new JavascriptInterface(), "HtmlViewer");
                webview.setWebViewClient(new WebViewClient() {
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Counted down before the follow-up script load, so waiters are not held
                        // up by it.
                        SignupActivity.this._fingerprintLatch.countDown();
                        SignupActivity.Log.trace("Finished loading fingerprint URL: " + url);
                        webview.loadUrl("javascript:window.HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                    }

                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        SignupActivity.this._fingerprintLatch.countDown();
                        SignupActivity.Log.trace("Error loading fingerprint URL: " + request + " " + error);
                    }
                });
                webview.loadUrl(fpURL);
            }
        });
    }

    class JavascriptInterface {
        JavascriptInterface() {
        }
    }

    /**
     * Shows layout_progress and hides the other view; hideDigitsProgress does the reverse, and
     * repeating either call only sets the same visibility again.
     */
    final void showDigitsProgress() {
        findViewById(R.id.layout_progress).setVisibility(0);
        findViewById(2131558959).setVisibility(8);
    }

    final void hideDigitsProgress() {
        findViewById(R.id.layout_progress).setVisibility(8);
        findViewById(2131558959).setVisibility(0);
    }

    /**
     * Row of the country list: display name, region code, and dial prefix text made of "+" and the
     * dial code.
     */
    private class Country {
        private final String _code;
        private final String _countryCodePrefix;
        private final String _name;

        public Country(String name, String code, String countyCodePrefix) {
            this._name = name;
            this._code = code;
            this._countryCodePrefix = countyCodePrefix;
        }

        public String getName() {
            return this._name;
        }

        public String getCode() {
            return this._code;
        }

        public String getPrefix() {
            return this._countryCodePrefix;
        }
    }

    private class CountryArrayAdapter extends ArrayAdapter<Country> {
        public CountryArrayAdapter(Context context) {
            // Reads the whole countries file in the constructor, adding one Country per line in
            // file order; that order is the spinner order, and position 0 is the fallback
            // selection.
            super(context, 17367048);
            BufferedReader reader = null;
            InputStreamReader in = null;
            InputStream inputStream = null;
            try {
                h_2 util = h_2.a();
                inputStream = context.getResources().openRawResource(R.raw.countries);
                in = new InputStreamReader(inputStream);
                reader = new BufferedReader(in);
                while (true) {
                    String it = reader.readLine();
                    if (it == null) {
                        break;
                    }
                    // Each line holds the country name, a space and the region code
                    int last = it.lastIndexOf(32);
                    // E.g. "United Kingdom GB" gives name "United Kingdom" and code "GB"; names
                    // with spaces work because the split is at the last space.
                    String name = it.substring(0, last);
                    String code = it.substring(last + 1);
                    int dialCode;
                    // A code that util.a rejects is still added, with dial code 0 and so prefix
                    // "+0"; otherwise util.b gives the dial code, so a returned 44 yields "+44".
                    if (!util.a(code)) {
                        h_2.a.log(Level.WARNING, "Invalid or missing region code (" + (code == null ? "null" : code) + ") provided.");
                        dialCode = 0;
                    } else {
                        dialCode = util.b(code);
                    }
                    add(new Country(name, code, "+" + dialCode));
                }
            } catch (IOException e) {
                // An IOException stops reading; countries added before it stay in the list.
                SignupActivity.Log.warn("Failed to load countries file", e);
            } finally {
                // Closes each layer in its own try, so a failure closing one still lets the others
                // be tried.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e2) {
                        SignupActivity.Log.warn("Failed to close reader for load countries file", e2);
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e3) {
                        SignupActivity.Log.warn("Failed to close reader for load countries file", e3);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e4) {
                        SignupActivity.Log.warn("Failed to close reader for load countries file", e4);
                    }
                }
            }
        }

        /**
         * Linear search by exact, case-sensitive region code; when none matches it returns 0, so
         * an unknown locale region selects the first entry.
         */
        public int getCountryCodeIndex(String countryCode) {
            int count = getCount();
            for (int i = 0; i < count; i++) {
                if (((Country) getItem(i)).getCode().equals(countryCode)) {
                    return i;
                }
            }
            return 0;
        }

        /**
         * The collapsed spinner shows code and prefix, e.g. "GB +44"; the open list shows name and
         * prefix, e.g. "United Kingdom (+44)".
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            Country country = (Country) getItem(position);
            view.setText(country.getCode() + " " + country.getPrefix());
            return view;
        }

        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getDropDownView(position, convertView, parent);
            Country country = (Country) getItem(position);
            view.setText(country.getName() + " (" + country.getPrefix() + ")");
            return view;
        }
    }
}
