/*
 * Contract for a suspending, invocable action that fetches experiments and reports success or
 * failure as a Result.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import kotlin.Result
import kotlin.Unit

interface FetchExperimentsUseCase {
    suspend operator fun invoke(): Result<Unit>
}
