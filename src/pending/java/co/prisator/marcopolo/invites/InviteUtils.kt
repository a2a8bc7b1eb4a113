package co.prisator.marcopolo.invites

/**
 * Install links placed in MMS invites, with a separate one for development.
 */
private const val HARDCODED_MMS_INSTALL_LINK = "http://videoapp.example"
private const val HARDCODED_MMS_INSTALL_LINK_DEV = "http://dev.videoapp.example"
private const val MAX_INVITE_NAME_LIST_COUNT = 2
