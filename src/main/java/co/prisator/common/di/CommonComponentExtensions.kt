/*
 * Fetches the CommonComponent by casting the application context to CommonComponentHost.
 */
package co.prisator.common.di

import android.content.Context
import androidx.fragment.app.Fragment

val Context.commonComponent: CommonComponent
    get() {
        // Throws ClassCastException if the Application does not implement CommonComponentHost.
        val componentHost = applicationContext as CommonComponentHost
        return componentHost.commonComponent
    }

/**
 * requireContext throws if the fragment is not attached.
 */
fun Fragment.requireCommonComponent(): CommonComponent {
    val context = requireContext()
    return context.commonComponent
}
