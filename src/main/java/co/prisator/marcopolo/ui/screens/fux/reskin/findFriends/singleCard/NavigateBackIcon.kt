package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import co.prisator.designsystem.buttons.BackButton

/**
 * The top bar's back arrow: a tap goes through the activity's back dispatcher, like system back.
 */
@Composable
internal fun NavigateBackIcon() {
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    BackButton(onClick = { dispatcher?.onBackPressed() })
}
