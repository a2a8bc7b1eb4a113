/*
 * Lists what a subscription request user row shows: the user, the avatar, the name and subtitle,
 * the action button's text color, background and label, and whether the user is registered and
 * reachable.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.requestSubscription

import co.prisator.datalayer.user.UserRoom
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageViewEntity

interface SecondsRequestSubscriptionUserCellViewEntityIntf {
    val user: UserRoom
    val userImageViewEntity: UserImageViewEntity
    val displayName: String
    val subtitle: String
    val actionButtonTextColorRes: Int
    val actionButtonBackgroundRes: Int
    val actionButtonText: String

    val isRegisteredAndReachable: Boolean
}
