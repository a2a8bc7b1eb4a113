/*
 * Lists the on/off feature checks the conversation screen queries; implementations decide how each
 * flag is resolved.
 */
package co.prisator.conversationscreen.experiments

interface ConversationScreenFeatureManager {
    fun isAccessibilityCcButtonToggleEnabled(): Boolean
    fun isBasicTranscriptSeeMoreConversationEnabled(): Boolean
    fun isTranscriptBackfillEnabled(): Boolean
    fun isFreeProBetaEnabled(): Boolean
    fun isVerboseLoggingCleanupEnabled(): Boolean
}
