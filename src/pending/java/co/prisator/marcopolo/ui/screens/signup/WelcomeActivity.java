/*
 * Shows the splash-mode welcome screen, whose button records in the application that get-started
 * was pressed, closes this screen and opens the phone-permissions signup step. On creation it
 * builds the view, wires the button and starts preparing the onboarding player's video; each time
 * the screen is shown, willShow reports analytics and the recruiting location. In DEV flavor
 * builds a long press opens a debug dialog whose callbacks may ask for contact and phone-state
 * permissions through the dispatcher, then show the test user's details before moving on to
 * find-friends. Permission results come back through onRequestPermissionsResult and are handed to
 * the dispatcher.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import co.prisator.hbmx.BuildFlavor;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.RecruitingLocation;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.features.Experiment;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity;
import co.prisator.marcopolo.ui.screens.fux.FuxFindFriendsActivity;
import co.prisator.marcopolo.ui.screens.onboardingPlayer.BrandOnboardingPlayerActivity;
import co.prisator.marcopolo.ui.screens.onboardingPlayer.StaticVideoManager;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.ui.widgets.ResultCode;
import co.prisator.marcopolo.utils.PermissionsUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WelcomeActivity extends BaseNotificationActionBarActivity {
    public static final Logger Log = LoggerFactory.getLogger(WelcomeActivity.class);

    // <BaseActivity> ////////////

    @Override
    public UiMode getUiMode() {
        return UiMode.SPLASH;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WelcomeActivityView view = new WelcomeActivityView(this);
        // A plain tap always takes the normal signup path.
        view.getStartedButton.setOnClickListener((View v) -> getStartedPressed());

        // Only DEV flavor builds get the long-press debug entry; other flavors have just the tap.
        if (MPApplication.getEnvironment().getBuildFlavor() == BuildFlavor.DEV) {
            view.getStartedButton.setOnLongClickListener(v -> {
                // Sets the same flag as the normal path before the menu opens; returning true
                // consumes the long press, so the click listener does not also run.
                MPApplication.getInstance().setGetStartedPressed(true);
                showDevDebugMenu();
                return true;
            });
        }

        // Starts preparing the onboarding video early; the completion callback is empty, so
        // nothing here waits for it.
        StaticVideoManager.getInstance().prepareVideo(BrandOnboardingPlayerActivity.VIDEO_INFO, (Void) -> {});

        setContentView(view);
    }

    @Override
    public void willShow() {
        super.willShow();

        // Sent from willShow rather than onCreate, so it is reported every time the screen is
        // shown.
        ApplicationIntf.getAnalytics().signinGetStarted();

        Experiment.reportRecruitingLocation(RecruitingLocation.GET_STARTED);
    }

    // </BaseActivity> ///////////

    public final void getStartedPressed() {
        MPApplication.getInstance().setGetStartedPressed(true);
        // Returns Ok to whichever activity started this one before it closes.
        setResult(ResultCode.Ok);
        // This screen is finished before the next one starts, so it does not stay behind in the
        // back stack.
        finishAnimated(false);
        startActivity(new Intent(this, SignupPhonePermissionsActivity.class), false);
    }

    public final void showDevDebugMenu() {
        // Checks the flavor again, so a direct call outside DEV builds does nothing.
        if (MPApplication.getEnvironment().getBuildFlavor() == BuildFlavor.DEV) {
            SignupDevOverrideDialogController signupDevOverrideDialogController = new SignupDevOverrideDialogController(WelcomeActivity.this) {
                @Override
                public void onUserAuthenticated(boolean openInbox, boolean showContactOnboarding) {
                    // Contact and phone permissions are asked for only when the inbox is to be
                    // opened.
                    if (openInbox) {
                        WelcomeActivityPermissionsDispatcher.checkDevDebugContactAndPhonePermsWithPermissionCheck(WelcomeActivity.this);
                    }

                    // openInbox is passed as the success flag and showContactOnboarding as
                    // isInvited, so openInbox false shows the error alert.
                    WelcomeActivity.this.testUserCreated(openInbox, showContactOnboarding);
                }

                @Override
                public void onConfigurationScreenSelected(Intent activityIntent) {
                    WelcomeActivity.this.startActivity(activityIntent);
                }
            };

            signupDevOverrideDialogController.selectOverride();
        }
    }

    // Nothing to do once granted; the dispatcher only asks for the permissions.
    public void checkDevDebugContactAndPhonePerms() {
    }

    /**
     * On success shows the current user's name, phone, XID and active experiments, labelled as
     * invited or not; otherwise logs and shows an error.
     */
    public void testUserCreated(boolean success, boolean isInvited) {
        if (success) {
            String inviteUserLabel = "Test User";
            if (isInvited) {
                inviteUserLabel = "Invited Test User";
            }
            // Confirming this alert opens find-friends.
            DialogBuilder.showErrorAlert(null, inviteUserLabel,
                    "Name: " + User.currentUser().getFullName() +
                            "\nPhone: " + User.currentUser().getPhone() +
                            "\nXID: " + User.currentUser().getXID() +
                            "\nExperiments: " + ApplicationIntf.experimentManager().getActiveExperiments(),
                    (dialogInterface, i) -> launchFindFriends());
        } else {
            Log.error("Error creating test user");
            DialogBuilder.showAlert("Error", "Error creating test user");
        }
    }

    public final void launchFindFriends() {
        // Find-friends is started and this screen finished, so back does not return to the welcome
        // screen.
        startActivity(new BaseActivityLoadIntent(this, FuxFindFriendsActivity.class));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Contact status and analytics are updated for every result before the dispatcher sees it,
        // including results the dispatcher ignores.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.updateContactPermissionStatusIfNecessary(permissions, grantResults);
        submitPermissionAnalytics(permissions, grantResults);
        WelcomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
