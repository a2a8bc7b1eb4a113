/*
 * Contract for loading contacts and reporting how many were found, with a typed failure for a
 * timed-out wait.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import java.time.Duration

interface LoadContactsUseCase {
    suspend operator fun invoke(): Result<Response>

    data class Response(
        val contactsCount: Int
    )

    sealed class LoadContactsException : Exception() {
        // delay carries the wait limit that ran out.
        class TimeoutException(val delay: Duration) : LoadContactsException()
    }
}
