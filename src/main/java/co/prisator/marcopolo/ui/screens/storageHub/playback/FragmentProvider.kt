package co.prisator.marcopolo.ui.screens.storageHub.playback

import androidx.fragment.app.Fragment

// Supplies the fragment itself as the owner for the view model delegate.
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the same fragment on every call; nothing is created here.
     */
    override fun invoke(): Fragment = fragment
}
