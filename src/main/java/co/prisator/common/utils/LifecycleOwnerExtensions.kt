package co.prisator.common.utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The lifecycle owner to collect flows with: a fragment's view lifecycle owner,
 * except for dialog fragments and non-fragment owners.
 */
val LifecycleOwner.owner: LifecycleOwner
    get() = when (this) {
        is DialogFragment -> this // dialogs have own lifecycle owner
        is Fragment -> viewLifecycleOwner // otherwise use the view one
        else -> this // activities are their own owner
    }

/**
 * Collects [state] while the owner is at least in [lifecycleState], optionally delaying each value by [delay] ms.
 */
fun <T> LifecycleOwner.observe(
    state: Flow<T>,
    lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
    delay: Long? = null,
    block: suspend (T) -> Unit
) {
    owner.lifecycleScope.launch {
        // repeatOnLifecycle cancels the collection when the owner drops below lifecycleState and
        // starts it again when the state returns, so the flow is collected afresh each time.
        owner.repeatOnLifecycle(lifecycleState) {
            state.onEach {
                // Values are handled one at a time, so the delay and a slow block hold back every
                // later value.
                delay?.let { delay(it) }
                block(it)
            }
                .launchIn(this)
        }
    }
}

fun <T> LifecycleOwner.consume(
    event: ActionStateFlow<T>,
    block: suspend (T) -> Unit
) {
    // Unlike owner, a DialogFragment here uses its view lifecycle owner, which throws if the view
    // does not exist yet.
    val owner = if (this is Fragment)
        this.viewLifecycleOwner
    else
        this

    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            event.consume(this) {
                block(it)
            }
        }
    }
}

fun <T> LifecycleOwner.consumeEvenInBackground(
    event: ActionStateFlow<T>,
    block: suspend (T) -> Unit
) {
    val owner = if (this is Fragment)
        this.viewLifecycleOwner
    else
        this

    // There is no repeatOnLifecycle here, so values are consumed while stopped, until
    // lifecycleScope is cancelled on destroy.
    owner.lifecycleScope.launch {
        event.consume(this) {
            block(it)
        }
    }
}
