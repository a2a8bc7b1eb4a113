package co.prisator.marcopolo.ui.screens.base

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import co.prisator.common.core.ResourceManager
import co.prisator.common.fragment.BaseFragment
import co.prisator.common.fragment.FragmentUtils
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.Events
import co.prisator.common.utils.SystemBarsCompat
import co.prisator.hbmx.EventBus
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.utils.LifecycleLock
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.video.camera.CameraManager
import com.squareup.otto.Subscribe
import dmax.dialog.SpotsDialog
import permissions.dispatcher.PermissionRequest
import java.util.Locale

@StabilityInferred(parameters = 0)
abstract class BaseActionBarActivity : AppCompatActivity(), LogProducer {

    /**
     * Subclasses set this to false to skip SystemBarsCompat initialization and the content
     * wrapping in every setContentView.
     */
    open val autoWrapForAndroid15: Boolean = true

    abstract val uiMode: UiMode
    open fun describeUIConfiguration(): String {
        return "none"
    }

    private var _loadedFromKnownActivity = false
    private var _loadingKnownActivity: Boolean = false
    private var _loadingActivity: Boolean = false
    private var _pausedWhileLoading: Boolean = false
    private var _resumed: Boolean = false
    private var _started: Boolean = false
    private var _hadWindowFocusWhileResumed: Boolean = false
    private var _hasFocus: Boolean = false
    private var _ignoreNextBackgrounding: Boolean = false
    private var _appEnteringBackgroundListener: Any? = null
    private var _spotsProgress: SpotsDialog? = null
    private var _clearProgressOnResume: Boolean = false
    private var _hasDisplayConfiguration: Boolean = false
    private var _lifecycleRegistry: LifecycleRegistry? = null

    var isActivityDestroyed: Boolean = false
        private set

    private val _managedChildFragments = mutableListOf<BaseFragment>()
    private var _previousActivityFinished = false
    private var _progressCanceled: Boolean = false

    val subscriptionPlanFeatures = SubscriptionPlanFeatures()

    /**
     * Called from [.onStart] each time the activity is shown.
     */
    @CallSuper
    open fun willShow() {
        logLifecycleEvent("willShow")
    }

    /**
     * This is a convenience method that is the opposite of [.willShow]
     * It is called from [.onStop]
     */
    @CallSuper
    open fun didHide() {
        logLifecycleEvent("didHide")
    }

    /**
     * This method is to be called as the associated screen/activity is shown to the user,
     * either because the activity process was just loaded or because it has just been brought into focus.
     * This can get called multiple times for any given activity.
     */
    @CallSuper
    open fun didBecomeActive() {
        logLifecycleEvent("didBecomeActive")

        // UI mode is applied only once the app is initialized, and UiMode.NONE leaves the current
        // mode untouched.
        if (MPApplication.getInstance().isInitialized()) {
            val mode = uiMode
            if (mode != UiMode.NONE) {
                ResourceManager.getInstance()?.setUiMode(mode)
            }
        }
    }

    /**
     * This method is to be called as the associated screen/activity is NOT shown to the user,
     * either because the activity process is quiting or because it is going out of focus.
     * This can get called multiple times for any given activity.
     */
    @CallSuper
    open fun willBecomeInactive() {
        logLifecycleEvent("willBecomeInactive")
        if (MPApplication.getInstance().isInitialized()) {
            ResourceManager.getInstance()?.clearUiMode(uiMode)
        }
    }

    /**
     * This method does set-up whenever display configuration is about to be made active.
     * UI elements like the action bar or full screen mode should be set up here, if necessary.
     * This method is called when the activity becomes active, and only once
     * until the configuration is cleared in [.onStop] or [.onNewIntent].
     */
    @CallSuper
    open fun setDisplayConfiguration() {
        logLifecycleEvent("setDisplayConfiguration")
    }

