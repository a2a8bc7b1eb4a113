/*
 * Backs the dialog that adds, edits or removes a label on one message. onEvent routes UI events:
 * color clicks update the selected color, dismissal closes the dialog, and OK starts a coroutine.
 * That coroutine shows a loading toast, asks the use cases which kind of change the typed text
 * implies, and writes the label with the currently selected color. It then reports the result
 * through a toast and, on success only, an analytics event. The selected color is shared state: it
 * starts at BLUE and is read when the write is made.
 */
package co.prisator.conversationscreen.addLabels.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.conversationscreen.R
import co.prisator.conversationscreen.addLabels.domain.MessageLabelError
import co.prisator.conversationscreen.addLabels.domain.MessageLabelsUseCases
import co.prisator.conversationscreen.experiments.ConversationScreenFeatureManager
import co.prisator.datalayer.common.Result
import co.prisator.datalayer.message.domain.MessageLabelColor
import co.prisator.designsystem.common.UIText
import co.prisator.designsystem.toast.MutableToastState
import co.prisator.designsystem.toast.ToastState
import co.prisator.marcopolo.analytics.AnalyticSchema
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AddMessageLabelDialogViewModel(
    private val messageXid: String,
    private val conversationXid: String,
    private val messageLabelsUseCases: MessageLabelsUseCases,
    private val analyticTracker: AnalyticTracker,
    private val featureManager: ConversationScreenFeatureManager,
) : ViewModel(), LogProducer {
    /**
     * One-shot actions for the dialog. Dismiss is sent both when the user dismisses and after
     * every OK attempt.
     */
    private val _action = MutableActionStateFlow<AddMessageLabelDialog.Action>()
    val action: ActionStateFlow<AddMessageLabelDialog.Action> = _action

    private val _toastState = MutableToastState()
    val toastState: StateFlow<ToastState> = _toastState.asStateFlow()

    /**
     * Only OnColorClicked changes this. onOkClicked reads it when labelMessage is called, not when
     * OK was tapped.
     */
    private val _selectedColor: MutableStateFlow<MessageLabelColor> =
        MutableStateFlow(MessageLabelColor.BLUE)
    val selectedColor: StateFlow<MessageLabelColor> = _selectedColor.asStateFlow()

    /**
     * OK passes the ids given to the constructor, so the event carries only the label text.
     */
    fun onEvent(event: AddMessageLabelDialog.Event) {
        when (event) {
            is AddMessageLabelDialog.Event.OnOkClicked ->
                onOkClicked(messageXid, conversationXid, event.content)

            is AddMessageLabelDialog.Event.OnDismissed -> {
                _action.setEvent(AddMessageLabelDialog.Action.Dismiss)
                // Dismissal analytics is tracked only on this path, not when the dialog closes
                // after OK.
                analyticTracker.track(AnalyticSchema.Convo.PoloLabelAddDismiss)
            }

            is AddMessageLabelDialog.Event.OnColorClicked ->
                _selectedColor.value = event.color
        }
    }

    /**
     * The parameters shadow the fields of the same names and receive their values from onEvent,
     * which ignores the returned Job.
     */
    private fun onOkClicked(
        messageXid: String,
        conversationXid: String,
        label: String,
    ): Job = viewModelScope.launch {
        _toastState.loading()
        // The kind of change is worked out before the write. It is kept so the start log, the
        // failure log and the success branch all report the same kind.
        val state = messageLabelsUseCases.modificationState(MessageXid(messageXid), label)
        when (state) {
            MessageLabelsUseCases.LabelModificationState.ADDING -> log.info("Add message label start label=$label")
            MessageLabelsUseCases.LabelModificationState.EDITING -> log.info("Edit message label start label=$label")
            MessageLabelsUseCases.LabelModificationState.DELETING -> log.info("Delete message label start label=$label")
        }
        // Only the error side is typed, and any success payload is ignored.
        val result: Result<*, MessageLabelError> = messageLabelsUseCases.labelMessage(
            label = label,
            labelColor = _selectedColor.value,
            messageXid = MessageXid(messageXid),
            conversationXid = ConversationXid(conversationXid)
        )
        when (result) {
            is Result.Error -> {
                when (state) {
                    MessageLabelsUseCases.LabelModificationState.ADDING ->
                        log.info("Add message label fail error=${result.data.analyticTitle}")

                    MessageLabelsUseCases.LabelModificationState.EDITING ->
                        log.info("Edit message label fail error=${result.data.analyticTitle}")

                    MessageLabelsUseCases.LabelModificationState.DELETING ->
                        log.info("Delete message label fail error=${result.data.analyticTitle}")
                }
                // The failure toast shows the error's own message resource. Failures are logged
                // but never sent to analytics.
                _toastState.failure(UIText(result.data.errorMsgRes))
            }

            is Result.Success -> {
                // Each kind logs, tracks its own analytics event with the message id, and shows
                // its matching success text.
                when (state) {
                    MessageLabelsUseCases.LabelModificationState.ADDING -> {
                        log.info("Add message label success")
                        analyticTracker.track(AnalyticSchema.Convo.PoloLabelAdd(messageXid))
                        _toastState.success(UIText(R.string.conversation_add_label_dialog_success_added))
                    }
                    MessageLabelsUseCases.LabelModificationState.EDITING -> {
                        log.info("Edit message label success")
                        analyticTracker.track(AnalyticSchema.Convo.PoloLabelEdit(messageXid))
                        _toastState.success(UIText(R.string.conversation_add_label_dialog_success_edited))
                    }
                    MessageLabelsUseCases.LabelModificationState.DELETING -> {
                        log.info("Delete message label success")
                        analyticTracker.track(AnalyticSchema.Convo.PoloLabelDelete(messageXid))
                        _toastState.success(UIText(R.string.conversation_add_label_dialog_success_removed))
                    }
                }
            }
        }
        // This runs after both success and error, so the dialog closes even on failure and the
        // toast carries the outcome.
        _action.setEvent(AddMessageLabelDialog.Action.Dismiss)
    }
}
