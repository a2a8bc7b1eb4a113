/*
 * Confirms an email through the user manager on the injected context and maps each status to the
 * returned user record or a ConfirmEmailException inside a Result; on success it also clears two
 * stored preference entries.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ConfirmEmailStatus
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.mp.UserRecord

import java.util.Locale

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.withContext

class ConfirmEmailUseCaseImpl(
    private val userManager: UserManagerIntf,
    private val preferences: KeyValueStore,
    private val coroutineContext: CoroutineContext,
): ConfirmEmailUseCase{
    override suspend operator fun invoke(email: String): Result<UserRecord> {
        return runCatching {
            withContext(coroutineContext) {
                val response = userManager.confirmEmail(email.trim().lowercase(Locale.ROOT))

                // With no else branch, this when must list every ConfirmEmailStatus value, so a
                // new status needs its own branch here.
                when (response.status) {
                    ConfirmEmailStatus.NO_ERROR -> {
                        // A success status without a record still fails as UnknownException, and
                        // the preferences are then left untouched.
                        val userRecord = response.userRecord ?: throw ConfirmEmailUseCase.ConfirmEmailException.UnknownException()
                        preferences.remove("MASKED_EMAIL")
                        preferences.remove("COLLISION_VERIFICATION_FLOW")

                        userRecord
                    }
                    ConfirmEmailStatus.EMAIL_MISMATCH -> {
                        throw ConfirmEmailUseCase.ConfirmEmailException.EmailMismatchException()
                    }
                    ConfirmEmailStatus.TOO_MANY_ATTEMPTS -> {
                        throw ConfirmEmailUseCase.ConfirmEmailException.TooManyAttemptsException()
                    }
                    ConfirmEmailStatus.NETWORK_ERROR -> {
                        throw ConfirmEmailUseCase.ConfirmEmailException.NetworkException()
                    }
                    ConfirmEmailStatus.UNKNOWN_ERROR -> {
                        throw ConfirmEmailUseCase.ConfirmEmailException.UnknownException()
                    }
                }
            }
        }
    }
}
