/*
 * Supplies the app's conversation-screen and model experiment flags by reading each one from
 * FeatureManager.
 */
package co.prisator.marcopolo.experiments

import co.prisator.conversationscreen.experiments.ConversationScreenExperiments
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.model.experiments.ModelExperiments

class AppExperiments :
    ConversationScreenExperiments,
    ModelExperiments {
    /**
     * The getter calls get() on every access, so nothing is cached here.
     */
    override fun isTranscriptEnabled(): Boolean =
        FeatureManager.retention2023SummaryTranscriptAndroid.get()
}
