/*
 * Signup step that asks for READ_CONTACTS after a configurable delay and then moves on to phone
 * verification whatever the answer. onCreate fills the header and body text, starts an animated
 * Fresco image, and reads the delay from an experiment integer override. willShow schedules the
 * check through the dispatcher, and results come back through onRequestPermissionsResult, which
 * records status and analytics before the dispatcher routes to the annotated methods. A grant or a
 * denial calls next, while a permanent denial offers the system settings screen instead.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.Manifest;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.analytics.AnalyticSchema;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.annotation.NonNull;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.widgets.ResultCode;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.PermissionsUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.time.Duration;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SignupPhonePermissionsActivity extends BaseActionBarActivity {

    /**
     * Used when the experiment manager has no phone_permission_delay_seconds override; 1 gives a 1
     * s wait before the request.
     */
    private static final int PHONE_PERMISSIONS_DEFAULT_DELAY_SECS = 1;

    /**
     * Set when a check is scheduled and cleared only when the user agrees to open settings.
     */
    private boolean _permissionCheckStarted;
    private Duration _permissionDelaySecs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setActionBarVisible(this, false);
        setContentView(R.layout.signup_phone_permissions);


        TextView headerText = (TextView) findViewById(R.id.tbs_privacy_layout_below_header);
        TextView bodyTextView = (TextView) findViewById(R.id.tbs_privacy_layout_below_msg);
        headerText.setText(getResources().getString(R.string.signup_phone_permissions_header));
        bodyTextView.setText(getResources().getString(R.string.sftr_signup_phone_permissions_screen_body));

        SimpleDraweeView progressImage = (SimpleDraweeView) findViewById(R.id.signup_phone_permissions_progress);
        ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.bouncing_beach_ball).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .build();
        progressImage.setController(controller);

        // An override of 3, for example, makes the request appear 3 s after the screen is first
        // shown.
        _permissionDelaySecs = Duration.ofSeconds(ApplicationIntf.experimentManager().getIntegerOverride("phone_permission_delay_seconds", PHONE_PERMISSIONS_DEFAULT_DELAY_SECS));
    }

    //region Contacts Permissions
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    public void checkContactsPermissions() {
        next();
    }

    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    public void contactsDenied() {
        next();
    }

    @OnNeverAskAgain(Manifest.permission.READ_CONTACTS)
    public void onContactsNeverAskAgain() {
        openSettingsForReadContactsPermission();
    }

    private void openSettingsForReadContactsPermission() {
        PermissionsUtils.promptOpenPermissionSettings(this, Manifest.permission.READ_CONTACTS, (accepted, permission) -> {
            if (accepted) {
                // Clearing the flag lets the next willShow schedule a fresh check when the user
                // comes back from settings.
                _permissionCheckStarted = false;
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:co.prisator.marcopolo")
                );
                startActivity(intent);
            } else {
                // Declining the settings prompt still continues signup without the permission.
                next();
            }
        });
    }

    //endregion

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Status and analytics are recorded before the dispatcher runs, since its callbacks can
        // call next and finish the activity.
        PermissionsUtils.updateContactPermissionStatusIfNecessary(permissions, grantResults);
        submitPermissionAnalytics(permissions, grantResults);
        SignupPhonePermissionsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    public void willShow() {
        super.willShow();
        MPApplication.getInstance().getAppComponent().getAnalyticTracker().track(AnalyticSchema.ClientPh.PermissionsBbShow.INSTANCE);
        // The check is scheduled once, because willShow can run again, and once more after
        // returning from the settings screen.
        if (!_permissionCheckStarted) {
            _permissionCheckStarted = true;
            // Runs after _permissionDelaySecs on the main thread; the dispatcher calls
            // checkContactsPermissions directly if the permission is already held.
            PlatformUtils.runOnMain(() -> {
                SignupPhonePermissionsActivityPermissionsDispatcher.checkContactsPermissionsWithPermissionCheck(SignupPhonePermissionsActivity.this);
            }, _permissionDelaySecs);
        }
    }

    @Override
    public void onBackPressed() {
        // Allow back button presses
        super.onBackPressed();
    }

    @NonNull
    @Override
    public UiMode getUiMode() {
        return UiMode.SIGNUP;
    }

    /**
     * Every path except opening settings ends here: it returns Ok with the original intent, starts
     * SignupVerifyPhoneActivity and closes this screen.
     */
    private void next() {
        setResult(ResultCode.Ok, getIntent());
        startActivity(new BaseActivityLoadIntent(this, SignupVerifyPhoneActivity.class));
        finish();
    }

}
