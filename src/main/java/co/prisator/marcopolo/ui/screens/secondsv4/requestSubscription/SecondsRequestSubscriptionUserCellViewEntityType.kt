/*
 * Turns a UserRoom into one of three row models for the subscription-request user list, each
 * fixing the subtitle and the action button's label, text colour and background. createInstance
 * picks the variant: a pending subscription first, then a registered and reachable user, and
 * otherwise a contact to invite. Every display value is computed once, when the instance is built,
 * from the user and the resource provider. A changed user therefore needs a new instance.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.requestSubscription

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.datalayer.user.UserRoom
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.room.entities.getFormattedPhone
import co.prisator.marcopolo.datalayer.room.entities.resolveFullName
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageViewEntity

/**
 * Sealed parent, so callers can branch over the three row kinds in an exhaustive when; all three
 * also satisfy SecondsRequestSubscriptionUserCellViewEntityIntf.
 */
sealed class SecondsRequestSubscriptionUserCellViewEntityType : SecondsRequestSubscriptionUserCellViewEntityIntf {

    /**
     * Row for a user with a pending request: a pending label on a transparent background. As with
     * the other variants, data-class equality compares only user and resourceProvider, not the
     * derived fields.
     */
    data class KnownUserWithPendingSubscription(
        override val user: UserRoom,
        private val resourceProvider: ResourceProviderIntf
    ) : SecondsRequestSubscriptionUserCellViewEntityType() {
        override val userImageViewEntity: UserImageViewEntity = UserImageViewEntity(user)

        override val isRegisteredAndReachable = user.isRegisteredAndReachable
        override val displayName: String = user.resolveFullName(resourceProvider)
        override val subtitle = resourceProvider.approximateLastSeenForUser(user.lastSeenAt)

        override val actionButtonText: String = resourceProvider.stringResource(R.string.seconds_request_subscription_action_pending)
        @ColorRes
        override val actionButtonTextColorRes = R.color.gull

        @DrawableRes
        override val actionButtonBackgroundRes = R.drawable.bg_transparent
    }

    /**
     * Reachable user with no pending request; it uses the same colour and bordered background as
     * InviteContact and differs only in the label text.
     */
    data class KnownUser(
        override val user: UserRoom,
        private val resourceProvider: ResourceProviderIntf
    ) : SecondsRequestSubscriptionUserCellViewEntityType() {
        override val userImageViewEntity: UserImageViewEntity = UserImageViewEntity(user)

        override val isRegisteredAndReachable = user.isRegisteredAndReachable
        override val displayName: String = user.resolveFullName(resourceProvider)
        override val subtitle = resourceProvider.approximateLastSeenForUser(user.lastSeenAt)

        override val actionButtonText: String = resourceProvider.stringResource(R.string.seconds_request_subscription_known_users_action_button)
        @ColorRes
        override val actionButtonTextColorRes = R.color.summer_sky

        @DrawableRes
        override val actionButtonBackgroundRes = R.drawable.bg_semi_round_border_blue_6dp
    }

    /**
     * Row for a user who is not registered and reachable; its subtitle shows the formatted phone
     * instead of a last-seen time, or an empty string when there is no phone.
     */
    data class InviteContact(
        override val user: UserRoom,
        private val resourceProvider: ResourceProviderIntf
    ) : SecondsRequestSubscriptionUserCellViewEntityType() {
        override val userImageViewEntity: UserImageViewEntity = UserImageViewEntity(user)

        override val isRegisteredAndReachable = user.isRegisteredAndReachable
        override val displayName: String = user.resolveFullName(resourceProvider)
        override val subtitle: String = user.getFormattedPhone() ?: ""

        override val actionButtonText: String = resourceProvider.stringResource(R.string.seconds_request_subscription_invite_contacts_action_button)
        @ColorRes
        override val actionButtonTextColorRes = R.color.summer_sky

        @DrawableRes
        override val actionButtonBackgroundRes = R.drawable.bg_semi_round_border_blue_6dp
    }

    companion object {
        fun createInstance(
            user: UserRoom,
            hasPendingSubscription: Boolean? = false,
            resourceProvider: ResourceProviderIntf
        ): SecondsRequestSubscriptionUserCellViewEntityType {
            return when {
                // Checked first, so a pending request wins even for an unreachable user. Null
                // counts as not pending: with null, a reachable user gives KnownUser and an
                // unreachable one gives InviteContact.
                hasPendingSubscription == true ->
                    KnownUserWithPendingSubscription(user, resourceProvider)
                user.isRegisteredAndReachable ->
                    KnownUser(user, resourceProvider)
                else ->
                    InviteContact(user, resourceProvider)
            }
        }
    }
}
