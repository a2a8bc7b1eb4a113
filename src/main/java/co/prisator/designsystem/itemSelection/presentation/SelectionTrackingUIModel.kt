/*
 * Wraps another selection model and sends analytics events for selection events it receives.
 * Interface delegation forwards every member to the wrapped model except onSelectEvent. That
 * method records the event with the referrer, then passes the event on to the wrapped model. The
 * secondary constructor builds a SelectionDefaultUIModel from a limit and callbacks, so callers
 * need to supply only the tracker and the referrer.
 */
package co.prisator.designsystem.itemSelection.presentation

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.designsystem.itemSelection.presentation.SelectionEvent.OnAppear
import co.prisator.designsystem.itemSelection.presentation.SelectionEvent.OnClearSelection
import co.prisator.designsystem.itemSelection.presentation.SelectionEvent.OnDismissRequested
import co.prisator.designsystem.itemSelection.presentation.SelectionEvent.OnFinish
import co.prisator.designsystem.itemSelection.presentation.SelectionEvent.OnSelectSection
import co.prisator.designsystem.itemSelection.presentation.SelectionEvent.OnSelectionChange
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SelectUsersReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.SelectUsers

/** Delegates to [selectModel] and reports selection events to analytics. */
class SelectionTrackingUIModel<T>(
    private val analyticTracker: AnalyticTracker,
    private val referrer: SelectUsersReferrer,
    private val selectModel: SelectionUIModel<T>,
) : SelectionUIModel<T> by selectModel {
    /**
     * The defaults give no practical selection limit (Int.MAX_VALUE), clearing on finish and no-op
     * dismiss and finish callbacks.
     */
    constructor(
        analyticTracker: AnalyticTracker,
        referrer: SelectUsersReferrer,
        maxAllowedSelections: Int = Int.MAX_VALUE,
        clearOnFinish: Boolean = true,
        onDismiss: () -> Unit = {},
        onFinish: (List<T>) -> Unit = { },
    ) : this(
        analyticTracker = analyticTracker,
        referrer = referrer,
        selectModel = SelectionDefaultUIModel(maxAllowedSelections, clearOnFinish, onDismiss, onFinish),
    )

    override fun onSelectEvent(event: SelectionEvent<T>) {
        when (event) {
            is OnSelectSection -> {
                // The selection is read before the event is forwarded. So select-all is tracked
                // only when some section item is not yet selected. For example, items [a, b] with
                // [a] selected is tracked, but with [a, b] selected it is not. An empty section is
                // never tracked, because containsAll on an empty list is true.
                if (!selected.containsAll(event.items)) {
                    analyticTracker.track(SelectUsers.SelectAllTap(event.title))
                }
            }
            is OnFinish -> analyticTracker.track(SelectUsers.Finish(selectionState.value.size, referrer))
            is OnDismissRequested -> analyticTracker.track(SelectUsers.Dismiss(referrer))
            is OnAppear -> analyticTracker.track(SelectUsers.Show(referrer))
            is OnSelectionChange -> { }
            is OnClearSelection -> { }
        }
        // Forwarding comes last, so tracked values such as the Finish count reflect the state
        // before the wrapped model handles the event.
        selectModel.onSelectEvent(event)
    }
}
