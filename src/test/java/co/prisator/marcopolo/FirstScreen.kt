package co.prisator.marcopolo

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.Service
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.app.job.JobWorkItem
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ConfigurationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.RippleDrawable
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.app.JobIntentService
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import co.prisator.marcopolo.ui.screens.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowJobScheduler
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowViewRootImpl
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Plays the host: starts the app as the launcher does (SplashActivity, then the screen that it hands on to). */
object FirstScreen {
    fun launch(): Activity {
        ShadowChoreographer.setPaused(true) // screens with endless animations: frames are stepped, never idled through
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
        // A phone has free storage, which the recorder checks as it opens (it warns below 20 MB)
        ShadowStatFs.registerStats(context.filesDir, 1_000_000, 1_000_000, 1_000_000)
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
        var next: Intent? = null
        waitFor("SplashActivity to start a screen") { next = shadowOf(splash).nextStartedActivity; next != null }
        // the screen that shows: the one started, or where it finished at once (the app's screen open already), the
        // screen on top
        return start(next!!).takeUnless { it.isFinishing } ?: windows().reversed().firstNotNullOf { screenOf(it) }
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
        // a step has gone: left the screen, not only faded under the next step (its text is found no more)
        fun left(id: Int) = welcome.getString(id).let { text ->
            waitFor("the step that shows \"$text\" to leave") {
                unmergedNodes(welcome.window.decorView).none { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            }
        }
        tap(R.string.fux_welcome_btn_get_started)
        tap(R.string.fux_contacts_primer_reskin_not_now)
        type(phone)
        tap(R.string.next)
        left(R.string.fux_enter_phone_number_static_title)
        type("123456")
        left(R.string.fux_verify_phone_number_try_another_number)
        type(first, 0)
        type(last, 1)
        type("${first.lowercase()}@example.com", 2)
        tap(R.string.next)
        tap(R.string.not_now)
        left(R.string.create_new_account) // (else its Next would be found again)
        // find friends' intro: its Next asks for the contacts; where a tap came before the step took it (nothing asked
        // after a while), a person taps Next again
        val intro = welcome.getString(R.string.fux_find_friends_intro_title)
        var tapped = 0L
        waitFor("find friends' Next to ask for the contacts") {
            val asked = shadowOf(welcome).lastRequestedPermission != null
            if (!asked && intro in shownTexts() && System.currentTimeMillis() - tapped > 10_000) {
                tapper(windows(), welcome.getString(R.string.next))?.let { it(); tapped = System.currentTimeMillis() }
            }
            asked
        }
        allowPermissions(welcome)
        // find friends: the cards of the phone's contacts, which the contacts job (run as the app hands it to
        // JobScheduler) loaded, skipped as a person skips them; with no contacts, the upsell comes at once
        val close = welcome.getString(R.string.close)
        val skip = welcome.getString(R.string.skip)
        waitFor("find friends' \"$close\" or \"$skip\"") { tapper(windows(), close) != null || skip in shownTexts() }
        findFriends = shownTexts()
        if (skip in findFriends) {
            tap(R.string.next)
            tap(skip)
        }
        tap(close)
        stored()
        return start(shadowOf(welcome).nextStartedActivity)
    }

    /**
     * Lets the main thread run until the condition holds, as a person waits for a screen; fails, naming [what] it
     * waited for, once [PATIENCE] of wall time has passed.
     */
    internal fun waitFor(what: String, until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + PATIENCE
        while (!until()) {
            check(System.currentTimeMillis() < deadline) { "Waited ${PATIENCE / 1000} s for $what; shown: ${shownTexts()}" }
            pump(100)
        }
    }

    /**
     * How long a host step waits for what it needs, in wall time: long enough for a machine that other runs load (with
     * seven job tests at once here, the longest wait, the splash's, took 5 s).
     */
    private const val PATIENCE = 120_000L

    /** What sign-up's find-friends step showed, the last time [signUp] ran. */
    var findFriends: List<String> = emptyList()
        private set

    /** Steps the main thread frame by frame (17 ms each), for a screen whose endless animation keeps idle() running. */
    fun step(frames: Int = 60) = repeat(frames) { shadowOf(Looper.getMainLooper()).idleFor(17, TimeUnit.MILLISECONDS) }

    /** Starts the screen that an intent names, as the system does for the app's startActivity. */
    fun start(intent: Intent): Activity {
        ShadowChoreographer.setPaused(true)
        @Suppress("UNCHECKED_CAST")
        val screenClass = Class.forName(intent.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(screenClass, intent).setup().get()
        step()
        // once it shows, the screen in front takes the window focus from the live screen below that had it
        if (!screen.isFinishing) {
            windows().mapNotNull { screenOf(it) }.distinct().filter { it !== screen && it.hasWindowFocus() }.forEach { focus(it, false) }
            focus(screen, true)
        }
        return screen
    }

    /** Gives a screen's window the focus or takes it, as the window manager does: its views and the screen hear of it. */
    private fun focus(screen: Activity, has: Boolean) {
        Shadow.extract<ShadowViewRootImpl>(screen.window.decorView.parent).callWindowFocusChanged(has)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the main thread run for a while, its clock moving on as a phone's does. */
    fun pump(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Draws [count] frames of the screen 17 ms apart, as a display does (the host draws none of its own), for animations that move on only as they are drawn. */
    fun drawFrames(screen: Activity, count: Int) {
        val decor = screen.window.decorView
        val frame = Bitmap.createBitmap(maxOf(decor.width, 1), maxOf(decor.height, 1), Bitmap.Config.ARGB_8888)
        repeat(count) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17))
            decor.draw(Canvas(frame))
            Thread.sleep(5)
        }
    }

    /** Scrolls the screen's lists down, as a person does, until the screen shows the text; whether it does. */
    fun scrollTo(screen: Activity, text: String): Boolean {
        fun find() = text in texts(screen.window.decorView)
        repeat(10) {
            if (find()) return true
            views(screen.window.decorView).filterIsInstance<RecyclerView>().filter { it.isShown }
                .forEach { it.scrollBy(0, it.height / 2) }
            pump(300)
        }
        return find()
    }

    /** Taps what shows the text: an enabled Compose node with a click action, or an enabled clickable TextView, on screen. */
    fun tap(text: String) = tapIn(windows(), text)

    private fun tapIn(roots: List<View>, text: String) {
        waitFor("something enabled on screen to tap that shows \"$text\"") { tapper(roots, text)?.invoke() != null }
        pump()
    }

    /** The tap on what shows the text under the roots, where something enabled on screen to tap shows it. */
    private fun tapper(roots: List<View>, text: String): (() -> Unit)? {
        val live = windows()
        // the window on top first, as a person sees it
        roots.reversed().forEach { root ->
            views(root).firstOrNull { it is TextView && it.isClickable && it.isEnabled && it.text.toString() == text && seen(it, live) }
                ?.let { return { touch(it) } }
            seenNodesOf(listOf(root), live).firstOrNull { (_, node) ->
                node.config.getOrNull(SemanticsActions.OnClick) != null && SemanticsProperties.Disabled !in node.config &&
                    (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text))
            }?.let { (compose, node) -> return { press(root, shownPart(compose.view, node)!!, false) } }
        }
        return null
    }

