/*
 * Single-method callback that receives the new user count; as a fun interface it can be given as a
 * lambda.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

fun interface UsersChangedListener {
    fun onUsersChanged(userCount: Int)
}
