/*
 * Email check contract; a null status means success, non-null means error.
 */
package co.prisator.marcopolo.ui.screens.signup

import co.prisator.hbmx.Status

interface AuthEmailVerificationRepository {
    fun verifyEmail(email: String): Status?
}
