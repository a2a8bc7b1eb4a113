/*
 * Translates each phone-code verification failure into a pair of string resource ids, title first
 * and message second, with several failures sharing one pair.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.components

import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.VerifyPhoneCodeUseCase

/**
 * Holds no state and implements FuxErrorMapper for verification failures, so the one instance
 * serves every caller.
 */
object ValidationErrorMapper : FuxErrorMapper<VerifyPhoneCodeUseCase.ValidationException> {
    /**
     * CodeMismatch, UnknownError and PhoneNumberTaken all return the incorrect-code pair, so these
     * three failures show identical dialog text. CodeInputInvalid is the only case whose ids don't
     * follow the _title and _error naming used elsewhere. The when has no else branch, so it must
     * cover every ValidationException subtype.
     */
    override fun map(exception: VerifyPhoneCodeUseCase.ValidationException): Pair<Int, Int> = when (exception) {
        is VerifyPhoneCodeUseCase.ValidationException.NetworkError ->
            R.string.signup_no_connection_error_title to R.string.signup_no_connection_error

        is VerifyPhoneCodeUseCase.ValidationException.CodeMismatch,
        is VerifyPhoneCodeUseCase.ValidationException.UnknownError,
        is VerifyPhoneCodeUseCase.ValidationException.PhoneNumberTaken,
        ->
            R.string.signup_verify_incorrect_code_error_title to R.string.signup_verify_incorrect_code_error

        is VerifyPhoneCodeUseCase.ValidationException.CodeRetryLimit ->
            R.string.signup_verify_too_many_retries_error_title to R.string.signup_verify_too_many_retries_error

        is VerifyPhoneCodeUseCase.ValidationException.CodeExpired ->
            R.string.signup_verify_code_expired_error_title to R.string.signup_verify_code_expired_error

        is VerifyPhoneCodeUseCase.ValidationException.CodeNotFound ->
            R.string.signup_verify_code_not_found_error_title to R.string.signup_verify_code_not_found_error

        is VerifyPhoneCodeUseCase.ValidationException.CodeInputInvalid ->
            R.string.signup_verify_phone_code_invalid_code to R.string.signup_verify_phone_code_enter_valid_code
    }
}
