/*
 * Backs the Seconds settings screen: stored settings are exposed as state flows that start as
 * null, and click handlers write the opposite of the current value through the repository in
 * viewModelScope. One-off UI instructions (ask for storage permission, show an offline toast,
 * share a link) go to the fragment through the command flow. Auto-save depends on storage
 * permission, and the grant or denial callbacks store the result. Most actions also send an
 * analytics event when a tracker is supplied.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.settings

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.hbmx.mp.ShareLinkChannel
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepositoryIntf
import co.prisator.marcopolo.ui.screens.seconds.shareLink.ShareLinkManager
import co.prisator.marcopolo.utils.PermissionsUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SecondsSettingsViewModel(
    private val shareLinkManager: ShareLinkManager,
    private val settingsRepository: SecondsSettingsRepositoryIntf,
    private val permissionManager: PermissionsUtils,
    private val analyticTracker: AnalyticTracker?,
    subscriberRepository: SecondsSubscriberRepositoryIntf,
    private val shortcutManager: SecondsShortcutManager
) : ViewModel(), LogProducer {

    /**
     * Carries one-off instructions for the fragment and starts with no command.
     */
    private val _command = MutableActionStateFlow<SecondsSettingsCommand>(null)
    val command: ActionStateFlow<SecondsSettingsCommand> = _command

    /**
     * Collection starts with the first subscriber, and the value stays null until the repository
     * emits; the toggle handlers ignore clicks while it is null.
     */
    val notifyWhenFriendRecordedEnabled: StateFlow<Boolean?> =
        settingsRepository.notifyWhenFriendRecordedSecondEnabled
            .stateIn(viewModelScope, SharingStarted.Lazily, null)
    val notifyWhenFriendWatchedEnabled: StateFlow<Boolean?> =
        settingsRepository.notifyWhenFriendWatchedSecondEnabled
            .stateIn(viewModelScope, SharingStarted.Lazily, null)
    val showHomeFab: StateFlow<Boolean?> =
        settingsRepository.showHomeFab
            .stateIn(viewModelScope, SharingStarted.Lazily, null)

    // Auto-save only counts as enabled while storage permission is held
    val isAutoSaveEnabled: StateFlow<Boolean?> =
        settingsRepository.autoSaveEnabled
            .map { autoSaveSetting -> autoSaveSetting && permissionManager.hasStoragePermissions }
            .stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * This is evaluated once, when the view model is built, so it emits a single value and never
     * updates.
     */
    val isPinShortcutSupported: Flow<Boolean> = flowOf(shortcutManager.isPinShortcutSupported())

    /**
     * Emits only after both the privacy setting and the subscriber count have emitted, then again
     * whenever either one changes.
     */
    val privacyModeViewEntity: Flow<SecondsSettingsFragment.PrivacyModeViewEntity> = combine(
        settingsRepository.albumPrivacySetting,
        subscriberRepository.subscribersCount
    ) { privacy, subscriberCount ->
        SecondsSettingsFragment.PrivacyModeViewEntity.fromAlbumPrivacy(privacy, subscriberCount)
    }

    /**
     * The network check comes before the link request, so when offline the user gets a toast
     * command and no fetch is attempted.
     */
    fun onShareLinkClicked() {
        if (shareLinkManager.hasNetwork() == false) {
            _command.setEvent(SecondsSettingsCommand.ShowConnectionErrorToast)
            return
        }

        val url = shareLinkManager.retrieveShareLink(ShareLinkChannel.SECONDS)
        // A missing link only logs an error, so the user sees no feedback.
        if (url != null) {
            _command.setEvent(SecondsSettingsCommand.ShareALink(url))
        } else {
            log.error("Failed to fetch Seconds share link")
        }
    }

    fun onNotifyWhenFriendRecordedClicked() {
        // Writes the inverse of the current value, so true becomes false; a null value (not yet
        // loaded) makes the click do nothing.
        val notifyEnabled = notifyWhenFriendRecordedEnabled.value ?: return
        viewModelScope.launch {
            settingsRepository.setNotifyWhenFriendRecordedSecond(!notifyEnabled)
        }
    }

    fun onNotifyWhenFriendWatchedClicked() {
        val notifyEnabled = notifyWhenFriendWatchedEnabled.value ?: return
        viewModelScope.launch {
            settingsRepository.setNotifyWhenFriendWatchedSecond(!notifyEnabled)
        }
    }

    /**
     * Without permission the toggle waits: the fragment asks for permission, and the grant or
     * denial callbacks below decide the stored value.
     */
    fun onAutoSaveClicked() {
        if (!permissionManager.hasStoragePermissions) {
            _command.setEvent(SecondsSettingsCommand.AskStoragePermission)
        } else {
            // Flips the value the user currently sees; a null value before loading does nothing.
            isAutoSaveEnabled.value?.let { autoSaveEnabled -> updateAutoSave(!autoSaveEnabled) }
        }
    }

    fun onStoragePermissionGranted() {
        updateAutoSave(true)
    }

    /**
     * Denial stores false even if auto-save was on before.
     */
    fun onStoragePermissionDenied() {
        updateAutoSave(false)
    }

    /**
     * Analytics is sent only after the repository write returns, with the permission state at that
     * moment as the string "true" or "false".
     */
    private fun updateAutoSave(autoSaveEnabled: Boolean) = viewModelScope.launch {
        settingsRepository.setAutoSave(autoSaveEnabled)
        analyticTracker?.track(
            AnalyticSchema.Sec.AutoSave(
                autoSaveEnabled,
                permissionManager.hasStoragePermissions.toString()
            )
        )
    }

    fun onSecondsFAQClicked() {
        analyticTracker?.track(AnalyticSchema.Sec.FaqOpen)
    }

    fun onCreatePinShortcutClicked() {
        shortcutManager.createShortcut()
        analyticTracker?.track(AnalyticSchema.Sec.PinShortcut)
    }

    fun onViewCreated() {
        analyticTracker?.track(AnalyticSchema.Sec.OptionsOpen)
    }

    fun onShowSecondsHomeFABClicked() {
        // Unlike updateAutoSave, the analytics event is sent right away rather than after the
        // write; when the FAB is showing, false is written and false is tracked.
        showHomeFab.value?.let { homeFabShowing ->
            viewModelScope.launch {
                settingsRepository.setShowHomeFab(!homeFabShowing)
            }
            analyticTracker?.track(AnalyticSchema.Sec.FabVisibilityToggle(!homeFabShowing))
        }
    }

    /**
     * Instructions sent to the fragment through command; ShareALink carries the fetched URL.
     */
    sealed interface SecondsSettingsCommand {
        object AskStoragePermission : SecondsSettingsCommand
        object ShowConnectionErrorToast : SecondsSettingsCommand {
            @StringRes
            val textRes: Int = R.string.seconds_share_link_offline_msg
        }
        class ShareALink(val url: String) : SecondsSettingsCommand
    }
}