    /** Types a value into the index-th enabled text field on screen. */
    fun type(value: String, index: Int = 0) = typeIn(windows(), value, index)

    private fun typeIn(roots: List<View>, value: String, index: Int) {
        var field: SemanticsNode? = null
        waitFor("text field ${index + 1} enabled on screen") {
            field = seenNodes(roots, windows())
                .filter { it.config.getOrNull(SemanticsActions.SetText) != null && SemanticsProperties.Disabled !in it.config }
                .getOrNull(index)
            field != null
        }
        field!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        pump()
    }

    /** The permission request that [allowPermissions] answered last. */
    private var answered: Any? = null

    /**
     * Answers the screen's permission request, once it comes, as a user who allows it: the system's permission
     * dialog pauses the screen as it shows, and the screen resumes after the answer.
     */
    fun allowPermissions(activity: Activity) {
        waitFor("a permission request of $activity") { shadowOf(activity).lastRequestedPermission.let { it != null && it !== answered } }
        val request = shadowOf(activity).lastRequestedPermission
        answered = request
        val resumed = activity.isResumed
        if (resumed) InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity)
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        shadowOf(activity).clearNextStartedActivities()
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        if (resumed) {
            perform(activity, "performResume", false, "permission answered")
        }
        pump()
    }

    /** A step of the activity's lifecycle as the system runs it (the activity's own perform method: its fragments too). */
    private fun perform(activity: Activity, step: String, vararg args: Any) {
        Activity::class.java.getDeclaredMethod(step, *args.map { if (it is Boolean) Boolean::class.java else String::class.java }.toTypedArray())
            .apply { isAccessible = true }.invoke(activity, *args)
    }

    /** Runs the work that the app enqueued for a JobIntentService again, as JobScheduler does: on a thread of its own. */
    fun runJob(service: Class<out JobIntentService>) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val scheduler = context.getSystemService(JobScheduler::class.java)!!
        val job = scheduler.allPendingJobs.first { it.service.className == service.name }
        HostJobScheduler.finish(service)
        val worker = HostJobScheduler.run(service, Intent())
        waitFor("${service.simpleName}'s work to end") { !worker.isAlive }
        scheduler.cancel(job.id)
        pump()
    }

    /** The texts that every window shows, dialogs included. */
    fun shownTexts(): List<String> = windows().let { live -> live.flatMap { texts(it, live) } }

    /** The windows of live screens (activities not finished), in the order opened: a later one lies over an earlier. */
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val live = (views.get(global.getMethod("getInstance").invoke(null)) as List<View>).filter { root ->
            val screen = screenOf(root)
            screen == null || !(screen.isFinishing || screen.isDestroyed)
        }
        // a screen's own window lies under the windows opened on it, as the window manager keeps it, though a dialog
        // shown as the screen starts was added before it
        return live.sortedBy { root ->
            val screen = screenOf(root)
            if (screen?.window?.decorView === root) live.indexOfFirst { screenOf(it) === screen } - 0.5 else live.indexOf(root).toDouble()
        }
    }

    /** A window's screen: the context of its Window (an activity's, or a dialog's on it), else the root's (a popup's). */
    private fun screenOf(root: View): Activity? {
        val window = runCatching { root.javaClass.getDeclaredField("mWindow").apply { isAccessible = true }.get(root) }.getOrNull()
        return generateSequence((window as? android.view.Window)?.context ?: root.context) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<Activity>().firstOrNull()
    }

    /**
     * Whether a person sees the view (or its Compose node): shown, visible within its window, and
     * its middle under no later window of the [live] ones. A view of a window that is not live is not seen.
     */
    private fun seen(view: View, live: List<View>, node: SemanticsNode? = null): Boolean {
        val rect = shownPart(view, node) ?: return false
        val at = IntArray(2).also { view.rootView.getLocationOnScreen(it) }
        val x = at[0] + rect.centerX()
        val y = at[1] + rect.centerY()
        val uncovered = live.drop(live.indexOf(view.rootView) + 1).none { window ->
            val corner = IntArray(2).also { window.getLocationOnScreen(it) }
            window.isShown && x >= corner[0] && x < corner[0] + window.width && y >= corner[1] && y < corner[1] + window.height
        }
        // what a touch at its middle reaches within its window: the view (or node) or something inside it
        val wx = rect.exactCenterX()
        val wy = rect.exactCenterY()
        val top = topView(view.rootView, wx, wy, wx, wy)
        val reached = generateSequence(top) { it.parent as? View }.any { it === view } &&
            (node == null || generateSequence(topNode(generateSequence(node) { it.parent }.last(), wx, wy)) { it.parent }.any { it.id == node.id })
        return uncovered && reached
    }

    private fun seen(node: SemanticsNode, root: ViewRootForTest, live: List<View>): Boolean = seen(root.view, live, node)

    /**
     * The part of the view (or of its Compose node) that shows within its window, in window coordinates; null where
     * none shows. A touch at it presses at its middle, the point that [seen] checks.
     */
    internal fun shownPart(view: View, node: SemanticsNode? = null): Rect? {
        val rect = Rect()
        val part = node?.boundsInWindow?.let { Rect(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt()) }
        return rect.takeIf { view.isShown && view.getGlobalVisibleRect(it) && (part == null || it.intersect(part)) }
    }

    /**
     * The view that a touch at the point reaches ([x], [y] in the view's coordinates; [wx], [wy] in its window's): the
     * topmost shown view there that draws or takes touches (clickable, or with a touch listener, which the window's
     * dispatch hands the touch); a container that does neither lets it through.
     */
    private fun topView(view: View, x: Float, y: Float, wx: Float, wy: Float): View? {
        if (view.visibility != View.VISIBLE || view.alpha == 0f || x < 0 || y < 0 || x >= view.width || y >= view.height) return null
        if (view is ViewGroup) {
            // drawn last, on top: the higher elevation, then the later child
            (0 until view.childCount).map { view.getChildAt(it) }.sortedBy { it.z }.asReversed().forEach { child ->
                topView(child, x + view.scrollX - child.left - child.translationX, y + view.scrollY - child.top - child.translationY, wx, wy)
                    ?.let { return it }
            }
        }
        val draws = when (view) {
            is ViewRootForTest -> topNode(view.semanticsOwner.unmergedRootSemanticsNode, wx, wy)?.parent != null
            is ViewGroup -> false
            is TextView -> !view.text.isNullOrBlank()
            is ImageView -> view.drawable != null
            is Space, is ViewStub -> false
            else -> view.javaClass != View::class.java
        }
        return view.takeIf { draws || it.isClickable || it.isLongClickable || listens(it) || paints(it.background) }
    }

    /** Whether the view has a touch listener: an enabled view's dispatchTouchEvent hands it the touch first. */
    private fun listens(view: View): Boolean {
        val info = View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }.get(view) ?: return false
        return view.isEnabled && info.javaClass.getDeclaredField("mOnTouchListener").apply { isAccessible = true }.get(info) != null
    }

    private fun paints(drawable: Drawable?): Boolean = when (drawable) {
        null -> false
        is ColorDrawable -> drawable.alpha > 0
        is RippleDrawable -> drawable.numberOfLayers > 0
        is DrawableContainer -> paints(drawable.current)
        else -> true
    }

    /** The Compose node that a touch at the point of the window reaches: the last drawn, innermost, that holds it. */
    private fun topNode(node: SemanticsNode, wx: Float, wy: Float): SemanticsNode? {
        val bounds = node.boundsInWindow
        if (wx < bounds.left || wx >= bounds.right || wy < bounds.top || wy >= bounds.bottom) return null
        return node.children.asReversed().firstNotNullOfOrNull { topNode(it, wx, wy) } ?: node
    }

    /**
     * Touches the view as a finger does, at the middle of what shows of it; once it is enabled and what the touch reaches.
     * Then lets the main thread run for [then] ms (0 for a finger that goes on at once, as to a control shown only briefly).
     */
    fun touch(view: View, then: Long = 1500) = touchOnce(view, false, then)

    /** Presses the view as a finger does for a long press. */
    fun longTouch(view: View) = touchOnce(view, true)

    /**
     * Touches the Compose node of the root as a finger does, at the middle of what shows of it; once it is enabled and
     * what the touch reaches.
     */
    fun touch(root: ViewRootForTest, node: SemanticsNode) {
        waitFor("$node to be enabled on screen, with nothing over it") { SemanticsProperties.Disabled !in node.config && seen(node, root, windows()) }
        press(root.view.rootView, shownPart(root.view, node)!!, false)
        pump()
    }

    private fun touchOnce(view: View, long: Boolean, then: Long = 1500) {
        waitFor("$view to be enabled on screen, with nothing over it") { view.isEnabled && seen(view, windows()) }
        press(view.rootView, shownPart(view)!!, long)
        pump(then)
    }

    private fun press(root: View, part: Rect, long: Boolean) = press(root, part.exactCenterX(), part.exactCenterY(), long)

    /**
     * Swipes what shows the text on the screen sideways as a finger does, at the middle of its shown height: down at
     * [from] of the screen's width, moving in steps to [to] of it, and up there.
     */
    fun swipe(screen: Activity, text: String, from: Float = 0.9f, to: Float = 0.3f) {
        val root = screen.window.decorView
        var part: Rect? = null
        waitFor("\"$text\" on screen to swipe") {
            part = seenNodesOf(listOf(root), windows())
                .firstOrNull { (_, node) -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
                ?.let { (compose, node) -> shownPart(compose.view, node) }
            part != null
        }
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) = finger(root, down, action, x * root.width, part!!.exactCenterY())
        send(MotionEvent.ACTION_DOWN, from)
        (1..10).forEach { send(MotionEvent.ACTION_MOVE, from + (to - from) * it / 10); step(1) }
        send(MotionEvent.ACTION_UP, to)
        step()
    }

    /** A finger down and up at the point of the window (after a moment, or a long press's time), as the window gets it. */
    private fun press(root: View, x: Float, y: Float, long: Boolean) {
        val down = SystemClock.uptimeMillis()
        finger(root, down, MotionEvent.ACTION_DOWN, x, y)
        val held = if (long) ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100L else 60L
        shadowOf(Looper.getMainLooper()).idleFor(held, TimeUnit.MILLISECONDS)
        finger(root, down, MotionEvent.ACTION_UP, x, y)
    }

    /** A finger's event at the point of the window (put down at [down]), as the window gets it from the touchscreen. */
    private fun finger(root: View, down: Long, action: Int, x: Float, y: Float) =
        MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).let {
            it.source = InputDevice.SOURCE_TOUCHSCREEN
            root.dispatchTouchEvent(it)
            it.recycle()
        }

    /** The Compose nodes (merged) under the roots that a person sees. */
    private fun seenNodes(roots: List<View>, live: List<View>): List<SemanticsNode> = seenNodesOf(roots, live).map { it.second }

    /** The Compose nodes (merged) under the roots that a person sees, each with its Compose root. */
    private fun seenNodesOf(roots: List<View>, live: List<View>): List<Pair<ViewRootForTest, SemanticsNode>> =
        roots.flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
            .flatMap { root -> all(laidOut(root).semanticsOwner.rootSemanticsNode).filter { seen(it, root, live) }.map { root to it } }

    /** The Compose root with its layout brought up to date, as the next frame would (the host draws no frames). */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun laidOut(root: ViewRootForTest) = root.apply { measureAndLayoutForTest() }

    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /** The texts under a view that a person sees. */
    fun texts(view: View): List<String> = texts(view, windows())

    private fun texts(view: View, live: List<View>): List<String> = when (view) {
        is ViewRootForTest -> semanticsTexts(laidOut(view).semanticsOwner.unmergedRootSemanticsNode, view, live) +
            (0 until (view as ViewGroup).childCount).flatMap { texts(view.getChildAt(it), live) }
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() && seen(view, live) })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), live) }
        else -> emptyList()
    }

    private fun semanticsTexts(node: SemanticsNode, root: ViewRootForTest, live: List<View>): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }.takeIf { seen(node, root, live) }.orEmpty() +
            node.children.flatMap { semanticsTexts(it, root, live) }

    fun savePng(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Taps what shows the text on one screen only: a screen opened again leaves the earlier one's windows open. */
    fun tapOn(screen: Activity, text: String) = tapIn(listOf(screen.window.decorView), text)

    /** Types a value into the index-th text field of one screen only. */
    fun typeOn(screen: Activity, value: String, index: Int = 0) = typeIn(listOf(screen.window.decorView), value, index)

    /**
     * Taps the row that shows the text on one screen: a touch on the text, which goes on to the view that holds it (a
     * clickable row, or the list's item click); or else what [tap] taps.
     */
    fun tapRow(screen: Activity, text: String) {
        val live = windows()
        val shown = views(screen.window.decorView).firstOrNull { it is TextView && it.text.toString() == text && seen(it, live) }
        var row = shown
        while (row != null && !row.isClickable) row = row.parent as? View
        if (shown == null) tap(text) else if (row?.isEnabled != false) touch(shown) else error("\"$text\" is in a disabled row")
    }

    /** The screen that an activity started for a result, started as the system does; the caller goes to the back. */
    fun open(caller: Activity): Pair<ShadowActivity.IntentForResult, Activity> {
        val request = shadowOf(caller).nextStartedActivityForResult
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        focus(caller, false)
        instrumentation.callActivityOnPause(caller)
        perform(caller, "performStop", false, "opened another screen")
        return request to start(request.intent)
    }

    /**
     * The screen closed: the system hands its result to the caller where the caller asked for one (a request code),
     * and the caller comes back to the front, restarted and resumed whole (its fragments too), as the system does.
     */
    fun back(caller: Activity, request: ShadowActivity.IntentForResult, closed: Activity) {
        assertTrue(closed.isFinishing)
        perform(caller, "performRestart", true)
        if (request.requestCode >= 0) {
            shadowOf(caller).callOnActivityResult(request.requestCode, shadowOf(closed).resultCode, shadowOf(closed).resultIntent)
        }
        perform(caller, "performResume", false, "closed the screen in front")
        focus(caller, true)
        pump()
    }

    /** The Compose nodes of the window opened last (a dialog's): WindowManagerGlobal keeps the windows in the order added. */
    fun lastWindowNodes(): List<SemanticsNode> = windows().let { seenNodes(it.takeLast(1), it) }

    /** The unmerged Compose nodes under a view, level by level: each node with its own texts, not its children's. */
    fun unmergedNodes(view: View): List<SemanticsNode> = views(view).filterIsInstance<ViewRootForTest>().flatMap { root ->
        generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten().toList()
    }
}

