/*
 * Loads one conversation by id into LiveData and maps it to the other user's full name, which is
 * null when there is no other user.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers.nudgeConnection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import co.prisator.marcopolo.models.Conversation

class NudgeConnectionTakeoverViewModel(_conversationID: Int) : ViewModel() {
    val conversation: LiveData<Conversation> by lazy {
        val result = MutableLiveData<Conversation>()
        // The query starts on the first read of conversation, and setting value directly needs the
        // main thread.
        Conversation.queryById(_conversationID).completeOnMain {
            result.value = it
        }
        result
    }
    val usernameText: LiveData<String?> by lazy {
        conversation.map {
            it.otherUser?.fullName
        }
    }
}
