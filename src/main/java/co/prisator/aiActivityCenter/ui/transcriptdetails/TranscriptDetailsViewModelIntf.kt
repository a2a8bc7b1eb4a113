/*
 * Declares the contract the transcript details screen uses: a nullable state stream, a one-shot
 * navigation event stream, and a handler for appearing and for each click.
 */
package co.prisator.aiActivityCenter.ui.transcriptdetails

import androidx.lifecycle.ViewModel

import co.prisator.aiActivityCenter.domain.NavigationAction
import co.prisator.common.utils.ActionStateFlow

import kotlinx.coroutines.flow.StateFlow

abstract class TranscriptDetailsViewModelIntf : ViewModel() {

    abstract val navigationAction: ActionStateFlow<NavigationAction>

    abstract val uiState: StateFlow<TranscriptDetailsUiState?>

    abstract fun onAppear()
    abstract fun onMarkAsWatchedClicked()
    abstract fun onShareClicked()
    abstract fun onActionItemClick()
    abstract fun onMentionClick()

}
