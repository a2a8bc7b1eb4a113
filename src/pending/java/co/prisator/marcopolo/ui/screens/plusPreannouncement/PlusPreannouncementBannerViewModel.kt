/*
 * Gives the banner view its image, headline, call-to-action text and primary color, each read from
 * the manager's currentBanner. Text ids are turned into strings through the repository, while
 * image and color ids are returned as ids.
 */
package co.prisator.marcopolo.ui.screens.plusPreannouncement

import co.prisator.marcopolo.enthusiast.PlusPreannouncementManager
import co.prisator.marcopolo.repository.ContextRepositoryIntf

/**
 * Unless a manager is passed in, each view model creates its own PlusPreannouncementManager.
 */
class PlusPreannouncementBannerViewModel(private val repository: ContextRepositoryIntf, val preannouncementManager: PlusPreannouncementManager = PlusPreannouncementManager()) {

    fun getImageResource(): Int {
        return preannouncementManager.currentBanner.imageResource
    }

    fun getHeadlineText(): String {
        return repository.stringResource(preannouncementManager.currentBanner.headlineResource)
    }

    fun getCallToActionText(): String {
        return repository.stringResource(preannouncementManager.currentBanner.callToActionResource)
    }

    fun getPrimaryColorResource(): Int {
        return preannouncementManager.currentBanner.primaryColorResource
    }

}
