/*
 * Keeps a fragment's own show/hide and active/inactive callbacks in step with both its hidden flag
 * and its host activity's lifecycle and window focus. A fragment counts as shown only when it is
 * not hidden, its view exists and the activity is started. It counts as active when it is also
 * resumed and had window focus while resumed. onHiddenChanged, ActivityLifecycleObserver and
 * onWindowFocusChanged all update the shared flags and then compare isShown/isActive to decide
 * which callback fires. Child fragments registered as managed are shown, hidden and given focus
 * changes together with this fragment.
 */
package co.prisator.common.fragment

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import co.prisator.common.R
import co.prisator.common.core.ResourceManager
import co.prisator.common.core.requirePoloApp
import co.prisator.common.logging.LogProducer
import co.prisator.common.rx.ViewObservable
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.UiMode
import kotlin.Pair
import kotlin.ReplaceWith
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Base class for Androidized views.
 * Tasks: lifecycle handling (both activity + this), and view observability.
 */
@StabilityInferred(parameters = 0)
abstract class BaseFragment : Fragment(), LogProducer
{

    // Set in onAttach from the host context and kept only so onDetach can unregister the observer
    // from the same lifecycle.
    private var _lifecycle: Lifecycle? = null
    private var _observer: ActivityLifecycleObserver? = null
    // Follows the host activity's start/stop through the observer, not this fragment's own
    // onStart/onStop.
    private var _started = false
    private var _viewCreated = false
    private var _resumed = false
    private var _hasWindowFocus = false
    // Stays true through a focus loss while resumed and is cleared only when focus and resume are
    // both gone, so a brief focus loss does not make the fragment inactive.
    private var _hadWindowFocusWhileResumed = false
    // Starts true so a fragment that is never hidden counts as shown once its view exists and the
    // activity has started.
    private var _shown = true
    // Children listed here are not reached by the framework's hide/show for this fragment, so
    // onHiddenChanged and onWindowFocusChanged pass each change on to them.
    private val _managedChildFragments: MutableList<BaseFragment> = ArrayList()
    lateinit var _viewObservable: ViewObservable

    override fun onHiddenChanged(hidden: Boolean)
    {
        // When showing, _shown is set before the checks so isShown can become true. When hiding,
        // the callbacks run first while isShown/isActive still report true, and only then is
        // _shown cleared.
        if (!hidden)
        {
            _shown = true
            if (isShown)
            {
                onShown()
                if (isActive)
                {
                    // Posted rather than called directly, so isActive is checked again at run
                    // time; a hide that arrives in between cancels the call.
                    PlatformUtils.runOnMain { if (isActive) didBecomeActive() }
                }
            }
            if (_managedChildFragments.isNotEmpty())
            {
                showFragments(*_managedChildFragments.toTypedArray<BaseFragment>())
            }
        }
        else
        {
            if (isActive)
            {
                willBecomeInactive()
            }
            if (isShown) onHidden()
            if (_managedChildFragments.isNotEmpty())
            {
                hideFragments(*_managedChildFragments.toTypedArray<BaseFragment>())
            }
            _shown = false
        }
        super.onHiddenChanged(hidden)
    }

    val viewObservable: ViewObservable
        get() = _viewObservable

    /**
     * Adds a child fragment to be manually managed by this parent fragment.
     * @param childFragment child fragment to manage
     */
    @MainThread
    fun addManagedChildFragment(childFragment: BaseFragment, hasWindowFocus: Boolean)
    {
        // Seeds the child's focus flag, because it missed the focus events that came before it was
        // registered.
        childFragment._hasWindowFocus = hasWindowFocus
        _managedChildFragments.add(childFragment)
    }

    /**
     * Removes a child fragment from the managed child fragments.
     * @param childFragment child fragment to remove
     */
    @MainThread
    fun removeManagedChildFragment(childFragment: BaseFragment)
    {
        _managedChildFragments.remove(childFragment)
    }

    /**
     * Adds child fragments to the list of fragments that are managed by this fragment.
     * @param childFragments the child fragments that are to be managed
     */
    @MainThread
    fun setManagedChildFragments(vararg childFragments: BaseFragment)
    {
        PlatformUtils.AssertMainThread()
        // Appends to the existing list without removing duplicates, and unlike
        // addManagedChildFragment it leaves each child's focus flag as it is.
        _managedChildFragments.addAll(listOf(*childFragments))
    }

    @MainThread
    fun setHasWindowFocus(hasWindowFocus: Boolean)
    {
        _hasWindowFocus = hasWindowFocus
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        _viewObservable = ViewObservable()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        _viewCreated = true
    }

    final override fun onStart()
    {
        super.onStart()
    }

    final override fun onStop()
    {
        super.onStop()
    }

