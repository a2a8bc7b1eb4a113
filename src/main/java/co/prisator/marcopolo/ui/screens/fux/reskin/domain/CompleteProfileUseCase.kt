package co.prisator.marcopolo.ui.screens.fux.reskin.domain

/**
 * This UseCase completes the user's profile from:
 * - first name
 * - last name
 * - email
 * - user's profile photo (optional)
 * - user's access to phone's contacts
 */
interface CompleteProfileUseCase {
    /**
     * UnknownError alone can keep a cause; the other subtypes carry none.
     */
    sealed class ProfileException(cause: Throwable? = null) : Exception(cause) {
        class InvalidEmailAddress : ProfileException()

        class NetworkError : ProfileException()

        class PhoneNumberDoesNotExist : ProfileException()

        class UnknownError(
            throwable: Throwable? = null
        ) : ProfileException(throwable)

        class UserNotCreated : ProfileException()
    }

    /**
     * The photo values default to null, which makes the photo optional. contactPermission has no
     * default and must be passed, even as null.
     */
    suspend operator fun invoke(
        firstName: String,
        lastName: String,
        email: String,
        photoXID: String? = null,
        photoData: ByteArray? = null,
        contactPermission: String?,
    ): Result<Unit>
}
