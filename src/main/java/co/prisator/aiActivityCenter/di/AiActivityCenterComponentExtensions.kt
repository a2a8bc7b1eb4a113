/*
 * Lets any Context or attached Fragment reach the AI Activity Center component held by the
 * application context.
 */
package co.prisator.aiActivityCenter.di

import android.content.Context
import androidx.fragment.app.Fragment

val Context.aiActivityCenterComponent: AiActivityCenterComponent
    get() {
        // Throws ClassCastException if the application class does not implement
        // AiActivityCenterComponentHost.
        return (applicationContext as AiActivityCenterComponentHost).aiActivityCenterComponent
    }

fun Fragment.requireAiActivityCenterComponent(): AiActivityCenterComponent {
    // requireContext throws IllegalStateException when the fragment is not attached.
    return requireContext().aiActivityCenterComponent
}
