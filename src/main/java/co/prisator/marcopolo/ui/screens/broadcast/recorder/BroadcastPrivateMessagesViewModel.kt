/*
 * Builds a two-section list for a diffable screen: a recorder section first, then the current
 * user's video responses in one conversation. The sections LiveData switchMaps the query
 * executor's results onto isRecording, so a new result set or a recording change each produce a
 * fresh Sections. The messages section is disabled while recording is on.
 * videoResponsesQueryExecutor must be assigned before sections is first read, because the lazy
 * block reads it at that point.
 */
package co.prisator.marcopolo.ui.screens.broadcast.recorder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.datalayer.query.OrmliteQueryExecutor
import co.prisator.marcopolo.datalayer.repository.conversationUser.ConversationUserRepositoryIntf
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.ui.diffable.DiffableViewModel
import co.prisator.marcopolo.ui.diffable.Orientation
import com.j256.ormlite.stmt.PreparedQuery

class BroadcastPrivateMessagesViewModel(
    private val conversation: Conversation,
    private val resourceProvider: ResourceProviderIntf,
    private val conversationUserRepository: ConversationUserRepositoryIntf
) : DiffableViewModel<BroadcastPrivateMessagesViewModel.Sections, BroadcastPrivateMessagesViewModel.Type>() {

    /**
     * The private constructor means only the nested Messages and Recorder classes can extend Type.
     */
    abstract class Type private constructor() : DiffableSections.Type {
        class Messages(
            val conversation: Conversation,
            val videoResponses: List<VideoResponse>,
            val enabled: Boolean,
            override val orientation: Orientation = Orientation.VERTICAL
        ) : Type()

        class Recorder(
            val conversation: Conversation,
            override val orientation: Orientation = Orientation.VERTICAL
        ) : Type()
    }

    class Sections(val recorder: Type.Recorder, val messages: Type.Messages) : DiffableSections<Type> {
        /**
         * The list order is the display order: the recorder comes before the messages.
         */
        override val sections: List<Type> = listOf(
            recorder, messages
        )
    }

    val videoResponsePreparedQuery: PreparedQuery<VideoResponse>? =
        VideoResponse.getAllFromCurrentUserInConversation(conversation)

    /**
     * This is left unset here and must be assigned by the owner; reading sections first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoResponsesQueryExecutor: OrmliteQueryExecutor<VideoResponse, String>

    private val _isRecording: MutableLiveData<Boolean> = MutableLiveData(false)
    val isRecording: LiveData<Boolean> get() = _isRecording

    /**
     * The lazy block calls execute() once, so later reassignments of the executor do not affect
     * this LiveData.
     */
    override val sections: LiveData<Sections> by lazy {
        videoResponsesQueryExecutor.execute().switchMap { videoResponses ->
            return@switchMap isRecording.map {
                Sections(
                    recorder = Type.Recorder(conversation),
                    messages = Type.Messages(conversation, videoResponses.results, !it)
                )
            }
        }
    }

    /**
     * Each call creates a new recorder view model with the same conversation and dependencies.
     */
    fun getRecorderViewModel(): BroadcastPrivateMessagesRecorderViewModel =
        BroadcastPrivateMessagesRecorderViewModel(
            conversation, resourceProvider, conversationUserRepository
        )

    fun updateIsRecording(isRecording: Boolean) {
        // MutableLiveData emits on every set, even for an equal value, so this guard stops a
        // redundant rebuild of Sections.
        if (_isRecording.value != isRecording) {
            _isRecording.value = isRecording
        }
    }
}
