/*
 * Base class for screen fragments that turns the host's lifecycle, the fragment's hidden state,
 * its view lifetime and window focus into two nested pairs of callbacks: willShow/didHide for
 * being shown, and didBecomeActive/willBecomeInactive for being shown while also resumed and
 * having had focus. An observer on the host context's Lifecycle, not the fragment's own, drives
 * start, stop, resume and pause. onHiddenChanged, onViewCreated and onDestroyView drive the rest.
 * Transitions are detected by testing isShown or isActive around each flag change. Managed
 * children follow the parent's hidden state and focus; unmanaged ones follow only its focus.
 */
package co.prisator.marcopolo.ui.screens.base;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ResourceManager;
import co.prisator.marcopolo.observable.ViewObservable;
import co.prisator.marcopolo.utils.FragmentUtils;
import co.prisator.marcopolo.utils.PermissionsUtils;
import co.prisator.marcopolo.utils.PermissionsUtilsKt;

import java.util.ArrayList;

import kotlin.Pair;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import permissions.dispatcher.PermissionRequest;

@SuppressWarnings("deprecation")
public abstract class BaseFragment extends androidx.fragment.app.Fragment
{

    @SuppressWarnings({"NullableProblems", "unused"})
    private static final Logger Log = LoggerFactory.getLogger(BaseFragment.class);

    /**
     * Created in onAttach, registered on the host's lifecycle, and dropped in onDetach.
     */
    @Nullable
    private ActivityLifecycleObserver _observer;

    /**
     * Captured in onAttach so that onDetach unregisters from the same lifecycle object.
     */
    private Lifecycle _lifecycle;

    /**
     * True while the host lifecycle is between onStart and onStop, as set by the observer.
     */
    private boolean _started;
    private boolean _hasWindowFocus;
    private boolean _resumed;
    /**
     * Set once focus and resume overlap, and cleared only when neither is held. Example: resumed
     * with focus, then focus lost, so the flag stays true and the fragment stays active; onPause
     * then clears it because focus is gone.
     */
    private boolean _hadWindowFocusWhileResumed;
    /**
     * Starts true and is false only between onHiddenChanged(true) and the next
     * onHiddenChanged(false).
     */
    private boolean _shown = true;
    /**
     * True from onViewCreated until onDestroyView.
     */
    private boolean _viewCreated;

    /**
     * Children that are shown and hidden with this fragment and get its focus changes; duplicates
     * are not filtered.
     */
    private ArrayList<BaseFragment> _managedChildFragments = new ArrayList<>();
    @Nullable
    private BaseFragment[] _unmanagedChildFragments;

    /**
     * Created in onCreate; onShown and onHidden notify it as the view attaches or detaches.
     */
    protected ViewObservable _viewObservable;

    /**
     * Adds a child fragment that receives lifecycle callbacks, setting its initial window focus state.
     */
    @MainThread
    public void addManagedChildFragment(BaseFragment fragment, boolean hasWindowFocus) {
        // Seeds the child's focus flag directly without running any callbacks, so a child added
        // while the parent has focus starts with the same focus state.
        fragment._hasWindowFocus = hasWindowFocus;
        _managedChildFragments.add(fragment);
    }

    @MainThread
    public void removeManagedChildFragment(BaseFragment fragment) {
        _managedChildFragments.remove(fragment);
    }

    /**
     * Adds child fragments that should receive lifecycle method callbacks.
     * @param fragments The child fragments.
     */
    @MainThread
    public void setManagedChildFragments(BaseFragment... fragments) {
        // Appends to the list, so children added earlier remain.
        PlatformUtils.AssertMainThread();
        //noinspection ManualArrayToCollectionCopy
        for (BaseFragment fragment : fragments) {
            _managedChildFragments.add(fragment);
        }
    }

    public void setUnmanagedChildFragments(BaseFragment... fragments) {
        PlatformUtils.AssertMainThread();
        // Replaces any earlier array and keeps the array passed in by reference.
        _unmanagedChildFragments = fragments;
    }

