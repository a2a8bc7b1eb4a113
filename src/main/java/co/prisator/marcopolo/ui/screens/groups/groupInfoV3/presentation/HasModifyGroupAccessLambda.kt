/*
 * Allows changes for admins always, and for anyone when unrestricted.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

class HasModifyGroupAccessLambda {
    suspend operator fun invoke(isAdmin: Boolean, isRestricted: Boolean): Boolean =
        isAdmin || !isRestricted
}
