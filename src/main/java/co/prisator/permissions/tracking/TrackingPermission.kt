/*
 * Describes each tracked runtime permission by pairing its manifest name and analytics type with
 * the string resources that its rationale dialogs, permission cards and buttons show. Because the
 * interface is sealed, implementations stay in this module and a when over them can be exhaustive.
 * Contacts is the only implementation here.
 */
package co.prisator.permissions.tracking

import android.Manifest
import androidx.annotation.StringRes
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.permissions.R

sealed interface TrackingPermission {

    /**
     * PermissionRequest sends this type's value in the shown event and its name in the result
     * events.
     */
    val type: AnalyticSchema.Properties.PermissionType
    /**
     * The manifest permission string that is passed as the permission to request, such as
     * READ_CONTACTS for Contacts.
     */
    val name: String

    @get:StringRes
    val settingsRationale: Int
    @get:StringRes
    val secondTryRationale: Int
    @get:StringRes
    val permissionCardFirstTime: Int
    @get:StringRes
    val permissionCardTryAgain: Int
    @get:StringRes
    val permissionCardSettingsRequired: Int
    @get:StringRes
    val buttonTextFirstTime: Int
    @get:StringRes
    val buttonTextSettings: Int

    data object Contacts : TrackingPermission {
        override val type = AnalyticSchema.Properties.PermissionType.CONTACTS
        override val name = Manifest.permission.READ_CONTACTS
        override val settingsRationale = R.string.settings_rationale_contacts
        override val secondTryRationale = R.string.second_try_rationale_contacts
        override val permissionCardFirstTime = R.string.permission_card_contacts_first_time
        override val permissionCardTryAgain = R.string.permission_card_contacts_try_again
        override val permissionCardSettingsRequired = R.string.permission_card_contacts_settings_required
        /**
         * The two button texts use generic ids that are not tied to contacts.
         */
        override val buttonTextFirstTime = R.string.permission_button_enable_access
        override val buttonTextSettings = R.string.permission_button_open_settings
    }
}
