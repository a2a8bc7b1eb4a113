/*
 * Callbacks from the search toolbar: onSkip for the skip or back buttons, and onExit for the exit
 * button.
 */
package co.prisator.marcopolo.ui.screens.fux

interface FuxAllFriendsToolbarWithSearchListener {
    fun onSkip()
    fun onExit()
}
