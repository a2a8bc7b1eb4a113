package co.prisator.marcopolo.di

import android.content.Context

/**
 * Static access to the application's AppComponent for Java callers (and Kotlin code written the
 * same way); the same lookup as Context.appComponent.
 */
object AppComponentUtils {
    @JvmStatic
    fun getAppComponent(context: Context): AppComponent = context.appComponent
}
