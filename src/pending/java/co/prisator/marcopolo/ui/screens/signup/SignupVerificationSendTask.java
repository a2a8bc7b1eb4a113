/*
 * Starts phone registration on a worker thread and reports failures to the user. onPreExecute puts
 * up a progress dialog, doInBackground asks the user manager to send a verification code and
 * stores the returned status and code prefix, and onPostExecute removes the dialog and maps any
 * error status to an alert. The fields written in the background are protected and still hold the
 * result after the task ends.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import co.prisator.hbmx.ErrorCode;
import co.prisator.hbmx.StatusException;
import co.prisator.hbmx.mp.RegistrationSendType;
import co.prisator.hbmx.mp.StartRegistrationResponse;
import co.prisator.hbmx.mp.StartRegistrationStatus;
import co.prisator.marcopolo.MPHbmx;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SignupVerificationSendTask extends AsyncTask<Void, Void, Void> {
    private static final Logger Log = LoggerFactory.getLogger(SignupVerificationSendTask.class);
    private final FragmentActivity _activity;
    protected final String _countryCode;
    private ProgressDialog _progressDialog;
    protected final String _phone;
    /**
     * Null until doInBackground has run.
     */
    protected StartRegistrationStatus _status;
    protected final RegistrationSendType _type;
    protected String _verificationPrefix;

    public SignupVerificationSendTask(FragmentActivity activity, String phone, String countryCode, RegistrationSendType type) {
        this._activity = activity;
        this._phone = phone;
        this._countryCode = countryCode;
        this._type = type;
    }

    protected void onPreExecute() {
        CharSequence dialogText = this._activity.getResources().getString(2131100044);
        this._progressDialog = ProgressDialog.show(this._activity, "", dialogText, true);
        this._progressDialog.setOwnerActivity(this._activity);
        this._progressDialog.show();
    }

    protected Void doInBackground(Void... params) {
        // Runs off the main thread and blocks until the user manager returns; its status is what
        // decides onPostExecute.
        StartRegistrationResponse response = MPHbmx.getUserManager().startRegistrationForPhone(this._phone, this._countryCode, this._type);
        this._status = response.getStatus();
        this._verificationPrefix = response.getCodePrefix();
        return null;
    }

    protected void onPostExecute(Void result) {
        this._progressDialog.dismiss();
        // On NO_ERROR this method only dismisses the dialog.
        if (this._status != StartRegistrationStatus.NO_ERROR) {
            StatusException reportableException = null;
            int titleId = 0;
            int messageId = 0;
            // Each status picks a title and a message string; only a nonexistent number and
            // unknown statuses also pass an exception to the alert, so NETWORK_ERROR, for example,
            // shows its strings with a null exception.
            switch (this._status) {
                case INVALID_PHONE_NUMBER:
                    titleId = 2131100088;
                    messageId = 2131100087;
                    break;
                case CODE_GENERATION_LIMIT_EXCEEDED:
                    titleId = 2131100098;
                    messageId = 2131100097;
                    break;
                case PHONE_NUMBER_DOES_NOT_EXIST:
                    titleId = 2131100092;
                    messageId = 2131100091;
                    reportableException = new StatusException(ErrorCode.INVALID_REQUEST, getClass().getSimpleName());
                    break;
                case NETWORK_ERROR:
                    titleId = 2131100090;
                    messageId = 2131100089;
                    break;
                default:
                    titleId = 2131100084;
                    messageId = 2131100083;
                    reportableException = new StatusException(ErrorCode.UNKNOWN_ERROR, getClass().getSimpleName());
                    break;
            }
            // Strings are resolved through the activity, so it must still exist when the task
            // finishes.
            DialogBuilder.showErrorAlert(reportableException, this._activity.getString(titleId), this._activity.getString(messageId));
        }
    }
}
