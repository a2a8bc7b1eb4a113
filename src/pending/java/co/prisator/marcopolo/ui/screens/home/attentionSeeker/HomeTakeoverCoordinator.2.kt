package co.prisator.marcopolo.ui.screens.home.attentionSeeker

import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.getLoginTimeInstant

import java.time.Duration
import java.time.Instant

/**
 * Whether the current user logged in or signed up within the rolling window.
 */
internal fun loggedInOrSignedUpRecently(localContext: AttentionSeekerContext): Boolean {

  //  Honor debug override
  val rollingWindowDuration: Duration =
    if (localContext.preferences.getBoolean("DEBUG_SHORTEN_TAKEOVER_SPACING")) {
      Duration.ofMinutes(2)
    } else {
      Duration.ofDays(30) // one month duration
    }

  val now = Instant.now()
  // A missing login time falls back to Instant.MIN. Adding the window keeps it far in the past, so
  // this check fails and signup time alone decides.
  val lastLogin = localContext.userManager.getLoginTimeInstant() ?: Instant.MIN
  if (lastLogin.plus(rollingWindowDuration).isAfter(now)) {
    return true
  }

  val signupTime = localContext.userManager.getSignupTimeInstant() ?: Instant.MIN
  return signupTime.plus(rollingWindowDuration).isAfter(now)
}

private fun UserManagerIntf.getSignupTimeInstant(): Instant? {
  val signupDateSec = getCurrentUser()?.signupDateSec
  // A signup date of 0 seconds counts the same as having no signup date.
  return if (signupDateSec == null || signupDateSec == 0L) {
    null
  } else {
    Instant.ofEpochSecond(signupDateSec)
  }
}
