/*
 * Holds an immutable snapshot of one tracked permission, its request source and grant status, plus
 * a callback that requestPermission runs.
 */
package co.prisator.permissions.state

import androidx.compose.runtime.Immutable
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.permissions.tracking.TrackingPermission

@Immutable
data class PermissionState(
  val permission: TrackingPermission,
  val source: AnalyticSchema.Properties.PermissionRequestSource,
  val isGranted: Boolean,
  val permissionStatus: PermissionStatus,
  private val internalRequestPermission: () -> Unit
) {

  fun requestPermission() {
    // Runs the lambda passed in at construction, so this data class performs no request itself.
    internalRequestPermission.invoke()
  }

  enum class PermissionStatus {
    NEVER_ASKED,
    DENIED_ONCE,
    DENIED_PERMANENTLY,
    GRANTED
  }
}
