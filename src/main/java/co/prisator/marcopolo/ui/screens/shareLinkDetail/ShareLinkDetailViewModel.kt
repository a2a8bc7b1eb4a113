/*
 * Builds the four rows of the share link detail screen and runs link deactivation. Each row is
 * made lazily from its resources bundle, and the link row shows the link without its scheme.
 * deactivateLink reports to the delegate from setDelegate: start at once, then success or error on
 * the main thread.
 */
package co.prisator.marcopolo.ui.screens.shareLinkDetail

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ShareLinkChannel
import co.prisator.hbmx.tasks.Task
import java.lang.ref.WeakReference

@StabilityInferred(parameters = 0)
class ShareLinkDetailViewModel(
    val link: String,
    private val _linkCellResources: ShareLinkDetailCellResources,
    private val _shareLinkCellResources: ShareLinkDetailCellResources,
    private val _copyLinkCellResources: ShareLinkDetailCellResources,
    private val _deactivateLinkCellResources: ShareLinkDetailCellResources
) :
    ViewModel() {

    /**
     * Held weakly so this view model never keeps the delegate alive; before setDelegate or after
     * collection, callbacks are silently dropped.
     */
    private var _delegate: WeakReference<ShareLinkDetailViewModelDelegate?> =
        WeakReference(null)

    private val linkCellViewModel by lazy {
        // Only cell whose title comes from the link rather than from its resources bundle.
        ShareLinkDetailCellViewModel(
            type = ShareLinkDetailItemType.LINK,
            iconRes = _linkCellResources.iconRes,
            title = _displayFriendlyLink,
            titleTextColor = _linkCellResources.titleTextColor,
            description = _linkCellResources.description
        )
    }

    private val shareLinkCellViewModel by lazy {
        ShareLinkDetailCellViewModel(
            type = ShareLinkDetailItemType.SHARE_LINK,
            iconRes = _shareLinkCellResources.iconRes,
            title = _shareLinkCellResources.title,
            titleTextColor = _shareLinkCellResources.titleTextColor,
            description = _shareLinkCellResources.description
        )
    }

    private val copyLinkCellViewModel by lazy {
        ShareLinkDetailCellViewModel(
            type = ShareLinkDetailItemType.COPY_LINK,
            iconRes = _copyLinkCellResources.iconRes,
            title = _copyLinkCellResources.title,
            titleTextColor = _copyLinkCellResources.titleTextColor,
            description = _copyLinkCellResources.description
        )
    }

    private val deactivateLinkCellViewModel by lazy {
        ShareLinkDetailCellViewModel(
            type = ShareLinkDetailItemType.DEACTIVATE_LINK,
            iconRes = _deactivateLinkCellResources.iconRes,
            title = _deactivateLinkCellResources.title,
            titleTextColor = _deactivateLinkCellResources.titleTextColor,
            description = _deactivateLinkCellResources.description
        )
    }

    /**
     * Rows keep this fixed order; the list and its cells are built once on first read and then
     * reused.
     */
    val items by lazy {
        listOf(
            linkCellViewModel,
            shareLinkCellViewModel,
            copyLinkCellViewModel,
            deactivateLinkCellViewModel
        )
    }

    /**
     * Removes every occurrence of either scheme prefix, not only a leading one.
     */
    private val _displayFriendlyLink: String
        get() = link.replace("https://", "")
            .replace("http://", "")

    fun setDelegate(delegate: ShareLinkDetailViewModelDelegate) {
        _delegate = WeakReference(delegate)
    }

    fun deactivateLink() {
        // Runs on the caller's thread before the revocation is submitted.
        _delegate.get()?.onDeactivateLinkStart()
        Task.submit {
            val userManager = ApplicationIntf.getUserManager()
            // With no user manager the revoke call is skipped.
            userManager?.revokeShareLink(ShareLinkChannel.TELL_A_FRIEND)
        }.completeOnMain {
            // A null completion value counts as success; any other value is reported as an error.
            if (it == null) {
                _delegate.get()?.onDeactivateLinkSuccess()
            } else {
                _delegate.get()?.onDeactivateLinkError()
            }
        }
    }
}
