/*
 * Gathers static helpers built around the current Android activity: main-thread dispatch, showing,
 * hiding and detecting the soft keyboard, window flags, view ID generation, progress overlays and
 * action-bar styling. Two helpers, listRunningApps and setKeepScreenOn, act on whatever activity
 * MPApplication reports as current, and return quietly when there is none. Keyboard detection
 * compares height changes of the content view on each global layout pass against
 * MIN_KEYBOARD_HEIGHT_CHANGE. The action-bar helpers require a support action bar and replace its
 * title with a freshly inflated custom view. Code that touches views belongs on the main thread,
 * and runOnUiThread gets callers there from other threads.
 */
package co.prisator.marcopolo.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.UserSettingsCustomActionBarTitleBinding
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmStatic
import kotlin.math.abs

object ActivityUtils : LogProducer {

    /**
     * True on the main (UI) thread.
     */
    @JvmStatic
    fun isMainThread(): Boolean = PlatformUtils.isRunningOnMain()

    /**
     * Runs the runnable now when already on the main thread, otherwise posts it to the main
     * thread.
     */
    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        // When the caller is already on the main thread, the runnable runs inline and
        // synchronously with the caller. Only calls from other threads are handed to
        // PlatformUtils.runOnMain.
        if (isMainThread()) {
            runnable.run()
        } else {
            PlatformUtils.runOnMain(runnable)
        }
    }
    /** Hides the soft keyboard shown for the given view's window; a null view does nothing. */
    @JvmStatic
    fun hideKeyboard(view: View?) {
        view ?: return
        // The as? cast turns a missing or differently typed service into null, so the call below
        // is skipped instead of throwing.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Focuses the view and asks for the soft keyboard; a null view does nothing. */
    @JvmStatic
    fun showKeyboard(view: View?) {
        view ?: return
        // The keyboard is requested only if the view actually took focus. A view that can't be
        // focused leaves the keyboard as it is.
        if (view.requestFocus()) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Forwards unchanged to the common utils object of the same name.
     */
    @JvmStatic
    fun setActionBarVisible(activity: AppCompatActivity, isVisible: Boolean) =
        co.prisator.common.utils.ActivityUtils.setActionBarVisible(activity, isVisible)

    /**
     * Forwards unchanged to the common utils object of the same name.
     */
    @JvmStatic
    fun setBackVisible(activity: AppCompatActivity, isVisible: Boolean) =
        co.prisator.common.utils.ActivityUtils.setBackVisible(activity, isVisible)

    /**
     * Lists the activities that can handle an ACTION_SEND intent of type text/plain, one
     * "activityName - packageName" line each, such as "a.b.ShareActivity - a.b\n". Returns "" when
     * there is no current activity and also when nothing matches.
     */
    @JvmStatic
    fun listRunningApps(): String {
        val sb = StringBuilder()
        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"

        val context: Context = MPApplication.getInstance().getCurrentActivity() ?: return ""
        // A null package manager returns "" here, so the !! below never sees null.
        val pm: PackageManager? = context.getPackageManager() ?: return ""

        val info = pm!!.queryIntentActivities(i, 0)
        if (info.isNotEmpty()) {
            for (resolveInfo in info) {
                sb.append(resolveInfo.activityInfo.name)
                    .append(" - ")
                    .append(resolveInfo.activityInfo.packageName)
                    .append("\n")
            }
        }

        return sb.toString()
    }

    /**
     * Adds or clears FLAG_KEEP_SCREEN_ON on the current activity's window, and does nothing when
     * no activity is current. The flag belongs to that one window, so activities started later
     * don't inherit it.
     */
    @JvmStatic
    fun setKeepScreenOn(enabled: Boolean) {
        val activity: Activity = MPApplication.getInstance().getCurrentActivity() ?: return

        if (enabled) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
    /**
     * Infers keyboard visibility from the content view's height. A shrink of more than
     * MIN_KEYBOARD_HEIGHT_CHANGE pixels reports true, and a growth of the same size reports false.
     * Nothing keeps a reference to the layout listener, so it stays registered for as long as the
     * view tree observer lives.
     */
    @JvmStatic
    fun setKeyboardVisibilityListener(
        activity: Activity,
        keyboardVisibilityListener: KeyboardVisibilityListener
    ) {
        // The !! throws if android.R.id.content is not found.
        val parentView = activity.findViewById<View>(android.R.id.content)!!
        parentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // This state belongs to each listener. A value of 0 means no layout has been seen yet,
            // so the first pass only records a baseline.
            private var mPreviousHeight = 0
            override fun onGlobalLayout() {
                val newHeight = parentView.height
                if (mPreviousHeight != 0) {
                    val delta = newHeight - mPreviousHeight
                    // Example: a height going from 1800 to 1100 gives a delta of -700, which is
                    // beyond 100, so the keyboard is reported as shown. A change from 1800 to 1750
                    // (delta -50) is ignored, and so is a change of exactly 100.
                    if (abs(delta) > MIN_KEYBOARD_HEIGHT_CHANGE) {
                        if (delta < 0) {
                            keyboardVisibilityListener.onKeyboardVisibilityChanged(true)
                        } else if (delta > 0) {
                            keyboardVisibilityListener.onKeyboardVisibilityChanged(false)
                        }
                    }
                }
                // The baseline is updated on every pass, whether or not anything was reported.
                // Each comparison is therefore against the previous layout, so a change spread
                // over several passes of 100 pixels or less each is never reported.
                mPreviousHeight = newHeight
            }
        })
    }

    /**
     * Declared as a fun interface so Kotlin callers can pass a lambda. It receives true when the
     * content view shrank and false when it grew.
     */
    fun interface KeyboardVisibilityListener {
        fun onKeyboardVisibilityChanged(keyboardVisible: Boolean)
    }
    fun getTotalDeviceMemory(context: Context): Long {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        return memoryInfo.totalMem
    }

    /**
     * The counter is shared by all callers on all threads and starts at 1.
     */
    private val sNextGeneratedId = AtomicInteger(1)
    @JvmStatic
    fun generateViewId(): Int {
        return copiedGenerateViewId()
    }
    /**
     * Works as a compare-and-set loop. It returns the value it read only if no other thread
     * changed the counter in between, and otherwise retries. Example: with the counter at
     * 0x00FFFFFF, the call returns 0x00FFFFFF and stores 1, so IDs cycle through 1..0x00FFFFFF and
     * 0 is never returned.
     */
    private fun copiedGenerateViewId(): Int {
        while (true) {
            val result = sNextGeneratedId.get()
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            var newValue = result + 1
            if (newValue > 0x00FFFFFF) newValue = 1 // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result
            }
        }
    }

    /**
     * Resolves the string resource and forwards it to the String overload, so the same main-thread
     * requirement applies.
     */
    fun showProgressLeavingApp(activity: Activity, @StringRes message: Int) {
        showProgressLeavingApp(activity, activity.getString(message))
    }

    /**
     * Only a BaseActionBarActivity shows progress. Any other activity is ignored without error.
     */
    @MainThread
    fun showProgressLeavingApp(activity: Activity, message: String?) {
        if (activity is BaseActionBarActivity) {
            activity.showProgress(message, false, true)
        }
    }

    /**
     * Uses the same type check as showProgressLeavingApp, so it does nothing for other activities.
     */
    @MainThread
    fun cancelProgressLeavingApp(activity: Activity) {
        if (activity is BaseActionBarActivity) {
            activity.hideProgress()
        }
    }

    /**
     * Each call inflates a new title view and replaces any previous custom view. AssertNonnull
     * checks ab, and the !! below still throws if it is null.
     */
    @JvmStatic
    fun setCustomActionBarTitle(activity: BaseActionBarActivity, title: String?) {
        val ab = activity.supportActionBar
        PlatformUtils.AssertNonnull(ab)
        // The custom view must be enabled and the built-in title disabled, or both would show.
        ab!!.setDisplayShowCustomEnabled(true)
        ab.setDisplayShowTitleEnabled(false)

        val layoutInflater = LayoutInflater.from(activity)
        // Inflated with a null parent and attachToParent false because the action bar takes the
        // view through customView.
        val binding = UserSettingsCustomActionBarTitleBinding.inflate(layoutInflater, null, false)
        binding.userSettingsCustomActionBarTitleView.text = title
        ab.customView = binding.root
    }

    /**
     * Shows the action bar with a back arrow and a custom title. The title passes textToShow,
     * emphasizedText and a ForegroundColorSpan to StringUtils.setTextWithSpan.
     */
    fun showTitleBarTextWithBackButton(
        activity: BaseActionBarActivity,
        textToShow: String, emphasizedText: String
    ) {
        val backgroundColorId = R.color.walter
        val backButtonDrawable = R.drawable.toolbar_back_gray
        val resources = activity.resources

        // The common helpers run first, so the bar and its home button are visible before they are
        // restyled below.
        co.prisator.common.utils.ActivityUtils.setActionBarVisible(activity, true)
        co.prisator.common.utils.ActivityUtils.setBackVisible(activity, true)

        val ab = activity.supportActionBar
        PlatformUtils.AssertNonnull(ab)
        ab!!.setDisplayShowCustomEnabled(true)
        ab.setDisplayShowTitleEnabled(false)
        ab.setBackgroundDrawable(ColorDrawable(resources.getColor(backgroundColorId)))
        ab.setHomeAsUpIndicator(backButtonDrawable)

        val layoutInflater = LayoutInflater.from(activity)
        val binding = UserSettingsCustomActionBarTitleBinding.inflate(layoutInflater, null, false)
        binding.userSettingsCustomActionBarTitleView.setTextColor(resources.getColor(R.color.slate))
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels. Passing SP here
        // would scale the size twice.
        binding.userSettingsCustomActionBarTitleView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, activity.resources.getDimension(R.dimen.subscription_plans_action_bar_text_size))
        StringUtils.setTextWithSpan(
            binding.userSettingsCustomActionBarTitleView, textToShow, emphasizedText,
            ForegroundColorSpan(resources.getColor(R.color.pumpkin_plus)))
        ab.customView = binding.root
    }

    /**
     * Inflates the done menu and restyles its action view as a flat Button. The cast throws if the
     * action view of done_menu_done isn't a Button.
     */
    @JvmStatic
    fun enableActionBarDoneMenu(activity: BaseActionBarActivity, menu: Menu) {
        activity.menuInflater.inflate(R.menu.done_v2, menu)
        val action = menu.findItem(R.id.done_menu_done)
        // The title is read before the apply block so the button shows the menu item's own text.
        val actionTitle = action.title.toString()
        (action.actionView as Button).apply {
            typeface = ResourcesCompat.getFont(activity, R.font.gotham_rounded_med)
            setTextColor(getColor(R.color.slate))
            textSize = 20.0f
            text = actionTitle
            isAllCaps = false
            setBackgroundColor(activity.resources.getColor(R.color.transparent))
            // An item's action view doesn't trigger the options-item callback on its own, so
            // clicks are forwarded with the item.
            setOnClickListener { activity.onOptionsItemSelected(action) }
        }
    }
}
