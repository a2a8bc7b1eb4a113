/*
 * Lists the interaction kinds a broadcast interaction row can hold.
 */
package co.prisator.marcopolo.datalayer.room.entities

enum class InteractionType {
    /**
     * Default kind for broadcast interaction rows.
     */
    UNKNOWN,
    JOIN,
    LEAVE,
    REACT_EMOJI,
    VIEW,
    VIDEO_RESPONSE
}
