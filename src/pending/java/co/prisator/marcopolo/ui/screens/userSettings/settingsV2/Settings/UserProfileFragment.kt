/*
 * Hosts the user profile screen: onCreateView inflates the layout without attaching it, and each
 * willShow call logs the event and forwards it to the list held in that layout so the list can
 * refresh. uiMode reports SETTINGS for this screen.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.base.BaseFragment
import co.prisator.marcopolo.ui.screens.userSettings.settings.UserSettingsList

class UserProfileFragment : BaseFragment() {

    // Resolved on each access, which has to come after onCreateView has inflated the layout that
    // holds this list.
    private val _listView: UserSettingsList get() = requireView().findViewById(R.id.user_profile_list_view)

    override val uiMode: UiMode get() = UiMode.SETTINGS

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is not attached here because the fragment framework adds the returned view to
        // the container itself.
        val view = inflater.inflate(R.layout.user_profile_fragment, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This must not run before onCreateView has returned a view, because _listView calls
     * requireView, which throws when there is no view.
     */
    override fun willShow() {
        logLifecycleEvent("willShow")
        _listView.willShow()
    }
}
