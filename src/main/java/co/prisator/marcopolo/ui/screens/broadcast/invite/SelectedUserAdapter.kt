/*
 * Shows the chosen users as RecyclerView rows. Submitted lists are diffed through
 * USER_DIFF_CALLBACK, and every row is bound with the same user-to-conversation-user map and
 * remove listener given to the constructor.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import co.prisator.marcopolo.databinding.SelectedUserViewBinding
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.models.User

@StabilityInferred(parameters = 0)
class SelectedUserAdapter(
    private val _userToConversationUserMap: Map<User, ConversationUser>,
    private val _listener: RemoveSelectedUserListener
) : ListAdapter<User, SelectedUserViewHolder>(USER_DIFF_CALLBACK) {
    private companion object {
        /**
         * Rows are matched by user id. A matched row is rebound only when the two User objects
         * differ under equals, so a user whose fields change keeps its row and is updated in place
         * rather than removed and inserted.
         */
        val USER_DIFF_CALLBACK: DiffUtil.ItemCallback<User> = object : DiffUtil.ItemCallback<User>() {
            override fun areItemsTheSame(old: User, new: User): Boolean {
                return old.id == new.id
            }

            override fun areContentsTheSame(old: User, new: User): Boolean {
                return old == new
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedUserViewHolder {
        val binding = SelectedUserViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectedUserViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SelectedUserViewHolder, position: Int) {
        val selectedUser = getItem(position)
        // Every row reads the map given at construction. A change in that map shows in a row only
        // when the row is bound again.
        holder.bind(selectedUser, _userToConversationUserMap, _listener)
    }
}
