/*
 * Builds a process-wide holder for the context and platform implementations. Constructing it loads
 * the native libraries and passes environment, base and platform to BaseIntf.configure. Each
 * initialize call replaces the shared instance, which stays null until the first call.
 */
package co.prisator.hbmx

import android.annotation.SuppressLint
import android.content.Context
import co.prisator.hbmx.tasks.BaseImpl
import com.getkeepsafe.relinker.ReLinker

class Hbmx private constructor(
    val context: Context,
    val environment: Environment,
    val base: BaseImpl,
    val platform: PlatformImpl,
    val activityProvider: ActivityProvider
) {
    init {
        // The C++ shared runtime is loaded first, ahead of the library named by LIBRARY_NAME.
        ReLinker.loadLibrary(context, "c++_shared")
        ReLinker.loadLibrary(context, LIBRARY_NAME)
        BaseIntf.configure(environment, base, platform)
    }

    companion object {
        const val LIBRARY_NAME = "hbmx_android"

        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        var instance: Hbmx? = null
            @Synchronized get
            private set

        @JvmStatic
        @Synchronized
        fun initialize(context: Context, environment: Environment, base: BaseImpl, platform: PlatformImpl, activityProvider: ActivityProvider) {
            instance = Hbmx(context, environment, base, platform, activityProvider)
        }
    }
}
