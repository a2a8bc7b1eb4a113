/*
 * Finds the AppComponent from a Context, Fragment or Dialog by casting the application context to
 * AppComponentHost. A non-host Application throws ClassCastException, and the Fragment forms need
 * an attached fragment.
 */
package co.prisator.marcopolo.di

import android.app.Dialog
import android.content.Context

import androidx.fragment.app.Fragment

fun Fragment.requireAppComponent(): AppComponent {
    return requireContext().appComponent
}

val Context.appComponent: AppComponent
    get() = (applicationContext as AppComponentHost)
        .appComponent

val Dialog.appComponent: AppComponent
    get() = context.appComponent

/** Function forms of [appComponent] for Kotlin callers. */
@JvmName("appComponentOf")
fun Context.getAppComponent(): AppComponent = appComponent

@JvmName("appComponentFor")
fun getAppComponent(context: Context): AppComponent = context.appComponent

fun Fragment.getAppComponent(): AppComponent = requireAppComponent()
