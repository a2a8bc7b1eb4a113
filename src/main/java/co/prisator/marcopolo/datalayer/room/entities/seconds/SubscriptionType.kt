/*
 * Stored by name in SecondsSubscriptionRoom, whose column default is the literal REGULAR.
 */
package co.prisator.marcopolo.datalayer.room.entities.seconds

//Subscription is either regular subscription or a pending subscription.
enum class SubscriptionType {
    REGULAR, PENDING
}
