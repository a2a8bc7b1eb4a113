/*
 * Persists pro-membership state in a Preferences DataStore and exposes it both as Flows and as
 * one-shot suspend reads and writes. Every public Flow is a map over the same dataStore.data
 * stream that picks one key out of each Preferences snapshot. The suspend getters take the first
 * snapshot, and each setter runs one dataStore.edit transaction. Nullable setters remove the key
 * on null, so readers see null again, and boolean flows fall back to false when their key is
 * absent. Onboarding data is kept as a JSON string and decoded on every read.
 */
package co.prisator.datalayer.proMembership.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import co.prisator.datalayer.proMembership.domain.ProAdminOnboardingData
import co.prisator.datalayer.user.UserXid
import co.prisator.marcopolo.analytics.AnalyticSchema
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

/**
 * Holds no state of its own; every value lives in the injected store, so instances built over the
 * same store see the same data.
 */
class ProMembershipDataStore(
    private val dataStore: DataStore<Preferences>
) {
    /**
     * Uses the store that proMembershipDataStore returns for the given Context, so callers holding
     * only a Context reach that shared store.
     */
    constructor(context: Context) : this(context.proMembershipDataStore)

    val proMembershipAdminXid = dataStore.data.map { it[PREFERENCES_PRO_MEMBERSHIP_ADMIN_XID] }
    val lastInviterCongratsDisplayedXid = dataStore.data.map { it[PREFERENCES_PRO_PLAN_LAST_INVITER_CONGRATS_DISPLAYED_XID] }
    /**
     * Emits false both when the flag was written as false and when it was never written, so those
     * two cases can't be told apart here.
     */
    val isProConsumerExperienceDisabled = dataStore.data.map { it[PREFERENCES_PRO_BETA_IS_PRO_CONSUMER_EXPERIENCE_DISABLED] ?: false }
    /**
     * Kept private and reachable only through getCanDisableProConsumerExperience; an absent key
     * reads as false.
     */
    private val canDisableProConsumerExperience = dataStore.data.map { it[PREFERENCES_PRO_BETA_CAN_DISABLE_PRO_CONSUMER_EXPERIENCE] ?: false }
    /**
     * Decoding runs on each emission, and an absent key yields null. A stored string that is not
     * valid JSON for ProAdminOnboardingData makes decodeFromString throw, which ends the flow with
     * that exception.
     */
    val proAdminOnboardingData: Flow<ProAdminOnboardingData?> = dataStore.data.map { preferences ->
        // Onboarding data is stored as a JSON string
        preferences[PREFERENCES_ONBOARD_DATA]?.let { json ->
            Json.decodeFromString(ProAdminOnboardingData.serializer(), json)
        }
    }
    val proEarlyAccessFreeTrialDaysRemaining = dataStore.data.map { it[PREFERENCES_EARLY_ACCESS_DAYS_REMAINING] }
    val showBadgeProEarlyAccessInSettings = dataStore.data.map { it[PREFERENCES_SHOW_SETTINGS_BADGE] ?: false }
    val proEarlyAccessFreeTrialLearnMoreUrl = dataStore.data.map { it[PREFERENCES_EARLY_ACCESS_LEARN_MORE_URL] }
    val maxSeatCount = dataStore.data.map { it[PREFERENCES_MAX_SEAT_COUNT] }
    /**
     * setProDeactivatedAt stores epoch milliseconds, so a stored 1500 maps back to the Instant 1.5
     * seconds after the epoch.
     */
    val proDeactivatedAt = dataStore.data.map { preferences ->
        preferences[PREFERENCES_PRO_DEACTIVATED_AT]?.let { Instant.ofEpochMilli(it) }
    }
    /**
     * An absent key and an empty stored set both give an empty list. List order follows the stored
     * set's iteration order, not the order callers passed.
     */
    val proMembersThatLeftSinceLastNotify: Flow<List<UserXid>> = dataStore.data.map { preferences ->
        preferences[PREFERENCES_MEMBERS_LEFT]?.map { UserXid(it) } ?: emptyList()
    }
    val didUnsubscribeFromFreeTrial = dataStore.data.map { it[PREFERENCES_DID_UNSUBSCRIBE_FROM_FREE_TRIAL] ?: false }

    /**
     * Reads the raw key from the current snapshot, so it returns null when no admin is stored.
     */
    suspend fun getProMembershipAdminXid() = dataStore.data.first()[PREFERENCES_PRO_MEMBERSHIP_ADMIN_XID]

    /**
     * Passing null removes the key instead of storing an empty value, so proMembershipAdminXid
     * emits null afterwards.
     */
    suspend fun setProMembershipAdminXid(xid: String?) {
        dataStore.edit { preferences ->
            if (xid == null) {
                preferences.remove(PREFERENCES_PRO_MEMBERSHIP_ADMIN_XID)
            } else {
                preferences[PREFERENCES_PRO_MEMBERSHIP_ADMIN_XID] = xid
            }
        }
    }

    suspend fun getLastInviterCongratsDisplayedXid() = dataStore.data.first()[PREFERENCES_PRO_PLAN_LAST_INVITER_CONGRATS_DISPLAYED_XID]

    /**
     * Goes through the mapped flow so the false default applies, unlike getProMembershipAdminXid,
     * which returns the raw nullable value.
     */
    suspend fun getIsProConsumerExperienceDisabled() =
        isProConsumerExperienceDisabled.first()

    suspend fun setIsProConsumerExperienceDisabled(disabled: Boolean) {
        dataStore.edit { it[PREFERENCES_PRO_BETA_IS_PRO_CONSUMER_EXPERIENCE_DISABLED] = disabled }
    }

    suspend fun getCanDisableProConsumerExperience() =
        canDisableProConsumerExperience.first()

    suspend fun setCanDisableProConsumerExperience(canDisable: Boolean) {
        dataStore.edit { it[PREFERENCES_PRO_BETA_CAN_DISABLE_PRO_CONSUMER_EXPERIENCE] = canDisable }
    }

    suspend fun setLastInviterCongratsDisplayedXid(inviterXid: String?) {
        dataStore.edit { preferences ->
            if (inviterXid == null) {
                preferences.remove(PREFERENCES_PRO_PLAN_LAST_INVITER_CONGRATS_DISPLAYED_XID)
            } else {
                preferences[PREFERENCES_PRO_PLAN_LAST_INVITER_CONGRATS_DISPLAYED_XID] = inviterXid
            }
        }
    }

    suspend fun setDebugProAdminOnboardingSetupRequiredOverride(isRequired: Boolean) {
        dataStore.edit { it[PREFERENCES_PRO_BETA_ONBOARD_SETUP_REQUIRED_OVERRIDE] = isRequired }
    }

    /**
     * Returns null when no onboarding data is stored; otherwise it returns the phase held in the
     * decoded data.
     */
    suspend fun onboardingPhase(): AnalyticSchema.Properties.ProAdminOnboardingPhase? =
        proAdminOnboardingData.first()?.currentPhase

    /**
     * Reads, transforms and writes inside one edit block, so the read and the write form a single
     * DataStore transaction. Concurrent edits therefore run one after another instead of
     * overwriting each other. On the first call, update receives null because nothing is stored
     * yet, and its result always replaces the stored JSON.
     */
    suspend fun upsertProAdminOnboardingData(update: (ProAdminOnboardingData?) -> ProAdminOnboardingData) {
        dataStore.edit { preferences ->
            val current = preferences[PREFERENCES_ONBOARD_DATA]?.let { json ->
                Json.decodeFromString(ProAdminOnboardingData.serializer(), json)
            }
            // If the decode above throws on malformed JSON, the edit is not applied, so the stored
            // string stays unchanged and the exception reaches the caller.
            preferences[PREFERENCES_ONBOARD_DATA] =
                Json.encodeToString(ProAdminOnboardingData.serializer(), update(current))
        }
    }

    /**
     * Removes the JSON, so proAdminOnboardingData emits null and the next upsert passes null to
     * its update function.
     */
    suspend fun clearOnboardingData() {
        dataStore.edit { it.remove(PREFERENCES_ONBOARD_DATA) }
    }

    suspend fun setProEarlyAccessFreeTrialDaysRemaining(days: Int?) {
        dataStore.edit { preferences ->
            if (days == null) {
                preferences.remove(PREFERENCES_EARLY_ACCESS_DAYS_REMAINING)
            } else {
                preferences[PREFERENCES_EARLY_ACCESS_DAYS_REMAINING] = days
            }
        }
    }

    /**
     * Takes a value despite sharing the flow's name. Passing false stores an explicit false, while
     * clearBadgeProEarlyAccessInSettings removes the key; both read back as false.
     */
    suspend fun showBadgeProEarlyAccessInSettings(show: Boolean) {
        dataStore.edit { it[PREFERENCES_SHOW_SETTINGS_BADGE] = show }
    }

    suspend fun clearBadgeProEarlyAccessInSettings() {
        dataStore.edit { it.remove(PREFERENCES_SHOW_SETTINGS_BADGE) }
    }

    suspend fun setProEarlyAccessFreeTrialLearnMoreUrl(url: String?) {
        dataStore.edit { preferences ->
            if (url == null) {
                preferences.remove(PREFERENCES_EARLY_ACCESS_LEARN_MORE_URL)
            } else {
                preferences[PREFERENCES_EARLY_ACCESS_LEARN_MORE_URL] = url
            }
        }
    }

    suspend fun setMaxSeatCount(count: Int?) {
        dataStore.edit { preferences ->
            if (count == null) {
                preferences.remove(PREFERENCES_MAX_SEAT_COUNT)
            } else {
                preferences[PREFERENCES_MAX_SEAT_COUNT] = count
            }
        }
    }

    /**
     * Converts the Instant to epoch milliseconds, which drops sub-millisecond precision. An
     * Instant outside the long millisecond range makes toEpochMilli throw ArithmeticException, and
     * the edit is not applied.
     */
    suspend fun setProDeactivatedAt(time: Instant?) {
        dataStore.edit { preferences ->
            if (time == null) {
                preferences.remove(PREFERENCES_PRO_DEACTIVATED_AT)
            } else {
                preferences[PREFERENCES_PRO_DEACTIVATED_AT] = time.toEpochMilli()
            }
        }
    }

    /**
     * Replaces the whole stored set rather than merging with it, and keeps only each UserXid's raw
     * string. Two UserXids with the same raw value collapse into one entry, and an empty set is
     * stored as an empty set.
     */
    suspend fun setProMembersThatLeftSinceLastNotify(users: Set<UserXid>) {
        dataStore.edit { preferences ->
            preferences[PREFERENCES_MEMBERS_LEFT] = users.map { it.raw }.toSet()
        }
    }

    suspend fun setDidUnsubscribeFromFreeTrial(unsubscribed: Boolean) {
        dataStore.edit { it[PREFERENCES_DID_UNSUBSCRIBE_FROM_FREE_TRIAL] = unsubscribed }
    }

    /**
     * The key strings are the persisted identity of each value: renaming one leaves values written
     * under the old name unread. The key objects are not private, so code outside this class can
     * reach the same entries.
     */
    companion object {
        private const val PREFERENCES_PRO_MEMBERSHIP_ADMIN_XID_KEY = "PREFERENCES_PRO_MEMBERSHIP_ADMIN_XID_KEY"
        private const val PREFERENCES_PRO_PLAN_LAST_INVITER_CONGRATS_DISPLAYED_XID_KEY = "PREFERENCES_PRO_PLAN_LAST_INVITER_CONGRATS_DISPLAYED_XID"
        private const val PREFERENCES_PRO_BETA_IS_PRO_CONSUMER_EXPERIENCE_DISABLED_KEY = "PREFERENCES_PRO_BETA_IS_PRO_CONSUMER_EXPERIENCE_DISABLED_KEY"
        private const val PREFERENCES_PRO_BETA_CAN_DISABLE_PRO_CONSUMER_EXPERIENCE_KEY = "PREFERENCES_PRO_BETA_CAN_DISABLE_PRO_CONSUMER_EXPERIENCE_KEY"
        private const val PREFERENCES_PRO_BETA_ONBOARD_SETUP_REQUIRED_OVERRIDE_KEY = "PREFERENCES_PRO_BETA_ONBOARD_SETUP_REQUIRED_OVERRIDE_KEY"
        private const val PREFERENCES_ONBOARD_DATA_KEY = "PREFERENCES_ONBOARD_DATA_KEY"
        private const val PREFERENCES_EARLY_ACCESS_DAYS_REMAINING_KEY = "PREFERENCES_EARLY_ACCESS_DAYS_REMAINING_KEY_V2"
        private const val PREFERENCES_SHOW_SETTINGS_BADGE_KEY = "PREFERENCES_SHOW_SETTINGS_BADGE"
        private const val PREFERENCES_EARLY_ACCESS_LEARN_MORE_URL_KEY = "PREFERENCES_EARLY_ACCESS_LEARN_MORE_URL_KEY"

        val PREFERENCES_PRO_MEMBERSHIP_ADMIN_XID = stringPreferencesKey(PREFERENCES_PRO_MEMBERSHIP_ADMIN_XID_KEY)
        val PREFERENCES_PRO_PLAN_LAST_INVITER_CONGRATS_DISPLAYED_XID = stringPreferencesKey(PREFERENCES_PRO_PLAN_LAST_INVITER_CONGRATS_DISPLAYED_XID_KEY)
        val PREFERENCES_PRO_BETA_IS_PRO_CONSUMER_EXPERIENCE_DISABLED = booleanPreferencesKey(PREFERENCES_PRO_BETA_IS_PRO_CONSUMER_EXPERIENCE_DISABLED_KEY)
        val PREFERENCES_PRO_BETA_CAN_DISABLE_PRO_CONSUMER_EXPERIENCE = booleanPreferencesKey(PREFERENCES_PRO_BETA_CAN_DISABLE_PRO_CONSUMER_EXPERIENCE_KEY)
        val PREFERENCES_PRO_BETA_ONBOARD_SETUP_REQUIRED_OVERRIDE = booleanPreferencesKey(PREFERENCES_PRO_BETA_ONBOARD_SETUP_REQUIRED_OVERRIDE_KEY)
        val PREFERENCES_ONBOARD_DATA = stringPreferencesKey(PREFERENCES_ONBOARD_DATA_KEY)
        val PREFERENCES_EARLY_ACCESS_DAYS_REMAINING = intPreferencesKey(PREFERENCES_EARLY_ACCESS_DAYS_REMAINING_KEY)
        val PREFERENCES_SHOW_SETTINGS_BADGE = booleanPreferencesKey(PREFERENCES_SHOW_SETTINGS_BADGE_KEY)
        val PREFERENCES_EARLY_ACCESS_LEARN_MORE_URL = stringPreferencesKey(PREFERENCES_EARLY_ACCESS_LEARN_MORE_URL_KEY)
        /**
         * These four keys pass their names inline instead of through a private constant; the
         * string is still what identifies the stored value.
         */
        internal val PREFERENCES_MAX_SEAT_COUNT = intPreferencesKey("PREFERENCES_MAX_SEAT_COUNT_KEY")
        internal val PREFERENCES_PRO_DEACTIVATED_AT = longPreferencesKey("PREFERENCES_PRO_DEACTIVATED_AT_KEY")
        internal val PREFERENCES_MEMBERS_LEFT = stringSetPreferencesKey("PREFERENCES_MEMBERS_LEFT_KEY")
        internal val PREFERENCES_DID_UNSUBSCRIBE_FROM_FREE_TRIAL = booleanPreferencesKey("PREFERENCES_DID_UNSUBSCRIBE_FROM_FREE_TRIAL_KEY")
    }
}
