/*
 * Creates UserEmailViewModel for ViewModelProvider, passing the repository, source, logger and
 * banner flag through unchanged.
 */
package co.prisator.marcopolo.ui.screens.userSettings.email

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.slf4j.LoggerFactory

class UserEmailViewModelFactory constructor(
    private val _repository: UserEmailRepository,
    private val _source: String,
    private val _log: org.slf4j.Logger = LoggerFactory.getLogger(UserEmailViewModel::class.java),
    private val _shouldUpdateBannerStatus: Boolean
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Returns a UserEmailViewModel whatever modelClass names, cast to the requested type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return UserEmailViewModel(
            _repository, _source, _log, _shouldUpdateBannerStatus
        ) as T
    }
}
