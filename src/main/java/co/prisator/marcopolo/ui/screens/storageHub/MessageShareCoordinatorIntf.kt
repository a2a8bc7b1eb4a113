/*
 * UI callbacks for sharing: they hand off a video or note, show or hide progress, and report
 * creator-restricted sharing or a failed share.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.marcopolo.datalayer.usecase.shared.MessageShareUseCasesIntf

interface MessageShareCoordinatorIntf {
    fun shareVideo(videoShareInfo: MessageShareUseCasesIntf.VideoShareInfo)
    fun shareNote(note: MessageShareUseCasesIntf.Note)
    fun showProgress(message: String?, cancelable: Boolean = false)
    fun hideProgress()
    fun showSharingRestrictedToast(creatorFullName: String)
    fun showSharePoloError()
}
