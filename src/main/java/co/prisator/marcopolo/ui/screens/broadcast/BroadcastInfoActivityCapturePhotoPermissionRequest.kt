/*
 * Resumes a permission request by asking the system for camera access on behalf of the activity,
 * which is held only through a weak reference.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import android.Manifest
import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class BroadcastInfoActivityCapturePhotoPermissionRequest(
  target: BroadcastInfoActivity
) : PermissionRequest {

  private val weakTarget: WeakReference<BroadcastInfoActivity> = WeakReference(target)

  override fun proceed() {
    // If the activity is already gone, nothing is requested.
    val target = weakTarget.get() ?: return
    ActivityCompat.requestPermissions(target, arrayOf(Manifest.permission.CAMERA), 1)
  }

  override fun cancel() {
  }
}
