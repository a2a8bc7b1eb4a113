/*
 * Declares the view model contract for a takeover flow: a nullable stream of PoloWaitingModel, an
 * action stream, and appear, click and dismiss callbacks. Every callback defaults to a no-op, so
 * an implementation overrides only the events it handles.
 */
package co.prisator.proPlan.takeovers.proMemberCongrats.ui

import androidx.compose.runtime.Stable
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.utilityScreens.poloWaiting.PoloWaitingModel
import kotlinx.coroutines.flow.StateFlow

@Stable
interface ProMemberCongratsViewModel {
    @Stable
    val poloWaitingModel: StateFlow<PoloWaitingModel?>
    @Stable
    val action: ActionStateFlow<Action> get() = MutableActionStateFlow()
    fun onOverviewAppear() {}
    fun onOverviewNextClick() {}
    fun onPoloWaitingAppear() {}
    fun onPoloWaitingNextClick() {}
    fun onCongratsAppear() {}
    fun onCongratsContinueClick() {}
    fun onCongratsDismiss() {}

    @Stable
    sealed interface Action {
        data object Finish : Action
        data class OpenConvo(
            val cid: ConversationId,
            val openContext: ConversationOpenContext,
        ) : Action
    }
}