    /**
     * This method undoes any display configuration set up done by [.setDisplayConfiguration], if necessary.
     * It is called from [.onStop] unless another activity is being started from this one.
     */
    @CallSuper
    open fun resetDisplayConfiguration() {
        logLifecycleEvent("resetDisplayConfiguration")
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (autoWrapForAndroid15) {
            SystemBarsCompat.initialize(this)
        }
        // The app is initialized before super.onCreate, so fragments restored there see an
        // initialized app. The result gates the camera lock in onPause and onPostResume.
        _appInitComplete = initializeAppOnCreate()
        _lifecycleRegistry = LifecycleRegistry(this)
        super.onCreate(savedInstanceState)

        if (intent.getBooleanExtra("LOADED_FROM_BASE_ACTIVITY", false)) {
            _loadedFromKnownActivity = true
        }

        if (intent.getBooleanExtra("PREVIOUS_ACTIVITY_FINISHED", false)) {
            _previousActivityFinished = true
        }

        // The registry is moved to CREATED only after super.onCreate has finished, and it moves to
        // DESTROYED after super.onDestroy.
        _lifecycleRegistry!!.currentState = Lifecycle.State.CREATED

        logLifecycleEvent("onCreate loadedFromKnownActivity=$_loadedFromKnownActivity")

        volumeControlStream = AudioManager.STREAM_MUSIC
    }

    override fun setContentView(layoutResID: Int) {
        if (autoWrapForAndroid15) {
            // Inflating with a null parent drops the root element's layout_* attributes, and the
            // wrapper view holds the inflated layout.
            val rootView = layoutInflater.inflate(layoutResID, null)
            super.setContentView(SystemBarsCompat.wrapContent(this, rootView))
        } else {
            super.setContentView(layoutResID)
        }
    }

    override fun setContentView(view: View?) {
        if (autoWrapForAndroid15) {
            if (view != null) {
                super.setContentView(SystemBarsCompat.wrapContent(this, view))
            } else {
                // A null view is passed through unwrapped.
                super.setContentView(view)
            }
        } else {
            super.setContentView(view)
        }
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        if (autoWrapForAndroid15) {
            if (view != null) {
                super.setContentView(SystemBarsCompat.wrapContent(this, view), params)
            } else {
                super.setContentView(view, params)
            }
        } else {
            super.setContentView(view, params)
        }
    }

    public override fun onDestroy() {
        // This is set first so that showProgress calls made during teardown become no-ops.
        isActivityDestroyed = true
        // The bus listener is dropped on destroy so a destroyed activity receives no more
        // background events.
        cleanupReturnHomeOnBackgrounding()
        super.onDestroy()
        logLifecycleEvent("onDestroy")
        _lifecycleRegistry!!.currentState = Lifecycle.State.DESTROYED
    }

    public override fun onStart() {
        super.onStart()
        logLifecycleEvent("onStart")
        // Reaching onStart means any launch started from here has finished, so both loading flags
        // are cleared. A launch that threw leaves them set until then.
        _loadingKnownActivity = false
        _loadingActivity = false
        _started = true
        MPApplication.getInstance().setCurrentActivity(this)
        willShow()
        _lifecycleRegistry!!.currentState = Lifecycle.State.STARTED
    }

    public override fun onStop() {
        logLifecycleEvent("onStop")
        _lifecycleRegistry!!.currentState = Lifecycle.State.CREATED

        if (!_loadingActivity) {
            // keep the display configuration while another activity is being started from here
            resetDisplayConfiguration()
        }

        // True tells the application that this activity stopped while moving to or from a
        // BaseActivityLoadIntent screen.
        MPApplication.getInstance().clearCurrentActivity(this, _loadingKnownActivity)
        hideProgress()
        didHide()
        _started = false
        // Cleared so that the next focus gain after restart calls setDisplayConfiguration again.
        _hasDisplayConfiguration = false

        super.onStop()
    }

    public override fun onPostResume() {
        super.onPostResume()
        if (_appInitComplete) {
            LifecycleLock.instance.release(CameraManager.getInstance())
        }
    }

    public override fun onResume() {
        super.onResume()
        logLifecycleEvent("onResume")
        _resumed = true
        // A launch that only paused this activity never reaches onStart, so the flags clear here
        // too once that launch has paused this activity.
        if (_pausedWhileLoading) {
            _loadingKnownActivity = false
            _loadingActivity = false
        }
        // Focus may arrive before or after onResume. Setting the flag here covers focus that came
        // first, and onWindowFocusChanged covers focus that comes later.
        if (_hasFocus) {
            _hadWindowFocusWhileResumed = true
        }

        // didBecomeActive runs here only if started, resumed and already focused. Otherwise it is
        // deferred to onWindowFocusChanged, so each activation calls it once.
        if (isActive) {
            becomeActive()
        }

        // Spinners shown with clearProgressOnResume = true are dismissed when the activity comes
        // back to the front.
        if (_clearProgressOnResume) {
            hideProgress()
        }

        _lifecycleRegistry!!.currentState = Lifecycle.State.RESUMED
    }

