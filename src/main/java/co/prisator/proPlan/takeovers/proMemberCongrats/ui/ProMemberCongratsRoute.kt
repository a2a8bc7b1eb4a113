/*
 * Defines the three destinations of the pro member congrats flow as singleton routes, each with a
 * fixed path string.
 */
package co.prisator.proPlan.takeovers.proMemberCongrats.ui

import androidx.compose.runtime.Stable
import co.prisator.designsystem.navigation.core.Route

/**
 * Sealed, so a when expression over these routes can cover all three cases without an else branch.
 */
@Stable
sealed interface ProMemberCongratsRoute : Route {

    @Stable
    data object Congrats : ProMemberCongratsRoute {
        override val path: String = "Congrats"
    }

    @Stable
    data object PoloWaiting : ProMemberCongratsRoute {
        override val path: String = "PoloWaiting"
    }

    @Stable
    data object ProOverview : ProMemberCongratsRoute {
        override val path: String = "ProOverview"
    }
}
