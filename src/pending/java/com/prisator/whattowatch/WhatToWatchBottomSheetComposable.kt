/*
 * Shows a conversation's what-to-watch summary in a modal bottom sheet, backed by a view model
 * built from the caller's factory builder. The composable collects the summary state and forwards
 * the view model's one-time actions to the caller's callbacks or a toast. It also tells the view
 * model when the sheet is visible with loaded content. A saveable flag starts true and is cleared
 * on dismissal, on close from the nav host, or when no unwatched items remain. The sheet is
 * composed only while that flag is true and the state is Loaded.
 */
package com.prisator.whattowatch

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import co.prisator.analyticschema.ContactUsSource
import co.prisator.common.utils.WebLinkData
import co.prisator.datalayer.common.MessageXid
import co.prisator.designsystem.Color
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WhatToWatchBottomSheetComposable(
    conversationId: Long,
    previewReferrer: AnalyticSchema.Properties.ConvoPreviewReferrer,
    whatToWatchSummaryViewModelFactoryBuilder: (Long, AnalyticSchema.Properties.ConvoPreviewReferrer) -> WhatToWatchSummaryViewModelFactory,
    openContactUs: (MessageXid, ContactUsSource, Boolean, Boolean) -> Unit,
    openPolo: (
        conversationId: Long,
        sourceOfInteraction: SenderSourceOfInteraction,
        source: AnalyticSchema.Properties.ConversationOpenSource,
        messageXid: MessageXid?,
    ) -> Unit,
    showWebLink: (WebLinkData) -> Unit
) {
    val context = LocalContext.current
    // viewModel() returns the instance already held by the current store owner, so the factory is
    // used only when none exists yet.
    val viewModel: WhatToWatchSummaryViewModel = viewModel(
        factory = whatToWatchSummaryViewModelFactoryBuilder(conversationId, previewReferrer)
    )

    val summaryViewEntity by viewModel.summaryViewEntity.collectAsStateWithLifecycle()

    // rememberSaveable keeps a closed sheet closed across configuration changes. Nothing in this
    // composable sets the flag back to true.
    val (showBottomSheet, setShowBottomSheet) = rememberSaveable { mutableStateOf(true) }

    val coroutineScope = rememberCoroutineScope()

    // Consume one-time events
    viewModel.action.consume(coroutineScope) { action ->
        when (action) {
            is WhatToWatchSummaryViewModel.Action.OpenContactUs -> {
                openContactUs(
                    action.messageXid,
                    action.contactUsSource,
                    action.fullTranscriptAvailable,
                    action.transcriptSummaryAvailable
                )
            }
            is WhatToWatchSummaryViewModel.Action.OpenPolo -> {
                openPolo(
                    action.conversationId,
                    action.sourceOfInteraction,
                    action.source,
                    action.messageXid
                )
            }
            is WhatToWatchSummaryViewModel.Action.ShowToast -> {
                showToast(context, action.message)
            }
            is WhatToWatchSummaryViewModel.Action.ShowWebLink -> {
                showWebLink(action.webLinkData)
            }
        }
    }

    // Notify the view model whenever the sheet becomes visible with loaded content
    val currentShowBottomSheet by rememberUpdatedState(showBottomSheet)
    // rememberUpdatedState lets this long-lived snapshotFlow see the latest flag. Keying on
    // conversationId restarts the effect when the id changes.
    LaunchedEffect(conversationId) {
        // distinctUntilChanged plus filter turns the combined condition into rising edges only.
        // For example, the sequence false, true, true, false, true calls onAppear twice.
        snapshotFlow { currentShowBottomSheet && summaryViewEntity is WhatToWatchSummaryState.Loaded }
            .distinctUntilChanged()
            .filter { it }
            .collect { viewModel.onAppear() }
    }

    // automatically close this sheet when nothing is left to watch
    LaunchedEffect(conversationId) {
        // Mapping to a boolean and then deduplicating means counts 3, 2, 1, 0 yield false, then
        // true, so the flag is cleared once. Counts above zero never reopen the sheet.
        viewModel.unwatchedPolosCount.map {
            it == 0
        }.distinctUntilChanged().collect { noMoreItemsLeft ->
            if (noMoreItemsLeft) {
                setShowBottomSheet(false)
            }
        }
    }

    if (showBottomSheet && summaryViewEntity is WhatToWatchSummaryState.Loaded) {
        // skipPartiallyExpanded opens the sheet straight to full expansion. The state lives inside
        // the condition, so it is dropped when the sheet leaves composition.
        val modalBottomSheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )
        val controller = rememberNavController()
        ModalBottomSheet(
            onDismissRequest = {
                coroutineScope.launch {
                    // The flag is cleared before hide(), so the sheet leaves composition right
                    // after a dismiss request.
                    setShowBottomSheet(false)
                    modalBottomSheetState.hide()
                }
            },
            modifier = Modifier
                .fillMaxHeight(0.85f),
            sheetState = modalBottomSheetState,
            containerColor = Color.Walter,
            windowInsets = WindowInsets.navigationBars
        ) {
            WhatToWatchNavHost(
                navController = controller,
                whatToWatchSummaryEntity = summaryViewEntity,
                viewModel = viewModel,
                onClose = {
                    coroutineScope.launch {
                        // hide() suspends until the slide-out animation finishes. Only then is the
                        // flag cleared and the sheet removed from composition.
                        modalBottomSheetState.hide()
                        setShowBottomSheet(false)
                    }
                }
            )
        }
    }
}
