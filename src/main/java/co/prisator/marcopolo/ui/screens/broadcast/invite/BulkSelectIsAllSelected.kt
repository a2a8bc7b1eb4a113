package co.prisator.marcopolo.ui.screens.broadcast.invite

import co.prisator.marcopolo.models.User

/**
 * Checks whether every user in [all] is contained in [selected].
 */
internal class BulkSelectIsAllSelected {

    /**
     * An empty [all] counts as all selected; duplicate entries don't change the result.
     */
    suspend operator fun invoke(selected: List<User>, all: List<User>) = selected.containsAll(all)
}
