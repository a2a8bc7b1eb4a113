package co.prisator.marcopolo.ui.screens.storageHub

import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.Fragment
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.usecase.shared.MessageShareUseCasesIntf
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity

/**
 * Carries out the Storage Hub's share actions on the fragment's screen: the share sheet for a
 * saved video or a note, the host activity's progress spinner, and the error toasts. Holds the
 * fragment until clear.
 */
class StorageHubMessageShareCoordinator(fragment: Fragment) : MessageShareCoordinatorIntf {
    private var _fragment: Fragment? = fragment
    private val fragment: Fragment get() = _fragment!!

    override fun shareVideo(videoShareInfo: MessageShareUseCasesIntf.VideoShareInfo) {
        val context = fragment.requireContext()
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.forward_message_google_play_link))
        shareIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            context.getString(R.string.forward_message_subject, videoShareInfo.creator.name)
        )
        shareIntent.type = "video/mp4"
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoShareInfo.videoDetails.uri)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        fragment.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.forward_message_chooser_title)))
    }

    override fun shareNote(note: MessageShareUseCasesIntf.Note) {
        val context = fragment.requireContext()
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.forward_message_subject, note.creator.name))
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT)
        shareIntent.type = "text/plain"
        // "sms_body" is read by SMS apps and EXTRA_TEXT by the others.
        shareIntent.putExtra("sms_body", note.text)
        shareIntent.putExtra(Intent.EXTRA_TEXT, note.text)
        fragment.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.forward_message_chooser_title)))
    }

    /**
     * Only a BaseActionBarActivity host has a spinner; other hosts show none.
     */
    override fun showProgress(message: String?, cancelable: Boolean) {
        (fragment.activity as? BaseActionBarActivity)?.showProgress(message, cancelable)
    }

    override fun hideProgress() {
        (fragment.activity as? BaseActionBarActivity)?.hideProgress()
    }

    override fun showSharingRestrictedToast(creatorFullName: String) {
        val context = fragment.requireContext()
        Toast.makeText(
            context,
            context.getString(R.string.storage_hub_share_restricted_title, creatorFullName),
            Toast.LENGTH_LONG
        ).show()
    }

    override fun showSharePoloError() {
        Toast.makeText(fragment.requireContext(), R.string.polo_share_link_error_default_message, Toast.LENGTH_LONG).show()
    }

    /**
     * Hides a spinner still showing, then lets go of the fragment; any later call throws.
     */
    fun clear() {
        _fragment?.let { hideProgress() }
        _fragment = null
    }
}
