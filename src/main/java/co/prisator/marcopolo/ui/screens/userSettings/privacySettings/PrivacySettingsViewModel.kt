/*
 * Builds the privacy settings screen and applies the user's changes to it. Six preference flows
 * from privacySettingsRepository are merged into one SettingsValues snapshot. That snapshot is
 * combined with the restricted users, the pending action and the storage-plan flag, and each
 * combined emission is rebuilt into a full Sections tree that the screen reads as LiveData. UI
 * callbacks write preferences through the repository and emit one-shot Action events for
 * navigation and alerts. actionInProgress is shared state: it is set before a write and reset to
 * None afterwards, so every rebuilt row can tell which toggle is pending.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.log
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.RepositoryAware
import co.prisator.marcopolo.datalayer.repository.RepositoryBundleIntf
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.ui.diffable.DiffableViewModel
import co.prisator.marcopolo.ui.diffable.Orientation
import co.prisator.marcopolo.ui.screens.userSettings.SettingsAnalytics
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingsViewModel.GroupedSection.PRIVACY_POLICY
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingsViewModel.GroupedSection.RESTRICTIONS
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingsViewModel.GroupedSection.STORAGE_DURATION
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views.PrivacySettingEditCell
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views.PrivacySettingStorageUpsellCell
import co.prisator.marcopolo.utils.SimpleAlertData
import com.xwray.groupie.Item
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Every dependency except repositoryBundle has a default taken from a singleton or the application
 * component, so callers may pass only the bundle. analyticTracker may be null, and every tracking
 * call below is then skipped through the safe call.
 */
