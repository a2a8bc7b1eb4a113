/*
 * Callback contract for tap and long-press on a message cell, identified by its xid.
 */
package co.prisator.marcopolo.ui.screens.storageHub.adapter

interface MessageCellDelegate {
    fun messageCellClickedListener(messageXid: String)

    fun messageCellLongClickedListener(messageXid: String)
}
