/*
 * Shows a developer-only signup dialog that either registers a test user or opens one of five
 * debug configuration screens. selectOverride presents a single-choice list built from the option
 * labels, and the tap handler dismisses it and switches on the chosen label. The two user options
 * go through createTestUser, which writes back the current experiment overrides, registers through
 * Task.submit and reports the outcome via onUserAuthenticated from completeOnMain. The screen
 * options only build an Intent and hand it to onConfigurationScreenSelected, so the subclass
 * decides how to launch it.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.CompleteRegistrationStatus;
import co.prisator.hbmx.mp.ExperimentOverride;
import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.ui.screens.debug.ExperimentConfigActivity;
import co.prisator.marcopolo.ui.screens.debug.FeatureFlagActivity;
import co.prisator.marcopolo.ui.screens.debug.LocaleOverrideActivity;
import co.prisator.marcopolo.ui.screens.debug.ServerAddressOverrideActivity;
import co.prisator.marcopolo.ui.screens.debug.SimCountryOverrideActivity;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.PhoneUtils;
import co.prisator.marcopolo.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import java.time.Duration;

/**
 * Subclasses supply the two callbacks; the class itself keeps only the activity, which it uses for
 * dialogs, strings and the progress indicator.
 */
public abstract class SignupDevOverrideDialogController {

    private static final Logger Log = LoggerFactory.getLogger(SignupDevOverrideDialogController.class);

    /**
     * Each label is both the text shown in the list and the case key matched after a tap, so the
     * list entries and the switch cases must stay the same set.
     */
    private static final String NEW_TEST_USER = "New test user";
    private static final String INVITED_USER = "Invited user";
    private static final String FEATURE_FLAGS = "Feature flag configuration";
    private static final String EXPERIMENT = "Experiment selection";
    private static final String OVERRIDE_SERVER_ADDRESS = "Override Server Address";
    private static final String OVERRIDE_LOCALE = "Override Locale";
    private static final String OVERRIDE_SIGNUP_SIM_COUNTRY = "Override SIM Country";

    private final BaseActionBarActivity _activity;
    /**
     * Insertion order is display order; the tapped index from the dialog is mapped back to a label
     * through this list.
     */
    private final List<String> _optionNames = new ArrayList<>();

    public SignupDevOverrideDialogController(@NonNull BaseActionBarActivity activity) {
        this._activity = activity;
        _optionNames.add(NEW_TEST_USER);
        _optionNames.add(INVITED_USER);
        _optionNames.add(FEATURE_FLAGS);
        _optionNames.add(EXPERIMENT);
        _optionNames.add(OVERRIDE_SERVER_ADDRESS);
        _optionNames.add(OVERRIDE_LOCALE);
        _optionNames.add(OVERRIDE_SIGNUP_SIM_COUNTRY);
    }

    public abstract void onConfigurationScreenSelected(Intent intent);

    /**
     * Called with (false, false) when registration fails, and with (true, invited) on success,
     * where invited is whether an inviter number was entered.
     */
    public abstract void onUserAuthenticated(boolean isTestUser, boolean invitedUser);


    public void selectOverride() {
        presentOptionDialog();
    }

    private void presentOptionDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(_activity);
        dialogBuilder.setTitle("A/B Testing Options");
        dialogBuilder.setSingleChoiceItems(new ArrayAdapter<String>(_activity,
                android.R.layout.simple_list_item_single_choice, _optionNames), -1, (dialog, which) -> {
            dialog.dismiss();
            // The overrides are read once per tap and passed into createTestUser, which sets them
            // again before registering.
            ArrayList<ExperimentOverride> overrides = ApplicationIntf.experimentManager().getExperimentOverrides();
            switch (_optionNames.get(which)) {
                case NEW_TEST_USER:
                    createTestUser(overrides, null);
                    break;

                case INVITED_USER:
                    final AlertDialog.Builder inviterDialogBuilder = new AlertDialog.Builder(_activity);
                    inviterDialogBuilder.setTitle("Inviter Phone #");
                    final EditText numberInput = new EditText(_activity);
                    numberInput.setInputType(InputType.TYPE_CLASS_PHONE);
                    // The keyboard is shown 100 ms later on the main thread, after the dialog
                    // holding the field has been shown below.
                    PlatformUtils.runOnMain(() -> {
                        ActivityUtils.showKeyboard(numberInput);
                    }, Duration.ofMillis(100));
                    inviterDialogBuilder.setMessage("Enter phone number of inviter");
                    inviterDialogBuilder.setView(numberInput);
                    inviterDialogBuilder.setPositiveButton(_activity.getString(R.string.ok),
                                                    (dialog1, which1) -> {
                                                        // getText().toString() gives a non-null string even
                                                        // for an empty field, so confirming this dialog
                                                        // always takes the invited-user path.
                                                        String phoneNumber = numberInput.getText().toString();
                                                        createTestUser(overrides, phoneNumber);
                                                    });
                    inviterDialogBuilder.show();
                    break;

                case FEATURE_FLAGS:
                    onConfigurationScreenSelected(new Intent(_activity, FeatureFlagActivity.class));
                    break;

                case EXPERIMENT:
                    onConfigurationScreenSelected(new Intent(_activity, ExperimentConfigActivity.class));
                    break;

                case OVERRIDE_SERVER_ADDRESS:
                    onConfigurationScreenSelected(new Intent(_activity, ServerAddressOverrideActivity.class));
                    break;

                case OVERRIDE_LOCALE:
                    onConfigurationScreenSelected(new Intent(_activity, LocaleOverrideActivity.class));
                    break;

                case OVERRIDE_SIGNUP_SIM_COUNTRY:
                    onConfigurationScreenSelected(new Intent(_activity, SimCountryOverrideActivity.class));
                    break;

                default:
                    // Reached only if a label is added to _optionNames without a matching case.
                    PlatformUtils.Assert(false, "Unknown option");
                    break;
            }
        });
        dialogBuilder.show();
    }

    private void createTestUser(@Nullable ArrayList<ExperimentOverride> experimentOverrides, @Nullable final String phoneNumberStr) {
        // Progress is shown before the work is submitted and hidden in the completion handler on
        // both outcomes.
        _activity.showProgress(_activity.getString(R.string.signup_creating_test_user));
        Task.<CompleteRegistrationStatus>submit(() -> {
            // A null list leaves the experiment manager's overrides as they are.
            if (experimentOverrides != null) {
                ApplicationIntf.experimentManager().setExperimentOverrides(experimentOverrides);
            }
            // Only an entered inviter number is normalized; null registers a plain test user.
            String phoneNumber = phoneNumberStr != null ? PhoneUtils.getNormalizedNumber(phoneNumberStr) : null;
            return ApplicationIntf.getUserManager().registerAsTestUser(phoneNumber).getStatus();
        }).completeOnMain(status -> {
            _activity.hideProgress();
            // Any status other than NO_ERROR counts as failure, and no preference is written in
            // that case.
            if (status != CompleteRegistrationStatus.NO_ERROR) {
                Log.error("Error creating authenticated user");
                Toast.makeText(_activity, "Error\n" + "Error creating test user", Toast.LENGTH_LONG).show();
                onUserAuthenticated(false, false);
            } else {
                // Stores whether this test user came through the invited path, matching the second
                // flag passed to onUserAuthenticated.
                Preferences.getInstance().setBoolean("USER_INVITED", phoneNumberStr != null);
                onUserAuthenticated(true, phoneNumberStr != null);
            }
        });
    }

}