    @CallSuper
    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        _observer = ActivityLifecycleObserver()
        // Throws if the host context is not a LifecycleOwner. The observer tracks the activity's
        // lifecycle, so _started and _resumed follow the activity.
        _lifecycle = (context as LifecycleOwner).lifecycle
        _lifecycle!!.addObserver(_observer!!)
    }

    override fun onDetach()
    {
        super.onDetach()
        // The null check makes a repeated detach a no-op after the first one has cleared
        // _observer.
        if (_observer != null)
        {
            _lifecycle!!.removeObserver(_observer!!)
        }
        _observer = null
    }

    private val isShown: Boolean
        get() = _shown && _viewCreated && _started

    private val isActive: Boolean
        get() = isShown && _hadWindowFocusWhileResumed && _resumed

    fun onWindowFocusChanged(hasFocus: Boolean)
    {
        if (hasFocus)
        {
            // Captured before the flags change, so didBecomeActive fires only on a real
            // inactive-to-active transition and only while the framework reports the fragment
            // visible.
            val wasActive = isActive
            _hasWindowFocus = true
            if (_resumed) _hadWindowFocusWhileResumed = true
            if (isActive && !wasActive && isVisible) didBecomeActive()
        }
        else
        {
            _hasWindowFocus = false
            // While resumed, losing focus keeps the flag, so the fragment stays active until
            // onPause; the flag clears here only if the activity is already paused.
            if (!_resumed) _hadWindowFocusWhileResumed = false
        }
        // Each managed child gets the same focus change after this fragment's flags are updated.
        for (fragment in _managedChildFragments)
        {
            fragment.onWindowFocusChanged(hasFocus)
        }
    }

    private fun onShown()
    {
        willShow()
        val view = view
        // A shown fragment is expected to have a view; if it has none, the assertion and the !! on
        // the next line fail.
        PlatformUtils.AssertNonnull(view)
        _viewObservable.onViewAttachedToWindow(view!!)
    }

    private fun onHidden()
    {
        didHide()
        val view = view
        // Unlike onShown, a missing view is tolerated here and only the detach notification is
        // skipped.
        if (view != null)
        {
            _viewObservable.onViewDetachedFromWindow(view)
        }
    }

    @CallSuper
    open fun willShow()
    {
        logLifecycleEvent("willShow")
    }

    @CallSuper
    open fun didHide()
    {
        logLifecycleEvent("didHide")
    }

    @CallSuper
    open fun didBecomeActive()
    {
        logLifecycleEvent("didBecomeActive")
        // The UI mode is pushed only after the app reports it is initialized, and never for
        // UiMode.NONE. willBecomeInactive clears it without that NONE check.
        if (requirePoloApp().isInitialized())
        {
            val uiMode = uiMode
            if (uiMode != UiMode.NONE)
            {
                ResourceManager.getInstance()?.setUiMode(uiMode)
            }
        }
    }

    @CallSuper
    open fun willBecomeInactive()
    {
        logLifecycleEvent("willBecomeInactive")
        if (requirePoloApp().isInitialized())
        {
            ResourceManager.getInstance()?.clearUiMode(uiMode)
        }
    }

    abstract val uiMode: UiMode

    @get:MainThread
    val isHiddenOrPaused: Boolean
        get()
        {
            PlatformUtils.AssertMainThread()
            // Tests only visibility and the activity's started state, so a started but paused
            // activity still counts as not paused here.
            return !_shown || !_started
        }

    open fun startActivity(intent: Intent, animated: Boolean)
    {
        startActivity(
            intent, if (animated)
            {
                // Slides the new activity up while this screen holds for the stay animation.
                ActivityOptions.makeCustomAnimation(context, R.anim.slide_up, R.anim.stay_500ms)
                    .toBundle()
            }
            else
            {
                null
            }
        )
    }

    open fun startActivityForResult(intent: Intent, requestCode: Int, animated: Boolean)
    {
        startActivityForResult(
            intent, requestCode, if (animated)
            {
                ActivityOptions.makeCustomAnimation(context, R.anim.slide_up, R.anim.stay_500ms)
                    .toBundle()
            }
            else
            {
                null
            }
        )
    }

    override fun startActivity(intent: Intent)
    {
        // Makes the animated variant the default for the framework's plain startActivity.
        startActivity(intent, true)
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("startActivityForResult(intent, requestCode, true)")
    )
    override fun startActivityForResult(intent: Intent, requestCode: Int)
    {
        startActivityForResult(intent, requestCode, true)
    }

    @SafeVarargs
    fun addFragments(vararg bindings: Pair<Int, Fragment>)
    {
        FragmentUtils.addFragments(childFragmentManager, *bindings)
    }

    fun showFragment(toShow: Fragment, vararg toHideList: Fragment)
    {
        FragmentUtils.showFragment(childFragmentManager, toShow, *toHideList)
    }

    private fun showFragments(vararg toShowList: Fragment)
    {
        FragmentUtils.showFragments(childFragmentManager, *toShowList)
    }

    private fun hideFragments(vararg toHideList: Fragment)
    {
        FragmentUtils.hideFragments(childFragmentManager, *toHideList)
    }

    @MainThread
    fun showToast(text: String, duration: Int)
    {
        Toast.makeText(requireContext(), text, duration).show()
    }

    private fun logLifecycleEvent(event: String)
    {
        // Lifecycle event logging is intentionally a no-op
    }

    /**
     * Tracks the activity lifecycle to trigger show/hide/active callbacks.
     */
    inner class ActivityLifecycleObserver : DefaultLifecycleObserver
    {
        // _started is set before the check so isShown can become true. The view check keeps
        // onShown's non-null assertion from firing when no view exists.
        override fun onStart(owner: LifecycleOwner)
        {
            _started = true
            if (isShown && view != null) onShown()
        }

        override fun onStop(owner: LifecycleOwner)
        {
            // The hide callback runs while _started is still true, so isShown holds for it.
            if (isShown) onHidden()
            _started = false
        }

        override fun onResume(owner: LifecycleOwner)
        {
            _resumed = true
            // Focus gained before resume is recorded now, because onWindowFocusChanged only sets
            // this flag while resumed.
            if (_hasWindowFocus) _hadWindowFocusWhileResumed = true
            if (isActive) didBecomeActive()
        }

        override fun onPause(owner: LifecycleOwner)
        {
            // The inactive callback runs before _resumed is cleared, mirroring how onStop orders
            // its steps.
            if (isActive) willBecomeInactive()
            _resumed = false
            if (!_hasWindowFocus) _hadWindowFocusWhileResumed = false
        }
    }

    companion object
    {
        private val Log: Logger = LoggerFactory.getLogger(BaseFragment::class.java)
    }
}
