/*
 * UI callbacks for download progress, its dismissal, and completion.
 */
package co.prisator.marcopolo.ui.screens.storageHub

interface MessageDownloadCoordinatorIntf {
    fun showProgress(message: String?, cancelable: Boolean = false)
    fun hideProgress()
    fun showDownloadCompleted()
}
