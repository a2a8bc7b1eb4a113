/*
 * Purges every cached video through the video repository while the debug activity shows a progress
 * indicator.
 */
package co.prisator.marcopolo.ui.screens.debug

import co.prisator.hbmx.mp.TxCancelReason
import co.prisator.marcopolo.di.appComponent

suspend fun purgeAllVideos(debugActivity: DebugActivity) {
    debugActivity.showProgress("Purging...")
    debugActivity.appComponent.videoRepository.purgeAllFromCache(TxCancelReason.NONE)
    debugActivity.hideProgress()
}
