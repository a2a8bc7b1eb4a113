/*
 * Turns the stored notification preferences into the sections the preference center shows, and
 * turns switch changes back into preference updates. Four inputs are combined into one StateFlow
 * of section entities that runs while the screen collects it: the use cases' preference stream,
 * the set of rows being updated, the system notification permission and the highlighted section.
 * Most toggle methods track an analytics event first, then run the update in viewModelScope
 * through updatePreferences, which marks the row in progress while it runs. Requests for UI work,
 * such as alerts and going back, are sent to the screen as Action events.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.StringResObject
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.NotificationPreferencesCenter.Row
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.NotificationPreferencesCenter.RowViewEntity
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.NotificationPreferencesCenter.Section
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.NotificationPreferencesCenter.SectionViewEntity
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.domain.NotificationPreferencesCenterUseCases
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.domain.NotificationPreferencesModel
import co.prisator.marcopolo.utils.SimpleAlertData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The when is exhaustive, so a new Section entry won't compile until it gets a title here, a
 * subtitle and an analytics value below.
 */
@get:StringRes
private val Section.title: Int
    get() = when (this) {
        Section.ACCOUNT -> R.string.notification_preference_account_title
        Section.TRASH_REMINDERS -> R.string.notification_preference_trash_reminders_title
        Section.MARKETING -> R.string.notification_preference_marketing_title
    }

@get:StringRes
private val Section.subtitle: Int
    get() = when (this) {
        Section.ACCOUNT -> R.string.notification_preference_account_subtitle
        Section.TRASH_REMINDERS -> R.string.notification_preference_trash_reminders_subtitle
        Section.MARKETING -> R.string.notification_preference_marketing_subtitle
    }

/**
 * Maps a Section to the analytics enum sent with the Show event in init, which only reads it when
 * a section was requested.
 */
private val Section.highlightAnalytics: Properties.NotificationPreferenceCenterHighlightedSection
    get() = when (this) {
        Section.ACCOUNT -> Properties.NotificationPreferenceCenterHighlightedSection.ACCOUNT
        Section.TRASH_REMINDERS -> Properties.NotificationPreferenceCenterHighlightedSection.TRASH_REMINDERS
        Section.MARKETING -> Properties.NotificationPreferenceCenterHighlightedSection.MARKETING
    }

/**
 * Drives the notification preference center: one section per [Section], built from the stored
 * preferences, the rows whose update is in flight and whether the system lets the app post
 * notifications. Each toggle is tracked, then sent to the server; a failed update shows an alert
 * and the switch keeps the stored value.
 */
