/*
 * Root view of the add-friends screen. It inflates its layout into itself, then exposes the
 * toolbar and the user list found inside it.
 */
package co.prisator.marcopolo.ui.screens.friends

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.widget.FrameLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.widgets.ToolbarWithSearch

/**
 * Only a single-activity constructor exists, so this view is built in code rather than from XML,
 * and the lint warning is suppressed.
 */
@SuppressLint("ViewConstructor")
class AddFriendsFragmentView(activity: AppCompatActivity) : FrameLayout(activity) {
    /**
     * Looked up lazily, so it resolves only once accessed; init touches it only after inflation,
     * when the id exists.
     */
    val toolbar: ToolbarWithSearch by lazy {
        findViewById<ToolbarWithSearch>(R.id.add_friends_fragment_toolbar)
    }
    /**
     * Returns null until the layout is inflated.
     */
    val usersList: AddFriendsUserListView by lazy {
        findViewById<AddFriendsUserListView>(R.id.add_friends_fragment_users_list)
    }

    init {
        (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.add_friends_fragment_view, this, true)

        // Initialize the toolbar.
        toolbar.setTitle(R.string.nav_bottom_add_contacts)
    }
}
