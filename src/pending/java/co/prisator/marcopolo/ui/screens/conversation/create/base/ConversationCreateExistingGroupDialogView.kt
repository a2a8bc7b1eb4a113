package co.prisator.marcopolo.ui.screens.conversation.create.base

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

/**
 * Hosts ExistingGroupDialog in the group creation layout. Nothing is drawn until show() is called;
 * each of the three choices hides the dialog before it runs the caller's callback.
 */
class ConversationCreateExistingGroupDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private class Callbacks(
        val onDismissed: () -> Unit,
        val onGoToGroupClick: () -> Unit,
        val onCreateAnywayClick: () -> Unit,
    )

    private var _callbacks by mutableStateOf<Callbacks?>(null)

    fun show(onDismissed: () -> Unit, onGoToGroupClick: () -> Unit, onCreateAnywayClick: () -> Unit) {
        _callbacks = Callbacks(onDismissed, onGoToGroupClick, onCreateAnywayClick)
    }

    fun hide() {
        _callbacks = null
    }

    @Composable
    override fun Content() {
        val callbacks = _callbacks ?: return
        ExistingGroupDialog(
            onDismissRequest = {
                hide()
                callbacks.onDismissed()
            },
            onGoToGroupClick = {
                hide()
                callbacks.onGoToGroupClick()
            },
            onCreateAnywayClick = {
                hide()
                callbacks.onCreateAnywayClick()
            },
        )
    }
}
