/*
 * Declares the email-confirmation use case, which returns the user record on success, and the four
 * exceptions a failed Result can carry.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.hbmx.mp.UserRecord

interface ConfirmEmailUseCase {
    suspend operator fun invoke(
        email: String,
    ): Result<UserRecord>

    sealed class ConfirmEmailException private constructor(): Exception() {

        class TooManyAttemptsException: ConfirmEmailException()

        class EmailMismatchException: ConfirmEmailException()

        class NetworkException: ConfirmEmailException()

        class UnknownException: ConfirmEmailException()
    }
}
