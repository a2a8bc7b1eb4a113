/*
 * Checks a verification code on a worker thread and tells the user the outcome. onPreExecute shows
 * a progress dialog, doInBackground sends the code to the user manager and records the status and
 * whether the user is registered, and onPostExecute shows a toast on success or an error alert
 * otherwise. A stored flag saying whether a code was ever received is read for the alert and
 * cleared after every result.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import co.prisator.hbmx.ErrorCode;
import co.prisator.hbmx.PlatformKeyValueStore;
import co.prisator.hbmx.StatusException;
import co.prisator.hbmx.mp.UserRecord;
import co.prisator.hbmx.mp.VerifyRegistrationResponse;
import co.prisator.hbmx.mp.VerifyRegistrationStatus;
import co.prisator.marcopolo.MPHbmx;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SignupVerifyAsyncTask extends AsyncTask<Void, Void, Void> {
    private static final Logger Log = LoggerFactory.getLogger(SignupVerifyAsyncTask.class);
    private final FragmentActivity _activity;
    /**
     * Passed to verifyCode and echoed in the alert details.
     */
    final boolean _autoverify;
    private final String _codeToVerify;
    protected final String _countryCode;
    private ProgressDialog _progressDialog;
    protected final String _phone;
    /**
     * Stays false when the response has no user record.
     */
    protected boolean _registered;
    protected VerifyRegistrationStatus _status;

    public SignupVerifyAsyncTask(FragmentActivity activity, String codeToVerify, String countryCode, String phone, boolean autoverify) {
        this._activity = activity;
        this._codeToVerify = codeToVerify;
        this._autoverify = autoverify;
        this._phone = phone;
        this._countryCode = countryCode;
    }

    protected void onPreExecute() {
        CharSequence dialogText = this._activity.getResources().getString(2131100151);
        this._progressDialog = ProgressDialog.show(this._activity, "", dialogText, true);
        this._progressDialog.setOwnerActivity(this._activity);
        this._progressDialog.show();
    }

    protected Void doInBackground(Void... params) {
        // Blocks until the user manager returns.
        VerifyRegistrationResponse response = MPHbmx.getUserManager().verifyCode(this._codeToVerify, this._autoverify);
        this._status = response.getStatus();
        UserRecord userRecord = response.getUserRecord();
        if (userRecord != null) {
            this._registered = userRecord.getIsRegistered();
        }
        // Runs after every verification attempt, whatever the status.
        Analytics.getInstance().joinExperiment();
        return null;
    }

    protected void onPostExecute(Void result) {
        this._progressDialog.dismiss();
        PlatformKeyValueStore store = PlatformKeyValueStore.getInstance();
        // Read before the flag is cleared at the end of this method, so the alert reports the
        // value from this attempt.
        boolean everReceivedCode = store.getBoolean("EVER_RECEIVED_VERIFY_CODE");
        if (this._status == VerifyRegistrationStatus.NO_ERROR) {
            CharSequence msg = this._activity.getString(2131100148);
            // A duration of 1 is Toast.LENGTH_LONG.
            Toast.makeText(this._activity, msg, 1).show();
        } else {
            StatusException reportableException = null;
            int titleId = 0;
            int messageId = 0;
            switch (this._status) {
                case NETWORK_ERROR:
                    titleId = 2131100090;
                    messageId = 2131100089;
                    break;
                // Same strings as the default case, but with no exception to report.
                case CODE_MISMATCH:
                    titleId = 2131100138;
                    messageId = 2131100137;
                    break;
                case CODE_RETRY_LIMIT:
                    titleId = 2131100150;
                    messageId = 2131100149;
                    break;
                case CODE_EXPIRED:
                    titleId = 2131100132;
                    messageId = 2131100131;
                    break;
                case CODE_NOT_FOUND:
                    titleId = 2131100134;
                    messageId = 2131100133;
                    reportableException = new StatusException(ErrorCode.INVALID_PARAMETER, getClass().getSimpleName());
                    break;
                default:
                    titleId = 2131100138;
                    messageId = 2131100137;
                    reportableException = new StatusException(ErrorCode.UNKNOWN_ERROR, getClass().getSimpleName());
                    break;
            }
            // Besides the strings, the alert gets a map of details with Autoverify and Received
            // Code as the text true or false; an automatic check after a received code gives both
            // as true.
            DialogBuilder.showErrorAlert(reportableException, this._activity.getString(titleId), this._activity.getString(messageId), null, null, new HashMap<String, String>() {
                {
                    put("Autoverify", Boolean.toString(SignupVerifyAsyncTask.this._autoverify));
                    put("Received Code", Boolean.toString(everReceivedCode));
                }
            });
        }
        // Cleared on success and failure alike, so the next attempt reads false unless something
        // sets the flag again.
        store.setBoolean("EVER_RECEIVED_VERIFY_CODE", false);
    }
}
