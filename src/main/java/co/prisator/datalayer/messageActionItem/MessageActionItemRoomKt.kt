/*
 * Holds the table name shared by the entity and the DAO query strings.
 */
@file:JvmName("MessageActionItemRoomKt")

package co.prisator.datalayer.messageActionItem

const val TABLE_NAME_MESSAGE_ACTION_ITEM: String = "message_action_item"
