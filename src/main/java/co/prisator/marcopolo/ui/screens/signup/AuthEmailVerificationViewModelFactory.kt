/*
 * Creates the email-verification view model from the given repository and logger, whatever class
 * is requested, and casts it to the caller's type.
 */
package co.prisator.marcopolo.ui.screens.signup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class AuthEmailVerificationViewModelFactory(
    private val _repository: AuthEmailVerificationRepository,
    private val _log: Logger = LoggerFactory.getLogger(AuthEmailVerificationViewModel::class.java)
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return AuthEmailVerificationViewModel(_repository, _log) as T
    }
}
