/*
 * Drives a pro-member congratulations flow across three routes: a congrats screen, an optional
 * polo-waiting screen and a pro overview screen. Route changes go through a Navigator that starts
 * on Congrats, while one-off results for the host, such as opening a conversation or finishing, go
 * out through an action flow. The continue click loads a polo-waiting model asynchronously and
 * stores it in shared state, which the polo-waiting appear and next-click handlers read later, so
 * those handlers rely on that click having run first. Appear and dismiss callbacks record
 * analytics events.
 */
package co.prisator.proPlan.takeovers.proMemberCongrats.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.designsystem.navigation.core.DefaultNavigator
import co.prisator.designsystem.navigation.core.Navigator
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema.PoloWaiting
import co.prisator.marcopolo.analytics.AnalyticSchema.ProMemberOb
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties
import co.prisator.marcopolo.analytics.AnalyticSchema.SubCongratsTakeover
import co.prisator.proPlan.takeovers.proMemberCongrats.domain.ProMemberCongratsUseCasesIntf
import co.prisator.utilityScreens.poloWaiting.PoloWaitingModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Exposes the Navigator interface by delegating it to the navigator parameter, so callers can read
 * or change the current route through this view model.
 */
class AppProMemberCongratsViewModel(
    private val useCases: ProMemberCongratsUseCasesIntf,
    private val tracker: AnalyticTracker,
    private val navigator: Navigator<ProMemberCongratsRoute> = DefaultNavigator(
        startRoute = ProMemberCongratsRoute.Congrats
    )
) : ViewModel(), ProMemberCongratsViewModel, Navigator<ProMemberCongratsRoute> by navigator, LogProducer {

    private val _action = MutableActionStateFlow<ProMemberCongratsViewModel.Action>()
    override val action: ActionStateFlow<ProMemberCongratsViewModel.Action> = _action

    /**
     * Set only by onCongratsContinueClick, and only to a non-null model with unread items; it
     * stays null otherwise.
     */
    private val _poloWaitingModel = MutableStateFlow<PoloWaitingModel?>(null)
    override val poloWaitingModel: StateFlow<PoloWaitingModel?> = _poloWaitingModel.asStateFlow()

    override fun onCongratsAppear() {
        tracker.track(
            SubCongratsTakeover.Show(
                subTakeoverVariant = Properties.SubCongratsTakeoverVariant.PRO_MEMBER
            )
        )
    }

    override fun onCongratsDismiss() {
        tracker.track(SubCongratsTakeover.Dismiss)
        // Dismissing leaves the current route by popping the navigator.
        navigator.pop()
    }

    override fun onPoloWaitingAppear() {
        tracker.track(
            PoloWaiting.Show(
                referrer = Properties.PoloWatchReferrer.SIGNUP,
                variant = Properties.PoloWatchVariant.PRO_MEMBER,
                count = poloWaitingModel.value.run {
                    // A missing model is logged and reported as a count of 1, so the Show event is
                    // still sent.
                    if (this == null) {
                        log.error("Null poloWaitingModel on PoloWaitingScreen appear.")
                        1
                    } else unreadCount
                }
            )
        )
    }

    override fun onPoloWaitingNextClick() {
        poloWaitingModel.value.run {
            // With no model there is no conversation to open, so the flow finishes instead, and no
            // Next event is tracked.
            if (this == null) {
                log.error("Null poloWaitingModel on PoloWaitingScreen nextClick. Finishing.")
                _action.setEvent(ProMemberCongratsViewModel.Action.Finish)
            } else {
                tracker.track(
                    PoloWaiting.Next(
                        referrer = Properties.PoloWatchReferrer.SIGNUP,
                        variant = Properties.PoloWatchVariant.PRO_MEMBER,
                        count = unreadCount
                    )
                )
                _action.setEvent(
                    ProMemberCongratsViewModel.Action.OpenConvo(
                        cid = cid,
                        openContext = ConversationOpenContext(
                            sourceOfInteraction = SenderSourceOfInteraction.PRO_MEMBER_POLO_WAITING,
                            source = Properties.ConversationOpenSource.ASAP_POLO_WAITING
                        )
                    )
                )
            }
        }
    }

    override fun onCongratsContinueClick() {
        viewModelScope.launch {
            val poloWaitingModel = useCases.getPoloWaitingModel()
            // Polo-waiting is shown only when at least one item is unread: a null model or an
            // unreadCount of 0 goes straight to ProOverview.
            if (poloWaitingModel != null && poloWaitingModel.unreadCount > 0) {
                // Stored before navigating so that the PoloWaiting screen's handlers find a
                // non-null model.
                _poloWaitingModel.value = poloWaitingModel
                navigator.navigate(ProMemberCongratsRoute.PoloWaiting)
            } else {
                navigator.navigate(ProMemberCongratsRoute.ProOverview)
            }
        }
    }

    override fun onOverviewAppear() {
        tracker.track(ProMemberOb.OverviewShow)
    }

    override fun onOverviewNextClick() {
        // Ends the flow without tracking an event.
        _action.setEvent(ProMemberCongratsViewModel.Action.Finish)
    }
}
