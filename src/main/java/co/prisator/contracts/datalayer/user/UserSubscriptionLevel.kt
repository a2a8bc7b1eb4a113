/*
 * Subscription levels for AvatarUser; fake picks one by entry index, so the order matters.
 */
package co.prisator.contracts.datalayer.user

enum class UserSubscriptionLevel {
    Registered,
    Plus,
    Pro,
    None;
}
