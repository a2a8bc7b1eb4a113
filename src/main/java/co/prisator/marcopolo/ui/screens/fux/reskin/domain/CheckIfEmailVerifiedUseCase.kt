/*
 * Declares a suspend check that takes an optional token and returns a Result. Success carries a
 * Response. Failures are modelled by the sealed EmailVerificationException family, and each
 * subtype keeps the status name that caused it.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

/**
 * This UseCase checks, as part of email-collision resolution, whether the email verification
 * has finished and the device could be verified.
 */
interface CheckIfEmailVerifiedUseCase {

    data class Response(
        val isRegistered: Boolean,
        val statusName: String,
    )

    /**
     * The token defaults to null, so callers may omit it.
     */
    suspend operator fun invoke(token: String? = null): Result<Response>

    /**
     * Sealed, so a when over its subtypes can be exhaustive; every subtype here leaves cause null.
     */
    sealed class EmailVerificationException(
        val statusName: String,
        cause: Throwable? = null,
    ) : Exception(cause) {
        class NetworkException(
            statusName: String,
        ) : EmailVerificationException(statusName)

        class CollisionResolutionException(
            statusName: String,
        ) : EmailVerificationException(statusName)

        class UnknownException(
            statusName: String,
        ) : EmailVerificationException(statusName)

        class DoomedException(
            statusName: String,
        ) : EmailVerificationException(statusName)

        class VerificationLinkUnvisitedException(
            statusName: String,
        ) : EmailVerificationException(statusName)

        class InvalidEmailException(
            statusName: String,
        ) : EmailVerificationException(statusName)
    }
}
