/*
 * Holds the reaction table name as a constant in JVM class ReactionRoomKt.
 */
@file:JvmName("ReactionRoomKt")

package co.prisator.marcopolo.datalayer.room.entities

const val TABLE_NAME_REACTION = "reaction"
