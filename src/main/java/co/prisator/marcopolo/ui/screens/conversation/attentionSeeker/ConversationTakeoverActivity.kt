/*
 * Base for conversation takeover screens: onCreate hands this activity to the subclass's
 * setupBindings as lifecycle owner, and the first activation marks the takeover as shown through
 * the view model's scoped tracker. Subclasses supply the view model and bindings, and uiMode is
 * fixed to the conversation takeover mode.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity

/**
 *  Takeover screen in Conversation.
 */
@StabilityInferred(parameters = 0)
abstract class ConversationTakeoverActivity<ViewModel> : BaseActionBarActivity()
    where ViewModel : ConversationTakeoverViewModel {

    companion object {
        const val CONVERSATION_ID_EXTRA = "CONVERSATION_ID_EXTRA"
        const val ORIGIN_KEY_EXTRA = "ORIGIN_KEY_EXTRA"
    }

    /**
     * Set true after the first didBecomeActive so later activations never record a second
     * appearance.
     */
    var hasBecomeActive = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBindings()
    }

    override fun didBecomeActive() {
        super.didBecomeActive()

        // Report the takeover as shown only on the first activation
        if (!hasBecomeActive) {
            viewModel.scopedTracker.didAppear()
        }
        hasBecomeActive = true
    }

    /**
     * Private no-argument overload that forwards to the abstract setupBindings with this activity
     * as the LifecycleOwner.
     */
    private fun setupBindings() {
        setupBindings(this)
    }

    override val uiMode: UiMode get() = UiMode.CONVERSATION_TAKEOVER

    abstract val viewModel: ViewModel

    abstract fun setupBindings(lifecycleOwner: LifecycleOwner)
}
