/*
 * Shows a developer dialog of signup overrides and runs the chosen one. One option registers a
 * plain test user and another first asks for an inviter's phone number. The rest build an Intent
 * for a debug configuration screen and hand it to the subclass. Test-user registration runs as a
 * Task and fetches experiments for the new user on success. Then, on the main thread, it hides
 * progress, records whether the user was invited and reports the outcome through
 * onUserAuthenticated. Subclasses supply the two callbacks and call selectOverride to open the
 * dialog.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.text.InputType
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.Hbmx
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.CompleteRegistrationStatus
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.experiments.AmplitudeExperimentManager
import co.prisator.marcopolo.experiments.AmplitudeXPsActivity
import co.prisator.marcopolo.ui.screens.debug.FeatureFlagActivity
import co.prisator.marcopolo.ui.screens.debug.LocaleOverrideActivity
import co.prisator.marcopolo.ui.screens.debug.ServerAddressOverrideActivity
import co.prisator.marcopolo.ui.screens.debug.SimCountryOverrideActivity
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.showKeyboard

import java.time.Duration

/**
 * These labels are both the text shown in the dialog and the keys matched in selectOverride, so
 * changing one changes both.
 */
private const val NEW_TEST_USER = "New test user"
private const val INVITED_USER = "Invited user"
private const val FEATURE_FLAGS = "Feature flag configuration"
private const val AMPLITUDE_FLAGS = "Amplitude XP FF Overrides"
private const val OVERRIDE_SERVER_ADDRESS = "Override Server Address"
private const val OVERRIDE_LOCALE = "Override Locale"
private const val OVERRIDE_SIGNUP_SIM_COUNTRY = "Override SIM Country"

