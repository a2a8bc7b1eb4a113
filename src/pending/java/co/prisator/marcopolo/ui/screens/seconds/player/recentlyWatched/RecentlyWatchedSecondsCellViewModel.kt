/*
 * Holds one row's state as observable Property values: the viewer, when they watched, and which
 * row layout to use. setUser fills the first two from a SecondsSubscriber.
 */
package co.prisator.marcopolo.ui.screens.seconds.player.recentlyWatched

import androidx.lifecycle.ViewModel
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.models.SecondsSubscriber
import co.prisator.marcopolo.models.User

class RecentlyWatchedSecondsCellViewModel : ViewModel() {

    var user = Property<User>(null)
    var timestamp = Property<Long>(0)
    var viewConfig = Property<ViewConfig>(ViewConfig.DEFAULT)

    fun setUser(secondsSubscriber: SecondsSubscriber) {
        user.set(secondsSubscriber.subscriber)
        // When viewedAtUTC is null, the timestamp keeps its current value, which is 0 for a new
        // view model.
        secondsSubscriber.viewedAtUTC?.let { timestamp.set(it) }
    }

    enum class ViewConfig {
        DEFAULT,
        TOP_HEADER,
        BOTTOM_HEADER
    }
}
