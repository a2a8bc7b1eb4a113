/*
 * Suspending lookup of the device user's details, which may be null.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.marcopolo.utils.UserUtils

interface DeviceUserProvider {
    suspend fun queryDeviceUser(): UserUtils.UserDetails?
}
