/*
 * Marks the menu's message as watched through the message repository, passing the message xid and
 * two true flags whose meaning is set by markAsWatched.
 */
package co.prisator.marcopolo.ui.screens.conversation.messageMenu

import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.marcopolo.di.appComponent

suspend fun markMessageAsWatched(
    controller: MessageMenuController,
    builder: MessageMenuController.MenuBuilder
) {
    val appComponent = controller.activity.appComponent
    val messageRepository = appComponent.messageRepository
    messageRepository.markAsWatched(
        builder.message.xid,
        true,
        true
    )
}
