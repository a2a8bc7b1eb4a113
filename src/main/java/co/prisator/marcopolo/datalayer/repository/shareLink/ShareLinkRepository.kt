/*
 * Supplies the SECONDS channel share link as a Flow that emits one value and then completes.
 */
package co.prisator.marcopolo.datalayer.repository.shareLink

import co.prisator.hbmx.mp.ShareLinkChannel
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.utils.UserManagerUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ShareLinkRepository : ShareLinkRepositoryIntf {
    override fun getSecondsShareLink(): Flow<String> {
        // The link is resolved when this method is called, not when the Flow is collected. A
        // stored link takes priority. Otherwise appShareLink is used, and a null environment
        // throws here.
        return flowOf(
            UserManagerUtils.retrieveShareLink(ShareLinkChannel.SECONDS)
                ?: MPApplication.getInstance().environment!!.appShareLink
        )
    }
}
