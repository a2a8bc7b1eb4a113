/*
 * Holds conversation string constants; each constant's value equals its own name.
 */
package co.prisator.contracts.conversation

object ConversationConstants {
    const val IS_GROUP = "IS_GROUP"
    const val FINAL_MEMBER_IDS = "FINAL_MEMBER_IDS"
    const val ANY_SELECTED = "ANY_SELECTED"
    const val ANY_UNSELECTED = "ANY_UNSELECTED"
}
