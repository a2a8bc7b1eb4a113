/*
 * Puts the contact-permission check behind one read-only property.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

interface PermissionsProvider {
    val hasContactPermissions: Boolean
}