class PrivacySettingsViewModel(
    override val repositoryBundle: RepositoryBundleIntf,
    private val preferences: KeyValueStore = Preferences.getInstance(),
    private val settingsAnalytics: SettingsAnalytics = SettingsAnalytics.instance,
    private val analyticTracker: AnalyticTracker? = MPApplication.getInstance().appComponent.analyticTracker,
    private val planFeatures: SubscriptionPlanFeatures = MPApplication.getInstance().appComponent.subscriptionPlanFeatures
) : DiffableViewModel<PrivacySettingsViewModel.Sections, PrivacySettingsViewModel.Type>(), RepositoryAware {

    /**
     * Starts at Action.None; only this class emits into it, through setEvent.
     */
    private val _actionEvent = MutableActionStateFlow<Action>(Action.None)
    /**
     * Exposes the same instance under the read-only ActionStateFlow type.
     */
    val actionEvent: ActionStateFlow<Action> by lazy {
        _actionEvent
    }

    /**
     * Holds the toggle whose write is under way, or None. It feeds into sections so every
     * SettingData row carries it, and most update paths reset it once their repository call
     * returns.
     */
    private val actionInProgress = MutableStateFlow<ActionInProgress>(ActionInProgress.None)

    /**
     * The typed combine overloads take at most five flows, so the last two preferences are paired
     * in a nested combine first. No SettingsValues is produced until every source has emitted at
     * least once.
     */
    private val settingsValues: Flow<SettingsValues> = combine(
        privacySettingsRepository.transcriptOptOutPreferenceEnabled,
        privacySettingsRepository.excludeActivityUpdatesPreferenceEnabled,
        privacySettingsRepository.restrictEveryonePreferenceEnabled,
        privacySettingsRepository.hideActiveTimesPreferenceEnabled,
        combine(
            privacySettingsRepository.requireConversationApprovalPreferenceEnabled,
            privacySettingsRepository.dataSharingOptOutPreferenceEnabled
        ) { requireApprovalEnabled, dataSharingOptOutEnabled -> Pair(requireApprovalEnabled, dataSharingOptOutEnabled) }
    ) { transcriptOptOut, excludeContactUpdates, restrictEveryone, hideActiveTimes, requireApprovalAndDataSharingOptOut ->
        SettingsValues(
            isTranscriptOptOutEnabled = transcriptOptOut,
            isExcludeActivityUpdatesEnabled = excludeContactUpdates,
            isRestrictEveryoneEnabled = restrictEveryone,
            isHideActiveTimesEnabled = hideActiveTimes,
            isRequireConversationApprovalEnabled = requireApprovalAndDataSharingOptOut.first,
            isDataSharingOptOutEnabled = requireApprovalAndDataSharingOptOut.second
        )
    }

    private val restrictedUsers: Flow<List<UserRoom>> by lazy { privacySettingsRepository.allUsersWithRestrictedAccess }

    /**
     * Reads the plan once, when this lazy is first touched, and wraps the value in a StateFlow, so
     * a plan change after that is not seen by this instance.
     */
    private val hasStorageFeatures: Flow<Boolean> by lazy { MutableStateFlow(planFeatures.hasStorageFeatures) }

    /**
     * Read once at construction, and an absent key counts as true. onViewDidAppear clears both
     * keys, but this object keeps the values it read, so the badges stay as they were until a new
     * view model is created.
     */
    private val badgeData = BadgeData(
        preferences.getBoolean("SHOW_BADGE_FOR_STORAGE_DURATION_IN_SETTINGS", true),
        preferences.getBoolean("SHOW_BADGE_FOR_RESTRICTIONS_IN_PRIVACY_SETTINGS", true)
    )

    /**
     * Any emission from the four flows rebuilds all eight sections. RestrictSpecificPeople is
     * built with the current users, so its on state follows the list and not a stored preference.
     */
    override val sections: LiveData<Sections> by lazy {
        combine(
            settingsValues,
            restrictedUsers,
            actionInProgress,
            hasStorageFeatures
        ) { values, users, progress, hasStorage ->
            Sections(
                privacyPolicy = Type.PrivacyPolicySection(sectionData(GroupedSection.PRIVACY_POLICY, values), true),
                transcriptOptOut = Type.BaseSection(sectionData(GroupedSection.TRANSCRIPT_OPT_OUT, values)),
                excludeContactUpdates = Type.BaseSection(sectionData(GroupedSection.EXCLUDE_CONTACT_UPDATES, values)),
                restrictions = Type.RestrictSection(
                    sectionData(GroupedSection.RESTRICTIONS, values),
                    listOf(
                        settingData(ToggleSetting.RestrictEveryone, values, progress),
                        settingData(ToggleSetting.RestrictSpecificPeople(users), values, progress)
                    ),
                    users
                ),
                hideActiveTimes = Type.BaseSection(sectionData(GroupedSection.HIDE_ACTIVE_TIMES, values)),
                storageDuration = Type.StorageDurationSection(sectionData(GroupedSection.STORAGE_DURATION, values), hasStorage),
                requireConversationApproval = Type.BaseSection(sectionData(GroupedSection.REQUIRE_CONVERSATION_APPROVAL, values)),
                dataSharingOptOut = Type.BaseSection(sectionData(GroupedSection.DATA_SHARING_OPT_OUT, values))
            )
        }.asLiveData()
    }

    /**
     * Only sections with a headerSetting react, so a switch event for PRIVACY_POLICY, RESTRICTIONS
     * or STORAGE_DURATION does nothing.
     */
    fun headerViewDidToggleSwitch(section: GroupedSection, isOn: Boolean) {
        section.headerSetting?.let { setting -> settingToggled(setting, isOn) }
    }

    /**
     * Clearing both keys means a later view model reads false and shows no badges.
     */
    fun onViewDidAppear() {
        analyticTracker?.track(AnalyticSchema.PrivacySettings.Show)

        // Reset the badges
        preferences.setBoolean("SHOW_BADGE_FOR_RESTRICTIONS_IN_PRIVACY_SETTINGS", false)
        preferences.setBoolean("SHOW_BADGE_FOR_STORAGE_DURATION_IN_SETTINGS", false)
    }

    fun onViewWillDisappear() {
        analyticTracker?.track(AnalyticSchema.PrivacySettings.Dismiss)
    }

    /**
     * Every other header selection is ignored.
     */
    fun headerViewSelected(section: GroupedSection) {
        if (section == PRIVACY_POLICY) {
            _actionEvent.setEvent(Action.ShowPrivacyPolicy)
        }
    }

    /**
     * actionInProgress is set before the write, so the rebuilt rows show this toggle as pending
     * while the coroutine runs. Each branch resets it afterwards, except RestrictSpecificPeople
     * turned on. That case stays pending until userSelectionFinished or userSelectionCancelled
     * ends it.
     */
    fun settingToggled(setting: ToggleSetting, isOn: Boolean): Job = viewModelScope.launch {
        actionInProgress.value = ActionInProgress.SettingToggled(setting, isOn)

        val result = when (setting) {
            is ToggleSetting.TranscriptOptOut -> updateTranscriptOptOutSetting(isOn)
            is ToggleSetting.ExcludeContactUpdates -> updateExcludeContactUpdatesSetting(isOn)
            is ToggleSetting.RestrictEveryone -> updateRestrictEveryoneSetting(isOn)
            is ToggleSetting.RestrictSpecificPeople -> updateRestrictSpecificPeopleSetting(isOn)
            is ToggleSetting.HideActiveTimes -> updateHideActiveTimesSetting(isOn)
            is ToggleSetting.RequireConversationApproval -> updateRequireConversationApprovalSetting(isOn)
            is ToggleSetting.DataSharingOptOut -> updateDataSharingOptOut(isOn)
        }
        // The RestrictSpecificPeople branch always returns success, so its failures are reported
        // only from usersSelectedForRestrictedAccess.
        if (result.isFailure) {
            showSettingUpdateFailedAlert()
        }
    }

    /**
     * Item types other than the two handled cells are ignored.
     */
    fun itemSelected(item: Item<*>) {
        when (item) {
            is PrivacySettingEditCell -> {
                // Only the restrictions edit cell acts. It marks RestrictSpecificPeople as pending
                // with the listed users and asks the screen to open the user picker with those
                // users.
                when (item.data.section) {
                    PrivacySettingsViewModel.GroupedSection.RESTRICTIONS -> {
                        analyticTracker?.track(AnalyticSchema.PrivacyRestrict.UsersEdit)
                        actionInProgress.value = ActionInProgress.SettingToggled(ToggleSetting.RestrictSpecificPeople(item.data.users), true)
                        _actionEvent.setEvent(Action.RestrictUsers(item.data.users))
                    }
                    else -> {
                        // nothing to do
                    }
                }
            }
            is PrivacySettingStorageUpsellCell -> {
                // Opens the plan picker with the privacy-storage referrer for analytics.
                _actionEvent.setEvent(Action.PresentPickPlanScreen(AnalyticSchema.Properties.SubPlusOfferReferrer.PRIVACY_STORAGE))
            }
        }
    }

    /**
     * Ends the pending state set when the picker was opened, without writing anything.
     */
    fun userSelectionCancelled() {
        actionInProgress.value = ActionInProgress.None
    }

    /**
     * The returned Job lets callers wait for or cancel the write.
     */
    fun userSelectionFinished(users: List<User>): Job = viewModelScope.launch {
        usersSelectedForRestrictedAccess(users)
    }

    /**
     * Applies a restricted-user selection. If the list is non-empty and restrict-everyone is on,
     * that preference is turned off first, and enableRestrictedAccess runs only if that step
     * succeeded. For example, users [A, B] with everyone on gives update(false), then
     * enableRestrictedAccess([A, B], true), then ScrollToBottomOfRestrictedUsers. With an empty
     * list, the first step is skipped.
     */
    private suspend fun usersSelectedForRestrictedAccess(users: List<User>) {
        var result = Result.success<Unit>(Unit)

        if (users.isNotEmpty()) {
            if (privacySettingsRepository.restrictEveryonePreferenceEnabled.first()) {
                result = privacySettingsRepository.updateRestrictEveryonePreference(false)
            }
        }
        if (result.isSuccess) {
            result = privacySettingsRepository.enableRestrictedAccess(users, true)
        }

        if (result.isSuccess) {
            _actionEvent.setEvent(Action.ScrollToBottomOfRestrictedUsers)
        } else {
            // Falls back to a fixed text when the failure has no exception or no message.
            val errorMsg = result.exceptionOrNull()?.message ?: "unknown error"
            log.error("Failed to set restricted access on users: $errorMsg")
            // SettingToggled and RestrictEveryone are data types, so this is a structural
            // comparison. It matches while a restrict-everyone-on toggle is pending, as when
            // updateRestrictEveryoneSetting calls this method.
            if (actionInProgress.value == ActionInProgress.SettingToggled(ToggleSetting.RestrictEveryone, true)) {
                // Starts a separate coroutine that is not awaited, so the rollback write runs
                // after this method continues.
                settingToggled(ToggleSetting.RestrictEveryone, false)
            }
            showSettingUpdateFailedAlert()
        }

        // Runs on both outcomes, which ends the pending state begun in itemSelected or
        // updateRestrictSpecificPeopleSetting.
        actionInProgress.value = ActionInProgress.None
    }

    /**
     * The analytics call gets the inverse of isOn. Excluding updates (isOn true) is reported as
     * activityNotificationsToggle(false).
     */
    private suspend fun updateExcludeContactUpdatesSetting(isOn: Boolean): Result<Unit> {
        settingsAnalytics.activityNotificationsToggle(!isOn)
        // actionInProgress is reset after the write whether it succeeded or failed; the Result
        // itself is returned unchanged.
        return privacySettingsRepository.updateExcludeActivityUpdatesPreference(isOn).also {
            actionInProgress.value = ActionInProgress.None
        }
    }

    /**
     * Tracks, writes, then clears the pending state, the same order as the other single-preference
     * updates.
     */
    private suspend fun updateTranscriptOptOutSetting(isOn: Boolean): Result<Unit> {
        analyticTracker?.track(AnalyticSchema.PrivacyTranscripts.Toggle(isOn))
        return privacySettingsRepository.updateTranscriptOptOutPreference(isOn).also {
            actionInProgress.value = ActionInProgress.None
        }
    }

    /**
     * Tracking follows isOn whether or not the write succeeded. After a successful turn-on, the
     * shared path runs with an empty selection. Its failures raise their own alert, while the
     * Result returned here covers only the preference write.
     */
    private suspend fun updateRestrictEveryoneSetting(isOn: Boolean): Result<Unit> {
        val result = privacySettingsRepository.updateRestrictEveryonePreference(isOn)
        if (isOn.not()) {
            analyticTracker?.track(AnalyticSchema.PrivacyRestrict.EveryoneOff)
        } else {
            analyticTracker?.track(AnalyticSchema.PrivacyRestrict.EveryoneOn)
            if (result.isSuccess) {
                usersSelectedForRestrictedAccess(emptyList())
            }
        }

        // Also clears the pending state that the shared path already reset.
        actionInProgress.value = ActionInProgress.None
        return result
    }

    /**
     * Turning on writes nothing. It asks the screen to open the picker with no preselection and
     * leaves RestrictSpecificPeople pending. Turning off runs the shared path with an empty list.
     * Both branches report success.
     */
    private suspend fun updateRestrictSpecificPeopleSetting(isOn: Boolean): Result<Unit> {
        if (isOn) {
            analyticTracker?.track(AnalyticSchema.PrivacyRestrict.SpecificOn)
            _actionEvent.setEvent(Action.RestrictUsers(emptyList()))
        } else {
            analyticTracker?.track(AnalyticSchema.PrivacyRestrict.SpecificOff)
            // Route through the shared restricted-access update with an empty selection.
            usersSelectedForRestrictedAccess(emptyList())
        }
        return Result.success(Unit)
    }

    /**
     * Same track, write and reset order; analytics receives isOn unchanged.
     */
    private suspend fun updateHideActiveTimesSetting(isOn: Boolean): Result<Unit> {
        settingsAnalytics.hideActiveStatusToggle(isOn)
        return privacySettingsRepository.updateHideActiveTimesPreference(isOn).also {
            actionInProgress.value = ActionInProgress.None
        }
    }

    /**
     * Same track, write and reset order as the other single-preference updates.
     */
    private suspend fun updateRequireConversationApprovalSetting(isOn: Boolean): Result<Unit> {
        settingsAnalytics.requireConversationApprovalToggle(isOn)
        return privacySettingsRepository.updateRequireConversationApprovalPreference(isOn).also {
            actionInProgress.value = ActionInProgress.None
        }
    }

    /**
     * Same track, write and reset order; the result goes back to settingToggled for the alert
     * check.
     */
    private suspend fun updateDataSharingOptOut(isOn: Boolean): Result<Unit> {
        analyticTracker?.track(AnalyticSchema.PrivacyDataSharing.Toggle(isOn))
        return privacySettingsRepository.updateDataSharingOptOutPreference(isOn).also {
            actionInProgress.value = ActionInProgress.None
        }
    }

    /**
     * RESTRICTIONS and STORAGE_DURATION have no headerSetting, so their isSettingEnabled is always
     * false. Their badge flags come from the construction-time badgeData.
     */
    internal fun sectionData(section: GroupedSection, values: SettingsValues): SectionData {
        return when (section) {
            RESTRICTIONS -> SectionData.Restrictions(
                isSettingEnabled = isSettingEnabled(section, values),
                isBadgeEnabled = badgeData.showForPrivacyRestrictions
            )
            STORAGE_DURATION -> SectionData.StorageDuration(
                isSettingEnabled = isSettingEnabled(section, values),
                isBadgeEnabled = badgeData.showForStorageDuration
            )
            else -> SectionData.Generic(
                section = section,
                isSettingEnabled = isSettingEnabled(section, values)
            )
        }
    }

    /**
     * Pairs a toggle row with its on state and the pending action, so a row can tell whether its
     * own change is in flight.
     */
    internal fun settingData(
        setting: ToggleSetting,
        values: SettingsValues,
        actionInProgress: ActionInProgress
    ): SettingData = SettingData(
        setting = setting,
        isSettingEnabled = isSettingEnabled(setting, values),
        actionInProgress = actionInProgress
    )

    /**
     * Sections without a header toggle report false. For example, RESTRICTIONS has a null
     * headerSetting, so the result is false.
     */
    private fun isSettingEnabled(section: GroupedSection, values: SettingsValues): Boolean {
        return section.headerSetting?.let { setting -> isSettingEnabled(setting, values) } ?: false
    }

    /**
     * RestrictSpecificPeople is on exactly when its list is non-empty: two restricted users give
     * true, none give false.
     */
    private fun isSettingEnabled(setting: ToggleSetting, values: SettingsValues): Boolean {
        return when (setting) {
            is ToggleSetting.TranscriptOptOut -> values.isTranscriptOptOutEnabled
            is ToggleSetting.ExcludeContactUpdates -> values.isExcludeActivityUpdatesEnabled
            is ToggleSetting.RestrictEveryone -> values.isRestrictEveryoneEnabled
            is ToggleSetting.RestrictSpecificPeople -> setting.restrictedUsers.isNotEmpty()
            is ToggleSetting.HideActiveTimes -> values.isHideActiveTimesEnabled
            is ToggleSetting.RequireConversationApproval -> values.isRequireConversationApprovalEnabled
            is ToggleSetting.DataSharingOptOut -> values.isDataSharingOptOutEnabled
        }
    }

    /**
     * Every failed setting shows the same title and message resources.
     */
    private fun showSettingUpdateFailedAlert() {
        _actionEvent.setEvent(
            Action.ShowAlert(
                SimpleAlertData(
                    R.string.privacy_settings_failed_update_setting_alert_title,
                    R.string.privacy_settings_failed_update_setting_alert_message
                )
            )
        )
    }

    /**
     * Events the screen reacts to. None is only the initial value of _actionEvent.
     */
    sealed interface Action {
        data object None : Action
        data object ShowPrivacyPolicy : Action
        data class RestrictUsers(val users: List<UserRoom>) : Action
        data object ScrollToBottomOfRestrictedUsers : Action
        data class PresentPickPlanScreen(val referrer: AnalyticSchema.Properties.SubPlusOfferReferrer) : Action
        data class ShowAlert(val data: SimpleAlertData) : Action
    }

    /**
     * SettingToggled records which toggle is pending and the direction it was switched.
     */
    sealed class ActionInProgress {
        data object None : ActionInProgress()
        data class SettingToggled(
            val setting: ToggleSetting,
            val toggledOn: Boolean
        ) : ActionInProgress()
    }

    /**
     * Declared in the same order in which Sections lists its entries.
     */
    enum class GroupedSection {
        PRIVACY_POLICY,
        TRANSCRIPT_OPT_OUT,
        EXCLUDE_CONTACT_UPDATES,
        RESTRICTIONS,
        HIDE_ACTIVE_TIMES,
        STORAGE_DURATION,
        REQUIRE_CONVERSATION_APPROVAL,
        DATA_SHARING_OPT_OUT;

        /**
         * Null marks sections whose header has no switch: the privacy policy, restrictions and
         * storage duration.
         */
        val headerSetting: ToggleSetting?
            get() = when (this) {
                PRIVACY_POLICY, RESTRICTIONS, STORAGE_DURATION -> null
                TRANSCRIPT_OPT_OUT -> ToggleSetting.TranscriptOptOut
                EXCLUDE_CONTACT_UPDATES -> ToggleSetting.ExcludeContactUpdates
                HIDE_ACTIVE_TIMES -> ToggleSetting.HideActiveTimes
                REQUIRE_CONVERSATION_APPROVAL -> ToggleSetting.RequireConversationApproval
                DATA_SHARING_OPT_OUT -> ToggleSetting.DataSharingOptOut
            }
    }

    /**
     * Carries the section and its users to the edit-list row, and back through
     * PrivacySettingEditCell when that row is tapped.
     */
    data class EditUserListData(val section: GroupedSection, val users: List<UserRoom>)
    /**
     * Whether each badge is shown; both are taken from preferences at construction.
     */
    data class BadgeData(
        val showForStorageDuration: Boolean,
        val showForPrivacyRestrictions: Boolean
    )

    /**
     * Restrictions and StorageDuration fix their own section and add a badge flag; Generic takes
     * any section.
     */
    sealed class SectionData(val section: GroupedSection, val isSettingEnabled: Boolean) {
        class Generic(
            section: GroupedSection,
            isSettingEnabled: Boolean
        ) :
            SectionData(
                section = section,
                isSettingEnabled = isSettingEnabled
            )

        class Restrictions(
            isSettingEnabled: Boolean,
            val isBadgeEnabled: Boolean
        ) :
            SectionData(
                section = RESTRICTIONS,
                isSettingEnabled = isSettingEnabled
            )

        class StorageDuration(
            isSettingEnabled: Boolean,
            val isBadgeEnabled: Boolean
        ) : SectionData(
            section = STORAGE_DURATION,
            isSettingEnabled = isSettingEnabled
        )
    }

    /**
     * Each section type derives its list of rows from items.
     */
    sealed class Type : DiffableSections.Type {
        sealed class ItemType {
            data class Text(val section: GroupedSection) : ItemType()
            data class TextDisclosure(val section: GroupedSection) : ItemType()
            data class Toggle(val data: SettingData) : ItemType()
            data class EditUserList(val data: EditUserListData) : ItemType()
            data class User(val data: UserData) : ItemType()
            data object Spacer : ItemType()
            data object StorageUpsell : ItemType()
        }

        open class BaseSection(
            val data: SectionData,
            override val orientation: Orientation = Orientation.VERTICAL
        ) : Type() {
            /**
             * The default section is a single text row for its section.
             */
            open val items: List<ItemType> = listOf(ItemType.Text(data.section))
        }

        /**
         * With showPrivacyPolicyText false the section has no rows; sections always passes true.
         */
        class PrivacyPolicySection(data: SectionData, private val showPrivacyPolicyText: Boolean) : BaseSection(data) {
            override val items: List<ItemType>
                get() = if (showPrivacyPolicyText) {
                    listOf(ItemType.Text(data.section))
                } else {
                    emptyList()
                }
        }

        /**
         * A disclosure row, plus an upsell row when the plan lacks storage features. false gives
         * [TextDisclosure, StorageUpsell] and true gives [TextDisclosure].
         */
        class StorageDurationSection(data: SectionData, private val hasStorageFeatures: Boolean) : BaseSection(data) {
            override val items: List<ItemType>
                get() = mutableListOf<ItemType>(ItemType.TextDisclosure(data.section)).apply { if (hasStorageFeatures.not()) add(ItemType.StorageUpsell) }
        }

        /**
         * Rows are the toggles, then, only when users exist, a spacer, one row per user and an
         * edit row. Two settings and two users give six rows; with no users only the two toggles
         * remain.
         */
        class RestrictSection(
            data: SectionData,
            private val settings: List<SettingData>,
            private val users: List<UserRoom>
        ) : BaseSection(data) {
            override val items: List<ItemType>
                get() = mutableListOf<ItemType>().apply {
                    addAll(settings.map { ItemType.Toggle(it) })
                    if (users.isNotEmpty()) {
                        add(ItemType.Spacer)
                    }
                    addAll(users.map { ItemType.User(UserData(it, UserType.RESTRICTED)) })
                    if (users.isNotEmpty()) {
                        add(ItemType.EditUserList(EditUserListData(data.section, users)))
                    }
                }
        }
    }

    /**
     * RestrictSpecificPeople carries its users, so two instances are equal only when their lists
     * are equal.
     */
    sealed class ToggleSetting {
        data object TranscriptOptOut : ToggleSetting()
        data object ExcludeContactUpdates : ToggleSetting()
        data object RestrictEveryone : ToggleSetting()
        data class RestrictSpecificPeople(val restrictedUsers: List<UserRoom>) : ToggleSetting()
        data object HideActiveTimes : ToggleSetting()
        data object RequireConversationApproval : ToggleSetting()
        data object DataSharingOptOut : ToggleSetting()
    }

    class Sections(
        privacyPolicy: Type.BaseSection,
        transcriptOptOut: Type.BaseSection,
        excludeContactUpdates: Type.BaseSection,
        restrictions: Type.RestrictSection,
        hideActiveTimes: Type.BaseSection,
        storageDuration: Type.StorageDurationSection,
        requireConversationApproval: Type.BaseSection,
        dataSharingOptOut: Type.BaseSection
    ) : DiffableSections<Type> {

        /**
         * The feature flags are read on first access only. A disabled flag makes takeIf return
         * null, and listOfNotNull drops that section.
         */
        override val sections: List<Type> by lazy {
            listOfNotNull(
                privacyPolicy,
                transcriptOptOut,
                excludeContactUpdates,
                restrictions,
                hideActiveTimes,
                storageDuration,
                requireConversationApproval.takeIf { FeatureManager.newConversationsRequireApproval.get() },
                dataSharingOptOut.takeIf { FeatureManager.dataSharingOptOutAndroid.get() }
            )
        }
    }

    enum class UserType {
        RESTRICTED
    }

    /**
     * Every user row is built as RESTRICTED, the only UserType.
     */
    data class UserData(
        val user: UserRoom,
        val type: UserType
    )

    /**
     * One snapshot of the six stored preferences, rebuilt whenever any of them changes.
     */
    data class SettingsValues(
        val isTranscriptOptOutEnabled: Boolean,
        val isExcludeActivityUpdatesEnabled: Boolean,
        val isRestrictEveryoneEnabled: Boolean,
        val isHideActiveTimesEnabled: Boolean,
        val isRequireConversationApprovalEnabled: Boolean,
        val isDataSharingOptOutEnabled: Boolean
    )

    /**
     * The isSettingEnabled state comes from isSettingEnabled at build time, and actionInProgress
     * is copied as it was then.
     */
    data class SettingData(
        val setting: ToggleSetting,
        val isSettingEnabled: Boolean,
        val actionInProgress: ActionInProgress
    )
}
