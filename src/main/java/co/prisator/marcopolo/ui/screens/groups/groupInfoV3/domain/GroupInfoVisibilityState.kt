/*
 * Turns three inputs (admin status, restriction and welcome-video presence) into the set of
 * visibility flags. These flags are computed only in calculate. Duplicate-group and
 * create-sharecast are always true, and both the edit icon and the title hint follow modify
 * access.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain

data class GroupInfoVisibilityState(
    val hasModifyGroupAccess: Boolean,
    val isCurrentUserAdmin: Boolean,
    val adminSettingsVisible: Boolean,
    val duplicateGroupVisible: Boolean,
    val createSharecastVisible: Boolean,
    val welcomeVideoVisible: Boolean,
    val editIconVisible: Boolean,
    val titleEditHintVisible: Boolean,
) {
    companion object {
        fun calculate(
            isAdmin: Boolean,
            isRestricted: Boolean,
            hasWelcomeVideo: Boolean,
        ): GroupInfoVisibilityState {
            // Admins always get modify access, and others get it only in unrestricted groups. For
            // example, isAdmin=false with isRestricted=true gives false, which hides the edit icon
            // and the title hint.
            val hasModifyGroupAccess = isAdmin || !isRestricted

            return GroupInfoVisibilityState(
                hasModifyGroupAccess = hasModifyGroupAccess,
                isCurrentUserAdmin = isAdmin,
                adminSettingsVisible = isAdmin,
                duplicateGroupVisible = true,
                createSharecastVisible = true,
                welcomeVideoVisible = hasWelcomeVideo,
                editIconVisible = hasModifyGroupAccess,
                titleEditHintVisible = hasModifyGroupAccess,
            )
        }
    }
}
