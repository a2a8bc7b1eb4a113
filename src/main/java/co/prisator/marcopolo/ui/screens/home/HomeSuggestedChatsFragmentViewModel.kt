/*
 * Holds an observable last-view time for the suggested chats screen, in milliseconds and starting
 * at 0, plus a 30-day constant.
 */
package co.prisator.marcopolo.ui.screens.home

import androidx.lifecycle.ViewModel
import co.prisator.marcopolo.Property

class HomeSuggestedChatsFragmentViewModel : ViewModel() {
    companion object {
        const val MAX_RECENT_DAYS = 30
    }

    var suggestedTopTabLastViewMs = Property(0L)
}
