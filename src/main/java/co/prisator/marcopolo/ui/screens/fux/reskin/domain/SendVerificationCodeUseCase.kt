/*
 * Declares the contract for starting phone registration. The number, country code, send type and
 * optional integrity values go in, and the result is the code length or a failed Result carrying a
 * RegistrationException subtype.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.hbmx.mp.RegistrationSendType
import kotlin.Result

/**
 * Interface for sending verification code and initiating registration process.
 */
interface SendVerificationCodeUseCase {
    suspend operator fun invoke(
        phoneNumber: String,
        countryCode: String,
        sendType: RegistrationSendType = RegistrationSendType.SMS,
        integrityToken: String? = null,
        integrityHash: String? = null,
    ): Result<Response>

    /**
     * Carries the verification code length reported by registration.
     */
    data class Response(val codeLength: Int)

    /**
     * Sealed, so callers can match failures exhaustively; no subclass passes a cause.
     */
    sealed class RegistrationException(throwable: Throwable? = null) : Exception(throwable) {
        class NetworkErrorException : RegistrationException()
        class UnknownException : RegistrationException()
        class InvalidPhoneNumberException : RegistrationException()
        class PhoneNumberDoesNotExistException : RegistrationException()
        class PhoneNumberTakenException : RegistrationException()
        class CodeGenerationLimitExceededException : RegistrationException()
    }
}
