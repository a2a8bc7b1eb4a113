/*
 * Verifies a phone code through the user manager on a background context and turns the returned
 * status into a result. On success it fetches experiments, stores the circles user data and
 * reports whether the user is registered. The two collision statuses save the masked email and a
 * collision flow name in preferences, then return early. Every other listed status is thrown as a
 * validation exception, which runCatching turns into a failed Result.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.mp.VerifyRegistrationStatus.*
import co.prisator.marcopolo.ui.screens.fux.FuxCirclesUserRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The coroutineContext defaults to Dispatchers.IO, and callers can pass another context for the
 * verify call to run on.
 */
class VerifyPhoneCodeUseCaseImpl(
    private val userManager: UserManagerIntf,
    private val fetchExperimentsUseCase: FetchExperimentsUseCase,
    private val preferences: KeyValueStore,
    private val fuxCirclesUserRepository: FuxCirclesUserRepository,
    private val coroutineContext: CoroutineContext = Dispatchers.IO
) : VerifyPhoneCodeUseCase, LogProducer {
    override suspend operator fun invoke(
        code: String,
        codeLength: Int,
        autoVerify: Boolean
    ): Result<VerifyPhoneCodeUseCase.Response> = runCatching {
        // The verify call, the preference writes and the data storing all run on coroutineContext
        // rather than on the caller's dispatcher.
        withContext(coroutineContext) {
            val response = userManager.verifyCode(code, autoVerify, codeLength)

            when (response.status) {
                NO_ERROR -> {
                    // There is no return here, so NO_ERROR falls through to the storing step and
                    // the NoError return below; a throw from fetching experiments becomes a failed
                    // Result.
                    fetchExperimentsUseCase()
                }

                // Both collision branches write the same MASKED_EMAIL key; only the flow value
                // differs, "EmailKnowledge" here versus "EmailLink" for
                // AWAITING_COLLISION_RESPONSE.
                AWAITING_COLLISION_EMAIL_CONFIRMATION -> {
                    preferences.apply {
                        setString("MASKED_EMAIL", response.collisionMaskedEmail)
                        setString("COLLISION_VERIFICATION_FLOW", "EmailKnowledge")
                    }
                    return@withContext VerifyPhoneCodeUseCase.Response.EmailConfirmationRequired(
                        response.collisionMaskedEmail
                    )
                }

                AWAITING_COLLISION_RESPONSE -> {
                    preferences.apply {
                        setString("MASKED_EMAIL", response.collisionMaskedEmail)
                        setString("COLLISION_VERIFICATION_FLOW", "EmailLink")
                    }
                    return@withContext VerifyPhoneCodeUseCase.Response.AccountCollision(
                        response.collisionMaskedEmail
                    )
                }

                // Exceptions thrown from here on are caught by runCatching, so callers get
                // Result.failure and tell the cases apart by the exception type.
                NETWORK_ERROR -> {
                    throw VerifyPhoneCodeUseCase.ValidationException.NetworkError()
                }

                UNKNOWN_ERROR -> {
                    throw VerifyPhoneCodeUseCase.ValidationException.UnknownError()
                }

                CODE_INPUT_INVALID -> {
                    throw VerifyPhoneCodeUseCase.ValidationException.CodeInputInvalid()
                }

                CODE_MISMATCH -> {
                    throw VerifyPhoneCodeUseCase.ValidationException.CodeMismatch()
                }

                CODE_RETRY_LIMIT -> {
                    throw VerifyPhoneCodeUseCase.ValidationException.CodeRetryLimit()
                }

                CODE_EXPIRED -> {
                    throw VerifyPhoneCodeUseCase.ValidationException.CodeExpired()
                }

                CODE_NOT_FOUND -> {
                    throw VerifyPhoneCodeUseCase.ValidationException.CodeNotFound()
                }

                PHONE_NUMBER_TAKEN -> {
                    throw VerifyPhoneCodeUseCase.ValidationException.PhoneNumberTaken()
                }
            }
            // We have a user Record and circle info stored! We can login!
            fuxCirclesUserRepository.parseAndStoreCirclesUserData(response)
            // A null userRecord is reported as not registered (false).
            return@withContext VerifyPhoneCodeUseCase.Response.NoError(response.userRecord?.isRegistered ?: false)
        }
    }
}
