/*
 * Runs an email check through the repository, publishes a loading flag and reports the outcome to
 * the delegate.
 */
package co.prisator.marcopolo.ui.screens.signup

import androidx.annotation.WorkerThread
import androidx.lifecycle.ViewModel
import co.prisator.marcopolo.ImmutableProperty
import co.prisator.marcopolo.Property
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class AuthEmailVerificationViewModel(
    private val _repository: AuthEmailVerificationRepository,
    private val _log: Logger = LoggerFactory.getLogger(AuthEmailVerificationViewModel::class.java)
) : ViewModel() {

    /**
     * Nullable, so results are dropped while no delegate is set.
     */
    var delegate: AuthEmailVerificationViewModelDelegate? = null

    private val _isLoading = Property(false)
    val isLoading: ImmutableProperty<Boolean>
        get() = _isLoading

    @WorkerThread
    fun verifyEmail(email: String) {
        _log.trace("submitEmail called: $email")

        // Ignore requests while a verification is already running
        if (_isLoading.get()) return

        // The flag is set before the repository call and cleared after it returns, so observers
        // see true then false, and a call made while it is true returns early.
        _isLoading.set(true)

        val status = _repository.verifyEmail(email)

        _isLoading.set(false)

        // A null status counts as success; any other value counts as an error.
        if (status == null) {
            delegate?.onVerifyEmailSuccess()
        } else {
            delegate?.onVerifyEmailError()
        }
    }
}
