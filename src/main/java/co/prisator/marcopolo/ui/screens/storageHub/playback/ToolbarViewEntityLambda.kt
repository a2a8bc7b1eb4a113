/*
 * Builds a StorageHubPlaybackViewModel.ToolbarViewEntity from five flags, passing them as the
 * first and third to sixth arguments, with the second, seventh and eighth arguments fixed to true.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

class ToolbarViewEntityLambda () {
    suspend fun invoke(p1: Boolean, p2: Boolean, p3: Boolean, p4: Boolean, p5: Boolean): StorageHubPlaybackViewModel.ToolbarViewEntity {
        return StorageHubPlaybackViewModel.ToolbarViewEntity(
            p1,
            true,
            p2,
            p3,
            p4,
            p5,
            true,
            true,
        )
    }
}
