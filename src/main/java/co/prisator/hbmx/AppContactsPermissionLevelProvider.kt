/*
 * Reports contacts access by checking whether the READ_CONTACTS runtime permission is currently
 * granted to the given context.
 */
package co.prisator.hbmx

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import co.prisator.hbmx.mp.ContactsPermissionLevel

class AppContactsPermissionLevelProvider(private val context: Context) : ContactsPermissionLevelProvider {
    override fun getContactsPermissionLevel(): ContactsPermissionLevel {
        // Only an exact PERMISSION_GRANTED result matches; any other result yields DENIED.
        return when (PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS) -> ContactsPermissionLevel.GRANTED
            else -> ContactsPermissionLevel.DENIED
        }
    }
}
