/*
 * Declares one method, getPermissions, that takes and returns nothing.
 */
package co.prisator.marcopolo.ui.screens.seconds

interface NeedsPermissionsIntf {
    fun getPermissions()
}
