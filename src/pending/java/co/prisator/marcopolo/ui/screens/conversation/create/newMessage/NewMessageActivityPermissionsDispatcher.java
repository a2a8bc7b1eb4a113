/*
 * Holds the contacts permission array and a permission request that NewMessageActivity.willShow
 * passes to the rationale screen. Its proceed asks for the permission with request code 20, the
 * same code the activity uses.
 */
package co.prisator.marcopolo.ui.screens.conversation.create.newMessage;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import m.a.b_2;

public final class NewMessageActivityPermissionsDispatcher {
  public static final String[] PERMISSION_CHECKCONTACTSPERMISSIONNONBLOCKING = new String[] {"android.permission.READ_CONTACTS"};

  static final class NewMessageActivityCheckContactsPermissionNonBlockingPermissionRequest implements b_2 {
    /**
     * A weak reference, so a pending request does not stop the activity from being
     * garbage-collected.
     */
    public final WeakReference<NewMessageActivity> weakTarget;

    public NewMessageActivityCheckContactsPermissionNonBlockingPermissionRequest(NewMessageActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      NewMessageActivity target = weakTarget.get();
      // Does nothing if the activity has already been collected.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKCONTACTSPERMISSIONNONBLOCKING, 20);
    }

    /**
     * Declining the rationale triggers nothing further.
     */
    @Override
    public void cancel() {
    }
  }
}