abstract class SignupDevOverrideDialogController(
    private val _activity: Activity,
) : LogProducer {

    /**
     * Resolved from the application on first use, which happens inside the registration task.
     */
    private val amplitudeExperimentManager: AmplitudeExperimentManager by lazy {
        MPApplication.getInstance().amplitudeExperimentManager
    }

    /**
     * The order here is the order of the dialog rows, and the tapped row index is looked up in
     * this list.
     */
    private val _optionNames = listOf(
        NEW_TEST_USER,
        INVITED_USER,
        FEATURE_FLAGS,
        AMPLITUDE_FLAGS,
        OVERRIDE_SERVER_ADDRESS,
        OVERRIDE_LOCALE,
        OVERRIDE_SIGNUP_SIM_COUNTRY,
    )

    /**
     * Called from the completeOnMain callback after each registration attempt; invited is true
     * only when registration succeeded with an inviter phone.
     */
    abstract fun onUserAuthenticated(succeeded: Boolean, invited: Boolean)

    /**
     * A null inviterPhone registers a plain test user, and any other value registers one invited
     * by that number. Progress is shown only when the activity implements ProgressDelegate, and it
     * cannot be canceled.
     */
    private fun createTestUser(inviterPhone: String?) {
        (_activity as? ProgressDelegate)?.showProgress(
            _activity.getString(R.string.signup_creating_test_user), false
        )

        Task
            .submit<CompleteRegistrationStatus> {
                val normalizedInviterPhone = inviterPhone?.let {
                    PhoneUtils.getNormalizedNumber( it )
                }

                // The user manager must exist here, because the !! throws otherwise.
                val response = ApplicationIntf.getUserManager()!!.registerAsTestUser(
                    normalizedInviterPhone
                )

                // Experiments are fetched for the newly registered test user before reporting back
                if (response.status == CompleteRegistrationStatus.NO_ERROR) {
                    // The manager is fetched again after registration and asserted non-null before
                    // its experiments are requested.
                    val currentUserManager = ApplicationIntf.getUserManager()
                    PlatformUtils.AssertNonnull(currentUserManager)
                    amplitudeExperimentManager.fetchExperiments(
                        currentUserManager!!,
                        Hbmx.instance!!.platform.getDeviceProperties(),
                        MPApplication.getInstance().environment!!
                    )
                }
                response.status
            }
            .completeOnMain() {

                (_activity as? ProgressDelegate)?.hideProgress()

                // Any status other than NO_ERROR counts as failure and is logged and shown in a
                // toast.
                val success = it == CompleteRegistrationStatus.NO_ERROR
                if (success) {
                    // USER_INVITED is written only on success: true when an inviter phone was
                    // given, false otherwise.
                    Preferences
                        .getInstance()
                        .setBoolean("USER_INVITED", inviterPhone != null)
                } else {
                    log.error("Error creating authenticated user: {}", it.toString())
                    Toast(_activity).apply {
                        makeTextMultiLine(_activity.layoutInflater, "Error", "Error creating test user", Toast.LENGTH_LONG)
                            .show()
                    }
                }

                // Runs on both paths, so the subclass always learns the outcome; a failed invited
                // registration reports (false, false).
                onUserAuthenticated(success, success && inviterPhone != null)
            }
    }

    abstract fun onConfigurationScreenSelected(launchIntent: Intent)

    /**
     * Builds and shows the single-choice option dialog; each pick dismisses the dialog before
     * acting.
     */
    fun selectOverride() {
        val dialogBuilder = AlertDialog.Builder(_activity)
        dialogBuilder.setTitle("A/B Testing Options")

        val adapter = ArrayAdapter(
            _activity,
            android.R.layout.simple_list_item_single_choice,
            _optionNames
        )

        // A checked item of -1 leaves no row preselected; which is the tapped row's index into
        // _optionNames.
        dialogBuilder.setSingleChoiceItems(adapter, -1) { dialog, which ->
            dialog.dismiss()

            when (_optionNames[which]) {
                NEW_TEST_USER -> {
                    createTestUser(null)
                }
                INVITED_USER -> {
                    val inviterBuilder = AlertDialog.Builder(_activity)
                    inviterBuilder.setTitle("Inviter Phone #")

                    val phoneNumberEditText = EditText(_activity)
                    phoneNumberEditText.inputType = InputType.TYPE_CLASS_PHONE
                    // Scheduled 100 ms later on the main thread, so it runs after
                    // inviterBuilder.show() below. The keyboard is requested through the current
                    // activity and is skipped when there is none.
                    PlatformUtils.runOnMain({
                        val am = MPApplication.getInstance().getCurrentActivity();
                        if (am!=null) {
                            am.showKeyboard(phoneNumberEditText)
                        }
                    }, Duration.ofMillis(100))

                    inviterBuilder.setMessage("Enter phone number of inviter")
                    inviterBuilder.setView(phoneNumberEditText)
                    inviterBuilder.setPositiveButton(_activity.getString(R.string.ok)) { _, _ ->
                        val phone = phoneNumberEditText.text.toString()
                        // The raw text is passed on, and createTestUser normalizes it inside the
                        // task.
                        createTestUser(phone)
                    }
                    inviterBuilder.show()
                }
                // Each configuration option only builds an Intent; launching it is left to the
                // subclass.
                FEATURE_FLAGS -> {
                    onConfigurationScreenSelected(
                        Intent(_activity, FeatureFlagActivity::class.java)
                    )
                }
                AMPLITUDE_FLAGS -> {
                    onConfigurationScreenSelected(
                        Intent(_activity, AmplitudeXPsActivity::class.java)
                    )
                }
                OVERRIDE_SERVER_ADDRESS -> {
                    onConfigurationScreenSelected(
                        Intent(_activity, ServerAddressOverrideActivity::class.java)
                    )
                }
                OVERRIDE_LOCALE -> {
                    onConfigurationScreenSelected(
                        Intent(_activity, LocaleOverrideActivity::class.java)
                    )
                }
                OVERRIDE_SIGNUP_SIM_COUNTRY -> {
                    onConfigurationScreenSelected(
                        Intent(_activity, SimCountryOverrideActivity::class.java)
                    )
                }
                else -> PlatformUtils.Assert(false, "Unknown option")
            }
        }

        dialogBuilder.show()
    }
}