    @MainThread
    public void setHasWindowFocus(boolean hasWindowFocus) {
        // Only sets the flag and runs no callbacks; onWindowFocusChanged is the path that fires
        // them.
        _hasWindowFocus = hasWindowFocus;
    }

    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before onShown, which first runs from onViewCreated or from the observer's
        // onStart.
        _viewObservable = new ViewObservable();
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set before the checks below because isShown requires it.
        _viewCreated = true;
        Log.trace(getClass().getSimpleName() + " view created, savedInstanceState=" + savedInstanceState);

        // The host may already be started or resumed when the view is created.
        if (isShown()) {
            // Shown is reported before active, the same order used elsewhere in this class.
            onShown();
            if (isActive()) {
                didBecomeActive();
            }
        }
    }

    @CallSuper
    @Override
    public final void onStart() {
        super.onStart();

        // See ActivityLifecycleObserver
    }

    @CallSuper
    @Override
    public final void onStop() {
        super.onStop();

        // See ActivityLifecycleObserver
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        Log.trace(getClass().getSimpleName() + "onDestroyView");
        // Leaves in the reverse of the entry order: inactive first, then hidden, and only then
        // clears _viewCreated, because both checks depend on it.
        if (isActive()) {
            willBecomeInactive();
        }
        if (isShown()) {
            onHidden();
        }
        _viewCreated = false;
        super.onDestroyView();
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        _observer = new ActivityLifecycleObserver();

        // The context must implement LifecycleOwner, as a FragmentActivity does; otherwise this
        // cast throws ClassCastException.
        _lifecycle = ((LifecycleOwner) context).getLifecycle();

        _lifecycle.addObserver(_observer);
    }

    @CallSuper
    @Override
    public void onDetach() {
        super.onDetach();

        // Unregisters from the lifecycle captured in onAttach.
        _lifecycle.removeObserver(_observer);

        _observer = null;

        Log.trace(getClass().getSimpleName() + " detached");
    }

    /**
     * Note: If more lifecycle methods of Fragment are needed to be overriden, do it in {@link ActivityLifecycleObserver}
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {

        if (!hidden) {

            // Set first so that isShown can turn true in the check below.
            _shown = true;

            if (isShown()) {
                onShown();

                if (isActive()) {
                    // Report becoming active on a later main-thread pass.
                    PlatformUtils.runOnMain(() -> {
                        // Fragment state may have changed before we finished waiting.
                        if (isActive()) {
                            didBecomeActive();
                        }
                    });
                }
            }

            // Children are shown through the child fragment manager using a snapshot copy of the
            // list.
            if (_managedChildFragments != null && !_managedChildFragments.isEmpty()) {
                showFragments(_managedChildFragments.toArray(new BaseFragment[0]));
            }

        } else {

            // Leaves active before hidden, mirroring the show order.
            if (isActive()) {
                willBecomeInactive();
            }

            if (isShown()) {
                onHidden();
            }

            if (_managedChildFragments != null && !_managedChildFragments.isEmpty()) {
                // Note: Never hide unmanaged fragments, because they're already being hidden if the parent
                // is being hidden.
                hideFragments(_managedChildFragments.toArray(new BaseFragment[0]));
            }

            // Cleared last because the isActive and isShown checks above need it still true.
            _shown = false;
        }

        super.onHiddenChanged(hidden);
    }

    private boolean isShown() {
        // All three must hold: not hidden, view created and host started.
        return _shown && _viewCreated && _started;
    }

    private boolean isActive() {
        // Example: shown and host resumed, but the window has not had focus while resumed, so the
        // fragment is not active.
        return isShown() && _hadWindowFocusWhileResumed && _resumed;
    }

    public final ViewObservable getViewObservable() {
        return _viewObservable;
    }

    /**
     * Updates this fragment's window focus state, then propagates the focus
     * change to the child fragments.
     */
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Captured before the flags change, so didBecomeActive runs only on a move from
            // inactive to active.
            boolean wasActive = isActive();
            _hasWindowFocus = true;
            if (_resumed) {
                _hadWindowFocusWhileResumed = true;
            }
            // Also requires the framework's isVisible, so a hidden fragment or one without an
            // attached view is not reported active here.
            if (isActive() && !wasActive && isVisible()) {
                didBecomeActive();
            }
        } else {
            // Losing focus calls no callback; a resumed fragment stays active until onPause.
            _hasWindowFocus = false;
            if (!_resumed) {
                _hadWindowFocusWhileResumed = false;
            }
        }

        // Propagate focus change to the children because they all should have
        // the same status as the parent.
        if (_managedChildFragments != null) {
            // Children are told even when this fragment's own state did not change, and each one
            // passes the change on to its own children.
            for (BaseFragment child : _managedChildFragments) {
                child.onWindowFocusChanged(hasFocus);
            }
        }

        if (_unmanagedChildFragments != null) {
            for (BaseFragment child : _unmanagedChildFragments) {
                child.onWindowFocusChanged(hasFocus);
            }
        }
    }

    private void onShown() {
        willShow();
        // Asserts that a view exists before handing it to the observable.
        PlatformUtils.AssertNonnull(getView());
        _viewObservable.onViewAttachedToWindow(getView());
    }

    private void onHidden() {
        didHide();
        if (getView() != null) {
            // A fragment that never had an onViewAttached call will not have
            // its view be non-null and we will crash here.
            _viewObservable.onViewDetachedFromWindow(getView());
        }
    }

    @CallSuper
    public void willShow() {
        logLifecycleEvent("willShow");
    }

    @CallSuper
    public void didHide() {
        logLifecycleEvent("didHide");
    }

    @CallSuper
    public void didBecomeActive() {
        logLifecycleEvent("didBecomeActive");
        // The UI mode is changed only after the application has finished initializing.
        if (MPApplication.getInstance().isInitialized()) {
            UiMode uiMode = getUiMode();
            // UiMode.NONE leaves the current mode untouched.
            if (uiMode != UiMode.NONE) {
                ResourceManager.setUiMode(uiMode);
            }
        }
    }

    @CallSuper
    public void willBecomeInactive() {
        logLifecycleEvent("willBecomeInactive");
        if (MPApplication.getInstance().isInitialized()) {
            // Clears whatever getUiMode returns, including NONE.
            ResourceManager.clearUiMode(getUiMode());
        }
    }

    /**
     * Returns the ui mode of this fragment, set when it becomes active and cleared when it becomes inactive.
     * @return UiMode.NONE to tell base class not to set the ui mode; any other value to tell base class to
     * set the ui mode.
     */
    @NonNull
    public abstract UiMode getUiMode();

    /**
     * Returns true if the fragment is either hidden or paused. This is only safe to call from the UI thread.
     *
     * Notice that this is different from {@link #isHidden()}.
     * @see #onHiddenChanged(boolean)
     */
    @MainThread
    public final boolean isHiddenOrPaused() {
        PlatformUtils.AssertMainThread();
        // Checks only the hidden state and host start; resume, focus and view state play no part.
        return !_shown || !_started;
    }

    /**
     * Launches activity, using the slide-up transition animation when requested.
     * @see androidx.fragment.app.Fragment#startActivity(Intent)
     */
    public void startActivity(Intent intent, boolean transitionAnimation) {
        // With animation the custom slide_up and stay_500ms animations are passed; otherwise null
        // options leave the system default transition.
        Bundle options = transitionAnimation
                ? ActivityOptions.makeCustomAnimation(getContext(), R.anim.slide_up, R.anim.stay_500ms).toBundle()
                : null;
        // Goes to Fragment's Bundle overload, which this class does not override, so the call does
        // not come back here.
        startActivity(intent, options);
    }

    /**
     * Launches activity for result, using the slide-up transition animation when requested.
     * @see androidx.fragment.app.Fragment#startActivityForResult(Intent, int)
     */
    public void startActivityForResult(Intent intent, int requestCode, boolean transitionAnimation) {
        Bundle options = transitionAnimation
                ? ActivityOptions.makeCustomAnimation(getContext(), R.anim.slide_up, R.anim.stay_500ms).toBundle()
                : null;
        startActivityForResult(intent, requestCode, options);
    }

    /**
     * @see #startActivity(Intent, boolean)
     */
    @Override
    public void startActivity(Intent intent) {
        // Every plain startActivity call on this fragment gets the transition animation.
        startActivity(intent, true);
    }

    /**
     * @see #startActivityForResult(Intent, int, boolean)
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Every plain startActivityForResult call on this fragment also gets the transition
        // animation.
        startActivityForResult(intent, requestCode, true);
    }

    @SafeVarargs
    public final void addFragments(Pair<Integer, Fragment> ...containers) {
        FragmentUtils.addFragments(getChildFragmentManager(), containers);
    }

    public void showFragment(Fragment container, Fragment ... fragments) {
        FragmentUtils.showFragment(getChildFragmentManager(), container, fragments);
    }

    public void showFragments(Fragment ... fragments) {
        FragmentUtils.showFragments(getChildFragmentManager(), fragments);
    }

    public void hideFragments(Fragment ... fragments) {
        FragmentUtils.hideFragments(getChildFragmentManager(), fragments);
    }

    @MainThread
    public void showToast(@NonNull String message, int duration) {
        // Uses the application context, so the toast does not depend on this fragment being
        // attached.
        Toast.makeText(MPApplication.getInstance().getApplicationContext(), message, duration).show();
    }

    private void logLifecycleEvent(@NonNull String event) {
        Log.info(getClass().getSimpleName() + ' ' + event);
    }

    public void showRationaleForCamera(@NonNull PermissionRequest request) {
        PermissionsUtils.showRationale(requireContext(), Manifest.permission.CAMERA, request);
    }

    public void showRationaleForStorage(@NonNull PermissionRequest request) {
        PermissionsUtils.showRationale(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, request);
    }

    public void showRationaleForStorageChatTile(@NonNull PermissionRequest request) {
        PermissionsUtils.showRationale(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, "CHAT_TILE", request);
    }

    public void showRationaleForAudio(@NonNull PermissionRequest request) {
        PermissionsUtils.showRationale(requireContext(), Manifest.permission.RECORD_AUDIO, request);
    }

    public void promptOpenPermissionSettings(@Nullable String title, @NonNull String message) {
        PermissionsUtilsKt.promptOpenPermissionSettings(this, title, message);
    }

    public void promptOpenPermissionSettings(@NonNull String message) {
        PermissionsUtilsKt.promptOpenPermissionSettings(this, message);
    }

    public void promptOpenPermissionSettings(@Nullable String title, @NonNull String[] permissions) {
        PermissionsUtilsKt.promptOpenPermissionSettings(this, title, permissions);
    }

    public void submitPermissionAnalytics(@NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsUtils.submitPermissionAnalytics(this, permissions, grantResults);
    }

    public final class ActivityLifecycleObserver implements DefaultLifecycleObserver {

        private ActivityLifecycleObserver() {}

        @Override
        public void onStart(@NonNull LifecycleOwner owner) {
            // Set before the check below so that isShown sees the host as started.
            _started = true;

            // Call onShown after _started has been set (isShown() depends on it)
            if (isShown() && isVisible()) {
                // The extra isVisible test skips fragments that are hidden or whose view is not
                // attached and visible.
                onShown();
            }
        }

        @Override
        public void onStop(@NonNull LifecycleOwner owner) {
            // Reported before _started is cleared, while isShown can still be true.
            if (isShown()) {
                onHidden();
            }

            _started = false;
        }

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            _resumed = true;
            // Focus gained before resuming counts as focus while resumed.
            if (_hasWindowFocus) {
                _hadWindowFocusWhileResumed = true;
            }
            if (isActive()) {
                didBecomeActive();
            }
        }

        @Override
        public void onPause(@NonNull LifecycleOwner owner) {
            // Checked before _resumed is cleared so the inactive callback runs while isActive
            // still holds.
            if (isActive()) {
                willBecomeInactive();
            }
            _resumed = false;
            // If focus is still held the flag stays set, so the next onResume alone makes the
            // fragment active again.
            if (!_hasWindowFocus) {
                _hadWindowFocusWhileResumed = false;
            }
        }
    }
}