/** Waits for the work that the receiver handed the JobIntentService, which the host ran as the app enqueued it. */
@Suppress("UNUSED_PARAMETER")
fun FirstScreen.runJobWork(service: Class<out JobIntentService>, receiver: Class<*>) {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val scheduler = context.getSystemService(JobScheduler::class.java)!!
    val job = scheduler.allPendingJobs.first { it.service.className == service.name }
    HostJobScheduler.finish(service)
    scheduler.cancel(job.id)
    pump()
}

/**
 * The host's JobScheduler (a Robolectric shadow, named in robolectric.properties): as a phone's does, it runs the work
 * that the app enqueues for a JobIntentService when the app enqueues it, on a thread of its own, with the work's
 * intent; the job stays listed as pending, as Robolectric's own JobScheduler keeps it.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
class HostJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
    @Implementation
    override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
        val result = super.enqueue(job, work)
        @Suppress("UNCHECKED_CAST")
        val service = Class.forName(job.service.className) as Class<out JobIntentService>
        val start = { run(service, work.intent) }
        if (Looper.myLooper() == Looper.getMainLooper()) start() else Handler(Looper.getMainLooper()).post { start() }
        return result
    }

    companion object {
        private val workers = mutableListOf<Pair<Class<*>, Thread>>()

        /** Creates the service as the system does and hands its onHandleWork the work, on a thread of its own. */
        fun run(service: Class<out JobIntentService>, work: Intent): Thread {
            val instance = Robolectric.buildService(service).get().apply { onCreate() } // created without idling the main thread
            val handle = JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            handle.isAccessible = true
            val worker = Thread({ runCatching { handle.invoke(instance, work) }.onFailure { println("${service.simpleName}: ${it.cause ?: it}") } },
                service.simpleName)
            synchronized(workers) { workers += service to worker }
            worker.start()
            return worker
        }

        /** The threads on which the host ran the service's work. */
        fun workers(service: Class<*>): List<Thread> = synchronized(workers) { workers.filter { it.first == service }.map { it.second } }

        /** Lets the main thread run until the service's work that the host started has ended. */
        fun finish(service: Class<*>) {
            FirstScreen.pump(50)
            workers(service).forEach { FirstScreen.waitFor("${service.simpleName}'s work to end") { !it.isAlive } }
        }
    }
}
