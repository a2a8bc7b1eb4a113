/*
 * Keeps one composable lambda that draws the stacked suggested contacts view with an empty contact
 * list.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.reskin

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming", "MaxLineLength")
object ComposableSingletonsStackedSuggestedContactsComposable {
    internal val lambda1084045799: @Composable () -> Unit =
        @Composable {
            StackedSuggestedContactsComposable(
                contacts = emptyList(),
                onSkip = { _ -> },
                onInvite = { _ -> },
            )
        }
}
