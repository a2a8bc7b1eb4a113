/*
 * Hosts the mute button composable inside a classic Android View, so View-based layouts can show
 * it, including XML inflation through the attrs constructor. Setting isMuted writes both a plain
 * field and Compose state, and the state write recomposes Content with the matching icon. Taps go
 * to whichever callback setOnTapped last stored.
 */
package co.prisator.conversationscreen.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView

class MuteButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {

    /**
     * Compose state read by Content; it starts as muted, so the volume-off icon shows until
     * isMuted is set to false.
     */
    private val _isMuted = mutableStateOf(true)
    var isMuted: Boolean = _isMuted.value
        set(value) {
            field = value
            _isMuted.value = value
        }
    /**
     * A plain property rather than Compose state, so replacing it does not by itself recompose
     * Content.
     */
    private var onTapped: () -> Unit = {}

    fun setOnTapped(onTapped: () -> Unit) {
        this.onTapped = onTapped
    }

    @Composable
    override fun Content() {
        MuteButtonComposable(
            _isMuted.value,
            onTapped,
            Modifier.fillMaxSize()
        )
    }
}
