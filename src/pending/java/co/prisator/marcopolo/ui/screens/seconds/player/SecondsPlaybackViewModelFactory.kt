/*
 * Builds the seconds player view model for a ViewModelProvider. It passes in the repository, an
 * optional subscription and the user, along with new audio playback and recorder controllers.
 */
package co.prisator.marcopolo.ui.screens.seconds.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.AudioPlaybackController
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.AudioRecorderController
import co.prisator.marcopolo.ui.screens.seconds.repository.SecondsPlaybackRepositoryIntf

class SecondsPlaybackViewModelFactory(
        private val _repository: SecondsPlaybackRepositoryIntf,
        private val _subscription: SecondsSubscription?,
        private val _user: User
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is not consulted; every call builds a SecondsPlaybackViewModel and casts it
     * unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) =
            SecondsPlaybackViewModel(
                    _repository,
                    AudioPlaybackController(),
                    AudioRecorderController(),
                    _subscription,
                    _user) as T
}
