/*
 * Coordinator for subscription attention seekers that turns a source and a tooltip delegate into a
 * context, with trackers and the user manager filled from shared accessors. It holds the seeker
 * currently showing and a mutex kept as a task queue, and it supplies no providers.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking

import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TooltipDidAppearTracker
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate
import kotlinx.coroutines.sync.Mutex

class SecondsSubscriptionAttentionSeekerCoordinator : SecondsAttentionSeekerController {
    override var currentlyShowing: SecondsAttentionSeeker? = null
    override val taskQueue: Mutex = Mutex()

    override fun makeContext(
        source: SecondsContextSource,
        tooltipDelegate: TooltipViewDelegate
    ): SecondsAttentionSeekerContext {
        // Local data class whose default arguments are evaluated anew on each makeContext call.
        data class Context(
            override val source: SecondsContextSource,
            override val tooltipTracker: TooltipDidAppearTracker = TooltipDidAppearTracker.instance(),
            override val takeoverTracker: TakeoverDidAppearTracker = TakeoverDidAppearTracker.instance(),
            override val userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!,
            override val tooltipDelegate: TooltipViewDelegate
        ) : SecondsAttentionSeekerContext

        return Context(source, tooltipDelegate = tooltipDelegate)
    }

    /**
     * The getter returns a new empty list on each access.
     */
    override val providers: List<SecondsAttentionSeekerProvider>
        get() = listOf()
}
