/*
 * A debug menu action that gets the data layer's userOps and passes it to
 * AddressBookUtils.refreshAllUsersStatusViaSearch.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.invites.AddressBookUtils

class RefreshAllUsersStatusFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Refresh All Users' Status"

    override fun invoke(activity: FragmentActivity) {
        val userOps = ApplicationIntf.getDataLayer()?.userOps
        // The !! throws a NullPointerException if either the data layer or its userOps is null.
        AddressBookUtils.refreshAllUsersStatusViaSearch(userOps!!)
    }
}
