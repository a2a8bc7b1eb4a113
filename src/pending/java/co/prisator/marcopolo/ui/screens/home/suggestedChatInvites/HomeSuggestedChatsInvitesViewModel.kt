/*
 * Supplies the home screen's suggested-invite row from a stored skip list. `_suggestedUsers`
 * reruns the top-suggestion query whenever the skip list preference emits, and both `sections` and
 * `isVisible` are mapped from that one source, so the row's content and its visibility follow the
 * same user list.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedChatInvites

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.ui.diffable.DiffableViewModel
import co.prisator.marcopolo.ui.diffable.Orientation
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.liveDataArrayList
import java.util.concurrent.TimeUnit

class HomeSuggestedChatsInvitesViewModel :
    DiffableViewModel<HomeSuggestedChatsInvitesViewModel.Sections, HomeSuggestedChatsInvitesViewModel.Type>() {

    sealed class Type : DiffableSections.Type {

        sealed class CellType {
            class SuggestedInvite(val user: User) : CellType()
        }

        class SuggestedUsers(
            users: List<User>,
            override val orientation: Orientation = Orientation.HORIZONTAL
        ) : Type() {

            /**
             * Wraps each user in one invite cell, keeping the query's order.
             */
            val items: List<CellType.SuggestedInvite> = users.map { Type.CellType.SuggestedInvite(it) }

        }

    }

    class Sections(val suggestedUsers: Type.SuggestedUsers) :
        DiffableSections<Type> {
        /**
         * The screen always has exactly this one section.
         */
        override val sections: List<Type> = listOf(suggestedUsers)
    }


    override val sections: LiveData<Sections> by lazy {
        _suggestedUsers.map { suggestedUsers ->
            Sections(Type.SuggestedUsers(suggestedUsers))
        }
    }

    val isVisible: LiveData<Boolean> by lazy {
        // An empty suggestion list hides the row.
        _suggestedUsers.map { !it.isEmpty() }
    }

    private val _suggestedUsers: LiveData<List<User>> by lazy {
        // A null stored list is treated as an empty skip list. The second query argument is 86400
        // seconds, one day.
        liveDataArrayList(Preferences.getInstance(), "HOME_SCREEN_INVITE_SKIP_LIST").map {
            User.queryTopHomeInviteSuggestion(1_000L,
                    TimeUnit.DAYS.toSeconds(1),
                    it ?: emptyList()).synchronouslyOnMain
        }
    }
}
