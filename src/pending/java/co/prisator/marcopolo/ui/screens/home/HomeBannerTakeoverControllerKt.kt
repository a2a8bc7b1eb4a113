/*
 * Converts the current user's signup seconds into an Instant, for use within this file only.
 */
@file:JvmName("HomeBannerTakeoverControllerKt")

package co.prisator.marcopolo.ui.screens.home

import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.utils.currentUser
import org.threeten.bp.Instant

private fun UserManagerIntf.getSignupTimeInstant(): Instant? {
    val seconds = currentUser?.signupDateSec ?: return null
    // Zero counts as unset, so it yields null rather than the epoch.
    return if (seconds != 0L) Instant.ofEpochSecond(seconds) else null
}
