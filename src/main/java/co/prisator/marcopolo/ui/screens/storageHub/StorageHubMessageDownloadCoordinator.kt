package co.prisator.marcopolo.ui.screens.storageHub

import android.widget.Toast
import androidx.fragment.app.Fragment
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity

/**
 * Shows a single Polo's download progress on the host activity's spinner and a toast when the
 * video is saved. Holds the fragment until clear.
 */
class StorageHubMessageDownloadCoordinator(fragment: Fragment) : MessageDownloadCoordinatorIntf {
    private var _fragment: Fragment? = fragment
    private val fragment: Fragment get() = _fragment!!

    /**
     * Only a BaseActionBarActivity host has a spinner; other hosts show none.
     */
    override fun showProgress(message: String?, cancelable: Boolean) {
        (fragment.activity as? BaseActionBarActivity)?.showProgress(message, cancelable)
    }

    override fun hideProgress() {
        (fragment.activity as? BaseActionBarActivity)?.hideProgress()
    }

    override fun showDownloadCompleted() {
        val context = fragment.requireContext()
        Toast.makeText(
            context,
            context.resources.getQuantityString(R.plurals.storage_hub_download_completed_description, 1, 1),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Hides a spinner still showing, then lets go of the fragment; any later call throws.
     */
    fun clear() {
        _fragment?.let { hideProgress() }
        _fragment = null
    }
}
