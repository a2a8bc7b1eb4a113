/*
 * Works out what an album cell shows from one SecondsSubscription and the repository. It produces
 * the name, the badge visibility, a pending-request flag and an image view model, which
 * SecondsAlbumCell binds to. A pending subscription takes precedence: it hides the badge, clears
 * the override image and sets pendingRequest. A test-bot publisher gets its name and image from
 * the repository.
 */
package co.prisator.marcopolo.ui.screens.seconds.album

import co.prisator.hbmx.mp.SecondsSubscriptionType
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.seconds.SecondsImageViewModel
import co.prisator.marcopolo.ui.screens.seconds.repository.SecondsRecorderRepositoryIntf

class SecondsAlbumCellViewModel(
    private val _album: SecondsSubscription,
    private val _repository: SecondsRecorderRepositoryIntf
) {

    val albumDisplayName = Property(determineAlbumName())

    val pendingRequest = Property(false)

    /**
     * The badge needs a publisher other than the current user and unviewed items. For example, an
     * unviewedCount of 3 from another user shows it; a count of 0 hides it.
     */
    val badgeIsVisible = Property(
        when {
            _album.subscriptionType == SecondsSubscriptionType.PENDING -> false
            _album.publisher.isTestBotUser -> false
            else -> _album.publisher != null && !_album.publisher.isCurrentUser && _album.unviewedCount > 0
        }
    )

    val albumPublisher: User = _album.publisher

    val secondsImageViewModel = SecondsImageViewModel(null, false)

    init {
        secondsImageViewModel.setSecond(_album.latestSecond)

        // The checks run in the same order as in badgeIsVisible, so pending is tested before test
        // bot.
        when {
            _album.subscriptionType == SecondsSubscriptionType.PENDING -> {
                secondsImageViewModel.setOverrideImage(null)
                pendingRequest.set(true)
            }
            _album.publisher.isTestBotUser -> {
                secondsImageViewModel.setOverrideImage(_repository.testBotAlbumImage())
            }
            else -> {
                secondsImageViewModel.setOverrideImage(null)
            }
        }
    }

    private fun determineAlbumName(): String =
        if (_album.publisher.isTestBotUser) {
            _repository.testBotAlbumName()
        } else {
            val first = _album.publisher?.firstName ?: ""
            val last = _album.publisher?.lastName ?: ""
            // Puts the first and last name on separate lines, and a missing name becomes empty.
            // For example, first "A" with no last name gives "A\n".
            String.format("%s\n%s", first, last)
        }
}
