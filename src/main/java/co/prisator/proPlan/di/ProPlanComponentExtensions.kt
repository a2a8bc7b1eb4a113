/*
 * Gives any Context, or any attached Fragment, access to the app-wide pro plan component.
 */
package co.prisator.proPlan.di

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Throws ClassCastException if the application object does not implement ProPlanComponentHost.
 */
val Context.proPlanComponent: ProPlanComponent
    get() = (applicationContext as ProPlanComponentHost).proPlanComponent

fun Fragment.requireProPlanComponent(): ProPlanComponent {
    // requireContext throws IllegalStateException when the fragment is not attached.
    return requireContext().proPlanComponent
}