    public override fun onPause() {
        logLifecycleEvent("onPause")
        _lifecycleRegistry!!.currentState = Lifecycle.State.STARTED

        if (_appInitComplete) {
            MPApplication.getInstance().activityMovingToBackground(this)
        }

        // isActive is checked before _resumed is cleared, so willBecomeInactive pairs with an
        // earlier didBecomeActive and is skipped if activation never happened.
        if (isActive) {
            willBecomeInactive()
        }

        _resumed = false

        // If focus is still held, the flag stays true, so the next onResume plus existing focus
        // reactivates without a new focus event.
        if (!_hasFocus) {
            _hadWindowFocusWhileResumed = false
        }

        // The camera lock is taken synchronously on pause and released in onPostResume. It is
        // skipped while a BaseActivityLoadIntent launch or a return to such an opener is in
        // progress, so that hand-off keeps the camera.
        if (_appInitComplete && !_loadingKnownActivity) {
            LifecycleLock.instance.takeSync(CameraManager.getInstance())
        }
        _pausedWhileLoading = _loadingActivity

        super.onPause()
    }

    /**
     * Runs didBecomeActive, then applies the display configuration once per show.
     * _hasDisplayConfiguration is cleared in onStop and onNewIntent, which makes the next
     * activation reapply it.
     */
    private fun becomeActive() {
        didBecomeActive()
        if (!_hasDisplayConfiguration) {
            setDisplayConfiguration()
            _hasDisplayConfiguration = true
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        logLifecycleEvent("onWindowFocusChanged hasFocus=$hasFocus")

        if (hasFocus) {
            // wasActive is read before _hasFocus changes, so didBecomeActive runs only on a
            // false-to-true change of isActive. A repeated focus gain while already active does
            // nothing.
            val wasActive = isActive
            _hasFocus = true

            if (_resumed) {
                _hadWindowFocusWhileResumed = true
            }

            if (isActive && !wasActive) {
                becomeActive()
            }
        } else {
            _hasFocus = false

            // Losing focus while resumed does not make the activity inactive, because isActive
            // checks _hadWindowFocusWhileResumed and not _hasFocus. The flag clears only once the
            // activity is both unfocused and not resumed.
            if (!_resumed) {
                _hadWindowFocusWhileResumed = false
            }
        }

        // sync the fragment with the has focus variable
        for (fragment in _managedChildFragments) {
            fragment.onWindowFocusChanged(hasFocus)
        }
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logLifecycleEvent("onNewIntent")
        _hasDisplayConfiguration = false
    }

    /* Returning Home On Backgrounding */

    fun setReturnHomeOnBackgrounding() {
        // Any earlier listener is unregistered and the skip flag reset first. Calling this twice
        // therefore leaves exactly one registration.
        cleanupReturnHomeOnBackgrounding()
        if (_appEnteringBackgroundListener == null) {
            _appEnteringBackgroundListener = object {
                @Subscribe
                @Suppress("unused")
                fun appEnteringBackground(event: Events.AppEnteringBackground) {
                    // The skip flag covers one background event only and is cleared whether or not
                    // it suppressed finish().
                    if (!_ignoreNextBackgrounding) {
                        finish()
                    }
                    _ignoreNextBackgrounding = false
                }
            }
        }
        EventBus.getInstance().register(_appEnteringBackgroundListener)
    }

    private fun cleanupReturnHomeOnBackgrounding() {
        _ignoreNextBackgrounding = false
        if (_appEnteringBackgroundListener != null) {
            EventBus.getInstance().unregister(_appEnteringBackgroundListener)
            _appEnteringBackgroundListener = null
        }
    }

    fun skipReturnHomeOnNextBackgrounding() {
        _ignoreNextBackgrounding = true
    }

    /* Activity-Specific */

    /**
     * See [.didBecomeActive]
     */
    private val isActive: Boolean
        get() = _started && _resumed && _hadWindowFocusWhileResumed

    /* startActivity with Slide Up / Down Animations */

    fun startActivity(intent: Intent, animated: Boolean) {
        if (animated) {
            startActivity(intent, R.anim.slide_up, R.anim.stay_500ms)
        } else {
            startActivity(intent, 0, 0)
        }
    }

    fun startActivity(intent: Intent, enterAnimation: Int, exitAnimation: Int) {
        // A negative request code starts the activity without expecting a result.
        startActivityForResult(intent, -1, null, enterAnimation, exitAnimation)
    }

    fun startActivityForResult(intent: Intent, requestCode: Int, animated: Boolean) {
        startActivityForResult(intent, requestCode, null, animated)
    }

    fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?, animated: Boolean) {
        if (animated) {
            startActivityForResult(intent, requestCode, options, R.anim.slide_up, R.anim.stay_500ms)
        } else {
            startActivityForResult(intent, requestCode, options, 0, 0)
        }
    }

