/*
 * Declares an empty interface; implementing it requires no methods.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions;

public interface SendReactionsDisplayer {}
