/*
 * Asks a takeover coordinator whether a takeover should be shown on the home screen and, if so,
 * launches it from the fragment's activity, passing itself as the tab-layout offsetter. The push
 * flag stored by bind is handed to the coordinator on the next attempt that reaches an activity,
 * then cleared, so later attempts report false for it.
 */
package co.prisator.marcopolo.ui.screens.home.main.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeAttentionSeekerCoordinator
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeTakeoverCoordinator
import co.prisator.marcopolo.ui.screens.home.main.ui.reskin.HomeFragmentBindingAdapter

class HomeTakeoverInflater(
    private val fragment: Fragment,
    private val takeoverCoordinator: HomeTakeoverCoordinator
): HomeBannerCoordinator.TabLayoutTopOffsetter {

    private var binding: HomeFragmentBindingAdapter? = null

    private var openedFromPush = false

    override fun setTabLayoutTopOffset(yOffset: Int) {
    }

    fun bind(binding: HomeFragmentBindingAdapter, openedFromPush: Boolean) {
        this.binding = binding
        this.openedFromPush = openedFromPush
    }

    fun unbind() {
        binding = null
    }

    suspend fun tryToInflateNextTakeOver(reason: HomeAttentionSeekerCoordinator.RefreshReason): Boolean {
        // A detached fragment returns false here before the push flag is cleared, so the flag
        // carries over to the next attempt.
        val activity: FragmentActivity = fragment.activity ?: return false
        val inflateTakeover = takeoverCoordinator
            .takeoverToDisplay(reason, activity, this, openedFromPush)
        inflateTakeover?.invoke(activity, 1234)
        openedFromPush = false
        // A null launcher from the coordinator means nothing was shown, so the caller gets false.
        return inflateTakeover != null
    }
}
