/*
 * Builds the Groupie groups for each section of the private-messages list. itemsForSection
 * branches on the section type: a Recorder section yields one recorder view held in the recorder
 * field, and a Messages section yields one message view per video response. Message views, each
 * with its own view model built from the section's conversation and response, are recreated on
 * every call.
 */
package co.prisator.marcopolo.ui.screens.broadcast.recorder

import androidx.annotation.MainThread
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.ui.diffable.DiffableCellFactory
import co.prisator.marcopolo.ui.screens.broadcast.recorder.BroadcastPrivateMessageCellIds.HEADER
import co.prisator.marcopolo.ui.screens.broadcast.recorder.BroadcastPrivateMessagesViewModel.Sections
import co.prisator.marcopolo.ui.screens.broadcast.recorder.BroadcastPrivateMessagesViewModel.Type
import androidx.lifecycle.LifecycleOwner
import com.xwray.groupie.Group

class BroadcastPrivateMessagesCellFactory(
    private val contextRepository: ResourceProviderIntf,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: BroadcastPrivateMessagesViewModel,
    private val delegate: Delegate
) : DiffableCellFactory<Sections, Type>() {
    interface Delegate : BroadcastRecorderDelegate

    /**
     * Stays null until a Recorder section is first built; after that, every Recorder section
     * returns this same instance.
     */
    var recorder: BroadcastPrivateMessagesRecorderView? = null
    override fun itemsForSection(sectionType: Type): List<Group> {
        return when (sectionType) {
            is Type.Recorder -> getRecorder(sectionType)
            is Type.Messages -> getMessages(sectionType)
            // Type has no other subclasses.
            else -> emptyList()
        }
    }

    // The recorder view is created once and reused for every refresh of the section.
    @MainThread
    private fun getRecorder(sectionType: Type.Recorder): List<Group> {
        if (recorder == null) {
            recorder =
                BroadcastPrivateMessagesRecorderView(
                    contextRepository,
                    lifecycleOwner,
                    lazy { viewModel.getRecorderViewModel() },
                    delegate,
                    HEADER.id
                )
        }
        return listOf(recorder!!)
    }

    private fun getMessages(sectionType: Type.Messages): List<Group> {
        val messages = mutableListOf<Group>()
        // Every message view in the section gets the same enabled flag, and an empty
        // videoResponses list gives an empty section.
        sectionType.videoResponses.forEach {
            val viewModel =
                BroadcastPrivateMessageViewModel(
                    sectionType.conversation,
                    it,
                    contextRepository
                )
            val messageView =
                BroadcastPrivateMessageView(viewModel, sectionType.enabled, lifecycleOwner)
            messages.add(
                messageView
            )
        }
        return messages
    }
}
