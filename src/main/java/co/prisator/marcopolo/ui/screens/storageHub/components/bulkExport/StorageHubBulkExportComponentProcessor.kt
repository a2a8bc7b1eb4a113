/*
 * Runs the bulk export flow for one conversation. It looks up the conversation's xid in the
 * background, then turns the trigger, confirm and cancel calls into analytics events and UI
 * actions published on action. Confirming first checks that the user's email is verified. It then
 * runs the export use case on the given scope, sends spinner show and dismiss actions around it,
 * and maps success or each BulkExportException subtype to a dialog. Every tracking call and the
 * export read the shared conversationXid field.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.bulkExport

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.StringResObject
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.StorageHubBulkExportFailReason
import co.prisator.marcopolo.analytics.AnalyticSchema.StHubBulkExport
import co.prisator.marcopolo.datalayer.repository.storageHub.BulkExportException
import co.prisator.marcopolo.ui.screens.storageHub.bulkExport.StorageHubBulkExportUseCases
import co.prisator.marcopolo.utils.getCurrentUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class StorageHubBulkExportComponentProcessor(
    conversationId: Long,
    private val userManager: UserManagerIntf,
    private val storageHubBulkExportUseCases: StorageHubBulkExportUseCases,
    private val analyticTracker: AnalyticTracker?,
    conversationRepository: ConversationRepository,
    private val coroutineScope: CoroutineScope,
) {

    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> by lazy { _action }

    /**
     * Holds "" until the init lookup finishes, and stays "" if the conversation or its xid is
     * null, so calls made earlier send "" to analytics and to bulkExport.
     */
    private var conversationXid: String = ""

    init {
        coroutineScope.launch {
            // first() takes only the first emitted value, so later updates to the conversation do
            // not change the stored xid.
            conversationXid = conversationRepository.getById(conversationId).first()?.xid ?: ""
        }
    }

    /**
     * Sends no request; it only tracks the event and asks the UI to show the confirmation dialog.
     */
    fun triggerBulkExport() {
        analyticTracker?.track(StHubBulkExport.Show(conversationXid))
        _action.setEvent(Action.ShowConfirmDialog)
    }

    fun onBulkExportConfirmed() {
        analyticTracker?.track(StHubBulkExport.Confirm(conversationXid))

        // An unverified email returns before any coroutine is launched, so no spinner is shown and
        // the use case is never called.
        if (!userManager.isEmailVerified) {
            analyticTracker?.track(StHubBulkExport.Fail(
                conversationXid,
                StorageHubBulkExportFailReason.UNVERIFIED_EMAIL
            ))
            _action.setEvent(Action.ShowDialog(
                title = StringResObject(R.string.storage_hub_bulk_export_unverified_email_title),
                body = StringResObject(R.string.storage_hub_bulk_export_unverified_email_body)
            ))
            return
        }

        coroutineScope.launch {
            // The spinner is shown from inside the coroutine, so it is emitted on the scope's
            // dispatcher just before the suspending export call.
            _action.setEvent(Action.ShowLoadingSpinner)

            val result = storageHubBulkExportUseCases.bulkExport(conversationXid)

            // Dismissal is sent before the result is handled, so the spinner is gone before the
            // success or failure dialog is emitted.
            _action.setEvent(Action.DismissLoadingSpinner)

            result
                .onSuccess {
                    // The title is formatted with the current user's email, or with "" when
                    // getCurrentUser returns null.
                    _action.setEvent(Action.ShowDialog(
                        title = StringResObject(R.string.storage_hub_bulk_export_success_title, arrayOf<Any>(getCurrentUser(userManager)?.email ?: "")),
                        body = StringResObject(R.string.storage_hub_bulk_export_success_body)
                    ))
                }.onFailure { exception ->
                    handleBulkExportException(exception)
                }
        }
    }

    fun onBulkExportCancelled() {
        analyticTracker?.track(StHubBulkExport.Cancel(conversationXid))
    }

    /**
     * Each branch tracks a Fail event with its own reason, then shows a dialog; the failure reason
     * reaches only analytics, not the UI.
     */
    private fun handleBulkExportException(exception: Throwable) {
        when (exception) {
            is BulkExportException.ExportInProgress -> {
                analyticTracker?.track(StHubBulkExport.Fail(
                    conversationXid,
                    StorageHubBulkExportFailReason.EXPORT_IN_PROGRESS
                ))
                _action.setEvent(Action.ShowDialog(
                    title = StringResObject(R.string.storage_hub_bulk_export_in_progress_title),
                    body = StringResObject(R.string.storage_hub_bulk_export_in_progress_body)
                ))
            }
            is BulkExportException.LimitExceeded -> {
                analyticTracker?.track(StHubBulkExport.Fail(
                    conversationXid,
                    StorageHubBulkExportFailReason.LIMIT_EXCEEDED
                ))
                _action.setEvent(Action.ShowDialog(
                    title = StringResObject(R.string.storage_hub_bulk_export_exceed_limit_title),
                    body = StringResObject(R.string.storage_hub_bulk_export_exceed_limit_body)
                ))
            }
            is BulkExportException.CircuitBreaker -> {
                analyticTracker?.track(StHubBulkExport.Fail(
                    conversationXid,
                    StorageHubBulkExportFailReason.CIRCUIT_BREAKER
                ))
                _action.setEvent(Action.ShowDialog(
                    title = StringResObject(R.string.storage_hub_bulk_export_circuit_breaker_title),
                    body = StringResObject(R.string.storage_hub_bulk_export_circuit_breaker_body)
                ))
            }
            else -> {
                analyticTracker?.track(StHubBulkExport.Fail(
                    conversationXid,
                    StorageHubBulkExportFailReason.UNKNOWN
                ))
                _action.setEvent(Action.ShowDialog(
                    title = StringResObject(R.string.storage_hub_bulk_export_circuit_breaker_title),
                    body = StringResObject(R.string.storage_hub_bulk_export_circuit_breaker_body)
                ))
            }
        }
    }

    /**
     * Actions the UI reads from action; only ShowDialog carries data, as a title and body to be
     * resolved to strings.
     */
    sealed interface Action {
        object ShowLoadingSpinner : Action
        object DismissLoadingSpinner : Action
        object ShowConfirmDialog : Action
        data class ShowDialog(
            val title: StringResObject,
            val body: StringResObject
        ) : Action
    }
}
