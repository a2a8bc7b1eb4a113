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
    var secondImageViewModel = SecondsImageViewModel(null, true)

    init {
        // Starts as false so observers have a value before the first load reports.
        hasUnwatchedSecond.value = false
        listenForQueryUpdates()
    }

    fun listenForQueryUpdates() {
        // Stops any running load before starting another.
        queryLoader.stop()
        queryLoader.queryForData {
            second.value = it?.second
            secondImageViewModel.second = it?.second
            // A null result counts as having no unwatched Second.
            hasUnwatchedSecond.value = it != null && it.isUnwatched
        }
    }

    fun stopListeningForQueryUpdates() {
        secondImageViewModel.second = null
        queryLoader.stop()
    }
}
