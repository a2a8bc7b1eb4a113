/*
 * Drives the visibility and click handling of the broadcast player controls from the controller's
 * view model. Taps on the action, share, replay and next buttons go to controller handlers. Bound
 * property callbacks react to changes of state, message, latest-message flag and autoplay timer.
 * Each state maps to a set of views and an optional fade duration. A state change hides the
 * previously shown views that the new set lacks and shows the new ones, with extra steps when the
 * broadcast end container or the action container enters or leaves. The map is rebuilt on each
 * message change, because which views belong to a state depends on the current message.
 */
package co.prisator.marcopolo.ui.screens.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout

import co.prisator.marcopolo.R

internal class BroadcastPlayerControlsView(
    private val _activity: Activity,
    private val _controller: BroadcastPlayerControlsController,
    private val _viewSource: BroadcastPlayerControlsViewSource
)
{

    private val _viewModel = _controller.viewModel

    /**
     * Views visible in one state, plus a fade duration in milliseconds; null means visibility
     * switches at once with no animation.
     */
    private class UIConfiguration(
        val viewsToShow: Set<View>,
        val animationDurationMillis: Long?)

    /**
     * A state missing from this map, including while the map is still empty, makes onStateChanged
     * hide every shown view.
     */
    private var _stateConfigurations: Map<BroadcastPlayerControlsViewModel.State, UIConfiguration> = mapOf()
    /**
     * Views shown by the last state change; the next change is computed as a difference against
     * this set.
     */
    private var _shownViews: Set<View> = setOf()
    /**
     * Captured only on the first showBroadcastEnd, so repeated shows don't overwrite it with the
     * already moved margin.
     */
    private var _messageInfoOriginalButtomMargin: Int? = null


    init {
        initializeHandlers()
        initializeObservers()
        updateStateConfigurations()
    }


    private fun initializeHandlers() {
        // Both the inline and the broadcast end action buttons call the same controller handler.
        _viewSource.actionButton.setOnClickListener { _controller.handleActionButtonPressed(_activity) }
        _viewSource.broadcastEndActionButton.setOnClickListener { _controller.handleActionButtonPressed(_activity) }
        _viewSource.broadcastEndShareButton.setOnClickListener {  _controller.handleShareButtonPressed() }
        _viewSource.broadcastEndReplayButton.setOnClickListener { _controller.handleReplayButtonPressed() }
        _viewSource.broadcastEndNextButton.setOnClickListener { _controller.handleNextButtonPressed() }
    }


    private fun initializeObservers() {
        _controller.observable.bind(_viewModel.stateProperty) { onStateChanged(it) }
        _controller.observable.bind(_viewModel.messageId) { onMessageChanged() }
        _controller.observable.bind(_viewModel.isLatestMessageProperty) { onIsLatestMessageChanged(it) }
        _controller.observable.bind(_viewModel.isAutoplayNextTimerRunningProperty) { onIsAutoplayNextTimerRunningChanged() }
        _controller.observable.bind(_viewModel.autoplayNextTimerProgress) { onAutoplayNextTimerProgressChanged(it) }
    }

    /**
     * Info views exist only when the controller reports message info, and action views only when
     * it reports a message action. For broadcast messages the replay state adds the end container
     * to the info views. Example: a broadcast message with info but no action maps
     * ReplayActionAndInfo to scrim, info container and end container, and PlayingAction to an
     * empty set.
     */
    private fun updateStateConfigurations() {
        val messageInfoViews =
            if (!_controller.isMessageInfo()) {
                setOf()
            }
            else {
                setOf(_viewSource.messageInfoScrim, _viewSource.messageInfoContainer)
            }

        val actionViews =
            if (!_controller.isMessageAction()) {
                setOf()
            }
            else {
                setOf(_viewSource.actionContainer)
            }

        val replayActionAndInfoViews =
            messageInfoViews.toMutableSet().apply {
                if (_controller.viewModel.isBroadcastMessage) {
                    add(_viewSource.broadcastEndContainer)
                }
            }

        _stateConfigurations = mapOf(
            BroadcastPlayerControlsViewModel.State.None to UIConfiguration(setOf(), null),
            BroadcastPlayerControlsViewModel.State.MessageInfo to UIConfiguration(messageInfoViews, null),
            BroadcastPlayerControlsViewModel.State.PlayingAction to UIConfiguration(actionViews, 500),
            BroadcastPlayerControlsViewModel.State.PausedAction to UIConfiguration(actionViews, null),
            BroadcastPlayerControlsViewModel.State.ReplayActionAndInfo to UIConfiguration(replayActionAndInfoViews, null),
            BroadcastPlayerControlsViewModel.State.ReplayingAction to UIConfiguration(actionViews, null)
        )
    }

    /**
     * Views in both the old and new sets are left untouched. Example: MessageInfo {scrim, info
     * container} to PlayingAction {action container} hides the scrim and info container and fades
     * the action container in over 500 ms.
     */
    private fun onStateChanged(state: BroadcastPlayerControlsViewModel.State) {
        val config = _stateConfigurations[state]

        val newShownViews = config?.viewsToShow ?: setOf()
        val viewsToShow: Set<View>
        val viewsToHide: Set<View>
        if (config != null) {
            viewsToHide = _shownViews.filter { !config.viewsToShow.contains(it) }.toSet()
            viewsToShow = config.viewsToShow.subtract(_shownViews)
        } else {
            viewsToHide = _shownViews
            viewsToShow = setOf()
        }
        _shownViews = newShownViews

        // Skipped when the sets match, e.g. PausedAction to PlayingAction, since both use
        // actionViews, so no fade runs.
        if (viewsToShow.isNotEmpty() || viewsToHide.isNotEmpty()) {
            updateViews(state, viewsToShow, viewsToHide, config?.animationDurationMillis)
        }
    }

    private fun onMessageChanged() {
        // Labels are filled only when the controller reports message info; a null text hides its
        // label with GONE.
        val isMessage = _controller.isMessageInfo()
        if (isMessage) {
            _viewSource.subjectLabel.apply {
                text = _viewModel.subjectText
                visibility = if (_viewModel.subjectText != null) View.VISIBLE else View.GONE
            }

            _viewSource.descriptionLabel.apply {
                text = _viewModel.descriptionText
                visibility = if (_viewModel.descriptionText != null) View.VISIBLE else View.GONE
            }
        }

        val isMessageAction = _controller.isMessageAction()
        _viewSource.actionButton.visibility = if (isMessageAction) View.VISIBLE else View.GONE
        // The inline button is removed from layout, while the end pane's button only turns
        // invisible and keeps its space.
        _viewSource.broadcastEndActionButton.visibility = if (isMessageAction) View.VISIBLE else View.INVISIBLE
        if (isMessageAction) {
            _viewSource.actionButton.text = _viewModel.actionText
            _viewSource.broadcastEndActionButton.text = _viewModel.actionText
        }

        // The shown views are re-evaluated against the rebuilt map only on the next state change.
        updateStateConfigurations()
    }

    private fun onIsLatestMessageChanged(isLatestMessage: Boolean) {
        _viewSource.broadcastEndNextButton.visibility = if (isLatestMessage) View.GONE else View.VISIBLE
    }

    private fun onIsAutoplayNextTimerRunningChanged() {
        // Any change of the running flag resets the ring to zero.
        _viewSource.broadcastEndNextButton.setProgress(0f)
    }

    private fun onAutoplayNextTimerProgressChanged(autoplayNextTimerProgress: Float) {

        // Progress arriving while the timer is stopped is ignored, so the reset above stays in
        // place.
        if (_viewModel.isAutoplayNextTimerRunning) {
            _viewSource.broadcastEndNextButton.setProgress(autoplayNextTimerProgress)
        }
    }

    /**
     * Applies the broadcast end and main action side effects first, then changes visibility.
     * Without a duration, shown views also get alpha 1, since an earlier fade-out leaves alpha at
     * 0.
     */
    private fun updateViews(newState: BroadcastPlayerControlsViewModel.State, viewsToShow: Set<View>, viewsToHide: Set<View>, animationDurationMillis: Long?) {
        if (viewsToShow.contains(_viewSource.broadcastEndContainer)) {
            showBroadcastEnd()
        } else if (viewsToHide.contains(_viewSource.broadcastEndContainer)) {
            hideBroadcastEnd()
        }

        if (viewsToShow.contains(_viewSource.actionContainer)) {
            // showMainAction leaves the container INVISIBLE; the loops below then make it VISIBLE.
            showMainAction()
        } else if (viewsToHide.contains(_viewSource.actionContainer)) {
            hideMainAction()
        }

        if (animationDurationMillis != null)
        {
            viewsToShow.forEach {
                // Alpha goes to 0 before VISIBLE, so the view doesn't flash at full opacity before
                // the fade starts.
                it.alpha = 0f
                it.visibility = View.VISIBLE
            }

            viewsToShow.forEach {
                it.animate().alpha(1f)
                    .setDuration(animationDurationMillis)
            }

            viewsToHide.forEach { view ->
                view.animate().alpha(0f)
                    .setDuration(animationDurationMillis)
                    .setListener(object : AnimatorListenerAdapter()
                    {
                        override fun onAnimationEnd(animation: Animator) {

                            // Only hide if no other state change happened during the fade
                            if (_viewModel.state == newState)
                                view.visibility = View.GONE
                        }
                    })
            }
        }
        else
        {
            viewsToShow.forEach {
                it.visibility = View.VISIBLE
                it.alpha = 1f
            }

            viewsToHide.forEach {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * Requires the info container's layout params to be RelativeLayout.LayoutParams; the cast
     * fails otherwise.
     */
    private fun showBroadcastEnd() {

        // move pane up
        (_viewSource.messageInfoContainer.layoutParams  as RelativeLayout.LayoutParams ).apply {
            // Store original bottom margin at first show
            if (_messageInfoOriginalButtomMargin == null) {
                _messageInfoOriginalButtomMargin = bottomMargin
            }

            val desiredBottomMarginDp = 24f
            // Converts 24 dp to pixels by display density and truncates; at density 2.625 this
            // gives 63 px.
            bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                desiredBottomMarginDp,
                _activity.resources.displayMetrics).toInt()

        }.also { _viewSource.messageInfoContainer.layoutParams = it }

        // set up pane
        _viewSource.messageInfoScrim.apply {
            setOnClickListener {
                // Taps on the scrim reach the controller only while the autoplay countdown runs.
                if (_viewModel.isAutoplayNextTimerRunning) {
                    _controller.handleScrimPressed()
                }
            }
            isClickable = true
        }

        // Messages that allow feedback show the feedback text without the icon; others show the
        // share text with the icon.
        if (_viewModel.allowFeedback) {
            _viewSource.broadcastEndShareButtonTextView.text = _activity.getString(R.string.broadcast_feedback)
            _viewSource.broadcastEndShareButtonIcon.visibility = View.GONE
        } else {
            _viewSource.broadcastEndShareButtonTextView.text = _activity.getString(R.string.broadcast_share)
            _viewSource.broadcastEndShareButtonIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Restores the margin only if showBroadcastEnd has captured one, and detaches the scrim's
     * click handling.
     */
    private fun hideBroadcastEnd() {

        // move pane to original position
        if (_messageInfoOriginalButtomMargin != null) {
            (_viewSource.messageInfoContainer.layoutParams as RelativeLayout.LayoutParams).apply {
                bottomMargin = _messageInfoOriginalButtomMargin!!
            }.also {
                _viewSource.messageInfoContainer.layoutParams = it
            }
        }

        // reset pane
        _viewSource.messageInfoScrim.apply {
            setOnClickListener(null)
            isClickable = false
        }
    }

    private fun showMainAction() {
        // Set to INVISIBLE here; updateViews then makes it VISIBLE. Closed captions are removed
        // from layout while the action shows.
        _viewSource.actionContainer.visibility = View.INVISIBLE
        _viewSource.closedCaption.visibility = View.GONE
    }

    private fun hideMainAction() {
        _viewSource.actionContainer.visibility = View.GONE
        // Closed captions return as INVISIBLE, taking back their space without appearing.
        _viewSource.closedCaption.visibility = View.INVISIBLE
    }
}
