/*
 * Gives fragments a typed listener that is resolved on attach and cleared on detach. It comes from
 * the parent fragment when the fragment is nested, or from the hosting activity otherwise.
 */
package co.prisator.marcopolo.ui.screens.base

import android.app.Activity
import co.prisator.common.fragment.BaseFragment

abstract class BaseFragmentWithListener<LISTENER_TYPE> : BaseFragment() {
    @JvmField
    protected var _listener: LISTENER_TYPE? = null

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            // Prefer the parent fragment as the listener, falling back to the activity
            val parent = parentFragment
            _listener = if (parent != null) {
                (parent as LISTENER_TYPE)
            } else {
                (activity as LISTENER_TYPE)
            }
        } catch (e: ClassCastException) {
            // Cast failures are rethrown naming the activity, even when the parent fragment was
            // the cast target.
            throw ClassCastException("$activity must implement listener interface")
        }
    }

    override fun onDetach() {
        super.onDetach()
        _listener = null
    }

    fun getListener(): LISTENER_TYPE? {
        return _listener
    }

    /**
     * A listener set here is replaced by the next onAttach and cleared by onDetach.
     */
    fun setListener(listener: LISTENER_TYPE?) {
        _listener = listener
    }
}
