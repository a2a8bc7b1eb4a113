/*
 * Hosts AddFriendsFragment as a full screen. onCreate passes the SOURCE intent extra to the
 * fragment, registers it for its container, sets the layout, shows it and wires its listeners.
 * When the fragment reports it has finished, its result code and data become the activity's result
 * and the activity closes. The fragment is kept in a field so didHide can close its toolbar search
 * before the base class handles hiding.
 */
package co.prisator.marcopolo.ui.screens.friends

import android.content.Intent
import android.os.Bundle

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.friends.AddFriendsFragment.OnFinishedListener
import co.prisator.marcopolo.ui.screens.friends.AddFriendsFragment.OnViewCreatedListener
import co.prisator.marcopolo.ui.screens.friends.AddFriendsFragment.Source

import org.javatuples.Pair

class AddFriendsActivity : BaseNotificationActionBarActivity() {
    public override val uiMode: UiMode
        get() = UiMode.FIND_FRIENDS

    private var _addFriendsFragment: AddFriendsFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val addFriendsFragment = AddFriendsFragment()
        val source = intent.getStringExtra("SOURCE")
        // Source.from receives the raw extra, which is null when the launching intent has no
        // SOURCE.
        addFriendsFragment.source = Source.from(source)

        addFragments(
                Pair.with(R.id.fragment_add_friends, addFriendsFragment)
        )

        setContentView(R.layout.add_friends_activity_view)
        showFragment(addFriendsFragment)

        // An empty object, so only the interface's default behaviour runs when the view is
        // created.
        addFriendsFragment._viewCreatedListener =
                object : OnViewCreatedListener {}
        addFriendsFragment._finishedListener =
                object : OnFinishedListener {
                    override fun onFinished(resultCode: Int, data: Intent?) {
                        // Passes the fragment's outcome on to whichever caller started this
                        // activity.
                        setResult(resultCode, data)
                        finish()
                    }
                }

        _addFriendsFragment = addFriendsFragment


    }

    override fun didHide() {
        // Safe calls make this do nothing when the fragment or its toolbar is not available.
        _addFriendsFragment?.toolbar?.hideSearch()
        super.didHide()
    }
}
