package co.prisator.attentionSeeker

/**
 * Preference keys take the form "<trackerType>s.<name>.<suffix>". For example,
 * TakeoverTrackerKey.AUTO_RENEW gives "takeovers.AUTO_RENEW.did_appear".
 */
interface DidAppearTrackerKey<Key> : Iterable<Key> {

    /**
     * The key value in SharedPreferences to store a Boolean indicating whether we've ever shown the
     * item being tracked.
     */
    val preferencesDidAppearKey: String
        get() = "${trackerType}s.$name.did_appear"

    /**
     * The preferences key to indicate if we've appeared AND the user has dismissed
     */
    val preferencesDidDismissKey: String
        get() = "${trackerType}s.$name.did_dismiss"

    /**
     * The key value in shared preferences to store how many times the item being tracked has been
     * shown.
     */
    val preferencesTimesShownKey: String
        get() = "${trackerType}s.$name.times_shown"

    /**
     * The preferences key to store the dates this item has appeared
     */
    val preferencesDatesShownKey: String
        get() = "${trackerType}s.$name.dates_shown"

    /**
     * The preferences key to store the date this item was first shown
     */
    val preferencesFirstShownAtKey: String
        get() = "${trackerType}s.$name.first_shown_at"

    /**
     * The preferences key to store the date this item was last dismissed
     */
    val preferencesLastDismissedAtKey: String
        get() = "${trackerType}s.$name.last_dismissed_at"

    /**
     * This is the key's namespace. Two key types with the same trackerType would share stored
     * values for entries of the same name.
     */
    val trackerType: String

    /**
     * All shared preference keys used to track this key.
     */
    val allPreferencesKeys: List<String>
        get() = listOf(
            preferencesDidAppearKey,
            preferencesDidDismissKey,
            preferencesTimesShownKey,
            preferencesDatesShownKey,
            preferencesFirstShownAtKey,
            preferencesLastDismissedAtKey,
        )

    /**
     * Renaming this value changes every derived key, so values stored under the old name are no
     * longer read.
     */
    val name: String
}
