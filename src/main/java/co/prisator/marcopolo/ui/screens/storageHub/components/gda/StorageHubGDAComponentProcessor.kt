/*
 * Builds the frozen-archive footer row for one conversation and runs thaw requests. The
 * conversation, the in-progress flag and the initial-refresh flag are combined into
 * gdaFooterRowEntity, which yields a footer only past the glacier mark and in the DELAY_REQUIRED
 * or REQUESTED state. requestThaw raises the in-progress flag around the thaw use case, and on
 * failure reports to the Responder and emits a ShowAlert action.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.gda

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.toEpochSecondsInstant
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.hbmx.mp.ArchiveViewState
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubUseCases
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel
import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity
import co.prisator.marcopolo.utils.SimpleAlertData

import java.time.ZoneId

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn

@StabilityInferred(parameters = 0)
class StorageHubGDAComponentProcessor(
  private val responder: Responder,
  conversationId: Long,
  private val initialRefreshFinished: Flow<Boolean>,
  private val viewModelScope: CoroutineScope,
  private val storageHubUseCases: StorageHubUseCases,
  conversationRepository: ConversationRepository,
  private val haveReachedGlacierMark: (ConversationRoom) -> Boolean,
) : LogProducer {

  private val _action by lazy { MutableActionStateFlow<Action>() }
  /**
   * One instance is shared by every run of the combine lambda, so each analytics callback fires at
   * most once per processor; the flags are never reset here.
   */
  private val analyticsState = AnalyticsState()

  data class AnalyticsState(
    var frozenEventCalled: Boolean = false,
    var thawInProgressEventCalled: Boolean = false
  )

  sealed class Action {
    data class ShowAlert(val data: SimpleAlertData) : Action()
  }

  interface Responder {
    fun thawRequestFailed(conversation: ConversationRoom, exception: Throwable?)
    fun didRequestThaw(conversation: ConversationRoom)

    fun frozenGDASectionCreated(conversation: ConversationRoom)
    fun thawInProgressGDASectionCreated(conversation: ConversationRoom)
  }

  private val unfreezeRequestInProgress = MutableStateFlow(false)

  data class FrozenPolosData(
    val archiveState: ArchiveViewState?,
    val unfreezeRequestInProgress: Boolean
  )

  /**
   * Starts as null and keeps the last non-null room; requestThaw reads value directly, so before
   * any room arrives it sees null and skips the thaw.
   */
  private val conversation: StateFlow<ConversationRoom?> =
    conversationRepository.getById(conversationId).filterNotNull().stateIn(
      viewModelScope,
      SharingStarted.WhileSubscribed(),
      null
    )

  val action: ActionStateFlow<Action> = _action

  val gdaFooterRowEntity: Flow<StorageHubRowEntity.FrozenFooter?> by lazy {
    combine(
      conversation,
      unfreezeRequestInProgress,
      initialRefreshFinished
    ) { room, isUnfreezeRequestInProgress, isInitialRefreshFinished ->
      if (room == null) {
        return@combine null
      }
      val glacierMark = room.glacierMark
      // The footer needs all three conditions; for example, a room past its mark with a set
      // glacierMark still yields null until initialRefreshFinished emits true.
      if (!(haveReachedGlacierMark(room) && glacierMark != null && isInitialRefreshFinished)) {
        null
      } else {
        // The date is glacierMark read as epoch seconds and converted to a local date in the
        // device's default zone.
        val data = StorageHubViewModel.FrozenPolosData(
          archiveState = room.clientArchiveViewState,
          unfreezeRequestInProgress = isUnfreezeRequestInProgress,
          date = glacierMark.toEpochSecondsInstant().atZone(
            ZoneId.systemDefault()
          ).toLocalDate()
        )
        val footer = StorageHubRowEntity.FrozenFooter(
          data = data
        )

        // Only DELAY_REQUIRED and REQUESTED produce a footer; any other state yields null.
        when (room.clientArchiveViewState) {
          co.prisator.datalayer.storageHub.data.ArchiveViewState.DELAY_REQUIRED -> {
            if (!analyticsState.frozenEventCalled) {
              responder.frozenGDASectionCreated(room)
              analyticsState.frozenEventCalled = true
            }
            footer
          }
          co.prisator.datalayer.storageHub.data.ArchiveViewState.REQUESTED -> {
            if (!analyticsState.thawInProgressEventCalled) {
              responder.thawInProgressGDASectionCreated(room)
              analyticsState.thawInProgressEventCalled = true
            }
            footer
          }
          else -> null
        }
      }
    }
  }

  /**
   * The responder hears of the request before the thaw call, and setting the flag makes the
   * combine emit a footer carrying the in-progress state.
   */
  fun requestThaw(): Job = viewModelScope.launch {
    val room = conversation.value ?: return@launch
    responder.didRequestThaw(room)
    unfreezeRequestInProgress.value = true
    // thaw returns a Result; on failure the xid is logged, the responder is told and a ShowAlert
    // event is set for the component, and the flag is then cleared on both paths.
    storageHubUseCases.thaw(room.conversationId).onFailure { exception ->
      log.error("Error thawing archive - ${room.xid ?: ""}")
      responder.thawRequestFailed(room, exception)
      _action.setEvent(
        Action.ShowAlert(
          SimpleAlertData(
            R.string.error,
            R.string.storage_hub_frozen_polos_failed_alert_message
          )
        )
      )
    }
    // regardless of success or failure
    unfreezeRequestInProgress.value = false
  }
}
