/*
 * A picker for building a friend group that inflates the shared multi-select layout into itself
 * and sets friend-specific header and toolbar text. It also keeps the rounded button's label
 * showing how many users are selected. Callers supply the contacts query and should send
 * suggestion toggles through toggleUserSuggestion so the count stays current.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import com.j256.ormlite.stmt.PreparedQuery

@SuppressLint("ViewConstructor")
class FuxSelectFriendGroupView(activity: AppCompatActivity) : FrameLayout(activity) {

    /**
     * The view is resolved lazily, so it can only be read once init has inflated the layout into
     * this view.
     */
    val friendsList: FuxMultiSelectList by lazy {
        findViewById<FuxMultiSelectList>(R.id.fux_multiselect_user_list)
    }

    val toolbar: FuxMultiSelectToolbarWithSearch by lazy {
        findViewById<FuxMultiSelectToolbarWithSearch>(R.id.fux_multiselect_activity_toolbar)
    }

    private val _connectButton: TextView by lazy {
        findViewById<Button>(R.id.fux_multiselect_button_rounded)
    }

    val connectButton: TextView
        get() = _connectButton

    init {
        val layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.fux_multiselect_activity, this, true)
        friendsList.headerText.text = activity.getString(R.string.fux_friends_group_header)
        toolbar.title.text = activity.getString(R.string.fux_friends_group_toolbar_search_title)
    }

    fun toggleUserSuggestion(user: User) {
        friendsList.toggleSuggestedUser(user)
        // The count is read after the toggle, so it reflects the new selection; for example,
        // turning off one of two users puts 1 into the button text.
        val count = selectedUsers.size
        _connectButton.text = resources.getString(R.string.fux_friends_group_button, count.toString())
    }

    val selectedUsers: Set<User>
        get() = friendsList.selected

    fun setAllContactsQuery(query: PreparedQuery<User>) {
        friendsList.setAllContactsQuery(query)
    }
}
