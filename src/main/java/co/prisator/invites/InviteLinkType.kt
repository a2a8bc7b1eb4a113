package co.prisator.invites

/**
 * Which kind of link an invite message carries.
 */
enum class InviteLinkType {
    SERVER_PROVIDED,
    BROADCAST,
    GROUP_LINK,
    SHARE_LINK,
    INSTALL_LINK,
}
