/*
 * Remembers, during composition, an InviteActivityLauncher whose share chooser reports its result
 * code to onResult. The launcher must be created here because rememberLauncherForActivityResult
 * only works in a composable.
 */
@file:JvmName("InviteActivityLauncherKt")

package co.prisator.invites.utils

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberInviteActivityLauncher(
    message: String,
    title: String,
    onResult: (Int) -> Unit
): InviteActivityLauncher {
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result: ActivityResult -> onResult(result.resultCode) }
    )

    // remember has no keys, so the message and title from the first composition stay in use even
    // if later recompositions pass new values.
    return remember { InviteActivityLauncher(message, title, launcher) }
}
