/*
 * Stores two boolean flags for the family group, created and opened, in a KeyValueStore. Each flag
 * is exposed as a read/write property and as a Flow over the same key, so setter writes go to the
 * key the stream reads. Absent keys read as false.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.data

import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.utils.flowBoolean
import kotlinx.coroutines.flow.Flow

class FamilyGroupDataSource(private val preferences: KeyValueStore) {
    companion object {
        /**
         * These strings are the persisted keys, so renaming them would make reads miss previously
         * stored values.
         */
        private const val KEY_FAMILY_GROUP_CREATED = "FAMILY_GROUP_CREATED"
        private const val KEY_FAMILY_GROUP_OPENED = "FAMILY_GROUP_OPENED"
    }

    /**
     * Each access builds a new Flow through flowBoolean.
     */
    val hasBeenCreatedStream: Flow<Boolean>
        get() = preferences.flowBoolean(KEY_FAMILY_GROUP_CREATED, false)

    var hasBeenCreated: Boolean
        get() {
            return preferences.getBoolean(KEY_FAMILY_GROUP_CREATED, false)
        }
        set(value) {
            preferences.setBoolean(KEY_FAMILY_GROUP_CREATED, value)
        }

    val hasBeenOpenedStream: Flow<Boolean>
        get() = preferences.flowBoolean(KEY_FAMILY_GROUP_OPENED, false)

    var hasBeenOpened: Boolean
        get() {
            return preferences.getBoolean(KEY_FAMILY_GROUP_OPENED, false)
        }
        set(value) {
            preferences.setBoolean(KEY_FAMILY_GROUP_OPENED, value)
        }
}
