/*
 * Runs a bulk download of the selected messages as a chain of one-shot UI events published through
 * `action`. `trigger` asks the UI to confirm with the selection count, and `confirmDownloadPolos`
 * asks it to check permissions. The permission handler then calls `startDownloading`, which
 * narrows the selection to downloadable messages and collects the bulk-download flow, updating a
 * progress dialog as each video arrives. Network, interruption and storage failures show an error
 * dialog and cancel the run, while a missing video is only reported. However the flow ends,
 * analytics gets the final count, progress is hidden and a toast shows how many finished.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.button

import androidx.annotation.StringRes
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.log
import co.prisator.hbmx.ErrorCode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.DownloadErrorReason
import co.prisator.marcopolo.datalayer.repository.video.HbmxDownloadException
import co.prisator.marcopolo.datalayer.repository.video.VideoDoesNotExistOnMessageException
import co.prisator.marcopolo.datalayer.usecase.shared.MessageDownloadUseCasesIntf
import co.prisator.marcopolo.datalayer.usecase.shared.MessageDownloadUseCasesIntf.DownloadAction
import co.prisator.marcopolo.ui.screens.storageHub.MessageDownloadPermissionHandlerIntf
import co.prisator.marcopolo.utils.VideoUtils
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class StorageHubBulkDownloadCommand(
    private val conversationId: Long,
    private val selectedMessages: StateFlow<Set<String>>,
    private val downloadAnalytics: DownloadAnalytics,
    private val messageDownloadUseCases: MessageDownloadUseCasesIntf,
    private val coroutineScope: CoroutineScope
) : MessageDownloadPermissionHandlerIntf {

    /**
     * Events are pushed here and the UI reads them through `action`, which only hands back this
     * same instance.
     */
    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> by lazy { _action }

    /**
     * Receives the size of the downloadable list, which may be smaller than the selection, plus
     * the final count and error reasons.
     */
    interface DownloadAnalytics {
        fun download(poloCount: Int)
        fun downloadComplete(poloCount: Int, deviceStorageError: Boolean)
        fun downloadError(reason: DownloadErrorReason)
    }

    /**
     * One-shot commands for the UI, emitted in order: confirm, permissions, progress updates, then
     * either an error dialog or hide plus toast.
     */
    sealed interface Action {
        data class ShowConfirmDownloadDialog(val title: StringResObject, val messageCount: Int) : Action
        object CheckDownloadPermissions : Action
        data class ShowDownloadProgress(@StringRes val title: Int, val description: StringResObject) : Action
        object HideDownloadProgressDialog : Action
        data class ShowDownloadErrorDialog(
            @StringRes val title: Int,
            @StringRes val description: Int
        ) : Action
        data class ShowDownloadCompletedToast(val description: StringResObject) : Action
    }

    fun trigger() {
        showConfirmDownloadDialog()
    }

    /**
     * The selection size is read when the call is made and used for the format argument, the
     * plural quantity and `messageCount`; with 3 selected, all three get 3.
     */
    private fun showConfirmDownloadDialog() {
        _action.setEvent(
            Action.ShowConfirmDownloadDialog(
                title = StringResObject(
                    R.plurals.storage_hub_download_confirm_dialog_title,
                    formatArgs = arrayOf<Any>(selectedMessages.value.size),
                    quantity = selectedMessages.value.size
                ),
                messageCount = selectedMessages.value.size
            )
        )
    }

    fun confirmDownloadPolos() {
        checkDownloadPermissions()
    }

    private fun checkDownloadPermissions() {
        _action.setEvent(Action.CheckDownloadPermissions)
    }

    /**
     * Counters are local to each call, so two overlapping runs would keep separate counts and each
     * show its own progress.
     */
    override fun startDownloading() {
        coroutineScope.launch {
            var polosDownloadedCount = 0
            var deviceStorageError = false

            // The selection is copied to a list once at launch, so changes to the selection during
            // the download do not affect this run.
            val downloadList = messageDownloadUseCases.downloadableMessages(selectedMessages.value.toList())

            downloadAnalytics.download(downloadList.size)

            // The first progress dialog always reads 0 of N, where N is the downloadable count
            // rather than the selection size.
            _action.setEvent(
                Action.ShowDownloadProgress(
                    title = R.string.storage_hub_download_progress_dialog_title,
                    description = StringResObject(
                        R.string.storage_hub_download_progress_dialog_description,
                        formatArgs = arrayOf<Any>(polosDownloadedCount, downloadList.size)
                    )
                )
            )
            // onCompletion runs on normal end, on failure and on the cancel() calls below, so the
            // toast always follows; with 5 queued, 2 done and then a network failure, the user
            // sees the error dialog, then downloadComplete(2, false), hide and a toast for 2.
            messageDownloadUseCases.startBulkDownload(downloadList, conversationId)
                .onCompletion {
                    downloadAnalytics.downloadComplete(polosDownloadedCount, deviceStorageError)
                    _action.setEvent(Action.HideDownloadProgressDialog)
                    _action.setEvent(
                        Action.ShowDownloadCompletedToast(
                            StringResObject(
                                R.plurals.storage_hub_download_completed_description,
                                formatArgs = arrayOf<Any>(polosDownloadedCount),
                                quantity = polosDownloadedCount
                            )
                        )
                    )
                }.collect { action ->
                    when (action) {
                        is DownloadAction.VideoDownloaded -> {
                            // This count feeds both the running progress text and the final
                            // analytics and toast.
                            polosDownloadedCount++
                            _action.setEvent(
                                Action.ShowDownloadProgress(
                                    title = R.string.storage_hub_download_progress_dialog_title,
                                    description = StringResObject(
                                        R.string.storage_hub_download_progress_dialog_description,
                                        formatArgs = arrayOf<Any>(polosDownloadedCount, downloadList.size)
                                    )
                                )
                            )
                        }
                        is DownloadAction.VideoDownloadFailed -> {
                            // Throwables outside these three groups fall through with no event,
                            // and collection carries on with the next item.
                            when (action.throwable) {
                                is UnknownHostException,
                                is HbmxDownloadException -> {
                                    // This inner when only picks the analytics reason; an
                                    // HbmxDownloadException with any other code sends no analytics
                                    // but still gets the network dialog and cancellation below.
                                    when (action.throwable) {
                                        is UnknownHostException -> {
                                            downloadAnalytics.downloadError(DownloadErrorReason.NETWORK)
                                        }
                                        is HbmxDownloadException -> {
                                            if ((action.throwable as HbmxDownloadException).code == ErrorCode.PROCESS_INTERRUPTED) {
                                                downloadAnalytics.downloadError(DownloadErrorReason.PROCESS_INTERRUPTED)
                                            }
                                        }
                                    }
                                    _action.setEvent(
                                        Action.ShowDownloadErrorDialog(
                                            R.string.storage_hub_download_error_network_connection_title,
                                            R.string.storage_hub_download_error_network_connection_description
                                        )
                                    )
                                    // `this` is the scope from launch, because collect's lambda
                                    // has no receiver, so this cancels the whole download; it
                                    // takes effect at the flow's next suspension point.
                                    this.cancel()
                                }

                                is VideoUtils.OutOfStorageException -> {
                                    log.error("Cannot download video due to out of space. Abort download.")
                                    // Passed on to downloadComplete in onCompletion so the final
                                    // report records the storage failure.
                                    deviceStorageError = true
                                    downloadAnalytics.downloadError(DownloadErrorReason.OUT_OF_SPACE)
                                    _action.setEvent(
                                        Action.ShowDownloadErrorDialog(
                                            R.string.storage_hub_download_error_insufficient_storage_title,
                                            R.string.storage_hub_download_error_insufficient_storage_description
                                        )
                                    )
                                    this.cancel()
                                }

                                is VideoDoesNotExistOnMessageException -> {
                                    // A message without a video is only reported: no dialog, no
                                    // count change, and the download moves on.
                                    downloadAnalytics.downloadError(DownloadErrorReason.NO_VIDEO)
                                }
                            }
                        }
                        else -> Unit
                    }
                }
        }
    }
}
