/*
 * Hosts StorylineBottomBar inside a View so View-based screens can show it, with the thread-view
 * tap routed to a listener set from outside.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView

class StorylineBottomBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Defaults to a no-op, so a tap before any listener is set does nothing.
     */
    private var onThreadViewTap: () -> Unit = {}

    @Composable
    override fun Content() = StorylineBottomBar(
        onThreadViewTap = onThreadViewTap,
    )

    fun setOnThreadViewTapListener(listener: () -> Unit) {
        // Replaces any earlier listener.
        this.onThreadViewTap = listener
    }
}
