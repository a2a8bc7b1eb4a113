package co.prisator.proPlan.mocks

import co.prisator.utilityScreens.poloWaiting.PoloWaitingMocks
import co.prisator.utilityScreens.poloWaiting.PoloWaitingModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import co.prisator.proPlan.takeovers.proMemberCongrats.ui.ProMemberCongratsViewModel

class MockProMemberCongratsViewModel : ProMemberCongratsViewModel {
    /**
     * Getter builds a new flow on every read, each wrapping a fake model made with id = 0.
     */
    override val poloWaitingModel: StateFlow<PoloWaitingModel?>
        get() = MutableStateFlow(PoloWaitingMocks.fakePoloWaitingModel(id = 0))
}
