package co.prisator.marcopolo.ui.screens.broadcast.request

/**
 * Holds only the stable id that the search header row uses for diffing.
 */
data class BroadcastRequestHeaderViewEntity(
    val stableId: Long
)
