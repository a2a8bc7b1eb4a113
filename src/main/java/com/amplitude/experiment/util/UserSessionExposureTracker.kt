/*
 * Turns a possibly null experiment user into an analytics Identity, and compares two identities by
 * user ID and device ID.
 */
package com.amplitude.experiment.util

import com.amplitude.analytics.connector.Identity
import com.amplitude.experiment.ExperimentUser

internal fun ExperimentUser?.toIdentity(): Identity {
    return Identity(
        userId = this?.userId,
        deviceId = this?.deviceId
    )
}

internal fun Identity.identityEquals(other: Identity): Boolean {
    return this.userId == other.userId && this.deviceId == other.deviceId
}
