/*
 * Declares an empty class, LowEfforts, with no members or behavior.
 */
package co.prisator.marcopolo.ui.screens.conversation.lowEffort.domain

class LowEfforts
