/*
 * Holds the contact and phone-state permission pair asked for by the welcome screen's debug menu,
 * plus the request code that ties the request to its result. The check method calls the activity's
 * hook at once when both permissions are already held, and otherwise asks the system. The result
 * method calls the same hook only for that code and only when all were granted.
 */
package co.prisator.marcopolo.ui.screens.signup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

public final class WelcomeActivityPermissionsDispatcher {
    public static final String[] PERMISSION_CHECKDEVDEBUGCONTACTANDPHONEPERMS = new String[] {"android.permission.READ_CONTACTS", "android.permission.READ_PHONE_STATE"};
    private static final int REQUEST_CHECKDEVDEBUGCONTACTANDPHONEPERMS = 41;

    public static void checkDevDebugContactAndPhonePermsWithPermissionCheck(WelcomeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKDEVDEBUGCONTACTANDPHONEPERMS)) {
            target.checkDevDebugContactAndPhonePerms();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKDEVDEBUGCONTACTANDPHONEPERMS, REQUEST_CHECKDEVDEBUGCONTACTANDPHONEPERMS);
        }
    }

    public static void onRequestPermissionsResult(WelcomeActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKDEVDEBUGCONTACTANDPHONEPERMS:
                // Denied or empty grants do nothing; other request codes are ignored by the
                // switch.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkDevDebugContactAndPhonePerms();
                }
                break;
        }
    }
}
