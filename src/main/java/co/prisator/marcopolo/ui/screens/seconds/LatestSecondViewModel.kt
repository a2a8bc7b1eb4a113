/*
 * Exposes the latest Second and its unwatched state as LiveData, fed by a QueryLoader callback,
 * and copies the card flag into an image view model. Listening starts in the constructor.
 * Restarting stops the earlier query first. Stopping clears the image state before halting the
 * loader.
 */
package co.prisator.marcopolo.ui.screens.seconds

import androidx.lifecycle.MutableLiveData
import co.prisator.marcopolo.models.Second
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.QueryLoader

open class LatestSecondViewModel(
    val user: User,
    private val queryLoader: QueryLoader<LatestSecond>
) {
    val second = MutableLiveData<Second>()
    val hasUnwatchedSecond = MutableLiveData<Boolean>()
    var secondImageViewModel = SecondsImageViewModel()

    init {
        // Starts as false, so observers have a defined value before the first query result.
        hasUnwatchedSecond.value = false
        listenForQueryUpdates()
    }

    fun listenForQueryUpdates() {
        queryLoader.stop()
        queryLoader.queryForData {
            second.value = it?.second
            showSecondImage(it?.second)
            // A null result counts as having no unwatched second.
            hasUnwatchedSecond.value = it != null && it.isUnwatched
        }
    }

    fun stopListeningForQueryUpdates() {
        showSecondImage(null)
        queryLoader.stop()
    }

    /**
     * The image model shows whether the latest second is a card; its view reloads the image.
     */
    private fun showSecondImage(second: Second?) {
        // A null second gives isCard false.
        secondImageViewModel.isCard.set(second?.isCard == true)
        secondImageViewModel.delegate?.onImageUpdated()
    }
}
