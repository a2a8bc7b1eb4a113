/*
 * Supplies an attention seeker only while camera permission is missing: when PermissionsUtils
 * reports camera permissions it returns null, otherwise it builds a record-overlay takeover around
 * a new missing-permissions fragment.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking

import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking.takeovers.missingPermissions.SecondsMissingPermissionsTakeoverFragment
import co.prisator.marcopolo.utils.PermissionsUtils

object MissingPermissions : SecondsAttentionSeekerProvider {
    override suspend fun makeAttentionSeeker(context: SecondsAttentionSeekerContext,
                                             delegate: SecondsAttentionSeekerDelegate): SecondsAttentionSeeker? = if (PermissionsUtils.hasCameraPermissions) {
        null
    } else {
        // A new fragment is created on each call and receives the delegate through its
        // constructor.
        SecondsAttentionSeeker.ChildRecordOverlayTakeover(
            SecondsMissingPermissionsTakeoverFragment(delegate),
            TakeoverTrackerKey.SECONDS_MISSING_PERMISSIONS
        )
    }
}
