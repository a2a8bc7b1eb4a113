package co.prisator.marcopolo.di

import android.app.Dialog
import android.content.Context

import androidx.fragment.app.Fragment

fun Fragment.requireAppComponent(): AppComponent {
    return requireContext().appComponent
}

/**
 * Throws ClassCastException unless the application context implements AppComponentHost.
 */
val Context.appComponent: AppComponent
    get() = (applicationContext as AppComponentHost)
        .appComponent

val Dialog.appComponent: AppComponent
    get() = context.appComponent