class NotificationPreferencesCenterViewModel(
    private val referrer: Properties.NotificationPreferenceCenterReferrer,
    private val highlightedSection: Section?,
    private val notificationPreferencesCenterUseCases: NotificationPreferencesCenterUseCases,
    private val analyticTracker: AnalyticTracker,
    private val appFeatureManager: AppFeatureManager,
) : ViewModel() {

    /**
     * One-off requests the screen carries out; the view model asks for UI work through these
     * events rather than touching the UI.
     */
    sealed interface Action {
        data class ShowAlert(val data: SimpleAlertData) : Action
        data object ShowSystemNotificationSettings : Action
        data object ShowDoNotDisturbDelayDialog : Action
        data object NavigateBack : Action
    }

    /**
     * Returns the same instance passed to the constructor, under a shorter name and visible inside
     * the module.
     */
    internal val useCases: NotificationPreferencesCenterUseCases
        get() = notificationPreferencesCenterUseCases

    /**
     * Internal, so other code in the module can emit events, while outside callers only get the
     * read-only action.
     */
    internal val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> = _action

    /**
     * Rows whose update is running. rows() reads it for each toggle's inProgress, and
     * updatePreferences adds and removes entries.
     */
    private val rowsInProgress = MutableStateFlow<Set<Row>>(emptySet())

    /**
     * Seeded once at construction and refreshed by onStart. As a StateFlow, it only emits when the
     * value changes, so an unchanged permission does not rebuild the sections.
     */
    private val systemPushNotificationsEnabled = MutableStateFlow(useCases.areSystemPushNotificationsEnabled())

    /**
     * The requested section's deeplink value first, then null once emitHighlightedSection has
     * waited, so the highlight fades out.
     */
    private val highlightedSectionValue = flow {
        // Emitted at once because combine builds nothing until every input has emitted at least
        // one value.
        emit(highlightedSection?.deeplinkValue)
        if (highlightedSection != null) {
            emitHighlightedSection()
        }
    }

    /**
     * The lazy delegate sets up combine and stateIn on first read, not during construction.
     * WhileSubscribed() has no timeout, so the upstream stops when the last collector leaves and
     * restarts with the next one; the cold highlightedSectionValue flow then starts over and emits
     * the requested section again. The value is emptyList until all four inputs have emitted.
     * Sections follow the order of Section.entries, one entity per entry.
     */
    val sectionViewEntities: StateFlow<List<SectionViewEntity>> by lazy {
        combine(
            useCases.notificationPreferences,
            rowsInProgress,
            systemPushNotificationsEnabled,
            highlightedSectionValue
        ) { preferences, inProgress, systemEnabled, highlighted ->
            Section.entries.map { section ->
                SectionViewEntity(
                    title = section.title,
                    subtitle = section.subtitle,
                    isHighlighted = section.deeplinkValue == highlighted,
                    rowViewEntities = rows(section, preferences, inProgress, systemEnabled)
                )
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
    }

    /**
     * Tracked once per view model instance, so a configuration change that keeps the ViewModel
     * does not send Show again.
     */
    init {
        analyticTracker.track(
            AnalyticSchema.NotifPrefCenter.Show(
                referrer = referrer,
                highlightedSection = highlightedSection?.highlightAnalytics
            )
        )
    }

    /**
     * Builds one section's rows. It runs for every section on each combined emission, so the clock
     * below is read again each time.
     */
    private fun rows(
        section: Section,
        preferences: NotificationPreferencesModel,
        inProgress: Set<Row>,
        systemEnabled: Boolean
    ): List<RowViewEntity> {
        // Each toggle reads inProgress from the same snapshot passed in; subtitle defaults to
        // none.
        fun toggle(row: Row, checked: Boolean, listener: (Boolean) -> Unit, subtitle: StringResObject? = null) =
            RowViewEntity.ToggleViewEntity(
                id = row,
                checked = checked,
                subtitle = subtitle,
                inProgress = row in inProgress,
                onCheckedChangeListener = listener
            )

        return when (section) {
            Section.ACCOUNT -> {
                val account = preferences.account
                val emailRow = toggle(Row.ACCOUNT_EMAIL, account.areEmailsEnabled, AccountEmailToggle(this))
                // When the system blocks notifications, the push and transcript toggles are
                // replaced by one row that asks for system settings. The email row is shown either
                // way.
                if (!systemEnabled) {
                    listOf(
                        emailRow,
                        RowViewEntity.SystemDisabledPushNotificationRow(
                            id = Row.ACCOUNT_SYSTEM_DISABLED_PUSH_NOTIFICATION,
                            onClickListener = TurnOnNotificationRowClick(this)
                        )
                    )
                } else {
                    // noDisturbUntil is the server's epoch time in seconds; a time still ahead
                    // means push notifications are paused until then.
                    val nowSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                    // Example: with noDisturbUntil at 1000 and now at 900, the pause is active and
                    // the push switch shows off. With noDisturbUntil at 800, the switch shows on
                    // with no subtitle.
                    val doNotDisturbActive = account.noDisturbUntil > nowSeconds
                    val pushSubtitle = if (doNotDisturbActive) {
                        // Short time style in the default locale, so the subtitle shows only a
                        // time of day, with no date.
                        val until = DateFormat.getTimeInstance(DateFormat.SHORT)
                            .format(Date(TimeUnit.SECONDS.toMillis(account.noDisturbUntil)))
                        StringResObject(resId = R.string.notification_preference_disabled_until, formatArgs = arrayOf(until))
                    } else {
                        null
                    }
                    // The push switch is on exactly when no pause is running; turning it off goes
                    // through AccountPushNotificationToggle.
                    listOf(
                        emailRow,
                        toggle(Row.ACCOUNT_PUSH_NOTIFICATION, !doNotDisturbActive, AccountPushNotificationToggle(this), pushSubtitle),
                        toggle(
                            Row.TRANSCRIPT_PUSH_NOTIFICATION,
                            account.areTranscriptsInPushNotificationEnabled,
                            TranscriptInPushNotificationToggle(this)
                        )
                    )
                }
            }
            // These three switches read the stored trash-reminder flags directly and do not depend
            // on the system permission.
            Section.TRASH_REMINDERS -> {
                val trash = preferences.trashReminders
                listOf(
                    toggle(Row.TRASH_IN_APP, trash.areInAppEnabled, InAppTrashReminderToggle(this)),
                    toggle(Row.TRASH_EMAIL, trash.areEmailsEnabled, EmailTrashReminderToggle(this)),
                    toggle(Row.TRASH_PUSH_NOTIFICATION, trash.arePushNotificationsEnabled, PushNotificationTrashReminderToggle(this))
                )
            }
            Section.MARKETING -> listOf(
                toggle(
                    Row.MARKETING_PUSH_NOTIFICATION,
                    preferences.marketing.arePushNotificationsEnabled,
                    MarketingPushNotificationToggle(this)
                )
            )
        }
    }

    /**
     * Called on each start of the screen, so coming back from the system notification settings
     * shows the current system switch.
     */
    fun onStart() {
        systemPushNotificationsEnabled.value = useCases.areSystemPushNotificationsEnabled()
    }

    fun onNavigationIconPressed() {
        _action.setEvent(Action.NavigateBack)
    }

    fun turnOnNotificationRowClicked() {
        _action.setEvent(Action.ShowSystemNotificationSettings)
    }

    /**
     * index is the position in user_settings_do_not_disturb_options: 15 minutes, 1 hour, 8 hours,
     * 12 hours. Any other index is ignored.
     */
    fun onDoNotDisturbDelayDialogChanged(index: Int) {
        // Example: index 1 gives 3600 seconds and index 3 gives 43200. Any other index returns
        // before tracking or updating.
        val seconds = when (index) {
            0 -> TimeUnit.MINUTES.toSeconds(15)
            1 -> TimeUnit.HOURS.toSeconds(1)
            2 -> TimeUnit.HOURS.toSeconds(8)
            3 -> TimeUnit.HOURS.toSeconds(12)
            else -> return
        }
        // Tracking happens before the update, so the event is sent even if the update then fails.
        viewModelScope.launch {
            trackAccountDoNotDisturb(seconds)
            // Runs under the push row, so that switch shows in progress while the pause is saved.
            updatePreferences(Row.ACCOUNT_PUSH_NOTIFICATION) {
                updateAccountDoNotDisturb(seconds)
            }
        }
    }

    /**
     * 0 seconds means Do Not Disturb is cleared, which is reported as push enabled.
     */
    internal fun trackAccountDoNotDisturb(seconds: Long) {
        // Only exact values match. 900 gives FIFTEEN_MINUTES; 0 gives a null timeframe with
        // enabled true; any other unlisted value gives null with enabled false.
        val timeframe = when (seconds) {
            TimeUnit.MINUTES.toSeconds(15) -> Properties.DoNotDisturbTimeframe.FIFTEEN_MINUTES
            TimeUnit.HOURS.toSeconds(1) -> Properties.DoNotDisturbTimeframe.ONE_HOUR
            TimeUnit.HOURS.toSeconds(8) -> Properties.DoNotDisturbTimeframe.EIGHT_HOURS
            TimeUnit.HOURS.toSeconds(12) -> Properties.DoNotDisturbTimeframe.TWELVE_HOURS
            else -> null
        }
        analyticTracker.track(AnalyticSchema.NotifPrefCenter.AccountPushToggle(enabled = seconds == 0L, doNotDisturbTimeframe = timeframe))
    }

    /**
     * Marks the row as in progress while update runs. A failure shows an alert; the stored value,
     * and so the switch, stays as it was.
     */
    internal suspend fun updatePreferences(row: Row, update: suspend () -> Result<Unit>) {
        // Added before update starts, so the row shows progress for the whole call.
        rowsInProgress.update { it + row }
        // finally removes the row even if update throws or the coroutine is cancelled. A thrown
        // exception still leaves this method without an alert, because only a returned failed
        // Result leads to ShowAlert.
        val result = try {
            update()
        } finally {
            rowsInProgress.update { it - row }
        }
        if (result.isFailure) {
            _action.setEvent(Action.ShowAlert(SimpleAlertData(R.string.error, R.string.error_please_try_again)))
        }
    }

    fun toggleAccountEmail(isChecked: Boolean) {
        // The event property is the inverse of the switch: turning email off sends
        // brazeEmailPreferenceDisabled = true. The trash email, trash push and marketing events
        // below do the same, while the transcript and in-app events pass the switch value as is.
        analyticTracker.track(AnalyticSchema.NotifPrefCenter.AccountEmailToggle(brazeEmailPreferenceDisabled = !isChecked))
        viewModelScope.launch { updatePreferences(Row.ACCOUNT_EMAIL) { updateAccountEmail(isChecked) } }
    }

    fun toggleAccountPushNotification(isChecked: Boolean) {
        // Unlike the other toggles, this one does no tracking here; both tracking and the update
        // are left to applyAccountPushNotificationToggle, which runs in viewModelScope.
        viewModelScope.launch { applyAccountPushNotificationToggle(isChecked) }
    }

    fun toggleTranscriptInPushNotification(isChecked: Boolean) {
        analyticTracker.track(AnalyticSchema.NotifPrefCenter.PushTranscripts(enabled = isChecked))
        viewModelScope.launch { updatePreferences(Row.TRANSCRIPT_PUSH_NOTIFICATION) { updateTranscriptNotifications(isChecked) } }
    }

    fun toggleInAppTrashReminder(isChecked: Boolean) {
        analyticTracker.track(AnalyticSchema.NotifPrefCenter.TrashRemindersInAppToggle(enabled = isChecked))
        viewModelScope.launch { updatePreferences(Row.TRASH_IN_APP) { updateTrashRemindersInApp(isChecked) } }
    }

    fun toggleEmailTrashReminder(isChecked: Boolean) {
        analyticTracker.track(AnalyticSchema.NotifPrefCenter.TrashRemindersEmailToggle(brazeTrashEmailPreferenceDisabled = !isChecked))
        viewModelScope.launch { updatePreferences(Row.TRASH_EMAIL) { updateTrashRemindersEmail(isChecked) } }
    }

    fun togglePushNotificationTrashReminder(isChecked: Boolean) {
        analyticTracker.track(AnalyticSchema.NotifPrefCenter.TrashRemindersPushToggle(brazeTrashPushPreferenceDisabled = !isChecked))
        viewModelScope.launch { updatePreferences(Row.TRASH_PUSH_NOTIFICATION) { updateTrashRemindersPushNotifications(isChecked) } }
    }

    fun toggleMarketingPushNotification(isChecked: Boolean) {
        analyticTracker.track(AnalyticSchema.NotifPrefCenter.MarketingPushToggle(brazeMarketingPushPreferenceDisabled = !isChecked))
        viewModelScope.launch { updatePreferences(Row.MARKETING_PUSH_NOTIFICATION) { updateMarketingPushNotifications(isChecked) } }
    }
}
