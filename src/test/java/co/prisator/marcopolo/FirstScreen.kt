package co.prisator.marcopolo

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.Service
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.ConfigurationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.app.JobIntentService
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import co.prisator.marcopolo.services.ContactsJobService
import co.prisator.marcopolo.ui.screens.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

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
        // A phone without Play Store refuses the bind of Play's integrity services at once
        listOf("integrityservice.BIND_INTEGRITY_SERVICE", "expressintegrityservice.BIND_EXPRESS_INTEGRITY_SERVICE")
            .forEach { shadowOf(context as Application).declareActionUnbindable("com.google.android.play.core.$it") }
        // A phone's GPU does OpenGL ES 2, which the video filters ask for
        shadowOf(context.getSystemService(ActivityManager::class.java))
            .setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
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
        return start(next)
    }

    /**
     * Signs a new user up as a person does, from the launcher through the onboarding screens (phone, code, profile,
     * find friends), lets [started] do what the outside world does as the app starts (a flag the flag service reports),
     * lets [stored] write what the app's sync would have stored for the user before home opens (home's lists read once
     * as they open), and returns the home screen that the app opens at the end.
     */
    fun signUp(
        first: String = "Ada", last: String = "Lovelace", phone: String = "2025550143", stored: () -> Unit = {},
        started: () -> Unit = {},
    ): Activity {
        val welcome = launch()
        started()
        fun tap(id: Int) = tap(welcome.getString(id))
        tap(R.string.fux_welcome_btn_get_started)
        tap(R.string.fux_contacts_primer_reskin_not_now)
        type(phone)
        tap(R.string.next)
        type("123456")
        type(first, 0)
        type(last, 1)
        type("${first.lowercase()}@example.com", 2)
        tap(R.string.next)
        tap(R.string.not_now)
        tap(R.string.next)
        allowPermissions(welcome)
        runJob(ContactsJobService::class.java)
        tap(R.string.close)
        stored()
        return start(shadowOf(welcome).nextStartedActivity)
    }

    /** Steps the main thread frame by frame (17 ms each), for a screen whose endless animation keeps idle() running. */
    fun step(frames: Int = 60) = repeat(frames) { shadowOf(Looper.getMainLooper()).idleFor(17, TimeUnit.MILLISECONDS) }

    /** Starts the screen that an intent names, as the system does for the app's startActivity. */
    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val screenClass = Class.forName(intent.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(screenClass, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /** Lets the main thread run for a while, its clock moving on as a phone's does. */
    fun pump(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Taps what shows the text: a Compose node with a click action, or a clickable TextView, in any window. */
    fun tap(text: String) {
        val view = windows().flatMap { views(it) }
            .firstOrNull { it.isShown && it.isClickable && it is TextView && it.text.toString() == text }
        if (view != null) {
            view.performClick()
        } else {
            val node = nodes().first { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null &&
                    (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text))
            }
            node.config[SemanticsActions.OnClick].action!!.invoke()
        }
        pump()
    }

    /** Types a value into the index-th text field on screen. */
    fun type(value: String, index: Int = 0) {
        val field = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        pump()
    }

    /** Answers the screen's last permission request as a user who allows it. */
    fun allowPermissions(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        shadowOf(activity).clearNextStartedActivities()
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        pump()
    }

    /** Runs the work that the app enqueued for a JobIntentService, as JobScheduler does: on a thread of its own. */
    fun runJob(service: Class<out JobIntentService>) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val scheduler = context.getSystemService(JobScheduler::class.java)!!
        val job = scheduler.allPendingJobs.first { it.service.className == service.name }
        val instance = Robolectric.buildService(service).create().get()
        val work = JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
        work.isAccessible = true
        val worker = Thread { work.invoke(instance, Intent()) }
        worker.start()
        while (worker.isAlive) pump(50)
        scheduler.cancel(job.id)
        pump()
    }

    /** The texts that every window shows, dialogs included. */
    fun shownTexts(): List<String> = windows().flatMap { texts(it) }

    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (views.get(global.getMethod("getInstance").invoke(null)) as List<View>).toList()
    }

    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun nodes(windows: List<View> = windows()): List<SemanticsNode> = windows.flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
        .flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> semanticsTexts(view.semanticsOwner.unmergedRootSemanticsNode) +
            (0 until (view as ViewGroup).childCount).flatMap { texts(view.getChildAt(it)) }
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

    /** Taps what shows the text on one screen only: a screen opened again leaves the earlier one's windows open. */
    fun tapOn(screen: Activity, text: String) {
        val shown = views(screen.window.decorView)
        val view = shown.firstOrNull { it.isShown && it.isClickable && it is TextView && it.text.toString() == text }
        if (view != null) {
            view.performClick()
        } else {
            val node = shown.filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.rootSemanticsNode) }.first { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null &&
                    (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text))
            }
            node.config[SemanticsActions.OnClick].action!!.invoke()
        }
        pump()
    }

    /** Types a value into the index-th text field of one screen only. */
    fun typeOn(screen: Activity, value: String, index: Int = 0) {
        val field = views(screen.window.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { all(it.semanticsOwner.rootSemanticsNode) }
            .filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        pump()
    }

    /** Taps the row that shows the text on one screen: the clickable view that holds it, or else what [tap] taps. */
    fun tapRow(screen: Activity, text: String) {
        var row = views(screen.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
        while (row != null && !row.isClickable) row = row.parent as? View
        if (row == null) tap(text) else row.performClick()
        pump()
    }

    /** The screen that an activity started for a result, started as the system does; the caller goes to the back. */
    fun open(caller: Activity): Pair<ShadowActivity.IntentForResult, Activity> {
        val request = shadowOf(caller).nextStartedActivityForResult
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        caller.onWindowFocusChanged(false)
        instrumentation.callActivityOnPause(caller)
        instrumentation.callActivityOnStop(caller)
        return request to start(request.intent)
    }

    /** The screen closed with its result: the system hands it to the caller, which comes back to the front. */
    fun back(caller: Activity, request: ShadowActivity.IntentForResult, closed: Activity) {
        assertTrue(closed.isFinishing)
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnRestart(caller)
        instrumentation.callActivityOnStart(caller)
        shadowOf(caller).callOnActivityResult(request.requestCode, shadowOf(closed).resultCode, shadowOf(closed).resultIntent)
        instrumentation.callActivityOnResume(caller)
        caller.onWindowFocusChanged(true)
        pump()
    }

    /** The Compose nodes of the window opened last (a dialog's): WindowManagerGlobal keeps the windows in the order added. */
    fun lastWindowNodes(): List<SemanticsNode> = nodes(windows().takeLast(1))

    /** The unmerged Compose nodes under a view, level by level: each node with its own texts, not its children's. */
    fun unmergedNodes(view: View): List<SemanticsNode> = views(view).filterIsInstance<ViewRootForTest>().flatMap { root ->
        generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten().toList()
    }
}

/**
 * Runs a JobIntentService's work as JobScheduler does, on a thread of its own, handing it the intent that was
 * enqueued: the broadcast that the app's receiver got and handed on (Robolectric's JobScheduler keeps no work items).
 */
fun FirstScreen.runJobWork(service: Class<out JobIntentService>, receiver: Class<*>) {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val work = shadowOf(context as Application).broadcastIntents.last { it.component?.className == receiver.name }
    val scheduler = context.getSystemService(JobScheduler::class.java)!!
    val job = scheduler.allPendingJobs.first { it.service.className == service.name }
    val instance = Robolectric.buildService(service).create().get()
    val handle = JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
    handle.isAccessible = true
    val worker = Thread { handle.invoke(instance, work) }
    worker.start()
    while (worker.isAlive) pump(50)
    scheduler.cancel(job.id)
    pump()
}
