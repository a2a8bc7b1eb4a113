/*
 * Declares an empty abstract class with no members in the quickReply package.
 */
package co.prisator.marcopolo.ui.screens.seconds.player.quickReply

abstract class KeyboardHeightProviderExternalSyntheticApiModelOutline0
