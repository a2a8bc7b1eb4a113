/*
 * Handles the app's reset, restart and failed-API callbacks. A soft reset removes the sync keys
 * and caches, then clears the Room tables and the listed DataStores. A hard reset first wipes all
 * preferences, the ORMLite database and the emoji history, then does the same clearing, and
 * finally records its reason in hardResetState, which didPerformHardReset and hardResetReason
 * expose. A restart shows a dialog that cannot be cancelled and kills the app on OK, or kills it
 * at once when there is no current activity. Failed retryable calls show a toast only in DEV
 * builds.
 */
package co.prisator.marcopolo.hbmx

import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import co.prisator.appFeatures.playback.data.playbackStore
import co.prisator.appFeatures.transcripts.data.transcriptImpressionTrackerDataStore
import co.prisator.appFeatures.transcripts.data.whatToWatchImpressionTrackerDataStore
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.proMembership.data.proMembershipDataStore
import co.prisator.datalayer.transcript.data.transcriptStore
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.AppCallbackIntf
import co.prisator.hbmx.mp.SyncManagerIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.repository.secondsSettings.secondsSettingsDataStore
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.subscriptionPreferencesDataStore
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.screens.conversation.ratingPrompt.ratingPromptDataStore
import co.prisator.marcopolo.ui.screens.conversation.reactions.SendReactionsView
import co.prisator.marcopolo.ui.screens.secondsv4.root.fux.data.secondsFuxDataStore

import kotlinx.coroutines.runBlocking

/**
 * The getters read hardResetState, which is declared further down the class.
 */
@Suppress("PropertyUsedBeforeDeclaration")
class MPHbmxDelegate(private val preferences: KeyValueStore) : AppCallbackIntf, LogProducer {
    /**
     * This state lives only in this instance's field, so a new instance starts out false.
     */
    val didPerformHardReset
        get() = hardResetState is HardResetState.DidPerformHardReset

    /**
     * This is null until onHardResetData runs, and after that it is the reason string passed to
     * it.
     */
    val hardResetReason
        get() = when (val state = hardResetState) {
            is HardResetState.DidPerformHardReset ->
                state.reason

            HardResetState.None ->
                null
        }

    override fun onRestartNeeded(postRestartAlert: String?) {
        log.info("onRestartNeeded() called!")
        if (postRestartAlert != null) {
            // The alert is saved before the process is killed, and a null alert leaves any earlier
            // saved value unchanged.
            preferences.setString("POST_RESTART_ALERT", postRestartAlert)
        }
        // With no current activity no dialog can be shown, so the else branch kills the app
        // immediately.
        val activity = MPApplication.getInstance().currentActivity
        if (activity != null) {
            // The dialog is cancelled off, so the only way out is the OK button, which kills the
            // app.
            activity.runOnUiThread {
                AlertDialog
                    .Builder(activity)
                    .setTitle(R.string.data_reset_pre_restart_title)
                    .setMessage(R.string.data_reset_pre_restart_message)
                    .setPositiveButton(R.string.ok) { _, _ -> PlatformUtils.killAppImmediately() }
                    .setCancelable(false)
                    .create()
                    .show()
            }
        } else {
            PlatformUtils.killAppImmediately()
        }
    }

    override fun onSoftResetData() {
        // Only these three keys are removed, and every other preference survives a soft reset.
        preferences.remove("SYNC_TOKEN")
        preferences.remove("INITIAL_SYNC_COMPLETE")
        preferences.remove("TEST_BOT_CONVERSATION_ID")
        SyncManagerIntf.clearBroadcastSyncToken()
        CommonDaoManager.getInstance().clearObjectCaches()
        // runBlocking holds the calling thread until the tables and stores are empty, so the reset
        // is complete when this method returns.
        runBlocking {
            RoomStack.clearAllTables()
            clearDataStores()
        }
    }

    override fun onHardResetData(reason: String) {
        // Unlike onSoftResetData, this removes every key and not just the sync-related ones.
        preferences.clear()
        try {
            CommonDaoManager.getInstance().reset()
        } catch (re: RuntimeException) {
            log.warn("Failed to reset ORMLite database during hard data reset!")
        }
        SendReactionsView.Persistence.deleteEmojiHistory(MPApplication.getInstance().applicationContext)

        runBlocking {
            RoomStack.clearAllTables()
            clearDataStores()
        }

        // This is set last, so didPerformHardReset turns true only after all clearing has returned
        // without throwing.
        hardResetState = HardResetState.DidPerformHardReset(reason)
    }

    override fun onRetryableApiCallFailed(path: String, reason: String) {
        val environment = MPApplication.getInstance().environment
        // environment must already be set, or the !! throws, and in non-DEV builds nothing is
        // shown.
        if (environment!!.buildFlavor != BuildFlavor.DEV) {
            return
        }
        // The toast is posted to the main thread with the path and the reason on separate lines.
        PlatformUtils.runOnMain {
            Toast.makeText(MPApplication.getInstance(), "$path\n$reason", Toast.LENGTH_LONG).show()
        }
    }

    sealed interface HardResetState {
        data object None : HardResetState

        data class DidPerformHardReset(val reason: String) : HardResetState
    }

    private var hardResetState: HardResetState = HardResetState.None

    /**
     * The stores are cleared one after another, so an exception in one leaves the stores after it
     * uncleared.
     */
    private suspend fun clearDataStores() {
        val app = MPApplication.getInstance()
        app.secondsSettingsDataStore.clear()
        app.secondsFuxDataStore.clear()
        app.ratingPromptDataStore.clear()
        app.playbackStore.clear()
        app.transcriptImpressionTrackerDataStore.clear()
        app.transcriptStore.clear()
        app.subscriptionPreferencesDataStore.clear()
        app.whatToWatchImpressionTrackerDataStore.clear()
        app.proMembershipDataStore.clear()
    }
}

/**
 * edit applies it.clear() in a single transaction, leaving the store with no keys.
 */
private suspend fun DataStore<Preferences>.clear() {
    edit { it.clear() }
}
