package co.prisator.marcopolo.ui.screens.conversation.reactions.emojis;

/**
 * This currently does not do anything.
 */
public class FrecencyScore {
}
