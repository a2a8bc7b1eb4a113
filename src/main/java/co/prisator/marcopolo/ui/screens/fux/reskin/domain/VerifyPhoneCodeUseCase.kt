package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import kotlin.Result

/**
 * Verifies the code sent to the user's phone and reports whether the number logs in, collides
 * with another account or needs the account's email confirmed first.
 */
interface VerifyPhoneCodeUseCase {
    suspend operator fun invoke(
        code: String,
        codeLength: Int,
        autoVerify: Boolean,
    ): Result<Response>

    sealed class Response {
        data class NoError(val isRegistered: Boolean) : Response()

        data class AccountCollision(val collisionMaskedEmail: String) : Response()

        data class EmailConfirmationRequired(val collisionMaskedEmail: String) : Response()
    }

    /**
     * Callers receive these as the failure of the returned Result, one per failing verify status.
     */
    sealed class ValidationException(throwable: Throwable? = null) : Exception(throwable) {
        class NetworkError : ValidationException()
        class UnknownError(throwable: Throwable? = null) : ValidationException(throwable)
        class CodeInputInvalid : ValidationException()
        class CodeMismatch : ValidationException()
        class CodeRetryLimit : ValidationException()
        class CodeExpired : ValidationException()
        class CodeNotFound : ValidationException()
        class PhoneNumberTaken : ValidationException()
    }
}
