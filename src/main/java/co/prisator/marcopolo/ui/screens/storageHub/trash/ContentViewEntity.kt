/*
 * Maps each of three exclusive screen states to visibility checks, so in any state exactly one of
 * list, loading spinner or error message reports visible.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

sealed interface ContentViewEntity {
    data object ShowMessages : ContentViewEntity
    data object ShowRefreshing : ContentViewEntity
    data object ShowError : ContentViewEntity

    fun isRecyclerViewVisible(): Boolean {
        return this == ShowMessages
    }

    fun isLoadingSpinnerVisible(): Boolean {
        return this == ShowRefreshing
    }

    fun isErrorMessageVisible(): Boolean {
        return this == ShowError
    }
}
