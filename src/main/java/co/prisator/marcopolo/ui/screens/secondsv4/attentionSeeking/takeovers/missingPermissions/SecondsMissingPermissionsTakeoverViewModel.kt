/*
 * Supplies the text and permission list for the missing-permissions takeover. The state is fixed
 * to one enum entry. Its string resource ids are resolved once at construction through the
 * resource provider. permissionsGranted is recomputed through PermissionsUtils on every read.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking.takeovers.missingPermissions

import android.Manifest
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.PermissionsUtils

class SecondsMissingPermissionsTakeoverViewModel(
    val resourceProvider: ResourceProviderIntf
) : ViewModel() {

    /**
     * Always CAMERA_MIC, the enum's only entry.
     */
    val state = PermissionNeededState.CAMERA_MIC

    /**
     * Resolved once at construction, so these strings stay the same for the life of the view
     * model.
     */
    val title = resourceProvider.stringResource(state.title)
    val subtitle = resourceProvider.stringResource(state.subtitle)
    val buttonText = resourceProvider.stringResource(state.buttonText)

    /**
     * The getter queries PermissionsUtils on each access, so nothing is cached; it reads only
     * hasCameraPermissions.
     */
    val permissionsGranted: Boolean
        get() = PermissionsUtils.hasCameraPermissions

    /**
     * Each entry pairs three string resource ids with the permission names passed to the settings
     * prompt; vararg lets an entry list several.
     */
    enum class PermissionNeededState(
        @StringRes val title: Int,
        @StringRes val subtitle: Int,
        @StringRes val buttonText: Int,
        vararg val permissionTypes: String
    ) {
        /**
         * Lists only the camera permission.
         */
        CAMERA_MIC(
            R.string.seconds_recorder_no_permissions_title,
            R.string.seconds_recorder_no_permissions_msg,
            R.string.seconds_recorder_no_permissions_button,
            Manifest.permission.CAMERA
        )
    }
}
