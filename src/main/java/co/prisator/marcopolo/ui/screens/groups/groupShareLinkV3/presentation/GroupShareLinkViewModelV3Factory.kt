/*
 * Builds GroupShareLinkScreenViewModelV3 for a ViewModelProvider, passing its five constructor
 * values straight through to the view model.
 */
package co.prisator.marcopolo.ui.screens.groups.groupShareLinkV3.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.invites.ShareLinkDispenser
import co.prisator.marcopolo.ui.screens.groups.groupShareLinkV3.domain.GroupShareLinkUseCaseV3

class GroupShareLinkViewModelV3Factory(
    private val conversationId: Long,
    private val conversationXid: String?,
    private val useCases: GroupShareLinkUseCaseV3,
    private val analyticTracker: AnalyticTracker,
    private val shareLinkDispenser: ShareLinkDispenser,
) : ViewModelProvider.Factory {
    /**
     * The cast to T is unchecked but follows the isAssignableFrom test, which holds only when the
     * requested class is the screen view model or one of its supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class throws IllegalArgumentException naming that class.
        return when {
            modelClass.isAssignableFrom(GroupShareLinkScreenViewModelV3::class.java) -> {
                GroupShareLinkScreenViewModelV3(
                    conversationId = conversationId,
                    conversationXid = conversationXid,
                    useCases = useCases,
                    analyticTracker = analyticTracker,
                    shareLinkDispenser = shareLinkDispenser,
                ) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
