/*
 * Declares a suspending, invocable use case that returns a Result holding the device user's
 * optional first name, last name and email.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import kotlin.Result

/**
 * Combines device user details with email.
 */
interface QueryDeviceDetailsUseCase {
    suspend operator fun invoke(): Result<DeviceUserDetails>

    data class DeviceUserDetails(
        val firstName: String? = null,
        val lastName: String? = null,
        val email: String? = null,
    )
}
