/*
 * Holds the invite link text for the link screen. It refreshes that text from
 * conversation.paddedInviteLink each time the conversation's update observable fires through
 * viewObservable. Factory passes in the shared ViewObservable and the conversation, and unbind
 * releases the binding.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.observable.ViewObservable

class BroadcastLinkViewModel(
    private val viewObservable: ViewObservable,
    val conversation: Conversation
): ViewModel() {

  private val _broadcastLink = MutableLiveData<String>()
  /**
   * Each read wraps the source in a new distinctUntilChanged LiveData, so repeated identical links
   * are not re-emitted.
   */
  val broadcastLink: LiveData<String> get() = _broadcastLink.distinctUntilChanged()

  private val _conversationBinding: Any = viewObservable.bind(conversation.updateObservable) {
    _broadcastLink.value = conversation.paddedInviteLink
  }

  fun unbind() {
    viewObservable.unbind(_conversationBinding)
  }

  class Factory(
      private val _viewObservable: ViewObservable,
      private val _conversation: Conversation
  ): ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      // modelClass is ignored, and this factory only ever builds BroadcastLinkViewModel.
      return BroadcastLinkViewModel(_viewObservable, _conversation)
          as T
    }
  }
}
