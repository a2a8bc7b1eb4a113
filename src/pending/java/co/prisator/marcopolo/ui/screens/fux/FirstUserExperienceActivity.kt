package co.prisator.marcopolo.ui.screens.fux

import co.prisator.hbmx.PlatformImpl

/**
 * Stores the bumped count before returning it, so repeated calls keep counting upward.
 */
internal fun incrementAndGetRetryCount(platform: PlatformImpl): Int {
    val count = platform.getKeyValueInteger("SIGNIN_RETRY") + 1
    platform.setKeyValueInteger("SIGNIN_RETRY", count)
    return count
}
