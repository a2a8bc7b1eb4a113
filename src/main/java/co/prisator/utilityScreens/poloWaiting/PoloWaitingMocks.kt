package co.prisator.utilityScreens.poloWaiting

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.user.AvatarUser

@Suppress("MagicNumber")
object PoloWaitingMocks {
    fun fakePoloWaitingModel(
      id: Int,
      imageUrl: String? = "www.user$id.com/file.jpg",
    ): PoloWaitingModel {
        // All fakes share conversation 0 and unread count 1; only the avatar varies.
        return PoloWaitingModel(
          ConversationId(0),
          1,
          AvatarUser.fake(id, imageUrl),
        )
    }
}
