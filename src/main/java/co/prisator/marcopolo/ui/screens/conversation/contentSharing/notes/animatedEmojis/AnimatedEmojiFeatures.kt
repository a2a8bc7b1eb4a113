/*
 * Tells whether onboarding for animated note emojis is on, asking the feature manager each time
 * the property is read.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis

import co.prisator.marcopolo.features.FeatureManager

object AnimatedEmojiFeatures {
    val onboardingEnabled: Boolean
        get() = FeatureManager.announceAnimateNoteEmojisAndroid.get()
}
