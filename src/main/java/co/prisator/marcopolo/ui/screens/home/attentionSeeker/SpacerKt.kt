/*
 * Turns the current user's signup epoch seconds into an Instant for Spacer's signup-age check.
 */
@file:JvmName("SpacerKt")

package co.prisator.marcopolo.ui.screens.home.attentionSeeker

import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.utils.getCurrentUser
import java.time.Instant

internal val UserManagerIntf.signupTimeInstant: Instant?
    get() {
        val signupDateSec = this.getCurrentUser()?.signupDateSec
        return when (signupDateSec) {
            // A missing user, missing value or zero gives null.
            null, 0L -> {
                null
            }
            else -> {
                Instant.ofEpochSecond(signupDateSec)
            }
        }
    }
