/*
 * A test screen that is also the feature that opens it. invoke starts this activity. onCreate
 * registers a throwaway test user in the background if nobody is signed in. When domainTestMode is
 * enabled, onCreate also registers the device for domain tests and sets the
 * AUTOMATED_SMS_TEST_ACTIVE preference. The cancel button unregisters, clears the preference and
 * finishes. onDestroy deletes the test user if it is still the current one, and back and the home
 * button do nothing.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.Preferences;
import co.prisator.marcopolo.utils.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutomatedClientSmsTestFeature extends BaseNotificationActionBarActivity implements FlowManager.Feature {

    public static final Logger Log = LoggerFactory.getLogger(AutomatedClientSmsTestFeature.class);

    /**
     * Written on the background task in onCreate and read in onDestroy. It stays null when a user
     * was already signed in, so no deletion happens.
     */
    public User _userToDelete;

    @Override
    public void invoke(Activity activity) {
        PlatformUtils.AssertMainThread();
        Intent intent = new BaseActivityLoadIntent(activity, AutomatedClientSmsTestFeature.class);
        // NO_HISTORY finishes this screen once the user leaves it, which also brings onDestroy and
        // the test-user cleanup.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.automated_client_sms_test_feature);
        getSupportActionBar().setTitle(getName());

        ActivityUtils.setBackVisible(this, false);

        // Unregistering is started but not awaited: the preference is cleared and the screen
        // finishes at once, and the result arrives after finish has been called.
        findViewById(R.id.cancel_button).setOnClickListener(v -> {
            domainTestRegistration(false, aBoolean -> {
                if (!aBoolean) {
                    DialogBuilder.showAlert("Domain Test Unregister Failed", "Failed to unregister from domain test.");
                }
            });
            Preferences.getInstance().setBoolean("AUTOMATED_SMS_TEST_ACTIVE", false);

            finish();
        });

        new Task<Void>() {
            @Override
            public Void access() {
                // Register a throwaway test user when nobody is signed in; it is deleted in onDestroy
                if (User.currentUser() == null) {
                    ApplicationIntf.getUserManager().registerAsTestUser(null).getUserRecord().getPhone();
                    // Recorded only when this task created the user, so onDestroy cannot delete a
                    // user who was already signed in.
                    _userToDelete = User.currentUser();
                }
                return null;
            }
        }.submit().completeOnMain((aVoid) -> {
        });

        // The preference is set to true only after the server confirms registration. With the
        // feature off, nothing is registered and the preference is left unchanged.
        if (FeatureManager.isFeatureEnabled("domainTestMode")) {
            domainTestRegistration(true, aBoolean -> {
                if (aBoolean) {
                    Preferences.getInstance().setBoolean("AUTOMATED_SMS_TEST_ACTIVE", true);
                } else {
                    DialogBuilder.showAlert("Domain Test Registration Failed", "Failed to register for domain test.");
                }
            });
        }
    }

    @Override
    public UiMode getUiMode() {
        return UiMode.TEST;
    }

    /**
     * Runs the REST call on a background task and delivers true or false to result on the main
     * thread. Success requires a response equal to "true", ignoring case; any exception is logged
     * and reported as false.
     */
    public final void domainTestRegistration(final boolean isDomainTestEnabled, final TaskResult<Boolean> result) {
        new Task<Boolean>() {
            @Override
            public Boolean access() {
                try {
                    if (StringUtils.equalsIgnoreCase(ApplicationIntf.getRestApi().domainTestRegistration(ApplicationIntf.getUserManager().getDeviceID(), isDomainTestEnabled), "true")) {
                        Log.info("We're {} domain tests!", isDomainTestEnabled ? "registered for" : "unregistered from");
                        return true;
                    } else {
                        Log.warn("Couldn't {} domain test", isDomainTestEnabled ? "register for" : "unregister from");
                    }
                } catch (Exception e) {
                    Log.warn("Couldn't {} domain test", isDomainTestEnabled ? "register for" : "unregister from", e);
                }

                return false;
            }
        }.submit().completeOnMain(result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes only if the user this screen registered is still the current user, compared by
        // reference.
        if (isTestUser()) {
            ApplicationIntf.getUserManager().deleteUser();
        }
    }

    @Override
    public void onBackPressed() {
        // no going back from here!
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Items added earlier are dropped each time the menu is prepared; anything the superclass
        // adds afterward stays.
        menu.clear();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The action-bar home button is routed to the disabled back handler, so it does nothing.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final boolean isTestUser() {
        return _userToDelete != null && _userToDelete == User.currentUser();
    }

    @Override
    public String getName() {
        return "Automated Client SMS Test";
    }

}
