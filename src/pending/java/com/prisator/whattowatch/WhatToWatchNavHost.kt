/*
 * Builds a two-screen navigation graph for a what-to-watch flow: a summary screen as the start
 * destination, and a full transcript screen reached by pushing a route that carries a message xid.
 * Both screens get a WhatToWatchBottomControlDelegates bundle whose callbacks all forward to the
 * one shared summary view model, each tagged with a referrer constant naming the screen it came
 * from. The summary screen's transcript callback logs the click and then navigates. The transcript
 * destination hands its xid to the view model and renders from the view model's
 * fullTranscriptViewEntity flow, and its close action pops back and clears that selection.
 */
package com.prisator.whattowatch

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
import co.prisator.datalayer.common.MessageXid
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * The caller owns the controller and the view model, so both screens act on state that outlives
 * this graph; dismiss is run before the view model is told of a watched click on either screen.
 */
@Composable
fun WhatToWatchNavHost(
    navController: NavHostController,
    modifier: Modifier = Modifier,
    whatToWatchSummaryState: WhatToWatchSummaryState,
    summaryViewModel: WhatToWatchSummaryViewModel,
    dismiss: () -> Unit,
) {
    // Because the start destination is the summary route, a controller with an empty back stack
    // shows the summary first.
    NavHost(
        navController = navController,
        startDestination = WhatToWatchSummaryDestination.route,
        modifier = modifier,
    ) {
        // A tween of zero milliseconds makes the fades instant, so the summary appears and leaves
        // with no visible animation, and only the transcript's slide is seen when moving between
        // them.
        composable(
            route = WhatToWatchSummaryDestination.route,
            enterTransition = {
                fadeIn(animationSpec = tween(0))
            },
            exitTransition = {
                fadeOut(animationSpec = tween(0))
            },
        ) {
            // The summary state is passed in as is rather than collected here; every delegate uses
            // the CONVO_PREVIEW_SUMMARY variant of its referrer or source.
            WhatToWatchSummaryScreen(
                whatToWatchSummaryEntity = whatToWatchSummaryState,
                onLearnMore = summaryViewModel::onLearnMoreClicked,
                onMarkAllAsWatchedClicked = summaryViewModel::onMarkAllAsWatchedClicked,
                whatToWatchBottomControlDelegates =
                    WhatToWatchBottomControlDelegates(
                        onWatchedClicked = { messageXid ->
                            dismiss()
                            summaryViewModel.onWatchedClicked(
                                messageXid = messageXid,
                                interactionSource = SenderSourceOfInteraction.CONVO_PREVIEW_SUMMARY,
                                conversationOpenSource = AnalyticSchema.Properties.ConversationOpenSource.CONVO_PREVIEW_SUMMARY,
                            )
                        },
                        onMuteClicked = {
                            summaryViewModel.onMuteClicked(AnalyticSchema.Properties.MuteReferrer.CONVO_PREVIEW_SUMMARY)
                        },
                        onMarkAsWatchedClicked = { messageXid ->
                            summaryViewModel.onMarkAsWatchedClicked(
                                messageXid,
                                AnalyticSchema.Properties.MarkReferrer.CONVO_PREVIEW_SUMMARY
                            )
                        },
                        onPopupMenuOpened = {
                            summaryViewModel.onPopupMenuOpened(AnalyticSchema.Properties.MenuReferrer.CONVO_PREVIEW_SUMMARY)
                        },
                        onViewTranscriptClicked = { messageXid ->
                            summaryViewModel.onViewTranscriptClicked(
                                messageXid,
                                AnalyticSchema.Properties.TranscriptReferrer.CONVO_PREVIEW_SUMMARY
                            )
                            // The route takes the raw xid string as its argument
                            navController.navigate("${WhatToWatchFullTranscript.route}/${messageXid.value}")
                        },
                        onReportAProblemClick = { messageXid ->
                            summaryViewModel.onReportAProblemClicked(
                                messageXid,
                                ContactUsSource.CONVO_PREVIEW_SUMMARY
                            )
                        },
                    )
            )
        }

        // The transcript slides in toward the left both when pushed and when returned to, and
        // slides out toward the right both when covered and when popped.
        composable(
            route = WhatToWatchFullTranscript.routeWithArgs,
            arguments = WhatToWatchFullTranscript.arguments,
            enterTransition = {
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left
                )
            },
            exitTransition = {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right
                )
            },
            popEnterTransition = {
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left
                )
            },
            popExitTransition = {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right
                )
            }
        ) { backStackEntry ->
            val messageXid: String = backStackEntry.arguments?.getString(
                "messageXid"
            ) ?: ""
            // If the argument bundle or the key is missing, the xid falls back to an empty string
            // rather than null, so the view model always receives a non-null MessageXid here; the
            // call runs each time this content recomposes.
            summaryViewModel.setSelectedMessageXid(MessageXid(messageXid))
            // The entity is collected with lifecycle awareness, so updates stop while the
            // lifecycle is below started; the delegates mirror the summary's but use the
            // CONVO_PREVIEW_TRANSCRIPT variants, and viewing the transcript does nothing since it
            // is already shown. On close, the pop happens first and the selected xid is then reset
            // to null, undoing the selection made when this destination composed.
            WhatToWatchFullTranscriptComposable(
                fullTranscriptViewEntity = summaryViewModel.fullTranscriptViewEntity.collectAsStateWithLifecycle().value,
                whatToWatchBottomControlDelegates =
                    WhatToWatchBottomControlDelegates(
                        onWatchedClicked = { messageXid ->
                            dismiss()
                            summaryViewModel.onWatchedClicked(
                                messageXid = messageXid,
                                interactionSource = SenderSourceOfInteraction.CONVO_PREVIEW_TRANSCRIPT,
                                conversationOpenSource = AnalyticSchema.Properties.ConversationOpenSource.CONVO_PREVIEW_TRANSCRIPT,
                            )
                        },
                        onMuteClicked = {
                            summaryViewModel.onMuteClicked(AnalyticSchema.Properties.MuteReferrer.CONVO_PREVIEW_TRANSCRIPT)
                        },
                        onMarkAsWatchedClicked = { messageXid ->
                            summaryViewModel.onMarkAsWatchedClicked(
                                messageXid,
                                AnalyticSchema.Properties.MarkReferrer.CONVO_PREVIEW_TRANSCRIPT
                            )
                        },
                        onPopupMenuOpened = {
                            summaryViewModel.onPopupMenuOpened(AnalyticSchema.Properties.MenuReferrer.CONVO_PREVIEW_TRANSCRIPT)
                        },
                        onViewTranscriptClicked = {},
                        onReportAProblemClick = { messageXid ->
                            summaryViewModel.onReportAProblemClicked(
                                messageXid,
                                ContactUsSource.CONVO_PREVIEW_TRANSCRIPT
                            )
                        },
                    ),
                onCloseClick = {
                    navController.popBackStack()
                    summaryViewModel.setSelectedMessageXid(null)
                },
            )
        }
    }
}
