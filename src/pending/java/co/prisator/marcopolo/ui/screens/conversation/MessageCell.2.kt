package co.prisator.marcopolo.ui.screens.conversation

/**
 * Shared top-level constant so code in this package compares the same tag string.
 */
const val PLAYING_TAG = "PLAYING"
