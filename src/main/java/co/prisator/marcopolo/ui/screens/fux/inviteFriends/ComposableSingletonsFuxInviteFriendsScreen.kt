package co.prisator.marcopolo.ui.screens.fux.inviteFriends

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas used by the invite friends screen.
 */
internal object `ComposableSingletons$FuxInviteFriendsScreenKt` {
    /**
     * Each val is created once when the object initializes, so every use passes the same lambda
     * instance. The LazyItemScope receiver lets this one serve as lazy list item content.
     */
    internal val `lambda$-1075989751`: @Composable LazyItemScope.() -> Unit = {
        FuxInviteFriendsHeader()
    }

    internal val `lambda$2029989083`: @Composable () -> Unit = {
        FuxAllFriendsToolbarHint()
    }

    /**
     * RowScope receivers match the content slot of Material3 buttons, whose content is laid out in
     * a Row.
     */
    internal val `lambda$1605924166`: @Composable RowScope.() -> Unit = {
        FuxInviteFriendsNextText()
    }

    internal val `lambda$155581306`: @Composable () -> Unit = {
        FuxInviteFriendsCloseSearchIcon()
    }

    internal val `lambda$1463111569`: @Composable () -> Unit = {
        FuxInviteFriendsSearchIcon()
    }

    internal val `lambda$-1731107782`: @Composable RowScope.() -> Unit = {
        FuxInviteFriendsSkipDialogOkText()
    }

    internal val `lambda$-131958724`: @Composable RowScope.() -> Unit = {
        FuxInviteFriendsSkipButtonText()
    }

    internal val `lambda$1749128897`: @Composable () -> Unit = {
        FuxAllFriendsSkipPromptHeader()
    }

    internal val `lambda$-1746263870`: @Composable () -> Unit = {
        FuxAllFriendsSkipPromptAltMsg()
    }
}
