/*
 * Connects a PlayerFragment to its view model. View-model streams set the bookmark button icon,
 * the bookmark loading indicator and the transcript panel. One-off actions go through
 * handleAction. Mode changes made in the transcript panel go back to the view model, so data flows
 * in both directions.
 */
package co.prisator.marcopolo.ui.screens.player

import android.view.View
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.conversationscreen.transcripts.ui.TranscriptPanel
import co.prisator.conversationscreen.transcripts.ui.TranscriptPanelViewEntity
import co.prisator.marcopolo.utils.showAlert
import co.prisator.marcopolo.utils.showToast

fun PlayerFragment.configureBindings() {
    consume(viewModel.action) { action ->
        handleAction(action)
    }

    // The image id goes into the start slot; the zeros leave the top, end and bottom drawables
    // empty.
    observe(viewModel.bookmarkButtonImage) { imageId ->
        _view.bookmarkButton.setCompoundDrawablesRelativeWithIntrinsicBounds(imageId, 0, 0, 0)
    }

    observe(viewModel.isBookmarkLoadingIndicatorVisible) { visible ->
        _view.bookmarkLoadingIndicator.visibility = if (visible) View.VISIBLE else View.GONE
    }

    observe(viewModel.transcriptPanelViewEntity) { entity: TranscriptPanelViewEntity ->
        _view.transcriptionPanel.viewEntity = entity
    }
}

internal fun PlayerFragment.configureListeners() {
    _view.transcriptionPanel.setTranscriptPanelEvent { event: TranscriptPanel.Event ->
        if (event is TranscriptPanel.Event.SelectedModeUpdated) {
            viewModel.onTranscriptPanelModeUpdated(event.selectedMode)
        }
    }
}

/**
 * Object actions are matched by equality and data-carrying ones by type; any other action is
 * ignored.
 */
private fun PlayerFragment.handleAction(action: PlayerFragmentViewModel.Action) {
    if (action == PlayerFragmentViewModel.Action.HideBookmarkButton) {
        _view.bookmarkButton.visibility = View.GONE
    } else if (action == PlayerFragmentViewModel.Action.ShowBookmarkButtonIfPaused) {
        // Paused-control visibility is read once, when the action arrives; the button does not
        // follow later changes to pausedControls.
        _view.bookmarkButton.visibility = if (_view.pausedControls.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    } else if (action is PlayerFragmentViewModel.Action.ShowAlert) {
        showAlert(action.data)
    } else if (action is PlayerFragmentViewModel.Action.ShowToast) {
        showToast(action.data)
    }
}
