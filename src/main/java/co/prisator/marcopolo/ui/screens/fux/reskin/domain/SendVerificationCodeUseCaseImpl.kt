/*
 * Starts phone registration through UserManagerIntf on the injected coroutine context and turns
 * the returned status into either a Response or a typed exception. runCatching wraps the whole
 * block, so both the thrown RegistrationException subtypes and any exception from the user manager
 * reach the caller as a failed Result rather than propagating.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.hbmx.mp.RegistrationSendType
import co.prisator.hbmx.mp.StartRegistrationStatus
import co.prisator.hbmx.mp.UserManagerIntf
import kotlin.Result
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementation of [SendVerificationCodeUseCase] using [UserManagerIntf].
 *
 * @param userManager The [UserManagerIntf] instance to use for starting the registration process.
 * @param coroutineContext The coroutine context to use for the operation.
 */
class SendVerificationCodeUseCaseImpl
    /**
     * The context defaults to Dispatchers.IO, and withContext below runs the user manager call on
     * it; another context can be injected instead.
     */
    constructor(
        private val userManager: UserManagerIntf,
        private val coroutineContext: CoroutineContext = Dispatchers.IO,
    ) : SendVerificationCodeUseCase {
        // Overrides cannot redeclare default values, so the interface's defaults apply here:
        // sendType is SMS and both integrity values are null unless given.
        override suspend fun invoke(
            phoneNumber: String,
            countryCode: String,
            sendType: RegistrationSendType,
            integrityToken: String?,
            integrityHash: String?,
        ): Result<SendVerificationCodeUseCase.Response> =
            runCatching {
                withContext(coroutineContext) {
                    // The two trailing arguments are always passed as null.
                    val response =
                        userManager.startRegistrationForPhone(
                            phoneNumber,
                            countryCode,
                            sendType,
                            integrityToken,
                            integrityHash,
                            null,
                            null,
                        )
                    // The when is the block's value, so the NO_ERROR branch yields the Response
                    // and the other listed statuses throw. For example, PHONE_NUMBER_TAKEN becomes
                    // a Result failing with PhoneNumberTakenException.
                    when (response.status) {
                        StartRegistrationStatus.NO_ERROR -> SendVerificationCodeUseCase.Response(response.codeLength)
                        StartRegistrationStatus.NETWORK_ERROR -> throw SendVerificationCodeUseCase.RegistrationException.NetworkErrorException()
                        StartRegistrationStatus.UNKNOWN_ERROR -> throw SendVerificationCodeUseCase.RegistrationException.UnknownException()
                        StartRegistrationStatus.INVALID_PHONE_NUMBER -> {
                            throw SendVerificationCodeUseCase.RegistrationException.InvalidPhoneNumberException()
                        }
                        StartRegistrationStatus.PHONE_NUMBER_DOES_NOT_EXIST -> {
                            throw SendVerificationCodeUseCase.RegistrationException.PhoneNumberDoesNotExistException()
                        }
                        StartRegistrationStatus.PHONE_NUMBER_TAKEN -> {
                            throw SendVerificationCodeUseCase.RegistrationException.PhoneNumberTakenException()
                        }
                        StartRegistrationStatus.CODE_GENERATION_LIMIT_EXCEEDED -> {
                            throw SendVerificationCodeUseCase.RegistrationException.CodeGenerationLimitExceededException()
                        }
                    }
                }
            }
    }
