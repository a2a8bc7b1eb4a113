/*
 * Sends bulk-download start, completion and error events to the analytic tracker, tagging each
 * with the Storage Hub tab it came from. The tab is read from currentTab's value at the moment
 * each event is sent, not when the download began. If the user switches tabs mid-download, the
 * completion or error event names the new tab.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubBulkDownloadCommand
import kotlinx.coroutines.flow.StateFlow

class StorageHubDownloadAnalytics(
    private val currentTab: StateFlow<StorageHubViewModel.Tab>,
    private val analyticTracker: AnalyticTracker
) : StorageHubBulkDownloadCommand.DownloadAnalytics {

    /**
     * As an exhaustive when over Tab, any new tab value fails to compile until it is mapped to a
     * referrer.
     */
    private fun getPageReferrer() = when (currentTab.value) {
        StorageHubViewModel.Tab.Archive -> AnalyticSchema.Properties.StorageHubPageReferrer.ARCHIVE
        StorageHubViewModel.Tab.Bookmarks -> AnalyticSchema.Properties.StorageHubPageReferrer.BOOKMARKS
    }

    override fun download(poloCount: Int) {
        analyticTracker.track(AnalyticSchema.StHub.Download(poloCount = poloCount, downloadReferrer = getPageReferrer()))
    }

    override fun downloadComplete(poloCount: Int, deviceStorageError: Boolean) {
        analyticTracker.track(
            AnalyticSchema.StHub.DownloadComplete(
                poloCount = poloCount,
                deviceStorageError = deviceStorageError,
                downloadReferrer = getPageReferrer(),
            )
        )
    }

    override fun downloadError(reason: AnalyticSchema.Properties.DownloadErrorReason) {
        analyticTracker.track(AnalyticSchema.StHub.DownloadError(reason = reason, downloadReferrer = getPageReferrer()))
    }
}
