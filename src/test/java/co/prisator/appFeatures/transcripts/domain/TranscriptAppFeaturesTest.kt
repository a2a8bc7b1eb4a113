/*
 * Builds a TranscriptAppFeatures for a basic-tier account from mocked tier, pricing and product
 * dependencies plus two real impression trackers, each backed by its own file-based preferences
 * DataStore, then checks the state it reports for single message transcripts and for the
 * what-to-watch preview. The tracker helper reaches the trackers' constructor by reflection and
 * hands it a UTC clock, the store and a null analytic tracker. The first test records appearances
 * and expects the free state to hold for what was already shown while anything new turns into the
 * upsell. The second turns both see-more flags on and expects the upsell from the start.
 */
package co.prisator.appFeatures.transcripts.domain

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.test.core.app.ApplicationProvider
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.appFeatures.common.AppFeaturesFeatureManager
import co.prisator.appFeatures.transcripts.data.TranscriptImpressionTracker
import co.prisator.appFeatures.transcripts.data.WhatToWatchImpressionTracker
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.monetization.domain.PaidProductManagerIntf
import co.prisator.monetization.domain.PricingEngine
import co.prisator.monetization.subscriptionTier.domain.SubscriptionTierUseCases
import io.mockk.every
import io.mockk.mockk
import java.io.File
import java.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The transcript paywall of a basic-tier account: the day's free message, then the upsell.
 */
@RunWith(RobolectricTestRunner::class)
class TranscriptAppFeaturesTest {

    /**
     * Hosts the DataStores' coroutines; the SupervisorJob keeps one failing store job from
     * cancelling the others, and tearDown cancels the whole scope after each test.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @After
    fun tearDown() {
        scope.cancel()
    }

    /**
     * The reified type gives T's class at runtime, so one helper builds either tracker; setting
     * isAccessible lets the constructor be called even when it is not public.
     */
    private inline fun <reified T> tracker(name: String): T {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The name keeps the transcript and what-to-watch stores in separate files, and because
        // features() adds the flag value, the two tests never share a file.
        val store = PreferenceDataStoreFactory.create(scope = scope) { File(context.filesDir, "$name.preferences_pb") }
        return T::class.java.getDeclaredConstructor(Clock::class.java, DataStore::class.java, AnalyticTracker::class.java)
            .apply { isAccessible = true }
            .newInstance(Clock.systemUTC(), store, null)
    }

    /**
     * The single flag value drives both see-more flags and the names of the tracker files.
     */
    private fun features(seeMoreFlagsOn: Boolean): TranscriptAppFeatures {
        val tiers = mockk<SubscriptionTierUseCases>()
        // Both the flow and the current value answer Basic, so whichever one TranscriptAppFeatures
        // reads, the account is basic.
        every { tiers.currentTier } returns flowOf(SubscriptionTier.Basic)
        every { tiers.currentTierValue } returns SubscriptionTier.Basic
        val pricing = mockk<PricingEngine>()
        // Any Total price request yields "$1.00", which is the price the expected upsell carries.
        every { pricing.pricing(PricingEngine.Format.Total, any(), any()) } returns flowOf("$1.00")
        // As the store answers here: no trial on offer.
        val products = mockk<PaidProductManagerIntf>()
        every { products.hasFreeTrialAvailable(any()) } returns false
        return TranscriptAppFeatures(
            tiers,
            tracker<TranscriptImpressionTracker>("transcripts_$seeMoreFlagsOn"),
            tracker<WhatToWatchImpressionTracker>("wtw_$seeMoreFlagsOn"),
            pricing,
            products,
            object : AppFeaturesFeatureManager {
                // Both flags follow the same value, so a test can only have both on or both off.
                override fun isBasicTranscriptSeeMoreEnabled() = seeMoreFlagsOn
                override fun isBasicTranscriptSeeMoreConversationEnabled() = seeMoreFlagsOn
            },
        )
    }

    @Test
    fun basicAccountGetsOneFreeTranscriptThenTheUpsell() = runBlocking {
        val features = features(seeMoreFlagsOn = false)
        // The expected upsell pairs the mocked price with TRY_PLUS, the offer expected when
        // hasFreeTrialAvailable answers false.
        val upsell = TranscriptAppFeatures.State.Upsell("$1.00", TranscriptAppFeatures.TranscriptOffer.TRY_PLUS)

        // This stays true even though the product mock reports no store trial.
        assertEquals(true, features.isFreeTrialValue)
        assertEquals(TranscriptAppFeatures.State.FreeTrial, features.transcriptFeatureState(MessageXid("m1")))
        // Recording the appearance uses up the free transcript; m1 keeps the free state
        // afterwards, while m2 already gets the upsell.
        features.messageTranscriptInfoDidAppear(MessageXid("m1"))
        assertEquals(TranscriptAppFeatures.State.FreeTrial, features.transcriptFeatureState(MessageXid("m1")))
        assertEquals(upsell, features.transcriptFeatureState(MessageXid("m2")))

        // The preview is counted by the separate what-to-watch tracker, so it is still free even
        // after m1 used up the transcript allowance.
        val preview = listOf(MessageXid("m1"), MessageXid("m2"))
        assertEquals(TranscriptAppFeatures.State.FreeTrial, features.whatToWatchFeatureState(preview))
        features.whatToWatchDidAppear(preview)
        // Once the preview has appeared, a different list (m3) gets the upsell.
        assertEquals(upsell, features.whatToWatchFeatureState(listOf(MessageXid("m3"))))
    }

    @Test
    fun withTheSeeMoreFlagsOnABasicAccountAlwaysGetsTheUpsell() = runBlocking {
        val features = features(seeMoreFlagsOn = true)

        // With the flags on, even the first message and the first preview get the upsell, before
        // anything has been recorded.
        assertEquals(true, features.transcriptFeatureState(MessageXid("m1")).isUpsell)
        assertEquals(true, features.whatToWatchFeatureState(listOf(MessageXid("m1"))).isUpsell)
    }
}
