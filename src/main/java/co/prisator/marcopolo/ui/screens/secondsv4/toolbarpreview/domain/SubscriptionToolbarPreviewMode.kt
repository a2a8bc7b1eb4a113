/*
 * Models what a subscription toolbar preview shows: no contacts, one second, or a front and back
 * pair. Each one- or two-second mode is also marked watched or unwatched, so a consumer can branch
 * on either the shape or the watched state.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.toolbarpreview.domain

import co.prisator.datalayer.seconds.data.SecondIntf

sealed interface SubscriptionToolbarPreviewMode {

    object NoContacts : SubscriptionToolbarPreviewMode

    /**
     * Each mode except NoContacts implements exactly one of these two markers; NoContacts
     * implements neither.
     */
    sealed interface Watched : SubscriptionToolbarPreviewMode
    sealed interface Unwatched : SubscriptionToolbarPreviewMode

    sealed interface Single : SubscriptionToolbarPreviewMode {
        val second: SecondIntf
    }

    class SingleUnwatched(
        override val second: SecondIntf,
    ) : Single, Unwatched

    class SingleWatched(
        override val second: SecondIntf,
    ) : Single, Watched

    sealed interface BackAndFront : SubscriptionToolbarPreviewMode {
        val front: SecondIntf
        val back: SecondIntf
    }

    class BackAndFrontUnwatched(
        override val front: SecondIntf,
        override val back: SecondIntf,
    ) : BackAndFront, Unwatched

    class BackAndFrontWatched(
        override val front: SecondIntf,
        override val back: SecondIntf,
    ) : BackAndFront, Watched
}
