/*
 * Turns an email verification failure into a pair of string resource IDs for display, with the
 * title first and the message second. Collision and unvisited-link failures each get their own
 * texts, while every other listed failure shares a generic connection error.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.components

import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.CheckIfEmailVerifiedUseCase.EmailVerificationException

object EmailVerificationErrorMapper : FuxErrorMapper<EmailVerificationException> {
    override fun map(exception: EmailVerificationException): Pair<Int, Int> {
        // With no else branch, this when must cover every subtype, so any new exception subtype
        // needs a pair here.
        return when (exception) {
            is EmailVerificationException.CollisionResolutionException -> {
                R.string.account_collision_error_verification_title to
                    R.string.account_collision_error_verification_message
            }
            is EmailVerificationException.VerificationLinkUnvisitedException -> {
                R.string.account_collision_error_link_unvisited_title to
                    R.string.account_collision_error_link_unvisited_message
            }
            is EmailVerificationException.DoomedException,
            is EmailVerificationException.NetworkException,
            is EmailVerificationException.InvalidEmailException,
            is EmailVerificationException.UnknownException -> {
                R.string.sorry_cant_connect_title to R.string.sorry_cant_connect_message
            }
        }
    }
}
