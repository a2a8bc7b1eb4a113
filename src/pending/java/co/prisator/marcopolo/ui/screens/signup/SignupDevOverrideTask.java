/*
 * Offers a developer menu during signup that either registers a test user, optionally tied to an
 * inviter's phone number, or hands off to debug screens and SMS test features. The constructor
 * builds the option list, presentOptionDialog shows it and dispatches on the chosen label's text,
 * and createTestUser runs registration in a background Task, then reports back on the main thread.
 * Subclasses supply onConfigurationScreenSelected to launch a given screen and onUserAuthenticated
 * to learn the outcome. The progress dialog and the inviter lookup are kept in fields so the
 * background step and the result callback can share them.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import co.prisator.hbmx.mp.CompleteRegistrationStatus;
import co.prisator.hbmx.mp.ExperimentOverride;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.MPHbmx;
import co.prisator.marcopolo.features.AutomatedClientSmsTestFeature;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.features.TestClientSmsFeature;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.debug.ExperimentConfigActivity;
import co.prisator.marcopolo.ui.screens.debug.FeatureFlagActivity;
import co.prisator.marcopolo.ui.screens.debug.ServerAddressOverrideActivity;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.DevUtils;
import co.prisator.marcopolo.utils.PhoneUtils;
import co.prisator.marcopolo.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SignupDevOverrideTask {
    static final Logger Log = LoggerFactory.getLogger(SignupVerificationSendTask.class);
    final FragmentActivity _activity;
    User _inviter;
    ProgressDialog _progressDialog;
    /**
     * Labels shown in the menu; the click handler matches on these exact strings, so a label
     * changed here must also change in the dispatch chain.
     */
    List<String> _optionNames = new ArrayList();

    public SignupDevOverrideTask(FragmentActivity activity) {
        this._activity = activity;
        this._optionNames.add("New test user");
        this._optionNames.add("Invited user");
        this._optionNames.add("Feature flag configuration");
        this._optionNames.add("Experiment selection");
        this._optionNames.add("Override Server Address");
        this._optionNames.add("Test Client SMS");
        // The automated SMS option is added only if domain test mode is on when the task is
        // constructed.
        if (FeatureManager.domainTestMode.get().booleanValue()) {
            this._optionNames.add("Automated SMS Test");
        }
    }

    public void selectOverride() {
        presentOptionDialog();
    }

    void presentOptionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this._activity);
        builder.setTitle("A/B Testing Options");
        // No item is preselected (-1), and choosing any item closes the menu at once.
        builder.setSingleChoiceItems(new ArrayAdapter(this._activity, 17367056, this._optionNames), -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The current experiment override is captured so a new test user keeps the same
                // experiment and cohort; both are null when no override is set.
                ExperimentOverride override = MPHbmx.experimentManager().getExperimentOverride();
                final String experiment = override != null ? override.getExperiment() : null;
                final String cohort = override != null ? override.getCohort() : null;
                // Dispatch compares the label at the chosen position, so list order need not match
                // branch order.
                if (((String) SignupDevOverrideTask.this._optionNames.get(which)).equals("Invited user")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SignupDevOverrideTask.this._activity);
                    builder.setTitle("Inviter Phone #");
                    final EditText text = new EditText(SignupDevOverrideTask.this._activity);
                    // Show the keyboard shortly after the dialog is up
                    ActivityUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            ActivityUtils.showKeyboard(text);
                        }
                    }, 100L);
                    builder.setMessage("Enter phone number of inviter");
                    builder.setView(text);
                    // Registration starts only from the positive button; dismissing the dialog any
                    // other way creates no user.
                    builder.setPositiveButton(2131100038, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SignupDevOverrideTask.this.createTestUser(experiment, cohort, text.getText().toString());
                        }
                    });
                    builder.show();
                } else if (((String) SignupDevOverrideTask.this._optionNames.get(which)).equals("New test user")) {
                    // A null inviter registers a plain test user, which the result callback
                    // records as not invited.
                    SignupDevOverrideTask.this.createTestUser(experiment, cohort, null);
                } else if (((String) SignupDevOverrideTask.this._optionNames.get(which)).equals("Feature flag configuration")) {
                    SignupDevOverrideTask.this.onConfigurationScreenSelected(new Intent(SignupDevOverrideTask.this._activity, FeatureFlagActivity.class));
                } else if (((String) SignupDevOverrideTask.this._optionNames.get(which)).equals("Experiment selection")) {
                    SignupDevOverrideTask.this.onConfigurationScreenSelected(new Intent(SignupDevOverrideTask.this._activity, ExperimentConfigActivity.class));
                } else if (((String) SignupDevOverrideTask.this._optionNames.get(which)).equals("Test Client SMS")) {
                    new TestClientSmsFeature().invoke(SignupDevOverrideTask.this._activity);
                } else if (((String) SignupDevOverrideTask.this._optionNames.get(which)).equals("Override Server Address")) {
                    SignupDevOverrideTask.this.onConfigurationScreenSelected(new Intent(SignupDevOverrideTask.this._activity, ServerAddressOverrideActivity.class));
                } else if (((String) SignupDevOverrideTask.this._optionNames.get(which)).equals("Automated SMS Test")) {
                    new AutomatedClientSmsTestFeature().invoke(SignupDevOverrideTask.this._activity);
                } else {
                    // Reached only if a label is added to the list without a matching branch here.
                    DevUtils.Assert(false, "Unknown option");
                }
            }
        });
        builder.show();
    }

    /**
     * Shows a progress dialog, then in the background applies the override, resolves the inviter
     * and registers; the main-thread callback dismisses the dialog and calls onUserAuthenticated.
     * For example, a number that normalizes but matches no user still registers, then asks for
     * confirmation.
     */
    public void createTestUser(final String experiment, final String cohort, final String inviterPhone) {
        this._progressDialog = new ProgressDialog(this._activity);
        this._progressDialog.setMessage(this._activity.getString(2131100082));
        this._progressDialog.show();
        new Task<CompleteRegistrationStatus>() {
            public CompleteRegistrationStatus access() {
                // The cohort is applied only together with a non-null experiment.
                if (experiment != null) {
                    MPHbmx.experimentManager().setExperimentOverride(new ExperimentOverride(experiment, cohort));
                }
                String number = null;
                if (inviterPhone != null) {
                    // If the typed text does not normalize, number stays null and registration
                    // proceeds uninvited, while the callback still sees a non-null inviterPhone.
                    number = PhoneUtils.getNormalizedNumber(inviterPhone);
                    if (number != null) {
                        // Kept in a field so the main-thread callback can tell whether the inviter
                        // was found.
                        SignupDevOverrideTask.this._inviter = (User) User.queryByPhone(number).get();
                    }
                }
                return MPHbmx.getUserManager().registerAsTestUser(number).getStatus();
            }
        }.submit().completeOnMain(new TaskResult<CompleteRegistrationStatus>() {
            public void onResult(CompleteRegistrationStatus status) {
                SignupDevOverrideTask.this._progressDialog.dismiss();
                // Any status other than NO_ERROR is reported to the subclass as false.
                if (status != CompleteRegistrationStatus.NO_ERROR) {
                    SignupDevOverrideTask.Log.error("Error creating authenticated user");
                    DialogBuilder.showAlert("Error", "Error creating test user");
                    SignupDevOverrideTask.this.onUserAuthenticated(false);
                    return;
                }
                // Success with no inviter entered, or with one that was found, completes directly;
                // USER_INVITED is true only when an inviter number was entered.
                if (inviterPhone == null || SignupDevOverrideTask.this._inviter != null) {
                    Preferences.getInstance().setBoolean("USER_INVITED", inviterPhone != null);
                    SignupDevOverrideTask.this.onUserAuthenticated(true);
                    return;
                }
                // Inviter not found: the positive choice continues as a non-invited user, and
                // USER_INVITED is not written on this path.
                DialogBuilder.showConfirm("Couldn't find the inviting user as a device contact.", "Continue with non-invited user", null, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SignupDevOverrideTask.this.onUserAuthenticated(true);
                    }
                });
            }
        });
    }

    /**
     * Receives an intent for a debug screen; the subclass decides how to start it.
     */
    public abstract void onConfigurationScreenSelected(Intent showIntent);

    /**
     * Receives false after a failed registration and true after a successful one.
     */
    public abstract void onUserAuthenticated(boolean authenticated);
}
