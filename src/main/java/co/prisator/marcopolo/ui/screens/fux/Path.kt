/*
 * Route strings for the fux screens, each under /fux/, with the two Plus screens nested under
 * /fux/plus/; the object is private, so only this file can read them.
 */
package co.prisator.marcopolo.ui.screens.fux

private object Path {
    const val findFriends = "/fux/find-friends"
    const val phonePermissions = "/fux/phone-permissions"
    const val welcome = "/fux/welcome"
    const val singleCard = "/fux/single-card"
    const val verifyPhone = "/fux/verify-phone"
    const val verifyPhoneCode = "/fux/verify-phone-code"
    const val userInfo = "/fux/user-info"
    const val allFriends = "/fux/all-friends"

    object Plus {
        const val triggered = "/fux/plus/triggered"
        const val featureList = "/fux/plus/feature-list"
    }
}
