/*
 * Builds a two-destination navigation graph inside a preview sheet: a summary screen, which is the
 * start destination, and a full transcript screen reached with a messageXid route argument. Both
 * destinations share one summaryViewModel. Each destination wires UI callbacks to it with its own
 * analytics referrer values, summary or transcript. The transcript destination sets the selected
 * messageXid on the view model before collecting fullTranscriptViewEntity, and resets it to null
 * when the user navigates back. The dismiss callback closes the whole host from outside, and
 * showConversationMenu opens a menu anchored to a clicked view.
 */
package com.prisator.home_screen.whattowatch

import android.view.View
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import co.prisator.analyticschema.ContactUsSource
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema
import com.prisator.home_screen.whattowatch.domain.WhatToWatchState

/**
 * The caller owns navController, so it can also navigate this graph, and it supplies
 * whatToWatchState already resolved. Only the transcript destination reads state from the view
 * model directly.
 */
@Composable
fun WhatToWatchNavHost(
    navController: NavHostController,
    modifier: Modifier = Modifier,
    whatToWatchState: WhatToWatchState,
    summaryViewModel: WhatToWatchSummaryViewModel,
    dismiss: () -> Unit,
    showConversationMenu: (view: View) -> Unit
) {
    NavHost(
        navController = navController,
        startDestination = WhatToWatchSummaryDestination.route,
        modifier = modifier
    ) {
        // Zero-duration fade tweens make the summary screen appear and disappear instantly instead
        // of using the default animated fade.
        composable(
            route = WhatToWatchSummaryDestination.route,
            enterTransition = {
                fadeIn(tween(durationMillis = 0))
            },
            exitTransition = {
                fadeOut(tween(durationMillis = 0))
            }
        ) {
            // Every delegate tags its view model call with the CONVO_PREVIEW_SUMMARY source or
            // referrer. onWatchedClicked dismisses the host first and then reports the click with
            // the tapped messageXid.
            val whatToWatchBottomControlDelegates = WhatToWatchBottomControlDelegates(
                onWatchedClicked = {
                    dismiss()
                    summaryViewModel.onWatchedClicked(
                        messageXid = it,
                        sourceOfInteraction = SenderSourceOfInteraction.CONVO_PREVIEW_SUMMARY,
                        source = AnalyticSchema.Properties.ConversationOpenSource.CONVO_PREVIEW_SUMMARY
                    )
                },
                onMarkAsWatchedClicked = {
                    summaryViewModel.onMarkAsWatchedClicked(
                        messageXid = it,
                        markReferrer = AnalyticSchema.Properties.MarkReferrer.CONVO_PREVIEW_SUMMARY
                    )
                },
                onTileMenuOpened = {
                    summaryViewModel.onPopupMenuOpened(AnalyticSchema.Properties.MenuReferrer.CONVO_PREVIEW_SUMMARY)
                },
                onViewTranscriptClicked = { messageXid ->
                    summaryViewModel.onViewTranscriptClicked(messageXid)
                },
                onReportAProblemClicked = {
                    summaryViewModel.onReportAProblemClicked(
                        it,
                        ContactUsSource.CONVO_PREVIEW_SUMMARY
                    )
                }
            )

            // Mute uses the CONVO_PREVIEW_HEADER referrer rather than the summary one. The group
            // and favorite handlers notify the view model and then dismiss. onMoreClicked reports
            // the title, then passes the clicked view to showConversationMenu so the menu can
            // anchor to it.
            WhatToWatchScreen(
                whatToWatchState = whatToWatchState,
                onCloseClicked = dismiss,
                onLearnMoreClicked = summaryViewModel::onLearnMoreClicked,
                onMuteClicked = {
                    summaryViewModel.onMuteClicked(
                        muteReferrer = AnalyticSchema.Properties.MuteReferrer.CONVO_PREVIEW_HEADER
                    )
                },
                onMarkAllAsWatchedClicked = summaryViewModel::onMarkAllAsWatchedClicked,
                onGroupButtonClicked = { title ->
                    summaryViewModel.onGroupButtonClicked(title)
                    dismiss()
                },
                onFavoriteClicked = { title ->
                    summaryViewModel.onFavoriteClicked(title)
                    dismiss()
                },
                onMoreClicked = { view, title ->
                    summaryViewModel.onMoreClicked(title)
                    showConversationMenu(view)
                },
                onUpsellEvent = { event ->
                    summaryViewModel.onUpsellClickEvent(event)
                },
                // Link back to full transcript screen
                onShowMoreClicked = summaryViewModel::onShowMoreClicked,
                whatToWatchBottomControlDelegates = whatToWatchBottomControlDelegates
            )
        }

        // The same slide directions are used for forward and pop transitions, so the transcript
        // always slides in toward the left and out toward the right.
        composable(
            route = WhatToWatchFullTranscript.routeWithArgs,
            arguments = WhatToWatchFullTranscript.arguments,
            enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
            exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
            popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
            popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
        ) { navBackStackEntry ->

            // The selected messageXid has to be set before the transcript entity is read
            val messageXid = navBackStackEntry.arguments?.getString("messageXid") ?: ""
            // If the arguments bundle or the messageXid key is missing, an empty string is still
            // wrapped and set. Because this call sits in the composable body, it runs again with
            // the same value on every recomposition of this destination.
            summaryViewModel.setSelectedMessageXid(messageXid = MessageXid(messageXid))

            // The collection runs only while the lifecycle is at least STARTED. Each new entity
            // updates the state and recomposes the transcript with
            // fullTranscriptEntityState.value.
            val fullTranscriptEntityState =
                summaryViewModel
                    .fullTranscriptViewEntity
                    .collectAsStateWithLifecycle()

            // These delegates mirror the summary ones but use CONVO_PREVIEW_TRANSCRIPT values.
            // onViewTranscriptClicked does nothing here, because the user is already on the
            // transcript.
            val whatToWatchBottomControlDelegates = WhatToWatchBottomControlDelegates(
                onWatchedClicked = {
                    dismiss()
                    summaryViewModel.onWatchedClicked(
                        messageXid = it,
                        sourceOfInteraction = SenderSourceOfInteraction.CONVO_PREVIEW_TRANSCRIPT,
                        source = AnalyticSchema.Properties.ConversationOpenSource.CONVO_PREVIEW_TRANSCRIPT
                    )
                },
                onMarkAsWatchedClicked = {
                    summaryViewModel.onMarkAsWatchedClicked(
                        messageXid = it,
                        markReferrer = AnalyticSchema.Properties.MarkReferrer.CONVO_PREVIEW_TRANSCRIPT
                    )
                },
                onTileMenuOpened = {
                    summaryViewModel.onPopupMenuOpened(AnalyticSchema.Properties.MenuReferrer.CONVO_PREVIEW_TRANSCRIPT)
                },
                onViewTranscriptClicked = {
                    // Empty function for this component
                },
                onReportAProblemClicked = {
                    summaryViewModel.onReportAProblemClicked(
                        it,
                        ContactUsSource.CONVO_PREVIEW_TRANSCRIPT
                    )
                }
            )
            // Back navigation pops this destination off the stack first and then clears the
            // selection in the view model, so a later visit has to set a messageXid again.
            WhatToWatchFullTranscriptComposable(
                viewEntity = fullTranscriptEntityState.value,
                bottomControlDelegates = whatToWatchBottomControlDelegates,
                onNavigateBackClicked = {
                    navController.popBackStack()
                    // Clear selected messageXid
                    summaryViewModel.setSelectedMessageXid(messageXid = null)
                }
            )
        }
    }
}
