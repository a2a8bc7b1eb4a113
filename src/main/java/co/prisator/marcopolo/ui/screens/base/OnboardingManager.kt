/*
 * Shows one onboarding prompt at a time in a parent view, at one of seven fixed locations, each
 * backed by its own OnboardingPromptView id. Every show first calls hide, which hides all seven
 * views and bumps a counter, then fills in the chosen view. With AutoHide.TRUE the prompt is
 * dismissed by tapping it, by onTouchEvent, or after AUTOHIDE_DISMISS_DELAY. The counter lets a
 * late timer see that the prompt it was meant for is already gone.
 */
package co.prisator.marcopolo.ui.screens.base

import android.content.Context
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.widgets.OnboardingPromptView

class OnboardingManager(
    private val context: Context,
    private val parent: View,
    private val preferences: KeyValueStore,
    private val analyticTracker: AnalyticTracker?) :
    LogProducer {
    /**
     * Whether the current prompt may be dismissed by touch; hide resets it to FALSE.
     */
    private var _autoHide: AutoHide? = null
    /**
     * Incremented on each hide so delayed hide callbacks can tell whether they are stale.
     */
    private var _hideCount = 0

    /**
     * Each value maps to one view id in show, and hide covers all of them.
     */
    enum class Location {
        BELOW_RECORD,
        ABOVE_RECORD,
        ABOVE_REACTIONS,
        ABOVE_MESSAGES,
        ABOVE_FIRST_MESSAGE,
        BELOW_HEADER,
        VIDEO_REACTIONS
    }

    enum class AutoHide {
        TRUE, FALSE
    }

    fun show(location: Location, @StringRes bodyId: Int, autoHide: AutoHide): OnboardingPromptView? {
        // -1 tells the four-argument overload to use an empty header.
        return show(location, -1, bodyId, autoHide)
    }

    fun show(location: Location, body: String, autoHide: AutoHide): OnboardingPromptView? {
        // No header: the header text is empty.
        return show(location, "", body, autoHide)
    }

    fun show(location: Location, @StringRes headerId: Int, @StringRes bodyId: Int, autoHide: AutoHide): OnboardingPromptView? {
        // -1 is the sentinel for no string; any other id must resolve, or getString throws.
        val header = if (headerId != -1) context.getString(headerId) else ""
        val body = if (bodyId != -1) context.getString(bodyId) else ""
        return show(location, header, body, autoHide)
    }

    fun show(location: Location, header: String, body: String, autoHide: AutoHide): OnboardingPromptView? {
        log.trace("show {}: header={} body={}", location, header, body)
        // Hiding first keeps at most one prompt visible and invalidates any pending auto-hide
        // timer.
        hide()
        // Set after hide, which would otherwise reset it to FALSE.
        _autoHide = autoHide
        val view: OnboardingPromptView =
            when (location) {
                Location.BELOW_RECORD ->
                    (parent.findViewById<View>(R.id.onboarding_prompt_below_record_button) as OnboardingPromptView).also {
                        it.visibility = View.VISIBLE
                        it.setTitle(header)
                        it.setBody(body)
                        // Only the two below locations set an arrow; the others keep whatever
                        // arrow their view already has.
                        it.setArrowLocation(OnboardingPromptView.ArrowLocation.TopCenter)
                    }
                Location.BELOW_HEADER ->
                    (parent.findViewById<View>(R.id.onboarding_prompt_below_header) as OnboardingPromptView).also {
                        it.visibility = View.VISIBLE
                        it.setTitle(header)
                        it.setBody(body)
                        it.setArrowLocation(OnboardingPromptView.ArrowLocation.TopCenter)
                    }
                Location.ABOVE_RECORD ->
                    (parent.findViewById<View>(R.id.onboarding_prompt) as OnboardingPromptView).also {
                        it.visibility = View.VISIBLE
                        it.setTitle(header)
                        it.setBody(body)
                    }
                Location.ABOVE_REACTIONS ->
                    (parent.findViewById<View>(R.id.reactions_onboarding_prompt) as OnboardingPromptView).also {
                        it.visibility = View.VISIBLE
                        it.setTitle(header)
                        it.setBody(body)
                    }
                Location.ABOVE_MESSAGES ->
                    (parent.findViewById<View>(R.id.onboarding_prompt_above_messages) as OnboardingPromptView).also {
                        it.visibility = View.VISIBLE
                        it.setTitle(header)
                        it.setBody(body)
                    }
                Location.ABOVE_FIRST_MESSAGE ->
                    (parent.findViewById<View>(R.id.onboarding_prompt_above_first_message) as OnboardingPromptView).also {
                        it.visibility = View.VISIBLE
                        it.setTitle(header)
                        it.setBody(body)
                    }
                Location.VIDEO_REACTIONS ->
                    (parent.findViewById<View>(R.id.fragment_conversation_video_reaction_onboarding_prompt) as OnboardingPromptView).also {
                        it.visibility = View.VISIBLE
                        it.setTitle(header)
                        it.setBody(body)
                    }
            }

        if (_autoHide === AutoHide.TRUE) {
            view.setOnClickListener { hide() }
            // After AUTOHIDE_DISMISS_DELAY this calls hide(), unless another hide or show came first.
            val hideCount = _hideCount
            PlatformUtils.runOnMain({ if (hideCount == _hideCount) hide() }, AUTOHIDE_DISMISS_DELAY)
        }
        return view
    }

    fun hide() {
        log.trace("hide")
        _autoHide = AutoHide.FALSE
        _hideCount++
        hide(R.id.onboarding_prompt_below_record_button)
        hide(R.id.onboarding_prompt_below_header)
        hide(R.id.onboarding_prompt)
        hide(R.id.onboarding_prompt_above_first_message)
        hide(R.id.onboarding_prompt_above_messages)
        hide(R.id.reactions_onboarding_prompt)
        hide(R.id.fragment_conversation_video_reaction_onboarding_prompt)
    }

    private fun hide(@IdRes res: Int) {
        val onboardingPrompt = parent.findViewById<View>(res)
        // Missing views are skipped, so hide works on parents that hold only some of the prompts.
        onboardingPrompt?.visibility = View.GONE
    }

    /**
     * If auto-hide is enabled, hide the onboarding views and return true.
     * Otherwise return false
     */
    fun onTouchEvent(): Boolean {
        // Returns true only while an auto-hide prompt is up, so one touch dismisses it and later
        // touches return false.
        if (_autoHide === AutoHide.TRUE) {
            hide()
            _autoHide = AutoHide.FALSE
            return true
        }
        return false
    }
}
