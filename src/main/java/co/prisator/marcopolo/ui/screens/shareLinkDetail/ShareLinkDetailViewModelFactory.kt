/*
 * Supplies the share link detail view model to the lifecycle view model machinery, carrying the
 * link and the four resource bundles that its constructor needs.
 */
package co.prisator.marcopolo.ui.screens.shareLinkDetail

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@StabilityInferred(parameters = 0)
class ShareLinkDetailViewModelFactory(
    private val _link: String,
    private val _linkCellResources: ShareLinkDetailCellResources,
    private val _shareLinkCellResources: ShareLinkDetailCellResources,
    private val _copyLinkCellResources: ShareLinkDetailCellResources,
    private val _deactivateLinkCellResources: ShareLinkDetailCellResources
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Builds a new ShareLinkDetailViewModel from the stored arguments, whatever modelClass is
     * requested, and casts it to the requested type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ShareLinkDetailViewModel(
            link = _link,
            _linkCellResources = _linkCellResources,
            _shareLinkCellResources = _shareLinkCellResources,
            _copyLinkCellResources = _copyLinkCellResources,
            _deactivateLinkCellResources = _deactivateLinkCellResources
        ) as T
    }
}
