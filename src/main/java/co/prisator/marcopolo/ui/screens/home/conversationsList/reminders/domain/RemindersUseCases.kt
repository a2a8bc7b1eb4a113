/*
 * Exposes the message store's total reminders count as a flow for the home conversation list.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.reminders.domain

import co.prisator.marcopolo.datalayer.repository.message.MessageDao
import kotlinx.coroutines.flow.Flow

class RemindersUseCases(
    private val messageDao: MessageDao
) {
    fun remindersCount(): Flow<Int> = messageDao.getAllRemindersCount()
}
