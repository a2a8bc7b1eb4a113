/*
 * Holds the conversation header's display state as observable MutableLiveData fields with no logic
 * of their own. Whatever drives the header writes these values and the view observes them. Only
 * connectivityNotificationIsVisible starts with a value (false). Every other field stays unset
 * until its first write.
 */
package co.prisator.marcopolo.ui.screens.conversation

import androidx.lifecycle.MutableLiveData

import co.prisator.marcopolo.models.User

import java.util.ArrayList

class ConversationHeaderViewModel {
    val title = MutableLiveData<String?>()
    val useSmallTextSize = MutableLiveData<Boolean>()
    val userHasUnreadConversations = MutableLiveData<Boolean>()
    val backButtonIsVisible = MutableLiveData<Boolean?>()
    val groupNotificationText = MutableLiveData<String?>()
    val connectivityNotificationText = MutableLiveData<String?>()
    val connectivityNotificationColor = MutableLiveData<Int?>()
    val connectivityNotificationIsVisible = MutableLiveData<Boolean?>(false)
    val audioRouterButtonIsVisible = MutableLiveData<Boolean>()
    val audioRouterButtonIsSelected = MutableLiveData<Boolean>()
    val playerCloseButtonIsVisible = MutableLiveData<Boolean?>()

    val scratchpadButtonIsVisible = MutableLiveData<Boolean>()
    val scratchpadButtonIsSelected = MutableLiveData<Boolean>()
    val scratchpadButtonIsLocked = MutableLiveData<Boolean>()

    /**
     * Observers fire only when a list is set or posted; changing the held ArrayList in place does
     * not notify them.
     */
    val presentMembers = MutableLiveData<ArrayList<User>>()

    val subtitleText = MutableLiveData<String>()
    val subtitleTextColor = MutableLiveData<Int>()
    val subtitleTextIsVisible = MutableLiveData<Boolean>()
}
