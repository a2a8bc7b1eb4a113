/*
 * Gathers the navigation-host contracts of the seconds screens into one interface, so a host that
 * supplies only secondsNavigationFlow satisfies all seven fragment NavHost interfaces. Each
 * overridden getter returns that same object, which compiles only because SecondsNavigationFlow is
 * a subtype of every fragment's NavigationFlow.
 */
package co.prisator.marcopolo.ui.screens.secondsv4

import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.SecondsAlbumPlaybackFragment
import co.prisator.marcopolo.ui.screens.secondsv4.homefab.ui.SecondsHomeFabFragment
import co.prisator.marcopolo.ui.screens.secondsv4.playback.SecondsPlaybackFragment
import co.prisator.marcopolo.ui.screens.secondsv4.root.MySecondsFragment
import co.prisator.marcopolo.ui.screens.secondsv4.settings.SecondsSettingsFragment
import co.prisator.marcopolo.ui.screens.secondsv4.settings.albumprivacy.ui.SecondsAlbumPrivacyFragment
import co.prisator.marcopolo.ui.screens.secondsv4.subscriptions.SecondsSubscriptionsFragment

interface SecondsNavHost : MySecondsFragment.NavHost,
    SecondsPlaybackFragment.NavHost,
    SecondsAlbumPlaybackFragment.NavHost,
    SecondsSubscriptionsFragment.NavHost,
    SecondsSettingsFragment.NavHost,
    SecondsAlbumPrivacyFragment.NavHost,
    SecondsHomeFabFragment.NavHost {

    /**
     * This is the one value an implementer must provide. Every per-fragment flow below returns
     * this same instance, so navigation requests from any of these fragments reach one handler.
     */
    val secondsNavigationFlow: SecondsNavigationFlow

    override val mySecondsNavigationFlow: MySecondsFragment.NavigationFlow
        get() = secondsNavigationFlow

    override val secondsAlbumNavigationFlow: SecondsAlbumPlaybackFragment.NavigationFlow
        get() = secondsNavigationFlow

    override val secondsAlbumPrivacyNavigationFlow: SecondsAlbumPrivacyFragment.NavigationFlow
        get() = secondsNavigationFlow

    override val secondsFabNavigationFlow: SecondsHomeFabFragment.NavigationFlow
        get() = secondsNavigationFlow

    override val secondsPlaybackNavigationFlow: SecondsPlaybackFragment.NavigationFlow
        get() = secondsNavigationFlow

    override val secondsSettingsNavigationFlow: SecondsSettingsFragment.NavigationFlow
        get() = secondsNavigationFlow

    override val secondsSubscriptionNavigationFlow: SecondsSubscriptionsFragment.NavigationFlow
        get() = secondsNavigationFlow
}
