/*
 * Reads the first name and xid from a SecondsUserIntf by smart-casting it to User or UserRoom. Any
 * other type reports an assertion failure with a message and falls back to a default.
 */
package co.prisator.marcopolo.utils

import co.prisator.datalayer.user.SecondsUserIntf
import co.prisator.datalayer.user.UserRoom
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.models.User

val SecondsUserIntf.firstName: String
    get() {
        val name = if (this is User) {
            firstName
        } else if (this is UserRoom) {
            firstName
        } else {
            PlatformUtils.AssertionFailure("$this is not a known user class. Expected to be UserRoom or User type.")
            null
        }
        // A missing name yields an empty string, never null.
        return name ?: ""
    }

val SecondsUserIntf.userXid: UserXid?
    get() {
        return if (this is User) {
            // A null xid stays null and is not wrapped in a UserXid.
            xid?.let { UserXid(it) }
        } else if (this is UserRoom) {
            xid?.let { UserXid(it) }
        } else {
            PlatformUtils.AssertionFailure("$this is not a known user class. Expected to be UserRoom or User type.")
            null
        }
    }
