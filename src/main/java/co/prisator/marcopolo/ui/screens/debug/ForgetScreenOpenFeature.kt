/*
 * A debug menu action that clears the screenDataSource held by the app component looked up from
 * the given activity.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity

import co.prisator.marcopolo.di.getAppComponent

class ForgetScreenOpenFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Forget Screen Open"

    override fun invoke(activity: FragmentActivity) {
        getAppComponent(activity).screenDataSource.clear()
    }
}
