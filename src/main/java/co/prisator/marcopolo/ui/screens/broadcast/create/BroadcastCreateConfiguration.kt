/*
 * Lists the three steps that the broadcast creation screen can show.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create

enum class BroadcastCreateConfiguration {
    INTRO,
    GET_STARTED,
    AUDIENCE_PICK,
}
