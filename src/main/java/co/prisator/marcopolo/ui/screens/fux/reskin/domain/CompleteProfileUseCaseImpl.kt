/*
 * Completes a user's registration, then on success uploads an optional profile photo and refreshes
 * experiments, and finally turns the registration status into a Result; any thrown exception
 * becomes a failed Result.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.datalayer.user.domain.UserRepository
import co.prisator.hbmx.mp.CompleteRegistrationRequest
import co.prisator.hbmx.mp.CompleteRegistrationStatus
import co.prisator.hbmx.mp.UserManagerIntf

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The context defaults to Dispatchers.IO, so all the work runs there unless another context is
 * injected.
 */
class CompleteProfileUseCaseImpl(
    private val userManager: UserManagerIntf,
    private val userRepository: UserRepository,
    private val fetchExperimentsUseCase: FetchExperimentsUseCase,
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
) : CompleteProfileUseCase {

    override suspend fun invoke(
        firstName: String,
        lastName: String,
        email: String,
        photoXID: String?,
        photoData: ByteArray?,
        contactPermission: String?,
    ): Result<Unit> = runCatching {
        withContext(coroutineContext) {
            // Only the names, email and contact permission come from the caller; the fourth
            // argument is always null and the last is the fixed literal "deny".
            val response = userManager.completeRegistration(
                CompleteRegistrationRequest(
                    firstName,
                    lastName,
                    email,
                    null,
                    contactPermission,
                    "deny",
                )
            )
            val cleanStatus = response.status

            // Both the photo id and the bytes must be non-null; if either is missing the upload is
            // skipped without error, and an upload exception fails the Result before experiments
            // are fetched.
            if (cleanStatus == CompleteRegistrationStatus.NO_ERROR &&
                photoXID != null &&
                photoData != null
            ) {
                userRepository.updateCurrentUserProfilePhoto(photoXID, photoData)
            }

            // Refresh experiments once registration has succeeded
            if (cleanStatus == CompleteRegistrationStatus.NO_ERROR) {
                fetchExperimentsUseCase()
            }

            // Mapping runs last, so a failed status such as NETWORK_ERROR skips both steps above
            // and then throws NetworkError, which runCatching returns as Result.failure.
            when (cleanStatus) {
                CompleteRegistrationStatus.NO_ERROR -> {
                    // no-op
                }
                CompleteRegistrationStatus.INVALID_EMAIL_ADDRESS -> {
                    throw CompleteProfileUseCase.ProfileException.InvalidEmailAddress()
                }
                CompleteRegistrationStatus.NETWORK_ERROR -> {
                    throw CompleteProfileUseCase.ProfileException.NetworkError()
                }
                CompleteRegistrationStatus.USER_NOT_CREATED -> {
                    throw CompleteProfileUseCase.ProfileException.UserNotCreated()
                }
                CompleteRegistrationStatus.PHONE_NUMBER_DOES_NOT_EXIST -> {
                    throw CompleteProfileUseCase.ProfileException.PhoneNumberDoesNotExist()
                }
                else -> {
                    throw CompleteProfileUseCase.ProfileException.UnknownError()
                }
            }
        }
    }
}
