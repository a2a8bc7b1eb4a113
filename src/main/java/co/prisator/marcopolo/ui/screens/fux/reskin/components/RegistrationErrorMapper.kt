/*
 * Translates each registration failure into a pair of string resource ids, title first and message
 * second, so the caller can show the matching error.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.components

import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.SendVerificationCodeUseCase.RegistrationException

/**
 * Holds no state, so the single object instance can be shared by every caller.
 */
object RegistrationErrorMapper : FuxErrorMapper<RegistrationException> {
    /**
     * This when returns a value and has no else branch, so it must cover every
     * RegistrationException subtype, and a new subtype needs its own branch here.
     * PhoneNumberTakenException is the only case that uses the change-phone strings instead of
     * signup ones.
     */
    override fun map(exception: RegistrationException): Pair<Int, Int> = when (exception) {
        is RegistrationException.NetworkErrorException -> R.string.signup_no_connection_error_title to R.string.signup_no_connection_error
        is RegistrationException.InvalidPhoneNumberException -> R.string.signup_invalid_phone_number_error_title to R.string.signup_invalid_phone_number_error
        is RegistrationException.CodeGenerationLimitExceededException -> R.string.signup_too_many_codes_error_title to R.string.signup_too_many_codes_error
        is RegistrationException.PhoneNumberDoesNotExistException -> R.string.signup_phone_does_not_exist_error_title to R.string.signup_phone_does_not_exist_error
        is RegistrationException.PhoneNumberTakenException -> R.string.change_phone_code_number_already_taken_title to R.string.change_phone_code_number_already_taken_error
        is RegistrationException.UnknownException -> R.string.signup_general_error_title to R.string.signup_general_error
    }
}
