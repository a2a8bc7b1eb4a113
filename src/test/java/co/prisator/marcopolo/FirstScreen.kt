package co.prisator.marcopolo

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import co.prisator.marcopolo.ui.screens.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Plays the host: starts the app as the launcher does (SplashActivity, then the screen that it hands on to). */
object FirstScreen {
    fun launch(timeoutMillis: Long = 60_000): Activity {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A phone hands a bound service's binder to the caller; Robolectric hands on null unless told. Firebase's
        // session client binds its service as Firebase starts, with the process id as the action.
        val sessions = ComponentName(context, "com.google.firebase.sessions.SessionLifecycleService")
        val sessionsIntent = Intent(Process.myPid().toString()).setComponent(sessions).setPackage(context.packageName)
        @Suppress("UNCHECKED_CAST")
        val sessionsService = Robolectric.buildService(Class.forName(sessions.className) as Class<Service>, sessionsIntent).create().get()
        shadowOf(context as Application).setComponentNameAndServiceForBindServiceForIntent(
            sessionsIntent, sessions, sessionsService.onBind(sessionsIntent))
        // A phone creates the manifest's content providers (Firebase's, startup's) as the process starts
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
        info.providers.orEmpty().forEach { provider ->
            runCatching {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
            }.onFailure { println("Provider ${provider.name} not started: $it") }
        }
        // A crash on another thread is reported here rather than ending the host's process
        Thread.setDefaultUncaughtExceptionHandler { thread, error -> println("Uncaught in ${thread.name}: $error") }
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        val deadline = System.currentTimeMillis() + timeoutMillis
        var next: Intent? = null
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(splash).nextStartedActivity
            if (next == null) Thread.sleep(20)
        }
        checkNotNull(next) { "SplashActivity started no screen" }
        @Suppress("UNCHECKED_CAST")
        val screenClass = Class.forName(next.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(screenClass, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> semanticsTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() && view.isShown })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun semanticsTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { semanticsTexts(it) }

    fun savePng(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
