/*
 * Wraps NoteLinkPreview in a classic Android View so that view-based callers can drive it through
 * setState.
 */
package co.prisator.conversationscreen.linkPreviews.ui

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

class NoteLinkPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    /**
     * Starts as Empty. Because this is snapshot state, each write through setState makes Content
     * recompose with the new value.
     */
    private val state = mutableStateOf<NoteLinkPreviewState>(NoteLinkPreviewState.Empty)
    fun setState(state: NoteLinkPreviewState) {
        this.state.value = state
    }

    @Composable
    override fun Content() {
        NoteLinkPreview(state.value)
    }
}
