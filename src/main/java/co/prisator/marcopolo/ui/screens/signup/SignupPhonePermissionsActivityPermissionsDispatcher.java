/*
 * Routes the READ_CONTACTS request for SignupPhonePermissionsActivity.
 * checkContactsPermissionsWithPermissionCheck either calls the activity's checkContactsPermissions
 * at once or asks the system, tagging the request with a fixed code. The activity forwards the
 * system's answer to onRequestPermissionsResult, which matches that code and picks the grant,
 * denial or never-ask-again callback.
 */
package co.prisator.marcopolo.ui.screens.signup;

import androidx.core.app.ActivityCompat;

@SuppressWarnings("all")
final class SignupPhonePermissionsActivityPermissionsDispatcher {

  /**
   * Matched in onRequestPermissionsResult; results carrying any other code are ignored.
   */
  private static final int REQUEST_CHECKCONTACTSPERMISSIONS = 37;

  private static final String[] PERMISSION_CHECKCONTACTSPERMISSIONS = new String[]{"android.permission.READ_CONTACTS"};

  private SignupPhonePermissionsActivityPermissionsDispatcher() {
  }

  public static void checkContactsPermissionsWithPermissionCheck(SignupPhonePermissionsActivity target) {
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKCONTACTSPERMISSIONS)) {
      target.checkContactsPermissions();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKCONTACTSPERMISSIONS, REQUEST_CHECKCONTACTSPERMISSIONS);
    }
  }

  public static void onRequestPermissionsResult(SignupPhonePermissionsActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKCONTACTSPERMISSIONS:
        if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
          target.checkContactsPermissions();
        } else {
          // After a denial, no rationale being requested is taken as a permanent denial.
          if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKCONTACTSPERMISSIONS)) {
            target.onContactsNeverAskAgain();
          } else {
            target.contactsDenied();
          }
        }
        break;
      default:
        break;
    }
  }
}
