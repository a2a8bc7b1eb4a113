/*
 * Holds composable lambdas as properties of one singleton object, so each lambda is created once,
 * when the object is first used, and the same instance is handed out on every read. Most are
 * list-item bodies with a LazyItemScope receiver, meant for lazy-list item slots, and one is row
 * content for a label.
 */
package com.prisator.home_screen.newchat.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.analyticschema.TrackedAnalyticEvent
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.permissions.tracking.TrackingPermission
import co.prisator.permissions.ui.PermissionCard

import com.prisator.home_screen.R
import com.prisator.home_screen.newchat.mocks.MockNewChatUseCases

internal object ComposableSingletons {

    /**
     * Each run of this lambda builds a fresh NewChatViewModel over MockNewChatUseCases, so no
     * view-model state carries over between runs.
     */
    val newChatScreenPreview: @Composable () -> Unit = {
        NewChatScreen(
            viewModel = NewChatViewModel(
                useCases = MockNewChatUseCases(),
                // Tracker that drops every event, for the preview only.
                analyticTracker = object : AnalyticTracker {
                    override fun track(analyticEvent: AnalyticEvent) = Unit
                    // Returns an empty list on every read, matching track, which stores nothing.
                    override val trackedAnalyticEvents: List<TrackedAnalyticEvent> get() = emptyList()
                },
            )
        )
    }

    /**
     * The RowScope receiver lets this be passed as row-shaped content, such as a button label, and
     * the text is resolved from resources at composition time.
     */
    val inviteButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.new_chat_invite_button))
    }

    /**
     * Adds a fixed 16dp vertical gap.
     */
    val spacer16Line197: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }

    /**
     * Pads the card only left and right, then adds a 16dp gap below it; the request is attributed
     * to the NEW_CHAT source.
     */
    val contactsPermissionCardHorizontal: @Composable LazyItemScope.() -> Unit = {
        PermissionCard(
            permission = TrackingPermission.Contacts,
            permissionSource = AnalyticSchema.Properties.PermissionRequestSource.NEW_CHAT,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        Spacer(Modifier.height(16.dp))
    }

    val spacer16Line233: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }

    val spacer16Line215: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }

    /**
     * Same card and source, but padded 16dp on all four sides, so it adds 32dp of extra height
     * compared with the horizontal-only variant.
     */
    val contactsPermissionCardPadded: @Composable LazyItemScope.() -> Unit = {
        PermissionCard(
            permission = TrackingPermission.Contacts,
            permissionSource = AnalyticSchema.Properties.PermissionRequestSource.NEW_CHAT,
            modifier = Modifier.padding(16.dp),
        )
        Spacer(Modifier.height(16.dp))
    }

    val spacer16Line248: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }

    val spacer16Line361: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }

    val spacer16Line325: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }

    val spacer16Line339: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }

    /**
     * Adds a smaller 8dp gap.
     */
    val spacer8Line188: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(8.dp)) }

    val spacer16Line271: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }

    /**
     * Adds a tall 80dp gap.
     */
    val spacer80Line127: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(80.dp)) }
}
