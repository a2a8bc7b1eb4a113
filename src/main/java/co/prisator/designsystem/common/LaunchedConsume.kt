package co.prisator.designsystem.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import co.prisator.common.utils.ActionStateFlow
import kotlinx.coroutines.CoroutineScope

/**
 * Consumes actions from [action] while the current lifecycle is at least STARTED,
 * passing each one to [block].
 */
@Composable
fun <T> LaunchedConsume(
    action: ActionStateFlow<T>,
    key: Any? = Unit,
    block: suspend CoroutineScope.(T) -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Changing key cancels this effect and starts it again; the default Unit starts it once per
    // entry into composition.
    LaunchedEffect(key) {
        // Consumption is cancelled whenever the lifecycle drops below STARTED and restarts on
        // return.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            action.consume { event ->
                block.invoke(this, event)
            }
        }
    }
}
