/*
 * Single-method callback, usable as a lambda, invoked with the user to remove.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import co.prisator.marcopolo.models.User

fun interface RemoveSelectedUserListener {
    fun onRemoveSelectedUser(user: User)
}
