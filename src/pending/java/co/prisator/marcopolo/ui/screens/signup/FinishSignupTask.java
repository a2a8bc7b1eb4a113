/*
 * Completes a signup by sending the entered first name, last name and email to the user manager's
 * completeRegistration while an indeterminate progress dialog is shown. The call runs as a Task
 * with two continuations. The background one queues an optional profile image upload after a
 * successful registration. The main-thread one dismisses the dialog and either moves on or shows
 * an error alert. All inputs sit in final fields, so both callbacks read them without further
 * shared state.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import co.prisator.hbmx.ErrorCode;
import co.prisator.hbmx.StatusException;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.CompleteRegistrationResponse;
import co.prisator.hbmx.mp.CompleteRegistrationStatus;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.MPHbmx;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;

class FinishSignupTask {
    final BaseActionBarActivity _activity;
    final String _firstName;
    final String _lastName;
    final String _email;
    final byte[] _imageData;
    final String _imageXID;
    /**
     * When true, a successful registration opens the photo screen instead of finishing the
     * activity with RESULT_OK.
     */
    final boolean _standalonePhoto;

    public FinishSignupTask(BaseActionBarActivity context, String firstName, String lastName, String email, String imageXID, byte[] imageData, boolean standalone) {
        _activity = context;
        _firstName = firstName;
        _lastName = lastName;
        _email = email;
        _imageXID = imageXID;
        _imageData = imageData;
        _standalonePhoto = standalone;
    }

    public void invoke() {
        // The analytics event records whether an image was chosen, judged only by the image XID
        // being non-null.
        Analytics.getInstance().profileSubmit(_imageXID != null);

        String progressMessage = _activity.getResources().getString(R.string.setup_activity_progress);
        // The dialog is owned by the activity and is dismissed only in the main-thread callback.
        final ProgressDialog dialog = ProgressDialog.show(_activity, "", progressMessage, true);
        dialog.setOwnerActivity(_activity);
        dialog.show();

        new Task<CompleteRegistrationResponse>() {
            @Override
            public CompleteRegistrationResponse access() {
                return MPHbmx.getUserManager().completeRegistration(_firstName, _lastName, _email);
            }
        }.submit().completeInBackground(new TaskResult<CompleteRegistrationResponse>() {
            @Override
            public void onResult(CompleteRegistrationResponse completeRegistrationResponse) {

                // Image work happens only when registration returned NO_ERROR and an image XID was
                // given; otherwise this continuation does nothing.
                if (completeRegistrationResponse.getStatus() == CompleteRegistrationStatus.NO_ERROR && _imageXID != null) {
                    User user = User.currentUser();

                    // The icon ID is stored on the current user and saved only when
                    // queueProfileImageUpload returns null. A non-null return leaves the user
                    // unchanged here.
                    if (ApplicationIntf.getDataLayer().getUserOps().queueProfileImageUpload(user, _imageXID, _imageData) == null) {
                        user.setIconID(_imageXID);
                        user.update();
                    }
                }
            }
        }).completeOnMain(new TaskResult<CompleteRegistrationResponse>() {
            @Override
            public void onResult(CompleteRegistrationResponse completeRegistrationResponse) {
                // If the activity was destroyed in the meantime, the whole result is dropped,
                // including the dialog dismissal and any navigation or alert.
                if (!_activity.isActivityDestroyed()) {
                    dialog.dismiss();
                    CompleteRegistrationStatus error = completeRegistrationResponse.getStatus();
                    if (error == CompleteRegistrationStatus.NO_ERROR) {
                        if( _standalonePhoto ) {
                            Intent intent = SignupUserInfoPhotoActivity.createLaunchIntent(_activity);
                            // Request code 2 identifies the photo screen's result when it returns
                            // to the activity.
                            _activity.startActivityForResult(intent, 2);
                        } else {
                            _activity.setResult(Activity.RESULT_OK);
                            _activity.finish();
                        }

                    } else {
                        int titleResId, messageResId;
                        ErrorCode errorCode;
                        // Each failure status maps to a title, a message and an error code. For
                        // example, USER_NOT_CREATED gives the invalid-parameters title with
                        // INVALID_PARAMETER, and any unlisted status gets the unknown-error texts
                        // and UNKNOWN_ERROR.
                        switch (error) {
                            case NETWORK_ERROR:
                                titleResId = R.string.setup_activity_failed_network_error;
                                messageResId = R.string.setup_activity_failed_network_error_details;
                                errorCode = ErrorCode.NETWORK_ERROR;
                                break;
                            case USER_NOT_CREATED:
                                titleResId = R.string.setup_activity_failed_invalid_parameters;
                                messageResId = R.string.setup_activity_failed_user_not_created;
                                errorCode = ErrorCode.INVALID_PARAMETER;
                                break;
                            case INVALID_EMAIL_ADDRESS:
                                titleResId = R.string.setup_activity_failed_email_title;
                                messageResId = R.string.setup_activity_failed_email_msg;
                                // Using NO_ERROR here makes the alert below receive a null
                                // exception for an invalid email, so that alert carries only its
                                // title and message.
                                errorCode = ErrorCode.NO_ERROR;
                                break;
                            case PHONE_NUMBER_DOES_NOT_EXIST:
                                titleResId = R.string.setup_activity_phone_title;
                                messageResId = R.string.setup_activity_phone_msg;
                                errorCode = ErrorCode.INVALID_PARAMETER;
                                break;
                            default:
                                titleResId = R.string.setup_activity_failed_error;
                                messageResId = R.string.setup_activity_failed_unknown_error_details;
                                errorCode = ErrorCode.UNKNOWN_ERROR;
                        }
                        String title = _activity.getString(titleResId);
                        String message = _activity.getString(messageResId);
                        // For every other failure, a StatusException with the mapped code is
                        // passed along with the texts.
                        DialogBuilder.showErrorAlert(errorCode != ErrorCode.NO_ERROR ? new StatusException(errorCode, getClass().getSimpleName()) : null, title, message);
                    }
                }
            }
        });
    }
}
