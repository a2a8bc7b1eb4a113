/*
 * Keeps the user's notification preferences in a local key-value store, exposes them as one
 * reactive model, and sends each change to a remote web service. Reads come only from the store:
 * seven keys feed three group flows, which are combined into a single
 * NotificationPreferencesModel. Each update call goes to the web service first and, on success,
 * writes the full preferences object the server returns back into the same keys the flows read.
 * sync fetches that full object without changing anything and stores it the same way.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.data

import co.prisator.datalayer.notifications.preferencesCenter.data.NotificationPreferencesDTO
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.domain.NotificationPreferencesModel
import co.prisator.marcopolo.utils.boolean
import co.prisator.marcopolo.utils.long

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class NotificationPreferencesCenterRepository(
    private val webService: NotificationPreferencesCenterWebService,
    private val preferences: KeyValueStore
) {
    /**
     * Email and transcript flags default to true when never stored. A missing do-not-disturb value
     * becomes 0L, so consumers always get a non-null Long. combine emits nothing until each of the
     * three sources has emitted at least once.
     */
    private val accountPreferences by lazy {
        combine(
            preferences.boolean(ACCOUNT_EMAILS_ENABLED_KEY, true),
            preferences.long(ACCOUNT_NO_DISTURB_UNTIL_KEY).map { it ?: 0L },
            preferences.boolean(ACCOUNT_TRANSCRIPT_IN_PUSH_ENABLED_KEY, true)
        ) { isAccountEmailEnabled, doNotDisturbUntil, isTranscriptInPushEnabled ->
            NotificationPreferencesModel.AccountPreferences(
                isAccountEmailEnabled,
                doNotDisturbUntil,
                isTranscriptInPushEnabled
            )
        }
    }

    /**
     * All three trash-reminder flags default to true until the server's values are saved.
     */
    private val trashRemindersPreferences by lazy {
        combine(
            preferences.boolean(TRASH_REMINDERS_IN_APP_KEY, true),
            preferences.boolean(TRASH_REMINDERS_EMAILS_KEY, true),
            preferences.boolean(TRASH_REMINDERS_PUSH_ENABLED_KEY, true)
        ) { isInAppEnabled, areEmailsEnabled, isPushNotificationsEnabled ->
            NotificationPreferencesModel.TrashRemindersPreferences(
                isInAppEnabled,
                areEmailsEnabled,
                isPushNotificationsEnabled
            )
        }
    }

    /**
     * Only one key backs this group, so a plain map is enough and no combine is needed.
     */
    private val marketingPreferences by lazy {
        preferences.boolean(MARKETING_PUSH_NOTIFICATIONS_KEY, true)
            .map {
                NotificationPreferencesModel.MarketingPreference(it)
            }
    }

    /**
     * Built lazily, so the whole flow chain is created on first access and then reused. A new
     * model is emitted whenever any of the three group flows emits.
     */
    val notificationPreferences: Flow<NotificationPreferencesModel> by lazy {
        combine(
            accountPreferences,
            trashRemindersPreferences,
            marketingPreferences
        ) { accountPreferences, trashRemindersPreferences, marketingPreference ->
            NotificationPreferencesModel(
                accountPreferences,
                trashRemindersPreferences,
                marketingPreference
            )
        }
    }

    /**
     * A failed fetch is dropped without any error reaching the caller, and the stored values stay
     * as they were.
     */
    suspend fun sync() {
        webService.getNotificationPreferences().onSuccess { notificationsPreferences ->
            saveNotificationPreferences(notificationsPreferences)
        }
    }

    /**
     * On failure, onFailure rethrows the error wrapped in NotificationPreferencesCenterException,
     * and runCatching turns that into Result.failure with the original error as its cause. On
     * success, the whole DTO the server returns is saved, not just the changed flag. An exception
     * thrown while saving is also returned as a failure.
     */
    suspend fun updateAccountEmailPreference(isEnabled: Boolean): Result<Unit> {
        return kotlin.runCatching {
            webService.updateAccountEmailPreference(isEnabled)
                .onFailure {
                    throw NotificationPreferencesCenterException("update account email preference failed", it)
                }
                .getOrThrow()
                .let {
                    saveNotificationPreferences(it)
                }
        }
    }

    /**
     * The duration goes to the server unchanged. The stored do-not-disturb value is whatever
     * noDisturbeUntil the server sends back, not the duration itself.
     */
    suspend fun updateAccountDoNotDisturbPreference(duration: Long): Result<Unit> {
        return kotlin.runCatching {
            webService.updateAccountDoNotDisturbPreference(duration)
                .onFailure {
                    throw NotificationPreferencesCenterException("update account do not disturb preference failed", it)
                }
                .getOrThrow()
                .let {
                    saveNotificationPreferences(it)
                }
        }
    }

    /**
     * Same wrap-and-save pattern as the other update methods. Only the message of the wrapping
     * exception differs.
     */
    suspend fun updateTranscriptNotificationsSettingEnabled(isEnabled: Boolean): Result<Unit> {
        return kotlin.runCatching {
            webService.updateTranscriptNotificationsSettingEnabled(isEnabled)
                .onFailure {
                    throw NotificationPreferencesCenterException("update transcript notifications setting failed", it)
                }
                .getOrThrow()
                .let {
                    saveNotificationPreferences(it)
                }
        }
    }

    suspend fun updateTrashRemindersInAppPreference(isEnabled: Boolean): Result<Unit> {
        return kotlin.runCatching {
            webService.updateTrashRemindersInAppPreference(isEnabled)
                .onFailure {
                    throw NotificationPreferencesCenterException("update trash reminders in app preference failed", it)
                }
                .getOrThrow()
                .let {
                    saveNotificationPreferences(it)
                }
        }
    }

    suspend fun updateTrashRemindersEmailsPreference(isEnabled: Boolean): Result<Unit> {
        return kotlin.runCatching {
            webService.updateTrashRemindersEmailsPreference(isEnabled)
                .onFailure {
                    throw NotificationPreferencesCenterException("update trash reminders email preference failed", it)
                }
                .getOrThrow()
                .let {
                    saveNotificationPreferences(it)
                }
        }
    }

    /**
     * If the server call succeeds, every group is overwritten, not only the trash-reminder push
     * flag.
     */
    suspend fun updateTrashRemindersPushNotificationsPreference(isEnabled: Boolean): Result<Unit> {
        return kotlin.runCatching {
            webService.updateTrashRemindersPushNotificationsPreference(isEnabled)
                .onFailure {
                    throw NotificationPreferencesCenterException("update trash reminders push notifications preference failed", it)
                }
                .getOrThrow()
                .let {
                    saveNotificationPreferences(it)
                }
        }
    }

    /**
     * The marketing flag is stored only if the returned DTO includes a marketing section.
     * Otherwise the call still succeeds, but the local marketing value stays unchanged.
     */
    suspend fun updateMarketingPushNotificationsPreference(isEnabled: Boolean): Result<Unit> {
        return kotlin.runCatching {
            webService.updateMarketingPushNotificationsPreference(isEnabled)
                .onFailure {
                    throw NotificationPreferencesCenterException("update marketing push notifications preference failed", it)
                }
                .getOrThrow()
                .let {
                    saveNotificationPreferences(it)
                }
        }
    }

    /**
     * Not a suspend function, so it runs on the caller's coroutine. Its key names must match the
     * ones the flows above read, or saved values would never reach the model.
     */
    private fun saveNotificationPreferences(dto: NotificationPreferencesDTO) {
        with(preferences) {
            setBoolean(ACCOUNT_EMAILS_ENABLED_KEY, dto.account.emailsEnabled)
            setLong(ACCOUNT_NO_DISTURB_UNTIL_KEY, dto.account.noDisturbeUntil)
            setBoolean(
                ACCOUNT_TRANSCRIPT_IN_PUSH_ENABLED_KEY,
                dto.account.transcriptInPushEnabled
            )
            setBoolean(TRASH_REMINDERS_IN_APP_KEY, dto.trashReminder.inAppEnabled)
            setBoolean(TRASH_REMINDERS_EMAILS_KEY, dto.trashReminder.emailsEnabled)
            setBoolean(
                TRASH_REMINDERS_PUSH_ENABLED_KEY,
                dto.trashReminder.pushNotificationsEnabled
            )
            // When marketing is null the key is left untouched, so an earlier stored value, or the
            // default of true, stays in effect.
            dto.marketing?.let {
                setBoolean(
                    MARKETING_PUSH_NOTIFICATIONS_KEY,
                    it.pushNotificationsEnabled
                )
            }
        }
    }

    /**
     * Carries a readable message plus the web service's error as its cause, so callers can inspect
     * the original failure from the returned Result.
     */
    class NotificationPreferencesCenterException(
        message: String,
        cause: Throwable?
    ) : Throwable(message, cause)

    /**
     * These strings are the storage identity of each setting. Renaming one means values saved
     * under the old name are no longer read, and the flow defaults apply instead.
     */
    private companion object {
        const val ACCOUNT_EMAILS_ENABLED_KEY = "NOTIFICATION_PREFERENCES_ARE_ACCOUNT_EMAILS_ENABLED"
        const val ACCOUNT_NO_DISTURB_UNTIL_KEY = "NOTIFICATION_PREFERENCES_ACCOUNT_NO_DISTURB_UNTIL"
        const val ACCOUNT_TRANSCRIPT_IN_PUSH_ENABLED_KEY = "NOTIFICATION_PREFERENCES_ARE_TRANSCRIPT_IN_PUSH_ENABLED"
        const val TRASH_REMINDERS_IN_APP_KEY = "NOTIFICATION_PREFERENCES_ARE_TRASH_REMINDERS_IN_APP_ENABLED"
        const val TRASH_REMINDERS_EMAILS_KEY = "NOTIFICATION_PREFERENCES_ARE_TRASH_REMINDERS_EMAILS_ENABLED"
        const val TRASH_REMINDERS_PUSH_ENABLED_KEY = "NOTIFICATION_PREFERENCES_ARE_TRASH_REMINDERS_PUSH_NOTIFICATIONS_ENABLED"
        const val MARKETING_PUSH_NOTIFICATIONS_KEY = "NOTIFICATION_PREFERENCES_ARE_MARKETING_PUSH_NOTIFICATIONS_ENABLED"
    }
}
