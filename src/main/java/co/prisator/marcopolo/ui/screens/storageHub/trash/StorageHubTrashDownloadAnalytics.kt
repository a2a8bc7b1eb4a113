/*
 * Forwards bulk download events from the trash screen to an optional analytics tracker and tags
 * each event with the TRASH page referrer. When the tracker is null, all three callbacks do
 * nothing.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubBulkDownloadCommand

class StorageHubTrashDownloadAnalytics(
    private val analyticTracker: AnalyticTracker?
) : StorageHubBulkDownloadCommand.DownloadAnalytics {
    override fun download(poloCount: Int) {
        analyticTracker?.track(AnalyticSchema.StHub.Download(poloCount, AnalyticSchema.Properties.StorageHubPageReferrer.TRASH))
    }

    /**
     * The Polo count and storage-error flag are passed on unchanged, so this method only adds the
     * referrer to what the shared download command reports.
     */
    override fun downloadComplete(poloCount: Int, deviceStorageError: Boolean) {
        analyticTracker?.track(
            AnalyticSchema.StHub.DownloadComplete(
                poloCount,
                deviceStorageError,
                AnalyticSchema.Properties.StorageHubPageReferrer.TRASH
            )
        )
    }

    override fun downloadError(reason: AnalyticSchema.Properties.DownloadErrorReason) {
        analyticTracker?.track(AnalyticSchema.StHub.DownloadError(reason, AnalyticSchema.Properties.StorageHubPageReferrer.TRASH))
    }
}
