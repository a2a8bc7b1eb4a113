/*
 * Adds read helpers that pull a first name or xid from either user model behind UserIntf, and flag
 * subscriptions with unseen seconds. Any other UserIntf type raises a platform assertion failure
 * and is treated as missing.
 */
@file:JvmName("SecondsSubscriptionRoomKt")

package co.prisator.marcopolo.datalayer.room.entities.seconds

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.datalayer.UserXid
import co.prisator.marcopolo.datalayer.room.entities.UserRoom
import co.prisator.marcopolo.models.User

/**
 * Unknown types and null names both give an empty string, never null.
 */
val UserIntf.firstName get(): String = when (this) {
    is User -> firstName
    is UserRoom -> firstName
    else -> {
        PlatformUtils.AssertionFailure("$this is not a known user class. Expected to be UserRoom or User type.")
        null
    }
}.orEmpty()

val UserIntf.userXid get() = when (this) {
    is User -> xid?.let { UserXid(it) }
    is UserRoom -> xid?.let { UserXid(it) }
    else -> {
        PlatformUtils.AssertionFailure("$this is not a known user class. Expected to be UserRoom or User type.")
        null
    }
}

/**
 * True only when the newest second is later than the last view, e.g. 1500 > 1200.
 */
val SecondsSubscriptionRoom.hasUnwatchedSeconds inline get() = latestSecondAdded > viewed
