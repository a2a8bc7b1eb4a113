package co.prisator.marcopolo.ui.screens.conversation.broadcast

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.utils.getCurrentUser
import com.j256.ormlite.stmt.PreparedQuery

/**
 * A null message gives a null query. Otherwise the query finds the message's responses recorded by
 * the current user, and it throws if there is no user manager or current user.
 */
class BroadcastResponseListViewModel(private val _message: LiveData<Message>) {
    /**
     * Built once, on first access.
     */
    val videoResponsesPreparedQuery: LiveData<PreparedQuery<VideoResponse>?> by lazy {
        _message.map {
            if (it == null) null else VideoResponse.getForMessageRecordedBy(it, ApplicationIntf.getUserManager()!!.getCurrentUser()!!)
        }
    }
}
