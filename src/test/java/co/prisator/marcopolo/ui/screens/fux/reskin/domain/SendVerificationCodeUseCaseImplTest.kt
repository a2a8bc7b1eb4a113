/*
 * Checks that a PHONE_NUMBER_TAKEN status from startRegistrationForPhone comes out of
 * SendVerificationCodeUseCaseImpl as a failed Result holding a RegistrationException.
 * RegistrationErrorMapper must map that exception to the title and message strings for a number
 * already taken.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.hbmx.mp.StartRegistrationResponse
import co.prisator.hbmx.mp.StartRegistrationStatus
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.fux.reskin.components.RegistrationErrorMapper
import io.mockk.every
import io.mockk.mockk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class SendVerificationCodeUseCaseImplTest {
    @Test
    fun aNumberTakenByAnotherAccountIsShownAsTaken() {
        val userManager = mockk<UserManagerIntf> {
            every { startRegistrationForPhone(any(), any(), any(), any(), any(), any(), any()) } returns
                // Whatever arguments the registration is started with, the mocked manager answers
                // with the taken-number status.
                StartRegistrationResponse(null, 6, StartRegistrationStatus.PHONE_NUMBER_TAKEN)
        }

        val error = runBlocking {
            // Dispatchers.Unconfined runs the use case's work on the calling thread.
            // exceptionOrNull gives the failure, and the cast below fails the test if it is null
            // or of another type.
            SendVerificationCodeUseCaseImpl(userManager, Dispatchers.Unconfined)("2025550101", "US").exceptionOrNull()
        } as SendVerificationCodeUseCase.RegistrationException

        assertEquals(
            R.string.change_phone_code_number_already_taken_title to R.string.change_phone_code_number_already_taken_error,
            RegistrationErrorMapper.map(error),
        )
    }
}
