/*
 * Returns null for every email, so verification reports success.
 */
package co.prisator.marcopolo.ui.screens.signup

import co.prisator.hbmx.Status

class AuthEmailVerificationRepositoryImpl : AuthEmailVerificationRepository {
    override fun verifyEmail(email: String): Status? = null
}
