/*
 * Wraps a message, a title and an activity-result launcher so that one launch() call opens the
 * share chooser for the message.
 */
package co.prisator.invites.utils

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

class InviteActivityLauncher(
    private val message: String,
    private val title: String,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    fun launch() {
        launcher.launch(InviteUtils.getShareLinkIntent(message, title))
    }
}
