package co.prisator.marcopolo.ui.screens.fux

/**
 * Intent extra key holding the InviteSource ordinal written by buildStartIntent.
 */
const val INVITE_SOURCE_EXTRA = "INVITE_SOURCE_EXTRA"
