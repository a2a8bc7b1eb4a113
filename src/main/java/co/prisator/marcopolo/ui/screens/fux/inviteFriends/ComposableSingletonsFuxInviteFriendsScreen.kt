/*
 * Holds each lambda for the invite-friends screen as a val of one object, so every use gets the
 * same instance instead of a new lambda on each composition. Each lambda only calls one
 * parameterless composable from this package.
 */
package co.prisator.marcopolo.ui.screens.fux.inviteFriends

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas used by the invite friends screen.
 */
internal object `ComposableSingletons$FuxInviteFriendsScreenKt` {
    /**
     * The LazyItemScope receiver lets this lambda be passed directly as the content of a lazy list
     * item.
     */
    internal val headerItem: @Composable LazyItemScope.() -> Unit = {
        FuxInviteFriendsHeader()
    }

    internal val toolbarHint: @Composable () -> Unit = {
        FuxAllFriendsToolbarHint()
    }

    /**
     * The RowScope receiver matches content slots laid out in a row, such as a button's label
     * slot.
     */
    internal val nextButtonText: @Composable RowScope.() -> Unit = {
        FuxInviteFriendsNextText()
    }

    internal val closeSearchIcon: @Composable () -> Unit = {
        FuxInviteFriendsCloseSearchIcon()
    }

    internal val searchIcon: @Composable () -> Unit = {
        FuxInviteFriendsSearchIcon()
    }

    internal val skipDialogOkButtonText: @Composable RowScope.() -> Unit = {
        FuxInviteFriendsSkipDialogOkText()
    }

    internal val skipButtonText: @Composable RowScope.() -> Unit = {
        FuxInviteFriendsSkipButtonText()
    }

    internal val skipPromptHeader: @Composable () -> Unit = {
        FuxAllFriendsSkipPromptHeader()
    }

    internal val skipPromptAltMsg: @Composable () -> Unit = {
        FuxAllFriendsSkipPromptAltMsg()
    }
}
