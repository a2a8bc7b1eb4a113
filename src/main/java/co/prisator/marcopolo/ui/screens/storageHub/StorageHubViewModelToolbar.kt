/*
 * Handles a toolbar button action on the view model. Share records an analytics event chosen by
 * the current tab and then triggers the share command. Download triggers the bulk download
 * command. Null and any other action do nothing.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel.Tab
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel.ToolbarButtonAction
import co.prisator.marcopolo.utils.pass

private suspend fun StorageHubViewModel.handleToolbarButtonAction(action: ToolbarButtonAction?) {
    when (action) {
        ToolbarButtonAction.Share -> {
            when (currentTab) {
                Tab.Archive -> {
                    analyticTracker.track(AnalyticSchema.StHub.ArchiveShare)
                }
                Tab.Bookmarks -> {
                    analyticTracker.track(AnalyticSchema.StHub.BookmarksShare)
                }
            }
            // Runs after the tab-specific tracking, whichever tab is current.
            storageHubShareCommand.trigger()
        }
        ToolbarButtonAction.Download ->
            storageHubBulkDownloadCommand.trigger()
        else -> pass
    }
}
