/*
 * Holds the three suggestion lists as an immutable value. Each replace method returns a copy of
 * the whole object with one item swapped in its own list, and leaves the other lists and the
 * original object untouched.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain

data class Suggestions(
    val celebrants: List<SuggestedFriendItem.Birthday>,
    val recentlyJoined: List<SuggestedFriendItem.Wave>,
    val peopleYouKnow: List<SuggestedFriendItem.Wave>
) {
    /**
     * Sums the three list sizes, so 2 celebrants, 1 recently joined and 0 known people gives 3.
     * isNullOrEmpty treats 0 as empty.
     */
    val count: Int
        get() = celebrants.size + recentlyJoined.size + peopleYouKnow.size

    fun replace(suggestedFriend: SuggestedFriendItem.Birthday, newFriend: SuggestedFriendItem.Birthday): Suggestions {
        return copy(
            celebrants = replaceInList(
                celebrants,
                suggestedFriend,
                newFriend
            )
        )
    }

    fun replaceRecentlyJoined(suggestedFriend: SuggestedFriendItem.Wave, newFriend: SuggestedFriendItem.Wave): Suggestions {
        return copy(
            recentlyJoined = replaceInList(
                recentlyJoined,
                suggestedFriend,
                newFriend
            )
        )
    }

    fun replacePeopleYouKnow(suggestedFriend: SuggestedFriendItem.Wave, newFriend: SuggestedFriendItem.Wave): Suggestions {
        return copy(
            peopleYouKnow = replaceInList(
                peopleYouKnow,
                suggestedFriend,
                newFriend
            )
        )
    }

    private fun <T : SuggestedFriendItem> replaceInList(
        list: List<T>,
        suggestedFriend: T,
        newFriend: T
    ): List<T> {
        // indexOf uses data-class equality, so an item matches only if every field is equal, not
        // just the id. Only the first equal entry is replaced.
        val index = list.indexOf(suggestedFriend)

        return if (index >= 0) {
            // The replacement goes into a mutable copy, so the original list is never changed.
            list.toMutableList().also {
                it[index] = newFriend
            }
        } else {
            // When no equal item is found, the same list is returned unchanged.
            list
        }
    }
}
