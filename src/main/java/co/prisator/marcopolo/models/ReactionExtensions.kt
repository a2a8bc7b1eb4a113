/*
 * Deletes a video off the calling thread by running the application's video repository delete on
 * the IO dispatcher and returning a Deferred that finishes once that call returns.
 */
package co.prisator.marcopolo.models

import co.prisator.hbmx.mp.TxCancelReason
import co.prisator.marcopolo.MPApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

fun Reaction.deleteVideoAsync(video: Video, reason: TxCancelReason): Deferred<Unit> {
    return CoroutineScope(Dispatchers.IO).async {
        val videoRepo = MPApplication.getInstance().appComponent.videoRepository
        videoRepo.delete(video, reason)
    }
}
