/*
 * Gathers app-wide helpers for flavor-dependent assertions, main-thread checks and posting, and
 * runtime-permission reporting. Assert and its non-null variants route failures to
 * AssertionFailure, which crashes dev and debug builds but only reports release-build failures to
 * Bugsnag, while ProductionAssert throws in every build. Runnables posted through runOnMain are
 * wrapped to convert errors and log main-thread work longer than one second. Permission state
 * mixes platform answers with markers in PlatformKeyValueStore, so that store must be initialized
 * before these helpers run.
 */
package co.prisator.hbmx

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import co.prisator.hbmx.tasks.TaskRuntimeException
import com.bugsnag.android.Bugsnag
import java.time.Duration
import java.util.Locale
import kotlin.jvm.JvmStatic
import kotlin.jvm.Throws
import org.jetbrains.annotations.Contract
import org.slf4j.LoggerFactory

object PlatformUtils {
    const val PERMISSION_STATUS_PREFIX = "PERMISSION_"

    const val POST_RESTART_ALERT = "POST_RESTART_ALERT"

    private val log = LoggerFactory.getLogger(PlatformUtils::class.java)
    /**
     * Bound to the main looper, so posts from any thread run on the main thread.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    private val MAIN_THREAD_RUN_LIMIT = Duration.ofSeconds(1)

    @JvmStatic
    @Contract("false, _ -> fail")
    @Throws(AssertionError::class)
    fun Assert(condition: Boolean, cause: String) {
        if (!condition) {
            AssertionFailure(cause)
        }
    }

    @JvmStatic
    @Contract("false, _ -> fail")
    @Throws(AssertionError::class)
    fun Assert(condition: Boolean, lazyCause: () -> String) {
        if (!condition) {
            AssertionFailure(lazyCause())
        }
    }

    @JvmStatic
    @Contract("_ -> fail")
    @Throws(AssertionError::class)
    fun AssertionFailure(cause: String) {
        val error = AssertionError(cause)
        log.error("Failed assert", error)

        // Hbmx.instance must already be set, since it is dereferenced with !!.
        val environment = Hbmx.instance!!.environment

        if (environment.flavor == BuildFlavor.DEV || environment.isDebugBuild) {
            // Fail fast
            // For dev and debug builds, we can just throw an AssertionError and crash directly.
            // Also store something into SharedPreferences so we can show it on the next client startup

            PlatformKeyValueStore.getInstance().setString(POST_RESTART_ALERT, "Failed assert: $cause")
            try {
                Thread.sleep(3000)
            } catch (ignored: InterruptedException) {
            }

            throw error
        } else {
            // Fail slow
            // For release builds, we just log the error to Bugsnag and keep going.
            try {
                // Returning true from the callback lets the event be sent, and any exception from
                // Bugsnag is swallowed, so a release-build assert returns normally.
                Bugsnag.notify(error) { e ->
                    e.context = cause
                    true
                }
            } catch (ignored: Exception) {
            }
        }
    }

    @JvmStatic
    @Contract("false, _ -> fail")
    @Throws(AssertionError::class)
    fun ProductionAssert(condition: Boolean, cause: String) {
        // Throws in every build flavor, unlike Assert, which only throws in dev or debug builds.
        if (!condition) {
            val error = AssertionError(cause)
            log.error("Failed assert", error)
            throw error
        }
    }

    @Contract("false, _ -> fail")
    @Throws(AssertionError::class)
    fun ProductionAssert(condition: Boolean, lazyCause: () -> String) {
        if (!condition) {
            val error = AssertionError(lazyCause())
            log.error("Failed assert", error)
            throw error
        }
    }

    @JvmStatic
    @Contract("null -> fail")
    @Throws(AssertionError::class)
    fun AssertNonnull(obj: Any?) {
        Assert(obj != null, "Must not be null")
    }

    @JvmStatic
    @Contract("null -> fail")
    @Throws(AssertionError::class)
    fun <T> AssertNonNull(obj: T?): T {
        Assert(obj != null, "Must not be null")
        // When a failed Assert returns, as in release builds, a null obj fails here with
        // NullPointerException instead of AssertionError.
        return obj!!
    }

    @JvmStatic
    @Contract("null -> fail")
    @Throws(AssertionError::class)
    fun <TItem> AssertNonnull(obj: TItem?, lazyCause: () -> String): TItem {
        Assert(obj != null, lazyCause)
        return obj!!
    }

    @JvmStatic
    @Throws(AssertionError::class)
    fun AssertMainThread() {
        Assert(isRunningOnMain(), "Not on main thread")
    }

    @JvmStatic
    @Throws(AssertionError::class)
    fun AssertNotMainThread() {
        Assert(!isRunningOnMain(), "On main thread")
    }

    @JvmStatic
    @AnyThread
    fun isRunningOnMain(): Boolean = (Looper.getMainLooper().thread == Thread.currentThread())

    @JvmStatic
    fun runOnMain(@MainThread runnable: Runnable) {
        // Handler.post never runs inline, even on the main thread; the runnable waits behind
        // already queued work.
        uiHandler.post(wrap(runnable))
    }

    @JvmStatic
    fun runOnMain(@MainThread runnable: Runnable, delay: Duration) {
        uiHandler.postDelayed(wrap(runnable), delay.toMillis())
    }

    @JvmStatic
    fun runAtFrontOfMainQueue(runnable: Runnable) {
        // Posted unwrapped, so it skips the error conversion and time-limit logging that wrap
        // adds.
        uiHandler.postAtFrontOfQueue(runnable)
    }

    @JvmStatic
    fun killAppImmediately() {
        Runtime.getRuntime().exit(0)
    }

    private fun wrap(r: Runnable): Runnable {
        // Captured on the posting thread, so a slow-run log points at the caller that posted the
        // runnable.
        val originStack = Thread.currentThread().stackTrace

        return Runnable {
            val time0 = SystemClock.uptimeMillis()
            // HbmxException passes through unchanged and any other Throwable becomes
            // TaskRuntimeException, so the timing check below runs only when r finishes normally.
            try {
                r.run()
            } catch (e: HbmxException) {
                throw e // throw hbmx exceptions as-is
            } catch (t: Throwable) {
                throw TaskRuntimeException(t) // wrap other errors
            }
            val time1 = SystemClock.uptimeMillis()
            val duration = time1 - time0
            // Strictly over 1000 ms: a 1000 ms run is not logged, while a 1500 ms run logs
            // elapsed=1500.
            if (duration > MAIN_THREAD_RUN_LIMIT.toMillis()) {
                val timeLimit = RuntimeException("time limit exceeded")
                timeLimit.stackTrace = originStack
                val msg = String.format(Locale.US, "main thread task exceeded time limit: elapsed=%d", duration)
                log.error(msg, timeLimit)
            }
        }
    }

    @JvmStatic
    fun createBooleanThreadLocal(): ThreadLocal<Boolean> {
        // Each thread sees false until it sets its own value.
        return object : ThreadLocal<Boolean>() {
            override fun initialValue(): Boolean {
                return false
            }
        }
    }

    fun getPermissionState(activity: Activity, permission: String): PermissionState {
        // Order matters: a pending rationale means DENIED before the grant check. Ungranted
        // permissions reach the store lookup, where a missing string under, for example,
        // "PERMISSION_" + Manifest.permission.CAMERA means NOTASKED and any stored string means
        // DENIEDFOREVER.
        return if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            PermissionState.DENIED
        } else if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            PermissionState.GRANTED
        } else if (PlatformKeyValueStore.getInstance().getString(PERMISSION_STATUS_PREFIX + permission) == null) {
            PermissionState.NOTASKED
        } else {
            PermissionState.DENIEDFOREVER
        }
    }

    fun getPermissionType(type: String): PermissionType {
        // Permissions outside these five map to UNKNOWN, so several of them would share one map
        // key.
        return when (type) {
            Manifest.permission.READ_CONTACTS -> PermissionType.CONTACTS
            Manifest.permission.CAMERA -> PermissionType.CAMERA
            Manifest.permission.RECORD_AUDIO -> PermissionType.MICROPHONE
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> PermissionType.FILE
            Manifest.permission.GET_ACCOUNTS -> PermissionType.GETACCOUNTS
            else -> PermissionType.UNKNOWN
        }
    }

    @JvmStatic
    fun getPermissionStatusMap(activity: Activity): HashMap<PermissionType, PermissionState> {
        val permissionStatusMap = HashMap<PermissionType, PermissionState>()
        // The four listed permissions map to distinct types, so the result holds four entries.
        for (permission in REQUIRED_PERMISSIONS) {
            val permissionState = getPermissionState(activity, permission)
            val permissionType = getPermissionType(permission)
            permissionStatusMap[permissionType] = permissionState
        }
        return permissionStatusMap
    }

    // Permissions reported by [getPermissionStatusMap]
    val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}
