/*
 * Wraps one video response in a ViewModel and adds no state or behaviour of its own.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import androidx.lifecycle.ViewModel
import co.prisator.marcopolo.models.VideoResponse

class BroadcastResponseViewModel(val videoResponse: VideoResponse) : ViewModel()
