/*
 * Tests PlaybackAppFeatures wired to a real preferences DataStore file and shared preferences, a
 * fake audio manager, an analytics stub and a subscription with no features. One test follows the
 * transcript panel mode through fallbacks and mute toggles. The other checks that a speed change
 * without the feature is stored but reads back as off at 2x.
 */
package co.prisator.appFeatures.playback.domain

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import co.prisator.appFeatures.playback.data.PlaybackAppFeaturesDataSource
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeature
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeaturesUseCases
import co.prisator.hbmx.HbmxAudioManager
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.PlaybackAnalytics
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaybackAppFeaturesTest {

    /**
     * Holds the mute state in a state flow that starts unmuted, so each toggle can be checked with
     * getIsMuted.
     */
    private class FakeAudioManager : HbmxAudioManager {
        private val muted = MutableStateFlow(false)
        override fun isMuted(): StateFlow<Boolean> = muted
        override fun getIsMuted(): Boolean = muted.value
        override fun toggleMute() { muted.value = !muted.value }
        override fun mute(isMuted: Boolean) { muted.value = isMuted }
    }

    /** Answers as for an account without the feature. */
    private class UnpaidSubscription : SubscriptionFeaturesUseCases {
        override fun isAvailable(feature: SubscriptionFeature) = false
        override fun status(feature: SubscriptionFeature): Flow<SubscriptionFeature.Status> =
            flowOf(SubscriptionFeature.Status.Unavailable)
        override fun statusValue(feature: SubscriptionFeature) = SubscriptionFeature.Status.Unavailable
    }

    /**
     * The test writes an unknown string under this key to show that an unreadable stored mode
     * reads as NEVER_SELECTED.
     */
    private val modeKey = stringPreferencesKey("selected_mode")
    /**
     * Both tests open a DataStore on the same file; tearDown cancels this scope, which ends that
     * DataStore's work when each test finishes.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private lateinit var context: Context
    private lateinit var storeFile: File

    @Before
    fun setUp() {
        context = ApplicationProvider.getApplicationContext()
        storeFile = File(context.filesDir, "playback_test.preferences_pb")
    }

    @After
    fun tearDown() {
        scope.cancel()
    }

    @Test
    fun panelModeFallsBackToNeverSelectedAndMutingFromNoSelectionTurnsOnCaptions() = runBlocking {
        val dataStore = PreferenceDataStoreFactory.create(scope = scope) { storeFile }
        val prefs = context.getSharedPreferences("playback_test", Context.MODE_PRIVATE)
        val audioManager = FakeAudioManager()
        val muteTaps = mutableListOf<AnalyticSchema.Properties.MuteReferrer>()
        val features = PlaybackAppFeatures(
            PlaybackAppFeaturesDataSource(dataStore, prefs),
            audioManager,
            object : PlaybackAnalytics {
                override fun onMuteTap(referrer: AnalyticSchema.Properties.MuteReferrer) {
                    muteTaps += referrer
                }
            },
            UnpaidSubscription(),
        )
        val referrer = AnalyticSchema.Properties.MuteReferrer.entries.first()

        // An empty store holds no mode, which gives NEVER_SELECTED.
        assertEquals(TranscriptPanelSelectedMode.NEVER_SELECTED, features.transcriptPanelSelectedMode.first())
        dataStore.edit { it[modeKey] = "NOT_A_MODE" }
        assertEquals(TranscriptPanelSelectedMode.NEVER_SELECTED, features.transcriptPanelSelectedMode.first())

        // Muting while the user never chose a mode leaves the mode alone.
        features.toggleMute(referrer)
        assertEquals(TranscriptPanelSelectedMode.NEVER_SELECTED, features.transcriptPanelSelectedMode.first())

        // Unmuting never touches the mode; muting after a deliberate NO_SELECTION shows captions.
        features.updateSelectMode(TranscriptPanelSelectedMode.NO_SELECTION)
        // Mute started false and the earlier toggle set it true, so this toggle unmutes and
        // NO_SELECTION stays. The next one mutes again and turns NO_SELECTION into CC.
        features.toggleMute(referrer)
        assertFalse(audioManager.getIsMuted())
        assertEquals(TranscriptPanelSelectedMode.NO_SELECTION, features.transcriptPanelSelectedMode.first())
        features.toggleMute(referrer)
        assertEquals(TranscriptPanelSelectedMode.CC, features.transcriptPanelSelectedMode.first())
        // Each of the three toggles, mute or unmute, reports one tap with the referrer it was
        // given.
        assertEquals(listOf(referrer, referrer, referrer), muteTaps)
    }

    @Test
    fun speedChangeWithoutTheFeatureReadsOffAtTwoX() = runBlocking {
        val dataStore = PreferenceDataStoreFactory.create(scope = scope) { storeFile }
        val prefs = context.getSharedPreferences("playback_test", Context.MODE_PRIVATE)
        val features = PlaybackAppFeatures(
            PlaybackAppFeaturesDataSource(dataStore, prefs),
            FakeAudioManager(),
            object : PlaybackAnalytics {
                override fun onMuteTap(referrer: AnalyticSchema.Properties.MuteReferrer) = Unit
            },
            UnpaidSubscription(),
        )

        // The chosen speed is still written to shared preferences as '3x', although
        // UnpaidSubscription offers no feature.
        features.selectSpeed(PlaybackSpeed.THREE_X)
        features.turn2XOn(true)

        // Without the feature, the state allows no change and reads as off despite turn2XOn(true).
        // It reports TWO_X as selected, not the stored 3x.
        val state = features.speedState.first()
        assertFalse(state.speedChangeAllowed)
        assertFalse(state.isOn())
        assertEquals(PlaybackSpeed.TWO_X, state.selectedSpeed())
        assertEquals("3x", prefs.getString("LAST_SET_PLAYBACK_SPEED", null))
    }
}
