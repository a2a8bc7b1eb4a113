/*
 * Describes the new-chat screen's content as one of two shapes: four separate user lists by
 * default, or one set of search results.
 */
package com.prisator.home_screen.newchat.domain

sealed interface NewChatSectionsState {
    data class Default(
        val celebrants: List<NewChatUser>,
        val recentlyActive: List<NewChatUser>,
        val friendsOnMarcoPolo: List<NewChatUser>,
        val unregistered: List<NewChatUser>,
    ) : NewChatSectionsState

    /**
     * Replaces all four default lists while a search is shown.
     */
    data class Search(
        val results: IntentBasedSearchResults,
    ) : NewChatSectionsState
}
