/*
 * Lists the two audiences that a new broadcast can be aimed at.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create

enum class BroadcastCreateAudience {
    FRIENDS_FAMILY,
    IMPACT
}
