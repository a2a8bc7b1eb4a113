package co.prisator.marcopolo.ui.screens.conversation

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

import co.prisator.datalayer.temp.NoteBackground
import co.prisator.designsystem.DesignKitTheme

class MessageMetaDataView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : AbstractComposeView(context, attrs) {
        @Stable
        sealed interface State {
            val background: NoteBackground

            @Stable
            data class Loading(
                override val background: NoteBackground,
            ) : State

            @Stable
            data class ShowLinkPreview(
                val title: String,
                val description: String,
                override val background: NoteBackground,
            ) : State
        }

        // Null until configure() is first called; Content draws nothing until then.
        private val state: MutableState<State?> = mutableStateOf(null)

        init {
            // We don't actually want this view to receive click or focus events.
            isClickable = false
            isFocusable = false
        }

        fun configure(state: State) {
            this.state.value = state
            // The background goes on the Android view itself, outside Compose, so it shows even
            // before Content recomposes.
            setBackgroundResource(state.background.backgroundRes)
        }

        // Returning true keeps touches away from the composed children. Because the view isn't
        // clickable, it declines them and they go to the parent.
        override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
            return true
        }

        @Composable
        override fun Content() {
            // Returns early when no state has been set yet.
            val value = state.value ?: return

            DesignKitTheme {
                AnimatedContent(
                    targetState = value,
                    label = "content",
                ) { target ->
                }
            }
        }
    }
