/*
 * Callback interface through which a selection screen reports the chosen users or a cancellation.
 */
package co.prisator.marcopolo.ui.screens.userSelection

import co.prisator.marcopolo.models.User

interface UserSelectionFragmentDelegate {

    fun onUsersSelected(users: List<User>)

    fun onUsersSelectionCancelled()
}
