/*
 * Models the outcome of adding a group member: an error carrying a message, loading, or success.
 */
package co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.domain

sealed class GroupAddMemberResult {
    data class Error(val message: String) : GroupAddMemberResult()

    object Loading : GroupAddMemberResult()

    object Success : GroupAddMemberResult()
}
