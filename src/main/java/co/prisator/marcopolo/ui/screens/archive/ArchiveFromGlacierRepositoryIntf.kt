/*
 * Defines the contract used by the archive screen: four analytics hooks (show, close, thaw request
 * and play), two calls for archive objects and thawing, and a feature-flag property.
 */
package co.prisator.marcopolo.ui.screens.archive

import co.prisator.hbmx.mp.ArchiveMessage
import co.prisator.hbmx.mp.ArchiveThawResponse
import co.prisator.hbmx.mp.ConversationArchiveIntf
import co.prisator.marcopolo.models.Conversation

interface ArchiveFromGlacierRepositoryIntf {
  fun archiveShowEvent(
    uiSource: String,
    conversationId: Int,
    archiveViewState: String,
    pendingOtherUserThaw: Boolean,
  )

  fun archiveClosedEvent(
    uiSource: String,
    conversationId: Int,
    playCount: Int,
  )

  fun archiveThawRequestEvent(
    uiSource: String,
    conversationId: Int,
  )

  fun archivePlayEvent(
    uiSource: String,
    conversationId: Int,
    archiveMessage: ArchiveMessage,
  )

  /**
   * Creates an instance of [ConversationArchiveIntf] using the passed in [conversationXid]
   */
  fun createConversationArchiveObject(conversationXid: String): ConversationArchiveIntf

  /**
   * Thaws the archive and returns the thaw response.
   */
  fun thawArchive(conversation: Conversation): ArchiveThawResponse

  /**
   * ArchiveFromGlacierRepository reads this flag once at construction, so its value does not
   * follow later flag changes.
   */
  val improveArchiveLoadFailuresEnabled: Boolean
}
