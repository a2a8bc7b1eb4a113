/*
 * Contract for counting registered contacts; errors come back as Result.failure instead of being
 * thrown.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import kotlin.Result

interface GetRegisteredContactsCountUseCase {
    suspend operator fun invoke(): Result<Long>
}
