/*
 * Inflates the multi-select screen layout into itself and exposes its user list, search toolbar
 * and connect button. Toggling a user goes through the list and then refreshes the button label
 * with the new selection count, while the selection state and the contacts query live in the list.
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

/**
 * Multi-select view for the FUX flow
 */
@SuppressLint("ViewConstructor")
class FuxMultiSelectView(activity: AppCompatActivity) : FrameLayout(activity) {

    /**
     * Looked up lazily on first access, which comes after init has inflated the layout; reading it
     * before inflation would not find the view.
     */
    val friendsList: FuxMultiSelectList by lazy {
        findViewById<FuxMultiSelectList>(R.id.fux_multiselect_user_list)
    }

    val toolbar: FuxMultiSelectToolbarWithSearch by lazy {
        findViewById<FuxMultiSelectToolbarWithSearch>(R.id.fux_multiselect_activity_toolbar)
    }

    private val _connectButton: TextView by lazy {
        findViewById<Button>(R.id.fux_multiselect_button_rounded) as TextView
    }

    init {
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.fux_multiselect_activity, this, true)
    }

    val connectButton: TextView
        get() = _connectButton

    fun toggleUserSuggestion(user: User) {
        friendsList.toggleSuggestedUser(user)

        val count = getSelectedUsers().size

        // The label is rebuilt from the list's selection size after the toggle, for example three
        // selected users give the string formatted with "3".
        _connectButton.text = resources.getString(R.string.fux_multiselect_connect_button_with_count, count.toString())
    }

    fun getSelectedUsers(): Set<User> {
        return friendsList.getSelected()
    }

    fun setAllContactsQuery(query: PreparedQuery<User>) {
        friendsList.setAllContactsQuery(query)
    }

    interface UserClickListener {
        fun onUserClicked(user: User, selected: Boolean)
    }
}
