/*
 * Inflates the all-friends layout into this ConstraintLayout through view binding and exposes its
 * user list and search toolbar to the activity. Contact queries are forwarded to the list
 * unchanged.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import co.prisator.marcopolo.databinding.FuxAllFriendsActivityBinding
import co.prisator.marcopolo.models.User

import com.j256.ormlite.stmt.PreparedQuery

class FuxAllFriendsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Assigned once in init. The two getters read through it on every access.
     */
    private val _viewBinding: FuxAllFriendsActivityBinding

    val allFriendsList: FuxAllFriendsList
        get() = _viewBinding.fuxAllFriendsActivityUserList

    val toolbar: FuxAllFriendsToolbarWithSearch
        get() = _viewBinding.fuxAllFriendsActivityToolbar

    fun setAllContactsQuery(query: PreparedQuery<User>?) {
        allFriendsList.setAllContactsQuery(query)
    }

    init {
        _viewBinding = FuxAllFriendsActivityBinding.inflate(LayoutInflater.from(context), this, true)
        // Set right after inflation, so the toolbar is in see-all mode before any caller uses it.
        toolbar.seeAllFriends = true
    }

    interface UserClickListener {
        fun onUserClicked(user: User)
    }
}