    @SuppressLint("RestrictedApi")
    fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?, enterAnimation: Int, exitAnimation: Int) {
        var newOptions = options
        if (enterAnimation != 0 || exitAnimation != 0) {
            // The animation bundle is built first and the caller's options are merged into it, so
            // caller keys win on collision. With both animations 0 the caller's options pass
            // through unchanged.
            val optionsBundle = ActivityOptions.makeCustomAnimation(applicationContext, enterAnimation, exitAnimation).toBundle()
            if (newOptions != null) {
                optionsBundle.putAll(newOptions)
            }
            newOptions = optionsBundle
        }

        // This flag makes onStop keep the display configuration while the launched activity covers
        // this one.
        _loadingActivity = true
        _pausedWhileLoading = false
        if (intent is BaseActivityLoadIntent) {
            _loadingKnownActivity = true
        }

        try {
            super.startActivityForResult(intent, requestCode, newOptions)
        } catch (e: IllegalArgumentException) {
            log.error(
                String.format(Locale.US, "BaseActionBarActivity start [intent=%s requestCode=%d bundle=%s]: ", intent, requestCode, newOptions),
                e
            )
            // The launch details are logged and the exception is rethrown, so callers still see
            // the failure.
            throw e
        }
    }

    fun finishAnimated(animated: Boolean) {
        // For an activity opened with a BaseActivityLoadIntent whose opener is still alive, this
        // flag makes onStop pass true to clearCurrentActivity and makes onPause skip the camera
        // lock.
        if (_loadedFromKnownActivity && !_previousActivityFinished) {
            _loadingKnownActivity = true
        }

        logLifecycleEvent("finish loadingKnownActivity=$_loadingKnownActivity")

        super.finish()
        if (animated) {
            // The transition is overridden after super.finish so it applies to this finish: this
            // screen stays while the next one slides down.
            overridePendingTransition(R.anim.stay_500ms, R.anim.slide_down)
        }
    }

    /**
     * Every plain startActivity(intent) and startActivityForResult call from this activity slides
     * up unless a caller passes animated = false.
     */
    override fun startActivity(intent: Intent) {
        startActivity(intent, true)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        startActivityForResult(intent, requestCode, true)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        startActivityForResult(intent, requestCode, options, true)
    }

    override fun finish() {
        // Plain finish() animates only when opened by a BaseActivityLoadIntent, mirroring the
        // slide-up that launch used.
        finishAnimated(_loadedFromKnownActivity)
    }

    open fun showRationaleForContacts(request: PermissionRequest) {
        PermissionsUtils.showRationale(this, Manifest.permission.READ_CONTACTS, request = request)
    }

    /**
     * Screens that name no request source are recorded as UNKNOWN.
     */
    @JvmOverloads
    fun submitPermissionAnalytics(permissions: Array<out String>, grantResults: IntArray, source: AnalyticSchema.Properties.PermissionRequestSource = AnalyticSchema.Properties.PermissionRequestSource.UNKNOWN) {
        PermissionsUtils.submitPermissionAnalytics(this, permissions, grantResults, source)
    }

    open fun showRationaleForCamera(request: PermissionRequest) {
        PermissionsUtils.showRationale(this, Manifest.permission.CAMERA, request = request)
    }

    open fun showRationaleForStorage(request: PermissionRequest) {
        PermissionsUtils.showRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, request = request)
    }

    fun showRationaleForStorageChatTile(request: PermissionRequest?) {
        PermissionsUtils.showRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, "CHAT_TILE", request!!)
    }

    fun showRationaleForStorageSaveVideo(request: PermissionRequest) {
        PermissionsUtils.showRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, "SAVE_VIDEO", request)
    }

    open fun showRationaleForCameraAndAudio(request: PermissionRequest) {
        // The rationale names only the permission still missing, or both when neither is granted.
        if (PermissionsUtils.hasCameraPermissions) {
            PermissionsUtils.showRationale(this, Manifest.permission.RECORD_AUDIO, request = request)
        } else if (PermissionsUtils.hasMicPermissions) {
            PermissionsUtils.showRationale(this, Manifest.permission.CAMERA, request = request)
        } else {
            PermissionsUtils.showRationale(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), request = request)
        }
    }

    fun showRationaleForCameraAndAudio(callback: PermissionsUtils.Callback?) {
        if (PermissionsUtils.hasCameraPermissions) {
            PermissionsUtils.showRationale(this, arrayOf(Manifest.permission.RECORD_AUDIO), "", callback)
        } else if (PermissionsUtils.hasMicPermissions) {
            PermissionsUtils.showRationale(this, arrayOf(Manifest.permission.CAMERA), "", callback)
        } else {
            PermissionsUtils.showRationale(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), "", callback)
        }
    }

    fun promptOpenPermissionSettings(permissions: String) {
        promptOpenPermissionSettings(null, permissions)
    }

    fun promptOpenPermissionSettings(permissions: Array<String>, intentToReturnTo: Intent?) {
        promptOpenPermissionSettings(null, permissions, intentToReturnTo)
    }

    /**
     * Displays a dialog prompting the user to navigate to the settings screen, so that the app be granted of the
     * permission specified
     *
     * @param textSelector VR, Alias for the button text, if not specified, default will be used
     * @param permission Type of Permission required
     */
    fun promptOpenPermissionSettings(textSelector: String?, permission: String) {
        promptOpenPermissionSettings(textSelector, arrayOf(permission))
    }

    /**
     * Displays a dialog prompting the user to navigate to the settings screen, so that the app be granted of the
     * permission specified
     *
     * @param permission Type of Permission required
     * @param intentToReturnTo Any intent that the activity will navigate to after dismissal of the permissions dialog
     */
    fun promptOpenPermissionSettings(permission: String, intentToReturnTo: Intent?) {
        promptOpenPermissionSettings(null, arrayOf(permission), intentToReturnTo)
    }

    /**
     * Displays a dialog prompting the user to navigate to the settings screen, so that the app be granted of the
     * permission specified
     *
     * @param textSelector VR, Alias for the button text, if not specified, default will be used
     * @param permissions Array of Permissions required
     * @param returnToIntent Any intent that the activity will navigate to after dismissal of the permissions dialog
     */
    fun promptOpenPermissionSettings(textSelector: String?, permissions: Array<String>, returnToIntent: Intent? = null) {
        PermissionsUtils.promptOpenPermissionSettings(
            this,
            textSelector,
            object : PermissionsUtils.Callback {
                override fun dialogDismissed(result: Boolean, type: String) {
                    val didOpenSettingsPage = result
                    if (didOpenSettingsPage) {
                        val prefsIntent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:co.prisator.marcopolo")
                        )
                        startActivity(prefsIntent)
                    } else if (returnToIntent != null) {
                        startActivity(returnToIntent)
                    }
                }
            },
            *permissions
        )
    }

    /**
     * Adds a managed child fragment to the list of fragments associated with this Activity.
     * As long as it is contained in that list, window focus changes of this Activity
     * are forwarded to the Fragment.
     * This method must be called on the UI thread.
     * @param childFragment
     * @param hasWindowFocus initial window focus of the fragment, if given
     */
    @MainThread
    fun addManagedChildFragment(childFragment: BaseFragment, hasWindowFocus: Boolean? = null) {
        // A null value leaves the fragment's current focus state untouched.
        hasWindowFocus?.let { childFragment.setHasWindowFocus(it) }
        _managedChildFragments.add(childFragment)
    }

    /**
     * Removes a managed child fragment associated with from the Activity's list of fragments.
     * The fragment will no longer have its Activity-like lifecycle events updated by this Activity.
     * This method must be called on the UI thread.
     * @param childFragment
     */
    @MainThread
    fun removeManagedChildFragment(childFragment: BaseFragment) {
        _managedChildFragments.remove(childFragment)
    }

    /**
     * Sets the entire list of managed child fragments associated with this Activity.
     * This method must be called on the UI thread.
     * @param childFragments
     */
    @MainThread
    fun setManagedChildFragments(vararg childFragments: BaseFragment) {
        PlatformUtils.AssertMainThread()
        _managedChildFragments.clear()
        _managedChildFragments.addAll(childFragments)
    }

    /* Fragment Transactions */

    fun addFragments(vararg bindings: Pair<Int, Fragment>) {
        FragmentUtils.addFragments(supportFragmentManager, *bindings)
    }

    fun removeFragments(vararg fragments: Fragment) {
        FragmentUtils.removeFragments(supportFragmentManager, *fragments)
    }

    fun showFragment(toShow: Fragment, vararg toHideList: Fragment) {
        FragmentUtils.showFragment(supportFragmentManager, toShow, *toHideList)
    }

    fun showFragmentAbove(toShow: Fragment, vararg toHideList: Fragment) {
        FragmentUtils.showFragmentAbove(supportFragmentManager, toShow, *toHideList)
    }

    fun showFragmentBelow(toShow: Fragment, vararg toHideList: Fragment) {
        FragmentUtils.showFragmentBelow(supportFragmentManager, toShow, *toHideList)
    }

    fun showFragmentSlideInFromLeft(toShow: Fragment, vararg toHideList: Fragment) {
        FragmentUtils.showFragmentSlideInFromLeft(supportFragmentManager, toShow, *toHideList)
    }

    fun showFragmentSlideInFromRight(toShow: Fragment, vararg toHideList: Fragment) {
        FragmentUtils.showFragmentSlideInFromRight(supportFragmentManager, toShow, *toHideList)
    }

    fun showFragments(toShowList: List<Fragment>, vararg toHideList: Fragment) {
        FragmentUtils.showFragments(supportFragmentManager, 0, 0, toShowList, *toHideList)
    }

    fun showFragments(vararg toShowList: Fragment) {
        FragmentUtils.showFragments(supportFragmentManager, *toShowList)
    }

    fun hideFragments(vararg toHideList: Fragment) {
        FragmentUtils.hideFragments(supportFragmentManager, *toHideList)
    }

    /**
     * Shows a modal progress spinner until either [.hideProgress] is called or
     * the Android OS calls [.onStop]
     * This method must be called on the UI thread.
     * @param msg
     * @param cancelable
     */
    @MainThread
    @JvmOverloads
    fun showProgress(msg: String?, cancelable: Boolean = false) {
        PlatformUtils.AssertMainThread()
        showProgress(msg, cancelable, false)
    }

    @MainThread
    @JvmOverloads
    fun showProgress(@StringRes msgId: Int, cancelable: Boolean = false) {
        PlatformUtils.AssertMainThread()
        showProgress(getString(msgId), cancelable)
    }

    @MainThread
    fun showProgress(msg: String?, cancelable: Boolean, clearProgressOnResume: Boolean) {
        PlatformUtils.AssertMainThread()

        if (isActivityDestroyed) {
            return
        }

        // Any earlier spinner is dismissed, so at most one dialog is shown and _spotsProgress
        // always refers to it.
        hideProgress()
        _progressCanceled = false
        _clearProgressOnResume = clearProgressOnResume
        val dialog = SpotsDialog(this, msg)
        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.setCancelable(cancelable)
        dialog.show()
        dialog.setOnCancelListener { _progressCanceled = true }

        // The title view is looked up after show() because the dialog's content exists only once
        // it is shown.
        val titleView = dialog.findViewById<TextView>(R.id.dmax_spots_title)
        titleView?.typeface = ResourcesCompat.getFont(this, R.font.gotham_rounded_med)

        _spotsProgress = dialog
    }

    fun updateProgress(msg: String?) {
        _spotsProgress?.setMessage(msg)
    }

    /**
     * Hides the progress spinner that was previously displayed by [.showProgress],
     * if any
     * This method must be called on the UI thread.
     */
    @MainThread
    fun hideProgress() {
        PlatformUtils.AssertMainThread()
        if (_spotsProgress != null) {
            _spotsProgress!!.dismiss()
        }
        _spotsProgress = null
        // hideProgress resets the canceled flag, and onStop calls hideProgress.
        // progressWasCanceled must therefore be read before either runs.
        _progressCanceled = false
        _clearProgressOnResume = false
    }

    fun progressWasCanceled(): Boolean {
        return _progressCanceled
    }

    /**
     * Sets the result from a [ResultCode]: Ok and Canceled give the platform codes, every other
     * constant its ordinal, the same mapping that ResultCode.equals(int) reads back.
     */
    fun setResult(resultCode: ResultCode) {
        setResult(resultCode.toActivityResult())
    }

    fun setResult(resultCode: ResultCode, data: Intent?) {
        setResult(resultCode.toActivityResult(), data)
    }

    private fun ResultCode.toActivityResult(): Int = when (this) {
        ResultCode.Ok -> RESULT_OK
        ResultCode.Canceled -> RESULT_CANCELED
        else -> ordinal
    }

    /* Private */

    @Volatile
    private var _appInitComplete = false


    open fun initializeAppOnCreate(): Boolean {
        MPApplication.getInstance().initializeApp()
        return true
    }

    // lifecycle logging is currently disabled
    private fun logLifecycleEvent(event: String) {
    }
}
