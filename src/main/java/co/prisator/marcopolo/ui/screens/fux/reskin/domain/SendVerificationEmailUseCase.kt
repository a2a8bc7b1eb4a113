/*
 * Declares a suspending use case that sends a verification email and returns a Result of
 * CollisionResolutionStatus.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.hbmx.mp.CollisionResolutionStatus
import kotlin.Result

/**
 * Interface for sending verification email.
 */
interface SendVerificationEmailUseCase {
    suspend operator fun invoke(): Result<CollisionResolutionStatus>
}
