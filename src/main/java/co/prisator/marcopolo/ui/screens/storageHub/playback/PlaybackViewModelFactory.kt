/*
 * Builds the playback view model for one fragment. Its dependencies come from the app component
 * and its input comes from the fragment's arguments, and a request for any unrelated class is
 * refused.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.marcopolo.di.requireAppComponent

class PlaybackViewModelFactory(private val fragment: StorageHubPlaybackFragment) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This check also passes for supertypes of the playback view model, so a request for plain
        // ViewModel still gets this model.
        if (!modelClass.isAssignableFrom(StorageHubPlaybackViewModel::class.java)) {
            throw IllegalArgumentException("cannot create $modelClass")
        }

        val appComponent = fragment.requireAppComponent()
        // If the arguments are missing, or have no parcel under this key, creation throws.
        val data = fragment.requireArguments().getParcelable<StorageHubPlaybackViewModel.PlaybackData>("PLAYBACK_DATA_ARG")!!

        // T is erased at runtime, so the check above is what keeps this cast valid.
        @Suppress("UNCHECKED_CAST")
        return StorageHubPlaybackViewModel(
            data,
            appComponent.messageRepository,
            appComponent.conversationRepository,
            appComponent.videoRepository,
            appComponent.storageHubPlaybackUseCases,
            appComponent.storageHubTrashUseCases,
            appComponent.conversationTitleBuilder,
            appComponent.messageCanBeSharedUseCase,
            appComponent.storageHubShareUseCases,
            appComponent.messageDownloadUseCases,
            appComponent.messageDeleteUseCase,
            appComponent.connectionManager,
            appComponent.analyticTracker,
            appComponent.userTitleBuilder,
            appComponent.subscriptionPlanFeatures
        ) as T
    }
}
