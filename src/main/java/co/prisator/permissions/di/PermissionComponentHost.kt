/*
 * Implemented by the application so Context.permissionComponent can find the component.
 */
package co.prisator.permissions.di

interface PermissionComponentHost {

    val permissionComponent: PermissionComponent
}
