package co.prisator.marcopolo.ui.screens.broadcast.invite

import co.prisator.marcopolo.models.User

/**
 * Checks whether every user in [selected] is contained in [all].
 */
internal class BulkSelectIsAllSelected {

    /**
     * An empty selection counts as all selected; duplicate entries don't change the result.
     */
    suspend operator fun invoke(selected: List<User>, all: List<User>) = all.containsAll(selected)
}
