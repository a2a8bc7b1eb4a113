package co.prisator.marcopolo.utils

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

/**
 * Operating on [android.app.Activity]'s can be very generic, while operating on [androidx.fragment.app.Fragment]'s
 * is a more specific operation. Oftentimes, UI classes will vary based on whether the class is present in an
 * Activity or a Fragment. This hides that difference and reduces boilerplate.
 */
sealed interface ActivityOrFragment {
    /**
     * For a fragment, this throws IllegalStateException unless it is attached to an activity.
     */
    val activity: android.app.Activity get() = when (this) {
        is Activity -> _activity
        is Fragment -> _fragment.requireActivity()
    }

    fun startActivity(intent: Intent) = when (this) {
        is Activity -> activity.startActivity(intent)
        is Fragment -> _fragment.startActivity(intent)
    }

    /**
     * The fragment form is used so the result comes back to the fragment, not only to its host
     * activity.
     */
    fun startActivityForResult(intent: Intent, requestCode: Int) = when (this) {
        is Activity -> activity.startActivityForResult(intent, requestCode)
        is Fragment -> _fragment.startActivityForResult(intent, requestCode)
    }

    val context: Context get() = when (this) {
        is Activity -> activity
        is Fragment -> _fragment.requireContext()
    }

    val layoutInflater: LayoutInflater get() = when (this) {
        is Activity -> _activity.layoutInflater
        is Fragment -> _fragment.layoutInflater
    }

    val fragment: androidx.fragment.app.Fragment? get() = when (this) {
        is Activity -> null
        is Fragment -> _fragment
    }

    /**
     * Returns null for an activity that is not an AppCompatActivity. A fragment returns the
     * manager that holds it, not its child manager.
     */
    val fragmentManager: FragmentManager? get() = when (this) {
        is Activity -> (_activity as? AppCompatActivity)?.supportFragmentManager
        is Fragment -> _fragment.parentFragmentManager
    }
}
